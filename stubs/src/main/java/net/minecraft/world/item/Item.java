// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** An item type; food items are eaten over 32 ticks. */
public class Item {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    final Map<DataComponentType<?>, Object> components = new HashMap<>();
    private final int maxStackSize;
    private final int nutrition;

    public Item(Properties properties) {
        maxStackSize = properties.durability > 0 ? 1 : properties.maxStackSize;
        nutrition = properties.nutrition;
        if (properties.durability > 0) {
            components.put(DataComponents.MAX_DAMAGE, properties.durability);
            components.put(DataComponents.DAMAGE, 0);
        }
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (nutrition < 0) return InteractionResultHolder.pass(player.getItemInHand(hand));
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (nutrition >= 0 && entity instanceof Player player) {
            // Unlike Minecraft, eating adds only nutrition, with no saturation or food effects.
            player.getFoodData().eat(nutrition);
            if (!player.getAbilities().instabuild) stack.shrink(1);
        }
        return stack;
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return nutrition >= 0 ? 32 : 0;
    }

    public UseAnim getUseAnimation(ItemStack stack) {
        return nutrition >= 0 ? UseAnim.EAT : UseAnim.NONE;
    }

    public float getDestroySpeed(ItemStack stack, BlockState state) {
        // A fixed 1 for every block. Minecraft's Item asks the stack's tool component.
        return 1.0F;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    public static class Properties {
        int maxStackSize = 64;
        int durability;
        int nutrition = -1;

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties durability(int durability) {
            this.durability = durability;
            return this;
        }

        public Properties food(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }
    }
}
