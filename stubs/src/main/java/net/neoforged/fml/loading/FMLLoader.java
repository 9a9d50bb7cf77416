// Stand-in for NeoForge 21.1 (host stub): only what Surge calls and the host needs.
package net.neoforged.fml.loading;

import java.nio.file.Path;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/** Loads one mod as NeoForge does on a singleplayer client; a JVM loads it once. */
public final class FMLLoader {
    /** The GUI layers the mod registered. */
    public static final LayeredDraw GUI_LAYERS = new LayeredDraw();
    private static ModContainer loaded;

    private FMLLoader() {
    }

    /** Constructs the @Mod class, posts the registry events, common and client setup and the GUI layer registration. */
    public static synchronized ModContainer loadMod(String modClassName, Path gameDir) {
        if (loaded != null) return loaded;
        try {
            Class<?> modClass = Class.forName(modClassName);
            String modId = modClass.getAnnotation(Mod.class).value();
            FMLEnvironment.dist = Dist.CLIENT;
            ModList.get().mods.addAll(List.of("minecraft", "neoforge", "cloth_config", modId));
            Objects.requireNonNull(Blocks.AIR);
            Objects.requireNonNull(Items.AIR);
            IEventBus modBus = BusBuilder.builder().build();
            ModContainer container = new ModContainer(gameDir.resolve("config"));
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            for (ResourceKey<? extends Registry<?>> key : List.of(Registries.BLOCK, Registries.ITEM, Registries.SOUND_EVENT, Registries.CREATIVE_MODE_TAB)) {
                modBus.post(new RegisterEvent(key));
            }
            modBus.post(new FMLCommonSetupEvent()).runQueuedWork();
            modBus.post(new FMLClientSetupEvent()).runQueuedWork();
            modBus.post(new RegisterGuiLayersEvent(GUI_LAYERS));
            loaded = container;
            return container;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + modClassName, e);
        }
    }
}
