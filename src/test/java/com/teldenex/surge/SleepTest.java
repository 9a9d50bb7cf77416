/*
 * Checks that a nearby monster blocks sleep only while it has line of sight. It also checks that a
 * sleep of at least 100 ticks refills energy, and that with a nightmare chance of 1 it adds
 * confusion, darkness and a nightmare message.
 */
package com.teldenex.surge;

import static org.junit.jupiter.api.Assertions.*;

import com.teldenex.surge.config.SurgeConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class SleepTest extends SurgeTest {
    @Test
    void sleepNearMonsterOnlyWhenItCannotSee() {
        Zombie zombie = EntityType.ZOMBIE.create(level());
        zombie.setPos(5.5, 65, 0.5);
        level().addFreshEntity(zombie);
        BlockPos bed = player.blockPosition();
        // A zombie five blocks away along X keeps the player from sleeping.
        assertEquals(Player.BedSleepingProblem.NOT_SAFE, player.startSleepInBed(bed));
        assertFalse(player.isSleeping());
        // A stone column at x 3, y 65 to 67 blocks the zombie's sight, and sleep is then allowed
        // even though the zombie is still near.
        for (int y = 65; y < 68; y++) level().setBlockAndUpdate(new BlockPos(3, y, 0), Blocks.STONE.defaultBlockState());
        assertNull(player.startSleepInBed(bed));
        assertTrue(player.isSleeping());
    }

    @Test
    void longSleepRefillsEnergyAndMayBringNightmare() {
        // Stamina is off so energy does not drift while sleeping, and a nightmare chance of 1.0
        // makes the nightmare certain.
        SurgeConfig.STAMINA_ENABLED.set(false);
        SurgeConfig.NIGHTMARE_CHANCE.set(1.0);
        command(player, "/surge energy set 10");
        // 99 ticks is too short: energy is not refilled and no nightmare comes.
        sleep(99);
        assertEquals(10.0F, energy());
        assertFalse(player.hasEffect(MobEffects.CONFUSION));
        assertNull(player.startSleepInBed(player.blockPosition()));
        // Within these 100 ticks the player wakes without stopSleepInBed, with full energy and the
        // nightmare effects.
        tick(100);
        assertFalse(player.isSleeping());
        assertEquals(100.0F, energy());
        assertTrue(player.hasEffect(MobEffects.CONFUSION) && player.hasEffect(MobEffects.DARKNESS));
        assertTrue(lastMessage(player).startsWith("Кошмар"), lastMessage(player));
    }

    void sleep(int ticks) {
        assertNull(player.startSleepInBed(player.blockPosition()));
        tick(ticks);
        // Reseeding the level's random before waking makes any roll taken on waking repeatable.
        level().random.setSeed(0);
        player.stopSleepInBed(false, true);
    }
}
