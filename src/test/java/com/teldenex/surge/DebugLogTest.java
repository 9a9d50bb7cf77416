/*
 * Checks that breaking a block writes a "[server] break_block" line to System.err only while debug
 * messages are on.
 */
package com.teldenex.surge;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.teldenex.surge.config.SurgeConfig;

import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;

class DebugLogTest extends SurgeTest {
    /**
     * System.err is swapped for a buffer around one break and restored in finally; each call uses
     * its own x so an unbroken block is hit.
     */
    String logOfBreak(boolean debug, int x) {
        SurgeConfig.DEBUG_MESSAGES.set(debug);
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            player.destroyBlock(new BlockPos(x, 64, 0));
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    @Test
    void serverEventsLoggedOnlyWithDebugMessages() {
        String on = logOfBreak(true, 1);
        assertTrue(on.contains("[server] break_block") && on.contains("minecraft:grass_block"), on);
        assertEquals("", logOfBreak(false, 2));
    }
}
