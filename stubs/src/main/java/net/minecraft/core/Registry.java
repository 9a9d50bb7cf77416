// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Ids to objects. A data-driven registry loads a missing entry through its loader. */
public class Registry<T> implements Iterable<T> {
    private static final Map<ResourceKey<?>, Registry<?>> ALL = new HashMap<>();
    private final ResourceKey<? extends Registry<T>> key;
    private final Function<ResourceLocation, T> loader;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, Function<ResourceLocation, T> loader) {
        this.key = key;
        this.loader = loader;
        ALL.put(key, this);
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        return (Registry<T>) ALL.get(key);
    }

    /**
     * Minecraft freezes its registries after startup, but this stub never does, so late
     * registration still works.
     */
    public T register(ResourceLocation id, T value) {
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        ids.put(value, id);
        return value;
    }

    /**
     * Minecraft returns null for an unknown id, but this stub may load that id through the loader
     * and register it on first lookup.
     */
    public T get(ResourceLocation id) {
        T value = byId.get(id);
        if (value == null && loader != null && (value = loader.apply(id)) != null) register(id, value);
        return value;
    }

    public boolean containsKey(ResourceLocation id) {
        return get(id) != null;
    }

    public ResourceLocation getKey(T value) {
        return ids.get(value);
    }

    public Holder<T> getHolderOrThrow(ResourceKey<T> entry) {
        T value = get(entry.location());
        if (value == null) throw new IllegalStateException("Missing key in " + key.location() + ": " + entry.location());
        return new Holder<>(value, entry);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
