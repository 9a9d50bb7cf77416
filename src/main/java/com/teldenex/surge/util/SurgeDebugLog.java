package com.teldenex.surge.util;

import com.teldenex.surge.Surge;
import com.teldenex.surge.config.SurgeConfig;

/**
 * Diagnostic log lines, written only while "commands.debug_messages" is on. The config is read on
 * every call, so toggling it takes effect at once.
 */
public final class SurgeDebugLog {
    private SurgeDebugLog() {
    }

    public static void logServer(String event, String detail) {
        if (SurgeConfig.DEBUG_MESSAGES.get()) Surge.LOGGER.info("[server] {}: {}", event, detail);
    }

    public static void logClient(String event, String detail) {
        if (SurgeConfig.DEBUG_MESSAGES.get()) Surge.LOGGER.info("[client] {}: {}", event, detail);
    }
}
