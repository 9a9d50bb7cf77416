package com.teldenex.surge.util;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * Plain values kept in an item stack's "minecraft:custom_data" component. A stack without the
 * component reads as an empty tag, and a missing key gives the fallback.
 */
public final class StackData {
    private StackData() {
    }

    public static int getInt(ItemStack stack, String key, int fallback) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        return tag.contains(key) ? tag.getInt(key) : fallback;
    }

    public static long getLong(ItemStack stack, String key, long fallback) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        return tag.contains(key) ? tag.getLong(key) : fallback;
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(ItemStack stack, String key) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean(key);
    }

    /**
     * The consumer edits a copy of the tag, which is then stored back on the stack as a new
     * component value. The component itself is never mutated in place.
     */
    public static void update(ItemStack stack, Consumer<CompoundTag> updater) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, updater);
    }
}
