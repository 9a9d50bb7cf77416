// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/** The client's view of a level: it shares the integrated server's blocks and entities. */
public class ClientLevel extends Level {
    public ClientLevel(ServerLevel server) {
        super(server);
    }
}
