// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.nbt;

/** A value in a saved-data tree. */
public interface Tag {
    byte TAG_COMPOUND = 10;

    Tag copy();
}
