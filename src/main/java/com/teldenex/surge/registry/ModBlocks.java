/*
 * Registers the mod's blocks under the "surge" namespace. There is one block, the earthquake
 * siren, which has no behaviour of its own; its item form is registered in ModItems.
 */
package com.teldenex.surge.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    /**
     * Suppliers registered here run only after this register has been attached to the mod event
     * bus.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "surge");

    /**
     * Hardness is 0.8 and blast resistance is 2.0. Because of requiresCorrectToolForDrops,
     * breaking it without a suitable tool drops nothing.
     */
    public static final DeferredHolder<Block, Block> EARTHQUAKE_SIREN = BLOCKS.register("earthquake_siren",
            () -> new Block(BlockBehaviour.Properties.of()
                    .strength(0.8F, 2.0F)
                    .sound(SoundType.METAL)
                    .requiresCorrectToolForDrops()));

    private ModBlocks() {
    }
}
