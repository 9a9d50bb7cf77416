// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.world.item;

import java.lang.reflect.Field;
import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla items Surge names; each registers under its lower-case field name. */
public final class Items {
    public static final Item AIR = item(64);
    public static final Item BEEF = food(3), PORKCHOP = food(3), CHICKEN = food(2), RABBIT = food(3), MUTTON = food(2), COD = food(2),
            SALMON = food(2), TROPICAL_FISH = food(1), PUFFERFISH = food(1), ROTTEN_FLESH = food(4);
    public static final Item STICK = item(64), COBBLESTONE = item(64), COBBLED_DEEPSLATE = item(64), BLACKSTONE = item(64),
            IRON_INGOT = item(64), GOLD_INGOT = item(64), DIAMOND = item(64), NETHERITE_INGOT = item(64), TOTEM_OF_UNDYING = item(1);
    /**
     * Unlike Minecraft, these are plain items that stack to 1, not armor items with defense or an
     * equipment slot.
     */
    public static final Item IRON_HELMET = item(1), IRON_CHESTPLATE = item(1), IRON_LEGGINGS = item(1), IRON_BOOTS = item(1),
            DIAMOND_HELMET = item(1), DIAMOND_CHESTPLATE = item(1), DIAMOND_LEGGINGS = item(1), DIAMOND_BOOTS = item(1),
            NETHERITE_HELMET = item(1), NETHERITE_CHESTPLATE = item(1), NETHERITE_LEGGINGS = item(1), NETHERITE_BOOTS = item(1);
    /**
     * Every axe, pickaxe, shovel, hoe and sword here is the same TieredItem class. Within a tier,
     * they all share the same durability, mining speed and attack damage, unlike Minecraft's
     * separate tool classes.
     */
    public static final Item WOODEN_AXE = tool(Tiers.WOOD), WOODEN_PICKAXE = tool(Tiers.WOOD), WOODEN_SHOVEL = tool(Tiers.WOOD),
            WOODEN_HOE = tool(Tiers.WOOD), WOODEN_SWORD = tool(Tiers.WOOD);
    public static final Item STONE_AXE = tool(Tiers.STONE), STONE_PICKAXE = tool(Tiers.STONE), STONE_SHOVEL = tool(Tiers.STONE),
            STONE_HOE = tool(Tiers.STONE), STONE_SWORD = tool(Tiers.STONE);
    public static final Item GOLDEN_AXE = tool(Tiers.GOLD), GOLDEN_PICKAXE = tool(Tiers.GOLD), GOLDEN_SHOVEL = tool(Tiers.GOLD),
            GOLDEN_HOE = tool(Tiers.GOLD), GOLDEN_SWORD = tool(Tiers.GOLD);
    public static final Item IRON_AXE = tool(Tiers.IRON), IRON_PICKAXE = tool(Tiers.IRON), IRON_SHOVEL = tool(Tiers.IRON),
            IRON_HOE = tool(Tiers.IRON), IRON_SWORD = tool(Tiers.IRON);
    public static final Item DIAMOND_AXE = tool(Tiers.DIAMOND), DIAMOND_PICKAXE = tool(Tiers.DIAMOND), DIAMOND_SHOVEL = tool(Tiers.DIAMOND),
            DIAMOND_HOE = tool(Tiers.DIAMOND), DIAMOND_SWORD = tool(Tiers.DIAMOND);
    public static final Item NETHERITE_AXE = tool(Tiers.NETHERITE), NETHERITE_PICKAXE = tool(Tiers.NETHERITE), NETHERITE_SHOVEL = tool(Tiers.NETHERITE),
            NETHERITE_HOE = tool(Tiers.NETHERITE), NETHERITE_SWORD = tool(Tiers.NETHERITE);

    static {
        try {
            for (Field field : Items.class.getFields()) {
                BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(field.getName().toLowerCase(Locale.ROOT)), (Item) field.get(null));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private Items() {
    }

    private static Item item(int maxStackSize) {
        return new Item(new Item.Properties().stacksTo(maxStackSize));
    }

    private static Item food(int nutrition) {
        return new Item(new Item.Properties().food(nutrition));
    }

    private static Item tool(Tiers tier) {
        return new TieredItem(tier, new Item.Properties());
    }
}
