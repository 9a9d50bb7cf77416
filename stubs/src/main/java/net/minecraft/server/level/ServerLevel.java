// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private int sleepTicks;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed, DimensionDataStorage dataStorage) {
        super(dimension, seed);
        this.server = server;
        this.dataStorage = dataStorage;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) if (entity instanceof ServerPlayer player) players.add(player);
        return players;
    }

    /**
     * Count, speed and distance are ignored and every player is counted; Minecraft returns how
     * many players in range got it.
     */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        addParticle(particle, x, y, z, dx, dy, dz);
        return players().size();
    }

    /**
     * One game tick: when every player has slept 100 ticks the day time skips to the next morning
     * and they wake; then time, LevelTickEvent.Post, then every entity.
     */
    public void tick() {
        List<ServerPlayer> players = players();
        sleepTicks = !players.isEmpty() && players.stream().allMatch(ServerPlayer::isSleeping) ? sleepTicks + 1 : 0;
        if (sleepTicks >= 100) {
            dayTime += 24000L - dayTime % 24000L;
            sleepTicks = 0;
            players.forEach(player -> player.stopSleepInBed(false, false));
        }
        gameTime++;
        dayTime++;
        // Fires before entities tick and with no Pre event; NeoForge posts Post after the whole
        // level tick.
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
        for (Entity entity : List.copyOf(entities)) entity.tick();
    }
}
