// Stand-in for NeoForge 21.1 (host stub): only what Surge calls and the host needs.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    /** The physical side; the host sets it before loading mods. */
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
