// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.FMLLoader;

/**
 * The example: plays the game for Surge. Loads the mod, starts a flat singleplayer world with one
 * operator, then reads standard input: "/..." runs a command as that player, "tick N" advances N
 * ticks. Prints each message the player receives and each sound played. Game directory: run/.
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        FMLLoader.loadMod("com.teldenex.surge.Surge", Path.of("run"));
        IntegratedServer server = new IntegratedServer(42L, new HashMap<>());
        ServerPlayer player = server.placeNewPlayer("Dev", 4);
        Minecraft minecraft = new Minecraft(server, player, FMLLoader.GUI_LAYERS);
        System.out.println("World ready. Type /surge help, /surge ..., tick N or quit.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            line = line.trim();
            if (line.startsWith("/")) {
                server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
            } else if (line.matches("tick( \\d+)?")) {
                int ticks = line.length() > 5 ? Integer.parseInt(line.substring(5)) : 1;
                for (int i = 0; i < ticks; i++) {
                    server.tickServer();
                    minecraft.tick();
                    minecraft.renderGui();
                    minecraft.computeCameraAngles(0.0D);
                }
            } else if (!line.isEmpty()) {
                System.out.println("Type /<command>, tick N or quit.");
            }
            player.messages.forEach(message -> System.out.println("[chat] " + message.getString()));
            player.messages.clear();
            for (Level level : List.of(server.overworld(), minecraft.level)) {
                level.sounds.forEach(sound -> System.out.println("[sound] " + sound));
                level.sounds.clear();
            }
        }
        server.saveEverything();
    }
}
