// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = runsNormally -> 0.0F;

    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
