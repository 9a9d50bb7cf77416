/*
 * Places an earthquake siren and checks that it stays silent without a quake. During a quake it
 * sounds from the block's centre with a range that reaches the quake radius. Breaking it removes
 * it from the saved siren set, and only a survival break drops the item.
 */
package com.teldenex.surge;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.teldenex.surge.config.SurgeConfig;
import com.teldenex.surge.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class SirenTest extends SurgeTest {
    final BlockPos pos = new BlockPos(3, 65, 3);

    List<Level.PlayedSound> sirens() {
        return level().sounds.stream().filter(s -> s.sound().getLocation().toString().equals("surge:earthquake_siren")).toList();
    }

    /**
     * Counts dropped siren items within 3 blocks of pos, since block drops appear as item
     * entities.
     */
    long sirenItems() {
        return level().getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(3))
                .stream().filter(e -> e.getItem().is(ModItems.EARTHQUAKE_SIREN.get())).count();
    }

    void place() {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.EARTHQUAKE_SIREN.get()));
        assertTrue(player.placeBlock(pos));
        assertTrue(data().sirenBlocks.contains(pos.asLong()));
    }

    @Test
    void placedSirenSoundsAcrossTheQuakeAndDropsOnlyInSurvival() {
        SurgeConfig.EARTHQUAKE_SIREN_VOLUME_MULTIPLIER.set(1.0);
        place();
        // With no quake running, a placed siren stays silent.
        tick(120);
        assertTrue(sirens().isEmpty());
        command(player, "/surge earthquake start 1 60");
        // The first siren sound comes exactly 120 ticks after the quake starts: there is none
        // after 119 ticks and one after 120.
        tick(119);
        assertTrue(sirens().isEmpty());
        tick(1);
        assertEquals(1, sirens().size());
        Level.PlayedSound s = sirens().get(0);
        assertEquals(pos.getX() + 0.5, s.x());
        assertEquals(pos.getZ() + 0.5, s.z());
        // The sound's audible range at the volume played must reach at least the quake radius.
        assertTrue(s.sound().getRange(s.volume()) >= data().earthquakeRadius, s + " " + data().earthquakeRadius);
        command(player, "/surge earthquake stop");

        // A survival break removes the siren from sirenBlocks, leaves air and drops one item.
        player.destroyBlock(pos);
        assertFalse(data().sirenBlocks.contains(pos.asLong()));
        assertTrue(level().getBlockState(pos).isAir());
        assertEquals(1, sirenItems());

        player.setGameMode(GameType.CREATIVE);
        place();
        assertTrue(player.destroyBlock(pos));
        assertFalse(data().sirenBlocks.contains(pos.asLong()));
        // The count is still 1 because the item from the survival break is still on the ground and
        // the creative break added none.
        assertEquals(1, sirenItems());
    }
}
