/*
 * Runs whole earthquakes on the server. One test lets a level 4 quake run its 400 ticks, then
 * checks damage, slowness, sounds, cracks and their restoration; the other starts quakes from an
 * explosion and from the random roll. The damage listener is removed in finally so it records no
 * hits from other tests.
 */
package com.teldenex.surge;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.teldenex.surge.config.SurgeConfig;
import com.teldenex.surge.data.SurgeSavedData;
import com.teldenex.surge.registry.ModBlocks;
import com.teldenex.surge.registry.ModItems;
import com.teldenex.surge.registry.ModSounds;
import com.teldenex.surge.systems.ModDamageTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import org.junit.jupiter.api.Test;

class EarthquakeTest extends SurgeTest {
    /**
     * Block id at a position packed as a long, the key form crackedBlocks uses.
     */
    String id(long pos) {
        return BuiltInRegistries.BLOCK.getKey(level().getBlockState(BlockPos.of(pos)).getBlock()).toString();
    }

    @Test
    void quakeHurtsSlowsCracksRumblesEndsAndRestores() {
        // Min and max of 10 fix the restore delay at 200 ticks, which the later tick(200) covers.
        SurgeConfig.EARTHQUAKE_RESTORE_BLOCKS.set(true);
        SurgeConfig.EARTHQUAKE_CRACK_RESTORE_SECONDS_MIN.set(10);
        SurgeConfig.EARTHQUAKE_CRACK_RESTORE_SECONDS_MAX.set(10);
        // Twenty blocks off, inside the radius of 36, walled by obsidian on four sides at two
        // heights with a roof two blocks above the feet.
        ServerPlayer hidden = server.placeNewPlayer("Hidden", 0);
        hidden.setPos(20.5, 65, 0.5);
        BlockPos feet = hidden.blockPosition();
        level().setBlockAndUpdate(feet.above(2), Blocks.OBSIDIAN.defaultBlockState());
        for (Direction dir : Direction.Plane.HORIZONTAL)
            for (int y = 0; y < 2; y++) level().setBlockAndUpdate(feet.relative(dir).above(y), Blocks.OBSIDIAN.defaultBlockState());
        List<LivingDamageEvent.Pre> hits = new ArrayList<>();
        Consumer<LivingDamageEvent.Pre> listener = hits::add;
        NeoForge.EVENT_BUS.addListener(LivingDamageEvent.Pre.class, listener);
        try {
            command(player, "/surge earthquake start 4 20");
            tick(400);
        } finally {
            NeoForge.EVENT_BUS.unregister(listener);
        }
        SurgeSavedData d = data();
        assertEquals(0, d.activeEarthquakeTicks + d.activeEarthquakeLevel);
        assertTrue(player.hasEffect(MobEffects.MOVEMENT_SLOWDOWN) && hidden.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        assertFalse(hits.isEmpty());
        assertTrue(hits.stream().allMatch(e -> e.getEntity() == player && e.getSource().is(ModDamageTypes.EARTHQUAKE)));
        assertTrue(player.getHealth() < 20F);
        // Only the exposed player takes EARTHQUAKE damage; the sheltered one is still slowed.
        assertEquals(20F, hidden.getHealth());
        assertTrue(level().sounds.stream().anyMatch(s -> s.sound() == ModSounds.EARTHQUAKE_RUMBLE.get()));
        Map<Long, String> cracked = new HashMap<>();
        d.crackedBlocks.forEach((pos, r) -> cracked.put(pos, r.oldBlockId()));
        assertTrue(cracked.containsValue("minecraft:grass_block"));
        cracked.forEach((pos, old) -> assertNotEquals(old, id(pos)));
        // A mined crack refilled with a siren is dropped from the expected map: it stays a siren
        // while every other crack gets its old block back.
        BlockPos mined = BlockPos.of(cracked.keySet().iterator().next());
        assertTrue(player.destroyBlock(mined));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.EARTHQUAKE_SIREN.get()));
        assertTrue(player.placeBlock(mined));
        cracked.remove(mined.asLong());
        tick(200);
        assertTrue(level().getBlockState(mined).is(ModBlocks.EARTHQUAKE_SIREN.get()));
        cracked.forEach((pos, old) -> assertEquals(old, id(pos)));
        assertTrue(d.crackedBlocks.isEmpty());
    }

    @Test
    void explosionsAndTheRandomRollStartQuakes() {
        // Chance 1.0 makes the explosion start a level 3 quake centred on x 100.
        SurgeConfig.EARTHQUAKE_EXPLOSION_CHANCE.set(1.0);
        level().explode(null, 100.5, 64, 100.5, 4F);
        SurgeSavedData d = data();
        assertEquals(3, d.activeEarthquakeLevel);
        assertEquals(100, d.earthquakeX);
        command(player, "/surge earthquake stop");
        SurgeConfig.EARTHQUAKE_PEAK_CHANCE_PER_MINUTE.set(1.0);
        SurgeConfig.EARTHQUAKE_CHANCE_MULTIPLIER.set(5.0);
        // Two minutes of rolls start nothing; after the switch to jagged_peaks, two more start a
        // quake at the player.
        tick(2400);
        assertEquals(0, d.activeEarthquakeTicks);
        level().setBiome(ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("jagged_peaks")));
        tick(2400);
        assertTrue(d.activeEarthquakeTicks > 0 && d.activeEarthquakeLevel > 0);
        assertEquals(player.blockPosition().getX(), d.earthquakeX);
    }
}
