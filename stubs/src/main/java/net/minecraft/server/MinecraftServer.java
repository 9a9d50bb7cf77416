// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** A world with one level, the overworld; {@code savedData} is its data folder. */
public class MinecraftServer {
    /**
     * Only the overworld exists here, so getLevel gives null for the nether and the end, which
     * Minecraft loads.
     */
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Commands commands;

    public MinecraftServer(long seed, Map<String, CompoundTag> savedData) {
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, seed, new DimensionDataStorage(savedData)));
        commands = new Commands();
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Commands getCommands() {
        return commands;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(overworld(), null, 4);
    }

    /** Joins a player (offline id from the name) at the world spawn. */
    public ServerPlayer placeNewPlayer(String name, int permissionLevel) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(this, overworld(), new GameProfile(id, name));
        player.setPermissionLevel(permissionLevel);
        // A fixed point, not the level's spawn as in Minecraft.
        player.setPos(0.5D, 65.0D, 0.5D);
        overworld().addFreshEntity(player);
        return player;
    }

    public void tickServer() {
        levels.values().forEach(ServerLevel::tick);
    }

    /**
     * Saves only the overworld's saved data; Minecraft also saves chunks and players.
     */
    public void saveEverything() {
        overworld().getDataStorage().save();
    }
}
