/*
 * Mod entry point that wires every subsystem at load time. The constructor attaches the block,
 * item, sound and creative-tab registers to the mod bus, registers the common config file, and
 * puts the gameplay event and command handlers on the game-wide NeoForge bus. Client hooks and the
 * config screen are set up only on the client dist, so a dedicated server never makes those calls.
 * Common setup then adds rotten flesh to the composter table.
 */
package com.teldenex.surge;

import com.teldenex.surge.client.ClientHooks;
import com.teldenex.surge.client.SurgeClientConfigScreens;
import com.teldenex.surge.config.SurgeConfig;
import com.teldenex.surge.registry.ModBlocks;
import com.teldenex.surge.registry.ModCreativeTabs;
import com.teldenex.surge.registry.ModItems;
import com.teldenex.surge.registry.ModSounds;
import com.teldenex.surge.systems.SurgeCommands;
import com.teldenex.surge.systems.SurgeCommonEvents;
import com.mojang.logging.LogUtils;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.ComposterBlock;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(Surge.MOD_ID)
public final class Surge {
    public static final String MOD_ID = "surge";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The registers must be attached to the mod bus here, while the mod is being constructed, so
     * their entries are added when the registry events fire.
     */
    public Surge(IEventBus modBus, ModContainer container) {
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModSounds.SOUND_EVENTS.register(modBus);
        ModCreativeTabs.CREATIVE_TABS.register(modBus);
        modBus.addListener(this::commonSetup);

        // COMMON config is loaded on both client and server and is stored as surge-common.toml.
        container.registerConfig(ModConfig.Type.COMMON, SurgeConfig.SPEC, "surge-common.toml");

        NeoForge.EVENT_BUS.register(new SurgeCommonEvents());
        NeoForge.EVENT_BUS.register(new SurgeCommands());

        if (FMLEnvironment.dist == Dist.CLIENT) {
            ClientHooks.init(modBus);
            SurgeClientConfigScreens.register(container);
        }
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the put to the main thread, because common setup can run in parallel
        // across mods and COMPOSTABLES is shared vanilla state. A value of 0.5 gives each rotten
        // flesh a 50% chance to raise the compost level.
        event.enqueueWork(() -> ComposterBlock.COMPOSTABLES.put(Items.ROTTEN_FLESH, 0.5f));
        LOGGER.info("Surge loaded: stamina, earthquakes, darkness, spoilage and tool fatigue are active.");
    }
}
