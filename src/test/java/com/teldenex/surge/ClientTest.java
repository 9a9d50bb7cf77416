/*
 * Drives the client through the test harness and checks the HUD, camera shake and whisper sounds.
 * Server commands and forced ClientHooks values set the state, client.tick advances it, and
 * rendered blits, camera angles and recorded sounds and particles are inspected afterwards.
 */
package com.teldenex.surge;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.teldenex.surge.client.ClientHooks;
import com.teldenex.surge.config.SurgeConfig;

import net.minecraft.client.gui.GuiGraphics.Blit;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class ClientTest extends SurgeTest {
    /**
     * Counts blits by horizontal texture offset; the offsets are whole numbers, so exact float
     * equality picks them out.
     */
    long icons(List<Blit> blits, float u) {
        return blits.stream().filter(b -> b.u() == u).count();
    }

    @Test
    void hudShowsSyncedEnergyOnTheStaminaRow() {
        // The server holds energy 37 and stamina level 3 while the client is forced to 90 and
        // level 1, so the counts after a tick show which values the HUD draws.
        command(player, "/surge energy set 37");
        command(player, "/surge stamina level 3");
        ClientHooks.forceClientEnergy(90);
        ClientHooks.forceClientStaminaLevel(1);
        client.tick();
        List<Blit> blits = client.renderGui().blits;
        assertEquals(14, blits.size());
        assertEquals(10, icons(blits, 0));
        assertEquals(3, icons(blits, 18));
        assertEquals(1, icons(blits, 9));
        assertTrue(blits.stream().allMatch(b -> b.v() == 18 && b.texture().getPath().equals("textures/gui/energy_icons.png")));
        // Each of hideGui, a disabled HUD and creative mode empties the HUD on its own; creative
        // needs a tick before rendering.
        client.options.hideGui = true;
        assertTrue(client.renderGui().blits.isEmpty());
        client.options.hideGui = false;
        SurgeConfig.HUD_ENABLED.set(false);
        assertTrue(client.renderGui().blits.isEmpty());
        SurgeConfig.HUD_ENABLED.set(true);
        player.setGameMode(GameType.CREATIVE);
        client.tick();
        assertTrue(client.renderGui().blits.isEmpty());
    }

    float[] angles() {
        var e = client.computeCameraAngles(0.5);
        return new float[] {e.getRoll(), e.getPitch()};
    }

    @Test
    void cameraShakesFromExhaustionAndNearbyQuake() {
        client.tick();
        assertArrayEquals(new float[2], angles());
        command(player, "/surge energy set 0");
        client.tick();
        assertNotEquals(0, angles()[0]);
        // Energy goes back to 100 first so only the quake shakes the camera.
        command(player, "/surge energy set 100");
        command(player, "/surge earthquake start 4 60");
        client.tick();
        float[] a = angles();
        assertTrue(a[0] != 0 && a[1] != 0);
        tick(6);
        assertTrue(client.level.particles.stream().anyMatch(p -> p instanceof BlockParticleOption b && b.state().is(Blocks.GRASS_BLOCK)));
        // Intensity 4 gives a radius of 18 + 3 × 6 = 36, so x 500.5 is far outside it.
        player.setPos(500.5, 65, 0.5);
        client.tick();
        assertArrayEquals(new float[2], angles());
    }

    @Test
    void whispersAfterLongDarknessNearMonster() {
        SurgeConfig.WHISPERS_CHANCE_MULTIPLIER.set(5.0);
        player.setGameMode(GameType.CREATIVE);
        client.tick();
        player.setGameMode(GameType.SURVIVAL);
        level().setBlockAndUpdate(new BlockPos(0, 67, 0), Blocks.STONE.defaultBlockState());
        Zombie zombie = EntityType.ZOMBIE.create(level());
        zombie.setPos(10.5, 65, 0.5);
        level().addFreshEntity(zombie);
        client.level.random.setSeed(1);
        // No sound during 140 ticks with the zombie 10 blocks off, nor during 200 with it at 30;
        // back at 10, one comes within 1000 ticks.
        for (int i = 0; i < 140; i++) client.tick();
        assertTrue(client.level.sounds.isEmpty());
        zombie.setPos(30.5, 65, 0.5);
        for (int i = 0; i < 200; i++) client.tick();
        assertTrue(client.level.sounds.isEmpty());
        zombie.setPos(10.5, 65, 0.5);
        for (int i = 0; i < 1000 && client.level.sounds.isEmpty(); i++) client.tick();
        assertTrue(client.level.sounds.get(0).sound().getLocation().getPath().startsWith("dark_"));
        assertEquals(4, client.level.particles.size());
    }
}
