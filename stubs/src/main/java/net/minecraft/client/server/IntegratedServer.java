// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.client.server;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;

/** The server a singleplayer client runs in its own process. */
public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(long seed, Map<String, CompoundTag> savedData) {
        super(seed, savedData);
    }
}
