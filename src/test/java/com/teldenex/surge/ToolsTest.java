/*
 * Covers Surge's handling of worn-out tools. A tool that would break instead comes back flagged
 * SurgeBroken with one durability point. It mines slowly, hits for at most 1, and is destroyed on
 * its next break. Anvil repair needs the right material, lowers the maximum durability, costs more
 * each time and stops at the configured number of repairs.
 */
package com.teldenex.surge;

import static org.junit.jupiter.api.Assertions.*;

import com.teldenex.surge.config.SurgeConfig;
import com.teldenex.surge.util.StackData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import org.junit.jupiter.api.Test;

class ToolsTest extends SurgeTest {
    /**
     * Leaves one point of durability and then takes it, returning what the hand holds afterwards:
     * the broken tool rather than an empty stack.
     */
    ItemStack wearOut(ItemStack tool) {
        tool.set(DataComponents.DAMAGE, tool.getMaxDamage() - 1);
        player.setItemInHand(InteractionHand.MAIN_HAND, tool);
        player.getMainHandItem().hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
        return player.getMainHandItem();
    }

    AnvilUpdateEvent anvil(ItemStack left, ItemStack right) {
        // Fires the anvil event directly, with no rename and a base cost of 0; an empty output
        // means the repair is refused.
        return CommonHooks.onAnvilChange(left, right, "", 0, player);
    }

    String tooltip(ItemStack stack) {
        return String.join("\n", stack.getTooltipLines(player).stream().map(Component::getString).toList());
    }

    @Test
    void wornToolComesBackBrokenWeakAndIsDestroyedOnTheNextBreak() {
        ItemStack pick = new ItemStack(Items.IRON_PICKAXE);
        pick.set(DataComponents.DAMAGE, pick.getMaxDamage() - 1);
        player.setItemInHand(InteractionHand.MAIN_HAND, pick);
        // Mining this block uses up the last durability point.
        player.destroyBlock(new BlockPos(0, 40, 0));
        ItemStack broken = player.getMainHandItem();
        assertTrue(broken.is(Items.IRON_PICKAXE) && StackData.getBoolean(broken, "SurgeBroken"));
        assertEquals(1, broken.getMaxDamage() - broken.getDamageValue());
        // A broken tool mines no faster than 1.0.
        assertTrue(player.getDigSpeed(Blocks.STONE.defaultBlockState(), BlockPos.ZERO) <= 1.0F);
        assertTrue(tooltip(broken).contains("Broken: "));
        Zombie zombie = EntityType.ZOMBIE.create(level());
        float health = zombie.getHealth();
        player.attack(zombie);
        // The hit does some damage but at most 1, and it destroys the tool for good.
        assertTrue(health - zombie.getHealth() <= 1.0F && health > zombie.getHealth());
        assertTrue(player.getMainHandItem().isEmpty());
    }

    @Test
    void anvilRepairsWithTheRightMaterialUpToMaxRepairs() {
        SurgeConfig.TOOL_MAX_REPAIRS.set(2);
        ItemStack broken = wearOut(new ItemStack(Items.IRON_PICKAXE));
        assertTrue(tooltip(broken).contains("Surge repairs left: 2"));
        // Diamond is not the iron pickaxe's repair material, so there is no output.
        assertTrue(anvil(broken, new ItemStack(Items.DIAMOND)).getOutput().isEmpty());
        AnvilUpdateEvent first = anvil(broken, new ItemStack(Items.IRON_INGOT));
        ItemStack out = first.getOutput();
        assertFalse(StackData.getBoolean(out, "SurgeBroken"));
        // An iron pickaxe has 250 durability in vanilla. The first repair lowers the maximum to
        // 225 and leaves 112 damage, half of 225 rounded down, for 6 levels and one ingot.
        assertEquals(225, out.getMaxDamage());
        assertEquals(112, out.getDamageValue());
        assertEquals(6, first.getCost());
        assertEquals(1, first.getMaterialCost());
        assertTrue(tooltip(out).contains("Surge repairs left: 1") && !tooltip(out).contains("Broken"));

        broken = wearOut(out);
        assertTrue(StackData.getBoolean(broken, "SurgeBroken"));
        AnvilUpdateEvent second = anvil(broken, new ItemStack(Items.IRON_INGOT));
        // The second repair gives a maximum of 200 for 8 levels; each repair takes another 25 off
        // the maximum and costs 2 more levels.
        assertEquals(200, second.getOutput().getMaxDamage());
        assertEquals(8, second.getCost());
        // With both allowed repairs used, a third repair gives no output.
        assertTrue(anvil(wearOut(second.getOutput()), new ItemStack(Items.IRON_INGOT)).getOutput().isEmpty());
    }
}
