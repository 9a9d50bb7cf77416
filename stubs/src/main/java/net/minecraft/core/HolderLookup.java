// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
