// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.world.level.block;

import java.lang.reflect.Field;
import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/** The vanilla blocks Surge names; each registers under its lower-case field name. */
public final class Blocks {
    public static final Block AIR = new Block(Properties.of().air());
    /**
     * Water and lava are plain blocks that carry only a liquid flag, unlike Minecraft's liquid
     * blocks.
     */
    public static final Block WATER = new Block(Properties.of().liquid());
    public static final Block LAVA = new Block(Properties.of().liquid());
    /**
     * Every block here gets zero destroy time and zero explosion resistance, and none needs a
     * tool, unlike Minecraft's stone, bedrock or obsidian.
     */
    public static final Block STONE = solid(), DIRT = solid(), GRASS_BLOCK = solid(), COARSE_DIRT = solid(), COBBLESTONE = solid(),
            ANDESITE = solid(), BEDROCK = solid(), DEEPSLATE = solid(), COBBLED_DEEPSLATE = solid(), TUFF = solid(), OBSIDIAN = solid(),
            NETHERRACK = solid(), IRON_ORE = solid(), DIAMOND_ORE = solid(), COAL_ORE = solid(), FARMLAND = solid(), SNOW_BLOCK = solid(),
            ICE = solid(), PACKED_ICE = solid(), BLUE_ICE = solid(), FROSTED_ICE = solid(), MAGMA_BLOCK = solid(), CACTUS = solid(),
            BAMBOO_BLOCK = solid(), STRIPPED_BAMBOO_BLOCK = solid(), GLASS = solid(), TINTED_GLASS = solid();
    public static final Block SAND = new FallingBlock(), RED_SAND = new FallingBlock(), GRAVEL = new FallingBlock();
    public static final Block BOOKSHELF = flammable(), CHISELED_BOOKSHELF = flammable(), HAY_BLOCK = flammable();
    public static final Block SHORT_GRASS = thin(), TALL_GRASS = thin(), SUGAR_CANE = thin(), FIRE = thin(), SOUL_FIRE = thin(),
            SNOW = thin(), POWDER_SNOW = thin(), CANDLE = thin(), WHITE_CANDLE = thin(), LADDER = thin(), CHAIN = thin(), LANTERN = thin(),
            SOUL_LANTERN = thin(), CAMPFIRE = thin(), SOUL_CAMPFIRE = thin(), GLASS_PANE = thin();
    public static final Block WHITE_STAINED_GLASS = solid(), LIGHT_GRAY_STAINED_GLASS = solid(), GRAY_STAINED_GLASS = solid(),
            BLACK_STAINED_GLASS = solid(), BROWN_STAINED_GLASS = solid(), RED_STAINED_GLASS = solid(),
            ORANGE_STAINED_GLASS = solid(), YELLOW_STAINED_GLASS = solid(), LIME_STAINED_GLASS = solid(),
            GREEN_STAINED_GLASS = solid(), CYAN_STAINED_GLASS = solid(), LIGHT_BLUE_STAINED_GLASS = solid(),
            BLUE_STAINED_GLASS = solid(), PURPLE_STAINED_GLASS = solid(), MAGENTA_STAINED_GLASS = solid(),
            PINK_STAINED_GLASS = solid();
    public static final Block WHITE_STAINED_GLASS_PANE = thin(), LIGHT_GRAY_STAINED_GLASS_PANE = thin(),
            GRAY_STAINED_GLASS_PANE = thin(), BLACK_STAINED_GLASS_PANE = thin(), BROWN_STAINED_GLASS_PANE = thin(),
            RED_STAINED_GLASS_PANE = thin(), ORANGE_STAINED_GLASS_PANE = thin(), YELLOW_STAINED_GLASS_PANE = thin(),
            LIME_STAINED_GLASS_PANE = thin(), GREEN_STAINED_GLASS_PANE = thin(), CYAN_STAINED_GLASS_PANE = thin(),
            LIGHT_BLUE_STAINED_GLASS_PANE = thin(), BLUE_STAINED_GLASS_PANE = thin(), PURPLE_STAINED_GLASS_PANE = thin(),
            MAGENTA_STAINED_GLASS_PANE = thin(), PINK_STAINED_GLASS_PANE = thin();
    public static final Block WHITE_WOOL = flammable(), LIGHT_GRAY_WOOL = flammable(), GRAY_WOOL = flammable(),
            BLACK_WOOL = flammable(), BROWN_WOOL = flammable(), RED_WOOL = flammable(), ORANGE_WOOL = flammable(),
            YELLOW_WOOL = flammable(), LIME_WOOL = flammable(), GREEN_WOOL = flammable(), CYAN_WOOL = flammable(),
            LIGHT_BLUE_WOOL = flammable(), BLUE_WOOL = flammable(), PURPLE_WOOL = flammable(), MAGENTA_WOOL = flammable(),
            PINK_WOOL = flammable();

    static {
        try {
            for (Field field : Blocks.class.getFields()) {
                BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(field.getName().toLowerCase(Locale.ROOT)), (Block) field.get(null));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private Blocks() {
    }

    private static Block solid() {
        return new Block(Properties.of());
    }

    private static Block flammable() {
        return new Block(Properties.of().ignitedByLava());
    }

    private static Block thin() {
        return new Block(Properties.of().noCollission());
    }
}
