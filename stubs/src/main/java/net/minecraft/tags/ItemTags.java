// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> PLANKS = new TagKey<>(ResourceLocation.withDefaultNamespace("planks"), id -> id.getPath().endsWith("_planks"));
    public static final TagKey<Item> LOGS = new TagKey<>(ResourceLocation.withDefaultNamespace("logs"), id -> id.getPath().matches(".*_(log|wood|stem|hyphae)"));

    private ItemTags() {
    }
}
