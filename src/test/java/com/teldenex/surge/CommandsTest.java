/*
 * Runs /surge commands as an operator, a level-0 guest and the server console, and checks the
 * saved data and the chat lines they leave.
 */
package com.teldenex.surge;

import static org.junit.jupiter.api.Assertions.*;

import com.teldenex.surge.config.SurgeConfig;
import com.teldenex.surge.data.SurgeSavedData;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class CommandsTest extends SurgeTest {
    /**
     * Only the last chat line is looked at; red means the command failed.
     */
    boolean failed(ServerPlayer p) {
        return p.messages.get(p.messages.size() - 1).getStyle() == ChatFormatting.RED;
    }

    @Test
    void energyStaminaAndStatus() {
        command(player, "/surge energy set 40");
        assertEquals(40F, energy());
        command(player, "/surge energy fill");
        assertEquals(100F, energy());
        command(player, "/surge energy empty");
        assertEquals(0F, energy());
        command(player, "/surge stamina level 3");
        assertEquals(3, data().staminaLevel.get(player.getUUID()));
        command(player, "/surge status");
        String s = lastMessage(player);
        assertTrue(s.contains("energy 0") && s.contains("level 3") && s.endsWith("earthquake: none"), s);
        command(player, "/surge earthquake start 4 20");
        command(player, "/surge status");
        // The quake is centred on the player's own block, so the distance rounds to 0, and 400
        // ticks read as 20 s left.
        assertTrue(lastMessage(player).contains("earthquake: level 4, 20s left, 0 blocks away"), lastMessage(player));
    }

    @Test
    void earthquakeStartUndergroundAndStop() {
        SurgeSavedData d = data();
        command(player, "/surge earthquake start");
        assertEquals(3, d.activeEarthquakeLevel);
        // Intensity 3 at the default length runs 50 to 59 seconds, 1000 to 1180 ticks.
        assertTrue(d.activeEarthquakeTicks >= 1000 && d.activeEarthquakeTicks < 1200, "" + d.activeEarthquakeTicks);
        command(player, "/surge earthquake start 4 20");
        assertEquals(4, d.activeEarthquakeLevel);
        assertEquals(400, d.activeEarthquakeTicks);
        assertEquals(player.blockPosition(), new BlockPos(d.earthquakeX, d.earthquakeY, d.earthquakeZ));
        command(player, "/surge earthquake underground 2 30 10");
        assertEquals(2, d.activeEarthquakeLevel);
        assertEquals(600, d.activeEarthquakeTicks);
        // Underground puts the epicentre 10 blocks below the player and lasts 30 s, 600 ticks.
        assertEquals(player.blockPosition().getY() - 10, d.earthquakeY);
        command(player, "/surge earthquake stop");
        assertEquals(0, d.activeEarthquakeTicks + d.activeEarthquakeLevel);
        command(player, "/surge earthquake start");
        // Stopping also works from the server's own command source.
        server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "/surge earthquake stop");
        assertEquals(0, d.activeEarthquakeTicks + d.activeEarthquakeLevel);
    }

    @Test
    void permissionAndRangeAreEnforced() {
        ServerPlayer guest = server.placeNewPlayer("Guest", 0);
        command(guest, "/surge energy empty");
        command(guest, "/surge earthquake start");
        // Only the second command's failure is read from chat; the unchanged energy of 100 shows
        // the first failed too.
        assertTrue(failed(guest));
        assertEquals(100F, data().energy.get(guest.getUUID()));
        assertEquals(0, data().activeEarthquakeTicks);
        // 101 is rejected and energy keeps its 100.
        command(player, "/surge energy set 101");
        assertTrue(failed(player));
        assertEquals(100F, energy());
        // With the required permission level at 0 the guest's command succeeds.
        SurgeConfig.COMMAND_PERMISSION_LEVEL.set(0);
        command(guest, "/surge energy empty");
        assertEquals(0F, data().energy.get(guest.getUUID()));
    }
}
