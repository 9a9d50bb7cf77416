package com.teldenex.surge.systems;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Player notices. A "popup" is one coloured system chat line, not a screen or a toast.
 */
public final class SurgeUi {
    private SurgeUi() {
    }

    /**
     * Sends "title: text" to this player only, in the given colour.
     */
    public static void popup(ServerPlayer player, String title, String text, ChatFormatting color) {
        player.sendSystemMessage(Component.literal(title + ": " + text).withStyle(color));
    }
}
