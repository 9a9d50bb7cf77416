// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

/** The singleplayer client: its player and level mirror the integrated server's. */
public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final LocalPlayer player;
    public final ClientLevel level;
    private final IntegratedServer server;
    private final ServerPlayer serverPlayer;
    private final LayeredDraw gui;

    public Minecraft(IntegratedServer server, ServerPlayer serverPlayer, LayeredDraw gui) {
        this.server = server;
        this.serverPlayer = serverPlayer;
        this.gui = gui;
        level = new ClientLevel(server.overworld());
        player = new LocalPlayer(level, serverPlayer.getGameProfile());
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public IntegratedServer getSingleplayerServer() {
        return server;
    }

    /** Copies the server player's state to the local player, then posts ClientTickEvent.Post. */
    public void tick() {
        player.setPos(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ());
        player.setGameMode(serverPlayer.gameMode());
        player.setSprinting(serverPlayer.isSprinting());
        player.tickCount = serverPlayer.tickCount;
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Draws one GUI frame of 427x240 scaled pixels. */
    public GuiGraphics renderGui() {
        GuiGraphics graphics = new GuiGraphics(427, 240);
        gui.render(graphics, DeltaTracker.ZERO);
        return graphics;
    }

    public ViewportEvent.ComputeCameraAngles computeCameraAngles(double partialTick) {
        return NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(partialTick, 0.0F, 0.0F, 0.0F));
    }
}
