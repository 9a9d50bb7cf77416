/*
 * Builds up each kind of persistent state: stamina level and xp, energy, a placed siren, cracked
 * blocks and a running quake. It then saves the server into the shared map and starts a second
 * server from that map. Finally it compares the loaded data with the original field by field.
 */
package com.teldenex.surge;

import static org.junit.jupiter.api.Assertions.*;

import com.teldenex.surge.data.SurgeSavedData;
import com.teldenex.surge.registry.ModItems;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class SavedDataTest extends SurgeTest {
    @Test
    void stateSurvivesSaveAndReload() {
        command(player, "/surge stamina level 3");
        player.getInventory().setItem(0, new ItemStack(ModItems.EARTHQUAKE_SIREN.get()));
        player.placeBlock(new BlockPos(3, 65, 3));
        command(player, "/surge earthquake start 6 60");
        // A level 6 quake running for 40 ticks has time to crack blocks, so crackedBlocks is not
        // empty.
        tick(40);
        command(player, "/surge energy set 37");
        // The jump after setting 37 both lowers energy and earns stamina xp, so neither value is
        // still at its default.
        player.jumpFromGround();
        SurgeSavedData a = data();
        assertFalse(a.crackedBlocks.isEmpty());
        assertTrue(a.staminaXp.get(player.getUUID()) > 0 && a.energy.get(player.getUUID()) < 37);
        server.saveEverything();
        // This server uses the same seed and the same savedData map that saveEverything has just
        // filled, so it loads what the first server wrote.
        IntegratedServer reloaded = new IntegratedServer(1L, savedData);
        // The same name gives the same id, so the reloaded player's entries can be looked up with
        // the original keys.
        ServerPlayer same = reloaded.placeNewPlayer(player.getGameProfile().getName(), 4);
        SurgeSavedData b = SurgeSavedData.get(reloaded.overworld());
        // Makes sure b was loaded from saved data rather than being the first server's live
        // instance.
        assertNotSame(a, b);
        var id = same.getUUID();
        assertEquals(a.energy.get(id), b.energy.get(id));
        assertEquals(3, b.staminaLevel.get(id));
        assertEquals(a.staminaXp.get(id), b.staminaXp.get(id));
        assertEquals(a.crackedBlocks, b.crackedBlocks);
        assertEquals(a.sirenBlocks, b.sirenBlocks);
        assertTrue(b.sirenBlocks.contains(new BlockPos(3, 65, 3).asLong()));
        assertEquals(a.activeEarthquakeTicks, b.activeEarthquakeTicks);
        assertEquals(a.activeEarthquakeTotalTicks, b.activeEarthquakeTotalTicks);
        assertEquals(6, b.activeEarthquakeLevel);
        assertEquals(a.earthquakeStrength, b.earthquakeStrength);
        assertEquals(a.earthquakeRadius, b.earthquakeRadius);
        assertEquals(new BlockPos(a.earthquakeX, a.earthquakeY, a.earthquakeZ), new BlockPos(b.earthquakeX, b.earthquakeY, b.earthquakeZ));
    }
}
