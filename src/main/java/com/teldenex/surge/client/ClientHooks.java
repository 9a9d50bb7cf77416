/*
 * Client-side view of stamina energy and earthquakes. A GUI layer draws ten lightning icons for
 * energy, a camera handler adds roll and pitch shake from exhaustion or a nearby quake, and a
 * post-tick handler plays darkness whispers and quake dust. Static fields hold the state that all
 * handlers share. Each tick, onClientTick first copies energy, stamina level and quake data
 * straight from the integrated server's saved data. When there is no in-process server, it instead
 * advances a local estimate of energy and counts the quake down. The forceClient setters let other
 * code push values in directly.
 */
package com.teldenex.surge.client;

import com.teldenex.surge.Surge;
import com.teldenex.surge.config.SurgeConfig;
import com.teldenex.surge.data.SurgeSavedData;
import com.teldenex.surge.registry.ModSounds;
import com.teldenex.surge.util.SurgeDebugLog;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class ClientHooks {
    private static final ResourceLocation ENERGY_ICONS = ResourceLocation.fromNamespaceAndPath(Surge.MOD_ID, "textures/gui/energy_icons.png");
    /**
     * Energy on a 0 to 100 scale; each HUD icon stands for 10 of it.
     */
    private static float clientEnergy = 100f;
    /**
     * Stamina level from 1 to 5; it picks the icon texture row and the fallback sprint efficiency.
     */
    private static int clientStaminaLevel = 1;

    /**
     * Consecutive ticks spent at or below the darkness light limit; any brighter tick resets it to
     * 0.
     */
    private static int darknessTicks = 0;
    /**
     * Ticks left before another whisper may be tried; it only counts down while the darkness
     * condition holds.
     */
    private static int whisperCooldown = 0;

    /**
     * Dimension id that was last logged, so a join_world line is written only when the dimension
     * changes.
     */
    private static String currentWorldKey = "";

    /**
     * These quake fields mirror the server's saved quake state when synced; otherwise the fallback
     * counts them down and clears them.
     */
    private static int clientEarthquakeTicks = 0;
    private static float clientEarthquakeStrength = 0f;
    private static int clientEarthquakeLevel = 0;
    private static BlockPos clientEarthquakeCenter = BlockPos.ZERO;
    private static int clientEarthquakeRadius = 0;

    public static void forceClientStaminaLevel(int level) {
        clientStaminaLevel = Mth.clamp(level, 1, 5);
    }

    public static void forceClientEnergy(float value) {
        clientEnergy = Mth.clamp(value, 0f, 100f);
    }

    public static void init(IEventBus modBus) {
        modBus.addListener(ClientHooks::clientSetup);
        modBus.addListener(ClientHooks::registerHud);
        NeoForge.EVENT_BUS.register(new ClientHooks());
    }

    private static void clientSetup(FMLClientSetupEvent event) {

    }

    private static void registerHud(RegisterGuiLayersEvent event) {
        // Drawn above all other layers under the id surge:surge_hud.
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath(Surge.MOD_ID, "surge_hud"), ClientHooks::renderHud);
    }

    private static void renderHud(GuiGraphics graphics, DeltaTracker delta) {
        if (!SurgeConfig.HUD_ENABLED.get()) return;
        Minecraft mc = Minecraft.getInstance();
        // No energy bar is drawn while the GUI is hidden, in creative or spectator mode, or before
        // a player exists.
        if (mc.player == null || mc.options.hideGui || mc.player.isCreative() || mc.player.isSpectator()) return;

        // The vanilla hotbar is 182 px wide and centred, so half the width minus 91 is its left
        // edge. The row starts 16 px further left, shifted by the config X offset. It sits 49 px
        // above the bottom, shifted by the Y offset. For example, a 480 px wide GUI gives left 149
        // and x 133 plus HUD_X.
        int left = graphics.guiWidth() / 2 - 91;
        int x = left - 16 + SurgeConfig.HUD_X.get();
        int y = graphics.guiHeight() - 49 + SurgeConfig.HUD_Y_OFFSET.get();
        drawEnergyRow(graphics, x, y, clientEnergy);
    }

    private static void drawEnergyRow(GuiGraphics graphics, int x, int y, float value) {
        // Energy is turned into icon units. For example, 73 energy gives 7.3: icons 0 to 6 are
        // full, and icon 7 has a part of 0.3, which is below 0.5, so only its background is drawn.
        // With 75 energy, icon 7 gets a half icon.
        float units = Mth.clamp(value / 10f, 0f, 10f);
        int row = Mth.clamp(clientStaminaLevel, 1, 5) - 1;
        for (int i = 0; i < 10; i++) {
            // Icons are 9 px wide but placed 8 px apart, so neighbours overlap by one pixel.
            int ix = x + i * 8;
            drawLightningBack(graphics, ix, y, row);
            float part = units - i;
            if (part >= 1f) drawLightning(graphics, ix, y, false, row);
            else if (part >= 0.5f) drawLightning(graphics, ix, y, true, row);
        }
    }

    private static void drawLightningBack(GuiGraphics g, int x, int y, int row) {
        // The texture is 27 by 45: three 9 px columns (background at u 0, half at 9, full at 18)
        // by five 9 px rows, one row per stamina level.
        g.blit(ENERGY_ICONS, x, y, 0.0f, row * 9, 9, 9, 27, 45);
    }

    private static void drawLightning(GuiGraphics g, int x, int y, boolean half, int row) {
        g.blit(ENERGY_ICONS, x, y, half ? 9.0f : 18.0f, row * 9, 9, 9, 27, 45);
    }

    @SubscribeEvent
    public void onCamera(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        // Exhaustion shake ramps linearly from 0 at 1.2 energy to 1 at 0 energy. For example, 0.6
        // energy gives 0.5. It is always 0 in creative or spectator mode.
        float exhaustionShake = (mc.player.isCreative() || mc.player.isSpectator()) ? 0f :
                clientEnergy <= 1.2f ? (1.2f - clientEnergy) / 1.2f : 0f;
        float quakePower = activeQuakeStrength(mc);
        // Quake power is scaled up by tiers of quake level, from 1.0 below level 4 up to 1.9 at
        // level 7 or more.
        float shakeLevelBoost = clientEarthquakeLevel >= 7 ? 1.9f : clientEarthquakeLevel >= 6 ? 1.62f : clientEarthquakeLevel >= 5 ? 1.36f : clientEarthquakeLevel >= 4 ? 1.18f : 1.0f;
        quakePower *= shakeLevelBoost;
        // When neither source is noticeable, the camera angles are left untouched.
        if (exhaustionShake <= 0.01f && quakePower <= 0.01f) return;

        // Partial tick is added to tickCount so the wave advances smoothly between ticks; the
        // frequency rises with both exhaustion and quake power.
        float phase = (float) ((mc.player.tickCount + event.getPartialTick()) * (0.95f + exhaustionShake * 0.35f + quakePower * 0.48f));
        // Base amplitude is 0.06 plus up to 0.18 from exhaustion; a quake replaces it only if the
        // quake's amplitude is larger.
        float mul = 0.06f + exhaustionShake * 0.18f;
        if (quakePower > 0.01f) {
            float dynamic = 0.12f + quakePower * 0.76f + (float) Math.abs(Math.sin(phase * 0.33f)) * (0.10f + quakePower * 0.20f);
            // Strong quakes add extra amplitude. For example, level 6 adds 0.05 + 2 × 0.035 =
            // 0.12.
            if (clientEarthquakeLevel >= 4) dynamic += 0.05f + (clientEarthquakeLevel - 4) * 0.035f;
            mul = Math.max(mul, dynamic);
        }
        // Roll follows a sine wave, and pitch follows a cosine at 0.72 of that frequency with
        // about half the amplitude, so the two axes drift out of step.
        event.setRoll(event.getRoll() + (float) Math.sin(phase) * mul);
        event.setPitch(event.getPitch() + (float) Math.cos(phase * 0.72f) * mul * 0.52f);
    }

    @SubscribeEvent
    public void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;

        // In singleplayer or on a LAN host, the server data is read directly and the local
        // estimate is skipped for that tick.
        boolean synced = syncFromIntegratedServer(mc);
        if (!synced) {
            updateFallbackEstimate(mc);
        }

        if (!mc.player.isCreative() && !mc.player.isSpectator()) {
            // The light level is taken at the player's block position, combining sky and block
            // light.
            int light = mc.level.getMaxLocalRawBrightness(mc.player.blockPosition());
            darknessTicks = light <= SurgeConfig.DARKNESS_LIMIT.get() ? darknessTicks + 1 : 0;

            // Whispers need more than 140 consecutive dark ticks, which is 7 seconds at 20 ticks
            // per second.
            if (SurgeConfig.WHISPERS_ENABLED.get() && darknessTicks > 140) {
                if (whisperCooldown > 0) {
                    whisperCooldown--;
                } else {
                    // A whisper is tried only when a Monster is within the player's block box
                    // inflated by 24 blocks.
                    var nearbyMonsters = mc.level.getEntitiesOfClass(Monster.class, new AABB(mc.player.blockPosition()).inflate(24.0));
                    if (!nearbyMonsters.isEmpty()) {
                        // Chance per tick is 0.25% times the config multiplier; for example, a
                        // multiplier of 2 gives 0.5%.
                        float chance = 0.0025f * SurgeConfig.WHISPERS_CHANCE_MULTIPLIER.get().floatValue();
                        if (mc.level.random.nextFloat() < chance) {
                            float volume = SurgeConfig.WHISPERS_VOLUME.get().floatValue() * 0.60f;
                            float pitch = 0.90f + mc.level.random.nextFloat() * 0.12f;
                            // Each of the two whispers and the breath sound has an equal
                            // one-in-three chance.
                            int roll = mc.level.random.nextInt(3);
                            mc.player.playSound(roll == 0 ? ModSounds.DARK_WHISPER_01.get() :
                                    roll == 1 ? ModSounds.DARK_WHISPER_02.get() :
                                            ModSounds.DARK_BREATH.get(), volume, pitch);
                            // Four smoke or ash puffs drift upward around eye height, within half
                            // a block of the player horizontally.
                            for (int i = 0; i < 4; i++) {
                                double ox = (mc.level.random.nextDouble() - 0.5) * 1.0;
                                double oy = mc.player.getEyeY() - 0.2 + (mc.level.random.nextDouble() - 0.5) * 0.4;
                                double oz = (mc.level.random.nextDouble() - 0.5) * 1.0;
                                mc.level.addParticle(mc.level.random.nextBoolean() ? ParticleTypes.SMOKE : ParticleTypes.ASH,
                                        mc.player.getX() + ox, oy, mc.player.getZ() + oz, 0.0, 0.008, 0.0);
                            }
                            // The next attempt waits 320 to 619 ticks.
                            whisperCooldown = 320 + mc.level.random.nextInt(300);
                        }
                    }
                }
            }
        } else {
            // Creative and spectator mode clear both counters, so darkness builds up from zero
            // after leaving them.
            darknessTicks = 0;
            whisperCooldown = 0;
        }

        // Dust appears every sixth player tick while a quake reaches the player: 2 particles below
        // level 4, 3 at levels 4 and 5, and 4 from level 6 up.
        if (clientEarthquakeTicks > 0 && quakeAffectsPlayer(mc) && mc.player.tickCount % 6 == 0) {
            int particles = clientEarthquakeLevel >= 6 ? 4 : clientEarthquakeLevel >= 4 ? 3 : 2;
            for (int i = 0; i < particles; i++) {
                double ox = (mc.level.random.nextDouble() - 0.5) * 2.0;
                double oz = (mc.level.random.nextDouble() - 0.5) * 2.0;
                // A point just under the feet is sampled with a random offset of up to one block;
                // if it is air, the block below it supplies the particle texture.
                BlockPos floor = BlockPos.containing(mc.player.getX() + ox, mc.player.getY() - 0.2, mc.player.getZ() + oz);
                BlockState floorState = mc.level.getBlockState(floor);
                if (floorState.isAir()) {
                    floorState = mc.level.getBlockState(floor.below());
                }

                double px = floor.getX() + 0.5 + (mc.level.random.nextDouble() - 0.5) * 0.3;
                // The particle position always comes from the sampled floor block, even when its
                // state was taken from the block below.
                double py = floor.getY() + 1.02;
                double pz = floor.getZ() + 0.5 + (mc.level.random.nextDouble() - 0.5) * 0.3;

                if (!floorState.isAir()) {
                    mc.level.addParticle(new BlockParticleOption(ParticleTypes.BLOCK, floorState), px, py, pz, 0.0, 0.02, 0.0);
                } else {
                    // When both blocks are air, plain smoke is used because there is no block
                    // texture to break.
                    mc.level.addParticle(ParticleTypes.SMOKE, px, py, pz, 0.0, 0.01, 0.0);
                }
            }
        }

        String key = mc.level.dimension().location().toString();
        if (!key.equals(currentWorldKey)) {
            currentWorldKey = key;
            SurgeDebugLog.logClient("join_world", "dimension=" + key);
        }
    }

    private static float activeQuakeStrength(Minecraft mc) {
        // The shake falls off over horizontal distance from the centre of the quake block. The
        // falloff is radius × config multiplier, at least 1, and the closeness factor is squared.
        // For example, radius 40 and multiplier 1.5 give a falloff of 60; at distance 30 the
        // factor is 0.5, squared to 0.25; strength 3.8 divided by 7.6 gives 0.5, so the power is
        // 0.125.
        if (!quakeAffectsPlayer(mc)) return 0f;
        if (mc.player == null) return 0f;
        if (clientEarthquakeTicks > 0 && clientEarthquakeRadius > 0) {
            double dx = mc.player.getX() - (clientEarthquakeCenter.getX() + 0.5);
            double dz = mc.player.getZ() - (clientEarthquakeCenter.getZ() + 0.5);
            double dist = Math.sqrt(dx * dx + dz * dz);
            double falloff = Math.max(1.0, clientEarthquakeRadius * SurgeConfig.EARTHQUAKE_SHAKE_FALLOFF_MULTIPLIER.get());
            double norm = Mth.clamp(1.0 - dist / falloff, 0.0, 1.0);
            norm *= norm;
            return Mth.clamp(clientEarthquakeStrength / 7.6f, 0f, 1f) * (float) norm;
        }
        return 0f;
    }

    private static boolean hasQuakeFallbackEffects(Minecraft mc) {
        return false;
    }

    /**
     * Squared horizontal distances are compared, which avoids a square root. Height is ignored, so
     * the affected area is a vertical cylinder of radius × multiplier.
     */
    private static boolean quakeAffectsPlayer(Minecraft mc) {
        if (mc.player == null) return false;
        if (clientEarthquakeTicks <= 0 || clientEarthquakeRadius <= 0) return false;
        double dx = mc.player.getX() - (clientEarthquakeCenter.getX() + 0.5);
        double dz = mc.player.getZ() - (clientEarthquakeCenter.getZ() + 0.5);
        double range = clientEarthquakeRadius * SurgeConfig.EARTHQUAKE_SHAKE_FALLOFF_MULTIPLIER.get();
        return (dx * dx + dz * dz) <= range * range;
    }

    private static boolean syncFromIntegratedServer(Minecraft mc) {
        // Only an in-process integrated server is available here; on a remote server this returns
        // false and the caller falls back to estimating.
        IntegratedServer server = mc.getSingleplayerServer();
        if (server == null || mc.level == null || mc.player == null) return false;
        ServerLevel serverLevel = server.getLevel(mc.level.dimension());
        if (serverLevel == null) return false;

        SurgeSavedData data = SurgeSavedData.get(serverLevel);
        // getOrDefault keeps the current client values when the player has no entry yet. Both
        // values are clamped to the same ranges that the HUD uses.
        clientEnergy = Mth.clamp(data.energy.getOrDefault(mc.player.getUUID(), clientEnergy), 0f, 100f);
        clientStaminaLevel = Mth.clamp(data.staminaLevel.getOrDefault(mc.player.getUUID(), clientStaminaLevel), 1, 5);

        clientEarthquakeTicks = data.activeEarthquakeTicks;
        clientEarthquakeStrength = data.earthquakeStrength;
        clientEarthquakeLevel = data.activeEarthquakeLevel;
        clientEarthquakeCenter = new BlockPos(data.earthquakeX, data.earthquakeY, data.earthquakeZ);
        clientEarthquakeRadius = data.earthquakeRadius;
        return true;
    }

    private static void updateFallbackEstimate(Minecraft mc) {
        if (mc.player == null || mc.level == null) return;
        // Higher stamina levels make sprinting cheaper. For example, level 3 multiplies the sprint
        // cost by 0.58.
        float efficiency = switch (Mth.clamp(clientStaminaLevel, 1, 5)) {
            case 2 -> 0.76f;
            case 3 -> 0.58f;
            case 4 -> 0.42f;
            case 5 -> 0.28f;
            default -> 1.00f;
        };

        if (!mc.player.isCreative() && !mc.player.isSpectator() && mc.player.isSprinting()) {
            clientEnergy -= SurgeConfig.SPRINT_COST_PER_TICK.get().floatValue() * 0.72f * efficiency;
        } else {
            // Regen per tick is rate × (1.25 + 0.12 per level above 1) / 20. For example, a rate
            // of 10 at level 1 gives 0.625 per tick. Regen is slowed to 90% when energy is at or
            // below 0.5.
            float regen = SurgeConfig.STAMINA_REGEN_RATE.get().floatValue() * (1.25f + (clientStaminaLevel - 1) * 0.12f) / 20.0f;
            if (clientEnergy <= 0.5f) regen *= 0.90f;
            clientEnergy += regen;
        }
        clientEnergy = Mth.clamp(clientEnergy, 0f, 100f);

        // Without server data, the quake simply runs out locally. Once the ticks reach zero, the
        // other fields are cleared so the range and strength checks report no quake.
        clientEarthquakeTicks = Math.max(0, clientEarthquakeTicks - 1);

        if (clientEarthquakeTicks <= 0) {
            clientEarthquakeStrength = 0f;
            clientEarthquakeLevel = 0;
            clientEarthquakeRadius = 0;
            clientEarthquakeCenter = BlockPos.ZERO;
        }
    }
}
