/*
 * Registers the config-screen factory that the mod list calls for this mod. When Cloth Config is
 * loaded, the factory looks up a screen class by name and calls its static create(Screen) method
 * through reflection, so there is no direct link to Cloth Config. Otherwise, or on any failure, it
 * returns the parent screen.
 */
package com.teldenex.surge.client;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public final class SurgeClientConfigScreens {
    private SurgeClientConfigScreens() {
    }

    public static void register(ModContainer container) {
        IConfigScreenFactory factory = new IConfigScreenFactory() {
            @Override
            public Screen createScreen(ModContainer modContainer, Screen parent) {
                if (ModList.get().isLoaded("cloth_config")) {
                    try {
                        // Loading by name keeps the Cloth-dependent class from being resolved
                        // unless that mod is present.
                        Class<?> screenClass = Class.forName("com.teldenex.surge.client.SurgeClothConfigScreen");
                        return (Screen) screenClass.getMethod("create", Screen.class).invoke(null, parent);
                    } catch (Throwable e) {
                        // Cloth Config is optional. Keep gameplay/config loading without crashing.
                        return parent;
                    }
                }
                return parent;
            }
        };
        container.registerExtensionPoint(IConfigScreenFactory.class, factory);
    }
}
