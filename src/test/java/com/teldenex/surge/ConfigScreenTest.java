/*
 * Opens the mod's Cloth Config screen through the container's IConfigScreenFactory extension.
 * Language mode 2 gives Russian category names, and saveAll writes an edited entry into
 * SurgeConfig and into the toml file.
 */
package com.teldenex.surge;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import com.teldenex.surge.config.SurgeConfig;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import org.junit.jupiter.api.Test;

class ConfigScreenTest extends SurgeTest {
    ClothConfigScreen open() {
        return (ClothConfigScreen) container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, null);
    }

    @SuppressWarnings("unchecked")
    @Test
    void clothScreenInRussianSavesToConfigAndFile() throws Exception {
        assertEquals("Stamina", open().getCategories().get(1).getCategoryKey().getString());
        SurgeConfig.CONFIG_LANGUAGE_MODE.set(2);
        // A fresh screen is opened after the switch to read the new names.
        ClothConfigScreen screen = open();
        var names = screen.getCategories().stream().map(c -> c.getCategoryKey().getString()).toList();
        assertEquals(5, names.size());
        assertEquals("Выносливость", names.get(1));
        ConfigCategory stamina = screen.getCategories().get(1);
        // Entries are wildcard-typed, hence the unchecked cast; the entry is found by its label.
        var jump = (AbstractConfigListEntry<Double>) stamina.getEntries().stream()
                .filter(e -> e.getFieldName().getString().equals("Расход прыжка")).findFirst().orElseThrow();
        jump.setValue(7.5);
        Path file = GAME_DIR.resolve("config/surge-common.toml");
        try {
            screen.saveAll(false);
            assertEquals(7.5, SurgeConfig.JUMP_COST.get());
            assertTrue(Files.readString(file).contains("jump_cost = 7.5"));
        } finally {
            resetConfig();
            SurgeConfig.SPEC.save();
        }
    }
}
