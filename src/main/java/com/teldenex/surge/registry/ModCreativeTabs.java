/*
 * Registers one creative-mode tab that lists every item registered in ModItems, each exactly once.
 * Items are read through their deferred holders inside lambdas, so nothing is resolved until the
 * game builds the tab after registration.
 */
package com.teldenex.surge.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "surge");

    /**
     * The title key needs an entry in the language files, or the raw key is shown. The icon
     * supplier runs lazily, once the core item exists.
     */
    public static final Supplier<CreativeModeTab> SURGE_TAB = CREATIVE_TABS.register("main", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.surge.main"))
            .icon(() -> new ItemStack(ModItems.EARTHQUAKE_CORE.get()))
            .displayItems((parameters, output) -> {
                // Items appear in the tab in the order they are accepted here. A new item
                // registered in ModItems is not listed unless it is added to this block.
                output.accept(ModItems.ENERGY_FLASK.get());
                output.accept(ModItems.STAMINA_TONIC_2.get());
                output.accept(ModItems.STAMINA_TONIC_3.get());
                output.accept(ModItems.STAMINA_TONIC_4.get());
                output.accept(ModItems.STAMINA_TONIC_5.get());
                output.accept(ModItems.EARTHQUAKE_CORE.get());
                output.accept(ModItems.EARTHQUAKE_RADAR.get());
                output.accept(ModItems.EARTHQUAKE_SIREN.get());
                output.accept(ModItems.TEST_KIT.get());
            })
            .build());

    private ModCreativeTabs() {
    }
}
