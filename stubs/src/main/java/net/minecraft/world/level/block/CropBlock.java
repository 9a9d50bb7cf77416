// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.world.level.block;

public class CropBlock extends BushBlock {
}
