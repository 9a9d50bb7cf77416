package com.teldenex.surge.systems;

import com.teldenex.surge.config.SurgeConfig;
import com.teldenex.surge.data.SurgeSavedData;
import com.teldenex.surge.registry.ModItems;
import com.teldenex.surge.registry.ModSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

/**
 * Server-side actions shared by commands, items and events: starting and stopping earthquakes,
 * setting a player's energy and stamina, and the quake sounds. State lives in SurgeSavedData.
 */
public final class SurgeWorld {
    private SurgeWorld() {
    }

    /**
     * Lasts 20 seconds plus 10 per intensity level plus 0 to 9 at random, so intensity 3 runs 50 to
     * 59 seconds and intensity 7 runs 90 to 99.
     */
    public static void startEarthquake(ServerLevel level, BlockPos center, int intensity) {
        startEarthquake(level, center, intensity, 20 + intensity * 10 + level.random.nextInt(10));
    }

    /**
     * Replaces any quake already running. Strength lies between the intensity and intensity + 0.6;
     * the radius is 18 at intensity 1 and grows by 6 per level, to 54 at 7.
     */
    public static void startEarthquake(ServerLevel level, BlockPos center, int intensity, int seconds) {
        SurgeSavedData data = SurgeSavedData.get(level);
        data.activeEarthquakeTicks = seconds * 20;
        data.activeEarthquakeTotalTicks = seconds * 20;
        data.activeEarthquakeLevel = intensity;
        data.earthquakeStrength = intensity + level.random.nextFloat() * 0.6F;
        data.earthquakeX = center.getX();
        data.earthquakeY = center.getY();
        data.earthquakeZ = center.getZ();
        data.earthquakeRadius = 18 + (intensity - 1) * 6;
        // tryRandomEarthquake counts its cooldowns in game days from these.
        long day = level.getGameTime() / SurgeCommonEvents.GAME_DAY;
        if (intensity >= 5) data.lastStrongEarthquakeDay = day;
        if (intensity == 7) data.lastCataclysmDay = day;
        data.setDirty();
        for (ServerPlayer player : level.players()) {
            // Horizontal distance only, as in tickEarthquake.
            double dx = player.getX() - (center.getX() + 0.5D);
            double dz = player.getZ() - (center.getZ() + 0.5D);
            if (dx * dx + dz * dz <= (double) data.earthquakeRadius * data.earthquakeRadius) {
                SurgeUi.popup(player, "Землетрясение", "Толчки силы " + intensity + ", ищи укрытие", intensity >= 5 ? ChatFormatting.DARK_RED : ChatFormatting.RED);
            }
        }
    }

    /**
     * Centres the quake depth blocks straight below pos.
     */
    public static void startEarthquakeBelow(ServerLevel level, BlockPos pos, int intensity, int seconds, int depth) {
        startEarthquake(level, pos.below(depth), intensity, seconds);
    }

    /**
     * Clears the quake fields the way tickEarthquake does when the countdown ends; the epicentre
     * coordinates are left as they were.
     */
    public static void stopEarthquake(ServerLevel level) {
        SurgeSavedData data = SurgeSavedData.get(level);
        data.activeEarthquakeTicks = 0;
        data.activeEarthquakeTotalTicks = 0;
        data.activeEarthquakeLevel = 0;
        data.earthquakeStrength = 0.0F;
        data.earthquakeRadius = 0;
        data.setDirty();
    }

    /**
     * One status line. Missing entries read as the defaults: full energy, level 1, no XP.
     */
    public static void describe(ServerLevel level, ServerPlayer player) {
        SurgeSavedData data = SurgeSavedData.get(level);
        String quake = "none";
        if (data.activeEarthquakeTicks > 0) {
            double dx = player.getX() - (data.earthquakeX + 0.5D);
            double dz = player.getZ() - (data.earthquakeZ + 0.5D);
            quake = "level " + data.activeEarthquakeLevel + ", " + data.activeEarthquakeTicks / 20 + "s left, " + Math.round(Math.sqrt(dx * dx + dz * dz)) + " blocks away";
        }
        player.sendSystemMessage(Component.literal("Surge energy " + Math.round(data.energy.getOrDefault(player.getUUID(), 100.0F))
                + ", stamina level " + data.staminaLevel.getOrDefault(player.getUUID(), 1)
                + " (xp " + Math.round(data.staminaXp.getOrDefault(player.getUUID(), 0.0F)) + "), earthquake: " + quake).withStyle(ChatFormatting.AQUA));
    }

    /**
     * Dropped at the player's feet when the inventory is full.
     */
    public static void giveTestKit(ServerPlayer player) {
        AdminToolItem.give(player, new ItemStack(ModItems.TEST_KIT.get()));
    }

    public static void setEnergy(ServerLevel level, ServerPlayer player, float value) {
        SurgeSavedData data = SurgeSavedData.get(level);
        float energy = Mth.clamp(value, 0.0F, 100.0F);
        data.energy.put(player.getUUID(), energy);
        data.setDirty();
        pushToClient("forceClientEnergy", float.class, energy);
    }

    /**
     * Any change of level, up or down, starts stamina XP again from 0.
     */
    public static void setStaminaLevel(ServerLevel level, ServerPlayer player, int value) {
        SurgeSavedData data = SurgeSavedData.get(level);
        int staminaLevel = Mth.clamp(value, 1, 5);
        data.staminaLevel.put(player.getUUID(), staminaLevel);
        data.staminaXp.put(player.getUUID(), 0.0F);
        data.setDirty();
        pushToClient("forceClientStaminaLevel", int.class, staminaLevel);
    }

    /**
     * Variable-range sounds carry 16 blocks per unit of volume, so radius / 16 reaches the quake
     * radius from the siren; each quake level adds 5%. Radius 36 at level 4 gives 2.25 × 1.2 = 2.7
     * before the config multiplier.
     */
    public static void playEarthquakeAlert(ServerLevel level, BlockPos pos, int radius, int quakeLevel) {
        float volume = Math.max(1.0F, radius / 16.0F) * (1.0F + quakeLevel * 0.05F) * SurgeConfig.EARTHQUAKE_SIREN_VOLUME_MULTIPLIER.get().floatValue();
        level.playSound(null, pos, ModSounds.EARTHQUAKE_SIREN.get(), SoundSource.BLOCKS, volume, 1.0F);
    }

    /**
     * Volume is 1 + strength / 2, so strength 3.3 gives 2.65 (about 42 blocks) before the config
     * multiplier. Higher levels sound deeper, with a little random pitch.
     */
    public static void playEarthquakeRumble(ServerLevel level, BlockPos center, int quakeLevel, float strength) {
        float volume = (1.0F + strength * 0.5F) * SurgeConfig.EARTHQUAKE_RUMBLE_VOLUME_MULTIPLIER.get().floatValue();
        level.playSound(null, center, ModSounds.EARTHQUAKE_RUMBLE.get(), SoundSource.AMBIENT, volume, 1.0F - quakeLevel * 0.04F + level.random.nextFloat() * 0.08F);
    }

    /**
     * Client hooks are looked up reflectively, as in StaminaDrinkItem; they are absent on a
     * dedicated server. The value goes to the local client only.
     */
    private static void pushToClient(String method, Class<?> type, Object value) {
        try {
            Class.forName("com.teldenex.surge.client.ClientHooks").getMethod(method, type).invoke(null, value);
        } catch (Throwable ignored) {
        }
    }
}
