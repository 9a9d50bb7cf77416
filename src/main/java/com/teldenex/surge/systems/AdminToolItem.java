/*
 * Item whose right-click performs a server-side admin action. Depending on the ToolType fixed at
 * construction, it either starts an earthquake at the user's position or puts a set of the mod's
 * items into the user's inventory. The action runs only for a server player whose command source
 * meets the permission level in SurgeConfig, the same gate SurgeCommands places on /surge. The
 * item is never consumed.
 */
package com.teldenex.surge.systems;

import com.teldenex.surge.config.SurgeConfig;
import com.teldenex.surge.registry.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class AdminToolItem extends Item {
    private final ToolType type;

    public AdminToolItem(ToolType type, Properties properties) {
        super(properties);
        this.type = type;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // On the client this branch returns success so the hand swings; the actual work is done by
        // the matching server-side call.
        if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
        }

        // A player below the configured level gets fail, and nothing happens; no message is sent.
        if (!serverPlayer.createCommandSourceStack().hasPermission(SurgeConfig.COMMAND_PERMISSION_LEVEL.get())) {
            return InteractionResultHolder.fail(stack);
        }

        switch (type) {
            // Sneaking raises the intensity from 5 to 7.
            case EARTHQUAKE -> SurgeWorld.startEarthquake(serverLevel, serverPlayer.blockPosition(), serverPlayer.isShiftKeyDown() ? 7 : 5);
            case TEST_KIT -> {
                // Each stack goes through give(), so whatever does not fit in a full inventory is
                // dropped rather than lost. Sirens and flasks come in fours.
                give(serverPlayer, new ItemStack(ModItems.EARTHQUAKE_CORE.get()));
                give(serverPlayer, new ItemStack(ModItems.EARTHQUAKE_RADAR.get()));
                give(serverPlayer, new ItemStack(ModItems.EARTHQUAKE_SIREN.get(), 4));
                give(serverPlayer, new ItemStack(ModItems.ENERGY_FLASK.get(), 4));
                give(serverPlayer, new ItemStack(ModItems.STAMINA_TONIC_2.get()));
                give(serverPlayer, new ItemStack(ModItems.STAMINA_TONIC_3.get()));
                give(serverPlayer, new ItemStack(ModItems.STAMINA_TONIC_4.get()));
                give(serverPlayer, new ItemStack(ModItems.STAMINA_TONIC_5.get()));
            }
        }
        // The stack is returned unshrunk, so the tool can be used again.
        return InteractionResultHolder.success(stack);
    }

    /**
     * Inventory.add returns false when the stack does not fully fit and leaves the remainder in
     * the stack it was given; only that remainder is dropped into the world.
     */
    static void give(ServerPlayer player, ItemStack stack) {
        if (!player.getInventory().add(stack)) {
            player.drop(stack, false);
        }
    }

    public enum ToolType {
        EARTHQUAKE,
        TEST_KIT
    }
}
