/*
 * Measures the stamina system on one player. It covers the per-tick drain and regeneration by
 * level and motion, free actions in creative, and the effects and sprint stop at low energy. It
 * also covers jump, attack and block-break costs, stamina xp earned from energy spent up to the
 * level 5 cap, and the tonics, which raise the level only upward and restore energy.
 */
package com.teldenex.surge;

import static org.junit.jupiter.api.Assertions.*;

import com.teldenex.surge.config.SurgeConfig;
import com.teldenex.surge.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class StaminaTest extends SurgeTest {
    void set(float e) {
        data().energy.put(player.getUUID(), e);
    }

    /**
     * Returns the energy change across the action, so a negative result means energy was spent.
     */
    float delta(Runnable action) {
        float before = energy();
        action.run();
        return energy() - before;
    }

    @Test
    void sprintDrainsRestRegeneratesByLevelAndMotion() {
        set(50);
        player.setSprinting(true);
        float l1 = delta(() -> tick(1));
        // At level 1 the 0.026 per-tick sprint cost is scaled by 0.72, which gives about -0.0187.
        assertEquals(-0.026F * 0.72F, l1, 1e-5);
        data().staminaLevel.put(player.getUUID(), 3);
        float l3 = delta(() -> tick(1));
        // Level 3 still drains energy while sprinting, but less than level 1 does.
        assertTrue(l3 < 0 && l3 > l1, l3 + " " + l1);
        data().staminaLevel.put(player.getUUID(), 1);
        player.setSprinting(false);
        float standing = delta(() -> tick(1));
        // At level 1, standing regeneration is 2.6 × 1.7 / 20 ≈ 0.221 per tick.
        assertEquals(2.6F * 1.7F / 20, standing, 1e-5);
        // Moving lowers regeneration but does not stop it.
        float walking = delta(() -> { player.setDeltaMovement(new Vec3(0.3, 0, 0)); tick(1); });
        assertTrue(walking > 0 && walking < standing, walking + "");
        // In creative mode, sprinting for 5 ticks and jumping cost no energy.
        player.setGameMode(GameType.CREATIVE);
        player.setSprinting(true);
        set(50);
        tick(5);
        player.jumpFromGround();
        assertEquals(50F, energy());
    }

    @Test
    void lowEnergyEffectsExhaustionAndActionCosts() {
        set(25);
        tick(1);
        assertFalse(player.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        set(15);
        tick(1);
        assertTrue(player.hasEffect(MobEffects.MOVEMENT_SLOWDOWN) && player.hasEffect(MobEffects.WEAKNESS));
        // Besides slowness and weakness at 15, energy must still be at most 20 after the tick.
        assertTrue(energy() <= 20);
        set(0.5F);
        // With energy nearly empty, sprinting is stopped.
        player.setSprinting(true);
        tick(1);
        assertFalse(player.isSprinting());
        set(100);
        // Each action cost is scaled by 0.72 at level 1: a jump costs 0.252, an attack 0.1728 and
        // breaking a block 0.396.
        assertEquals(-0.35F * 0.72F, delta(player::jumpFromGround), 1e-4);
        assertEquals(-0.24F * 0.72F, delta(() -> player.attack(EntityType.ZOMBIE.create(level()))), 1e-4);
        assertEquals(-0.55F * 0.72F, delta(() -> player.destroyBlock(new BlockPos(3, 40, 3))), 1e-4);
    }

    @Test
    void spentEnergyEarnsStaminaLevelsUpToFive() {
        SurgeConfig.JUMP_COST.set(50.0);
        // Each jump costs 50 × 0.72 = 36, so three jumps earn 108 xp, the same as the energy
        // spent, and the level stays 1.
        for (int i = 0; i < 3; i++) player.jumpFromGround();
        assertEquals(1, data().staminaLevel.get(player.getUUID()));
        assertEquals(108F, data().staminaXp.get(player.getUUID()), 1e-3);
        // The fourth jump crosses into level 2, after which xp reads 0 and a message announces the
        // level.
        player.jumpFromGround();
        assertEquals(2, data().staminaLevel.get(player.getUUID()));
        assertEquals(0F, data().staminaXp.get(player.getUUID()));
        assertTrue(lastMessage(player).startsWith("Выносливость"), lastMessage(player));
        data().staminaLevel.put(player.getUUID(), 5);
        int messages = player.messages.size();
        // At level 5, 80 more jumps neither raise the level nor send a message.
        for (int i = 0; i < 80; i++) player.jumpFromGround();
        assertEquals(5, data().staminaLevel.get(player.getUUID()));
        assertEquals(messages, player.messages.size());
    }

    @Test
    void tonicRaisesLevelOnlyUpwardsAndRestoresEnergy() {
        // Regeneration is off so the energy change comes only from the tonic.
        SurgeConfig.STAMINA_REGEN_RATE.set(0.0);
        set(40);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.STAMINA_TONIC_3.get()));
        data().staminaXp.put(player.getUUID(), 5F);
        player.useItem(InteractionHand.MAIN_HAND);
        tick(31);
        assertEquals(1, data().staminaLevel.get(player.getUUID()));
        tick(1);
        // On the 32nd tick tonic 3 lifts level 1 to 3 and clears the xp, and energy goes from 40
        // to 89.
        assertEquals(3, data().staminaLevel.get(player.getUUID()));
        assertEquals(0F, data().staminaXp.get(player.getUUID()));
        assertEquals(89F, energy(), 1e-4);
        assertTrue(player.getMainHandItem().isEmpty());
        assertTrue(lastMessage(player).startsWith("Выносливость"), lastMessage(player));
        int messages = player.messages.size();
        data().staminaLevel.put(player.getUUID(), 4);
        data().staminaXp.put(player.getUUID(), 5F);
        // Tonic 2 at level 4 leaves the level and xp alone and sends no message, but it still
        // restores energy, capped at 100.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.STAMINA_TONIC_2.get()));
        player.useItem(InteractionHand.MAIN_HAND);
        tick(32);
        assertEquals(4, data().staminaLevel.get(player.getUUID()));
        assertEquals(5F, data().staminaXp.get(player.getUUID()));
        assertEquals(100F, energy());
        assertEquals(messages, player.messages.size());
    }
}
