// Stand-in for NeoForge 21.1 (host stub): only what Surge calls and the host needs.
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {
    }

    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP
    }
}
