// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/** A registry entry with its key; a direct holder has none. */
public record Holder<T>(T value, ResourceKey<T> key) {
    public static <T> Holder<T> direct(T value) {
        return new Holder<>(value, null);
    }

    public Optional<ResourceKey<T>> unwrapKey() {
        return Optional.ofNullable(key);
    }

    public boolean is(ResourceKey<T> other) {
        return other.equals(key);
    }
}
