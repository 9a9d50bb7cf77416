// Stand-in for NeoForge 21.1 (host stub): only what Surge calls and the host needs.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
