/*
 * Checks the food rules: poisoning from raw food and rotten flesh, spoil stamps, tooltip labels,
 * rotting, and zombies drawn to rotten flesh. Food is eaten by using a stack in slot 0 for 32
 * ticks; freshness is read from the last tooltip line and from "SurgeSpoilStart" in custom data.
 */
package com.teldenex.surge;

import static org.junit.jupiter.api.Assertions.*;

import com.teldenex.surge.config.SurgeConfig;
import com.teldenex.surge.util.StackData;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class FoodTest extends SurgeTest {
    void eat(Item item) {
        player.getInventory().setItem(0, new ItemStack(item, 2));
        player.useItem(InteractionHand.MAIN_HAND);
        tick(32);
    }

    String label(ItemStack stack) {
        var lines = stack.getTooltipLines(player);
        return lines.get(lines.size() - 1).getString();
    }

    @Test
    void rawFoodPoisonsAndRottenFleshIsDangerous() {
        // Raw chicken gives no hunger with the rule off and hunger 0 with it on; rotten flesh then
        // raises it to 1 and adds poison.
        SurgeConfig.RAW_POISON_ENABLED.set(false);
        eat(Items.CHICKEN);
        assertFalse(player.hasEffect(MobEffects.HUNGER));
        SurgeConfig.RAW_POISON_ENABLED.set(true);
        eat(Items.CHICKEN);
        assertEquals(0, player.getEffect(MobEffects.HUNGER).getAmplifier());
        eat(Items.ROTTEN_FLESH);
        assertEquals(1, player.getEffect(MobEffects.HUNGER).getAmplifier());
        assertTrue(player.hasEffect(MobEffects.POISON));
    }

    @Test
    void rawFoodIsStampedAndRots() {
        SurgeConfig.SPOILAGE_DAYS.set(1);
        // Earthquakes are off so no quake starts during the long run.
        SurgeConfig.EARTHQUAKE_ENABLED.set(false);
        player.getInventory().setItem(5, new ItemStack(Items.BEEF, 7));
        tick(200);
        ItemStack beef = player.getInventory().getItem(5);
        assertEquals(200L, StackData.getLong(beef, "SurgeSpoilStart", -1));
        assertEquals("Fresh", label(beef));
        ItemStack old = beef.copy();
        // Only the copy's stamp moves back, to -30000 and then -90000, turning its label to
        // Spoiling and then Rotten.
        StackData.update(old, t -> t.putLong("SurgeSpoilStart", -30000));
        assertEquals("Spoiling", label(old));
        StackData.update(old, t -> t.putLong("SurgeSpoilStart", -90000));
        assertEquals("Rotten", label(old));
        // With one spoil day the beef lasts 23999 more ticks and turns to rotten flesh on the
        // 24000th, keeping all 7.
        for (int i = 0; i < 23999; i++) server.tickServer();
        assertTrue(player.getInventory().getItem(5).is(Items.BEEF));
        server.tickServer();
        ItemStack rotten = player.getInventory().getItem(5);
        assertTrue(rotten.is(Items.ROTTEN_FLESH) && rotten.getCount() == 7, rotten.toString());
    }

    @Test
    void zombiesWithinSixtyBlocksSmellRottenFlesh() {
        // Zombies at x 50.5 and 70.5 lie either side of 60 blocks; only the near one targets the
        // player, once rotten flesh is in slot 9.
        Zombie near = zombie(50.5), far = zombie(70.5);
        tick(100);
        assertNull(near.getTarget());
        player.getInventory().setItem(9, new ItemStack(Items.ROTTEN_FLESH));
        tick(100);
        assertSame(player, near.getTarget());
        assertNull(far.getTarget());
    }

    Zombie zombie(double x) {
        Zombie z = EntityType.ZOMBIE.create(level());
        z.setPos(x, 65, 0.5);
        level().addFreshEntity(z);
        return z;
    }
}
