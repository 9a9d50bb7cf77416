package com.teldenex.surge.systems;

import com.teldenex.surge.data.SurgeSavedData;
import com.teldenex.surge.registry.ModSounds;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * Drinkable flask that refills 35 energy. It is drunk like StaminaDrinkItem but never changes the
 * stamina level.
 */
public class EnergyFlaskItem extends Item {
    public EnergyFlaskItem(Properties properties) {
        super(properties);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // 32 ticks, the same 1.6 seconds as the tonics.
        return 32;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // All effects wait for finishUsingItem.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (entity instanceof ServerPlayer player && level instanceof ServerLevel serverLevel) {
            // Capped at 100 by setEnergy, which also updates the client. Players with no entry
            // count as full, so the flask is wasted on them.
            SurgeWorld.setEnergy(serverLevel, player, SurgeSavedData.get(serverLevel).energy.getOrDefault(player.getUUID(), 100.0F) + 35.0F);
            serverLevel.playSound(null, player.blockPosition(), ModSounds.ENERGY_DRINK.get(), SoundSource.PLAYERS, 0.82F, 1.0F);
            player.awardStat(Stats.ITEM_USED.get(this));
            // Creative players keep the flask.
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
        }
        return stack;
    }
}
