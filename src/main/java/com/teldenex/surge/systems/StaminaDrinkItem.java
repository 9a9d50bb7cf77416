/*
 * Drink that raises a player's stamina level to a fixed target and restores energy; both values
 * live in per-player maps on SurgeSavedData. use() starts a 32-tick drink. When it finishes, the
 * server updates the saved data, pushes the new values to client hooks if they exist, marks the
 * data dirty, shows a popup on an upgrade, plays a sound and removes one item unless the player
 * has instant build.
 */
package com.teldenex.surge.systems;

import com.teldenex.surge.data.SurgeSavedData;
import com.teldenex.surge.registry.ModSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class StaminaDrinkItem extends Item {
    private final int targetLevel;

    public StaminaDrinkItem(int targetLevel, Properties properties) {
        super(properties);
        // Values outside 2..5 become the nearest bound, so 7 becomes 5 and 0 becomes 2.
        this.targetLevel = Mth.clamp(targetLevel, 2, 5);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // 32 ticks is 1.6 seconds at 20 ticks per second.
        return 32;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Drinking always starts; there is no check against the player's current level. Returning
        // consume leaves the stack unchanged until finishUsingItem runs.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // On the client, or for a non-player entity, nothing is changed and the stack is returned
        // as it is.
        if (entity instanceof ServerPlayer player && level instanceof ServerLevel serverLevel) {
            SurgeSavedData data = SurgeSavedData.get(serverLevel);
            // A player with no entry counts as level 1, and a stored value below 1 is raised to 1.
            int current = Math.max(1, data.staminaLevel.getOrDefault(player.getUUID(), 1));
            // The level only ever rises. A tonic at or below the current level changes neither
            // level nor XP, but it still restores energy. An upgrade resets XP to 0.
            boolean upgraded = current < targetLevel;
            if (upgraded) {
                data.staminaLevel.put(player.getUUID(), targetLevel);
                data.staminaXp.put(player.getUUID(), 0.0F);
            }
            // The gain is 22 + 9 × target, capped at 100. A level-3 tonic adds 49, so 40 becomes
            // 89 and 60 becomes 100. A player with no entry starts from 100.
            float energy = Math.min(100.0F, data.energy.getOrDefault(player.getUUID(), 100.0F) + 22.0F + targetLevel * 9.0F);
            data.energy.put(player.getUUID(), energy);
            // Client hooks are looked up reflectively; they are absent on a dedicated server.
            try {
                Class<?> hooks = Class.forName("com.teldenex.surge.client.ClientHooks");
                hooks.getMethod("forceClientEnergy", float.class).invoke(null, energy);
                // The level sent is the one in effect after this drink. Any failure here, such as
                // a missing method or an exception inside the hook, is swallowed, so the
                // server-side result stands.
                hooks.getMethod("forceClientStaminaLevel", int.class).invoke(null, upgraded ? targetLevel : current);
            } catch (Throwable ignored) {
            }
            // Marked dirty after all writes so that the level, XP and energy changes are saved
            // together.
            data.setDirty();
            if (upgraded) {
                SurgeUi.popup(player, "Выносливость", "Уровень выносливости повышен до " + targetLevel, ChatFormatting.YELLOW);
            }
            // A null player means everyone nearby hears the sound, including the drinker. The
            // pitch is 0.98 + 0.03 × target, for example 1.13 at level 5.
            serverLevel.playSound(null, player.blockPosition(), ModSounds.ENERGY_DRINK.get(), SoundSource.PLAYERS, 0.82F, 0.98F + targetLevel * 0.03F);
            player.awardStat(Stats.ITEM_USED.get(this));
            if (!player.getAbilities().instabuild) {
                // The same stack is returned after shrinking; at count 0 it becomes empty and the
                // slot clears.
                stack.shrink(1);
            }
        }
        return stack;
    }
}
