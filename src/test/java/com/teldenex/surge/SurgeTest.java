/*
 * Each test instance gets its own server, saved-data map, operator player and client, all built
 * through field initializers. The helpers read the overworld's Surge saved data, run commands as a
 * player, read chat and advance ticks. Config values are reset after every test.
 */
package com.teldenex.surge;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import com.teldenex.surge.config.SurgeConfig;
import com.teldenex.surge.data.SurgeSavedData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.junit.jupiter.api.AfterEach;

/**
 * Base of the tests: Surge is loaded once per JVM through the host, as NeoForge loads it, and each
 * test gets a fresh singleplayer world with one operator whose name (and so id) is new.
 */
public abstract class SurgeTest {
    /**
     * One temporary game directory per JVM; the mod's config file is written there.
     */
    public static final Path GAME_DIR;
    /**
     * Numbers the player names so each test's player has a new name and therefore a new id.
     */
    private static final AtomicInteger PLAYERS = new AtomicInteger();

    static {
        try {
            GAME_DIR = Files.createTempDirectory("surge-test");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Fields initialise in order: the mod is loaded first, then the map, then the server that uses
     * it, then the player at permission level 4, and last the client tied to both.
     */
    protected final ModContainer container = FMLLoader.loadMod("com.teldenex.surge.Surge", GAME_DIR);
    /**
     * Holds the server's saved data by name; passing this map to a new server reloads what
     * saveEverything wrote.
     */
    protected final Map<String, CompoundTag> savedData = new HashMap<>();
    protected final IntegratedServer server = new IntegratedServer(1L, savedData);
    protected final ServerPlayer player = server.placeNewPlayer("Tester" + PLAYERS.incrementAndGet(), 4);
    protected final Minecraft client = new Minecraft(server, player, FMLLoader.GUI_LAYERS);

    protected ServerLevel level() {
        return server.overworld();
    }

    protected SurgeSavedData data() {
        return SurgeSavedData.get(level());
    }

    protected float energy() {
        // Unboxes the stored Float, so a player with no energy entry throws a
        // NullPointerException.
        return data().energy.get(player.getUUID());
    }

    protected void command(ServerPlayer source, String command) {
        server.getCommands().performPrefixedCommand(source.createCommandSourceStack(), command);
    }

    protected String lastMessage(ServerPlayer target) {
        // Returns an empty string when no message has arrived, so startsWith checks fail instead
        // of throwing.
        return target.messages.isEmpty() ? "" : target.messages.get(target.messages.size() - 1).getString();
    }

    protected String allMessages(ServerPlayer target) {
        return String.join("\n", target.messages.stream().map(Component::getString).toList());
    }

    /** Server ticks, each followed by a client tick. */
    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            client.tick();
        }
    }

    /**
     * Config values are static and shared between tests, so every public ConfigValue field of
     * SurgeConfig is set back to its default after each test. Without this, one test's set() calls
     * would leak into later tests.
     */
    @AfterEach
    void resetConfig() throws IllegalAccessException {
        for (Field field : SurgeConfig.class.getFields()) {
            if (field.get(null) instanceof ModConfigSpec.ConfigValue<?> value) reset(value);
        }
    }

    /**
     * The type parameter ties the default's type to the value, which set cannot do through a
     * wildcard ConfigValue<?>.
     */
    private static <T> void reset(ModConfigSpec.ConfigValue<T> value) {
        value.set(value.getDefault());
    }
}
