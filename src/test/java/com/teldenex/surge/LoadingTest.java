/*
 * Checks what loading the mod leaves behind: every listed item, sound, block and creative tab id
 * exists under the surge namespace. It also checks that the common config file is written with its
 * defaults, that rotten flesh is compostable, and that the joining player starts with full energy.
 * The creative tab must show exactly the nine items, with the core as its icon.
 */
package com.teldenex.surge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import com.teldenex.surge.config.SurgeConfig;
import com.teldenex.surge.registry.ModItems;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.ComposterBlock;
import org.junit.jupiter.api.Test;

class LoadingTest extends SurgeTest {
    /**
     * Must match the registered items exactly, because the creative-tab test compares the tab
     * against this whole list.
     */
    static final List<String> ITEMS = List.of("earthquake_core", "earthquake_radar", "earthquake_siren", "energy_flask",
            "stamina_tonic_2", "stamina_tonic_3", "stamina_tonic_4", "stamina_tonic_5", "test_kit");
    static final List<String> SOUNDS = List.of("earthquake_rumble", "earthquake_crack", "earthquake_siren", "device_ping",
            "energy_drink", "dark_whisper_01", "dark_whisper_02", "dark_breath");

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("surge", path);
    }

    @Test
    void modLoadsRegistriesConfigCompostAndHandlers() throws Exception {
        ITEMS.forEach(item -> assertTrue(BuiltInRegistries.ITEM.containsKey(id(item)), item));
        SOUNDS.forEach(sound -> assertTrue(BuiltInRegistries.SOUND_EVENT.containsKey(id(sound)), sound));
        assertTrue(BuiltInRegistries.BLOCK.containsKey(id("earthquake_siren")));
        assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.containsKey(id("main")));

        // The config file is written into the shared temporary game directory when the mod loads,
        // so its text holds the default values.
        String toml = Files.readString(GAME_DIR.resolve("config/surge-common.toml"));
        assertTrue(toml.contains("sprint_cost_per_tick = 0.026") && toml.contains("permission_level = 2"), toml);
        assertEquals(0.026D, SurgeConfig.SPRINT_COST_PER_TICK.get());
        // Rotten flesh gets a 0.5 chance in the composter table.
        assertEquals(0.5F, ComposterBlock.COMPOSTABLES.get(Items.ROTTEN_FLESH));
        // The player's join went through the handlers on the game bus, which seed full energy.
        assertEquals(100.0F, energy());
    }

    @Test
    void creativeTabListsTheNineItemsWithTheCoreAsIcon() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("main"));
        // Both lists are sorted, so the tab's order does not matter, but a missing, extra or
        // duplicated item fails the test.
        List<String> shown = tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true)).stream()
                .map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath()).sorted().toList();
        assertEquals(ITEMS.stream().sorted().toList(), shown);
        assertTrue(tab.getIconItem().is(ModItems.EARTHQUAKE_CORE.get()));
        // The test expects the translation key itself, not a translated name.
        assertEquals("itemGroup.surge.main", tab.getDisplayName().getString());
    }
}
