// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
}
