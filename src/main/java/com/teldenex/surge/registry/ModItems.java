/*
 * Registers the mod's nine items under "surge": a stackable core, a radar, the siren block's item,
 * an energy flask, four stamina tonics that differ only in their target level, and a test kit.
 * Stack sizes are fixed here. Each supplier runs during item registration, which comes after block
 * registration, so the siren item can safely call get() on its block.
 */
package com.teldenex.surge.registry;

import com.teldenex.surge.systems.AdminToolItem;
import com.teldenex.surge.systems.EarthquakeRadarItem;
import com.teldenex.surge.systems.EnergyFlaskItem;
import com.teldenex.surge.systems.StaminaDrinkItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("surge");

    /**
     * The core also serves as the creative tab's icon.
     */
    public static final DeferredItem<Item> EARTHQUAKE_CORE = ITEMS.register("earthquake_core",
            () -> new Item(new Item.Properties().stacksTo(64)));

    public static final DeferredItem<Item> EARTHQUAKE_RADAR = ITEMS.register("earthquake_radar",
            () -> new EarthquakeRadarItem(new Item.Properties().stacksTo(1)));

    /**
     * Default properties give a stack size of 64. Reusing the block's registry name gives the item
     * and the block the same id, surge:earthquake_siren.
     */
    public static final DeferredItem<Item> EARTHQUAKE_SIREN = ITEMS.register("earthquake_siren",
            () -> new BlockItem(ModBlocks.EARTHQUAKE_SIREN.get(), new Item.Properties()));

    public static final DeferredItem<Item> ENERGY_FLASK = ITEMS.register("energy_flask",
            () -> new EnergyFlaskItem(new Item.Properties().stacksTo(16)));

    /**
     * The number is the stamina level the tonic raises the player to. StaminaDrinkItem clamps it
     * into 2..5, so these four tonics cover that whole range.
     */
    public static final DeferredItem<Item> STAMINA_TONIC_2 = ITEMS.register("stamina_tonic_2",
            () -> new StaminaDrinkItem(2, new Item.Properties().stacksTo(1)));

    public static final DeferredItem<Item> STAMINA_TONIC_3 = ITEMS.register("stamina_tonic_3",
            () -> new StaminaDrinkItem(3, new Item.Properties().stacksTo(1)));

    public static final DeferredItem<Item> STAMINA_TONIC_4 = ITEMS.register("stamina_tonic_4",
            () -> new StaminaDrinkItem(4, new Item.Properties().stacksTo(1)));

    public static final DeferredItem<Item> STAMINA_TONIC_5 = ITEMS.register("stamina_tonic_5",
            () -> new StaminaDrinkItem(5, new Item.Properties().stacksTo(1)));

    /**
     * With the TEST_KIT type, use() hands out a set of items instead of starting an earthquake.
     * ModItems registers no item with the EARTHQUAKE type.
     */
    public static final DeferredItem<Item> TEST_KIT = ITEMS.register("test_kit",
            () -> new AdminToolItem(AdminToolItem.ToolType.TEST_KIT, new Item.Properties().stacksTo(1)));

    private ModItems() {
    }
}
