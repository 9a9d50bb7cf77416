// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.tags;

import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

/** A tag; the host decides membership by a rule over the entry ids. */
public record TagKey<T>(ResourceLocation location, Predicate<ResourceLocation> members) {
}
