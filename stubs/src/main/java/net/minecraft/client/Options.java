// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
    public String languageCode = "en_us";
}
