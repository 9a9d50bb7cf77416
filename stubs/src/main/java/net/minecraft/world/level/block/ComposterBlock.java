// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;

public class ComposterBlock extends Block {
    /** Chance of each item to raise the compost level. */
    public static final Map<Item, Float> COMPOSTABLES = new HashMap<>();
}
