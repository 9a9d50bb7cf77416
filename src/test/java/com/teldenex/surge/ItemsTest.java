/*
 * Drives the mod's usable items through a live player: the energy flask's drink time, restore
 * amount and cap, the earthquake radar's chat report before and during a quake, and the test kit.
 * The kit is handed out by /surge testkit and opens only for players with enough permission. The
 * helpers equip and use an item, search the level's record of played sounds, and total an item
 * over the player's main inventory.
 */
package com.teldenex.surge;

import static org.junit.jupiter.api.Assertions.*;

import com.teldenex.surge.config.SurgeConfig;
import com.teldenex.surge.registry.ModItems;
import com.teldenex.surge.registry.ModSounds;
import com.teldenex.surge.systems.SurgeWorld;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class ItemsTest extends SurgeTest {
    /**
     * Replaces whatever the main hand holds with a one-item stack, so each call starts from a
     * count of one.
     */
    InteractionResult use(ServerPlayer p, Item item) {
        p.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(item));
        return p.useItem(InteractionHand.MAIN_HAND);
    }

    boolean played(SoundEvent sound) {
        return level().sounds.stream().anyMatch(s -> s.sound() == sound);
    }

    /**
     * Slots 0 to 35 are the hotbar and main storage; armour and offhand slots are not counted.
     */
    int count(ServerPlayer p, Item item) {
        int n = 0;
        for (int i = 0; i < 36; i++) if (p.getInventory().getItem(i).is(item)) n += p.getInventory().getItem(i).getCount();
        return n;
    }

    @Test
    void energyFlaskRestoresEnergyCappedAndIsUsedUp() {
        SurgeConfig.STAMINA_ENABLED.set(false);
        data().energy.put(player.getUUID(), 50F);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.ENERGY_FLASK.get(), 2));
        player.useItem(InteractionHand.MAIN_HAND);
        // Drinking takes 32 ticks: after 31 ticks nothing has changed, and the 32nd applies the
        // effect.
        tick(31);
        assertEquals(50F, energy());
        tick(1);
        // 50 + 35 = 85, and one of the two flasks is consumed.
        assertEquals(85F, energy());
        assertEquals(1, player.getMainHandItem().getCount());
        assertTrue(played(ModSounds.ENERGY_DRINK.get()));
        data().energy.put(player.getUUID(), 90F);
        player.useItem(InteractionHand.MAIN_HAND);
        tick(32);
        // 90 + 35 would be 125, so the result is capped at 100, and the last flask is used up.
        assertEquals(100F, energy());
        assertTrue(player.getMainHandItem().isEmpty());
    }

    @Test
    void radarReportsNoneOrLevelDistanceAndHeading() {
        use(player, ModItems.EARTHQUAKE_RADAR.get());
        assertEquals("Радар: толчков не обнаружено", lastMessage(player));
        assertTrue(played(ModSounds.DEVICE_PING.get()));
        // In Minecraft +X is east and -Z is north, so (30, -30) is north-east; √(30² + 30²) ≈ 42.4
        // gives the 42 blocks from the origin. No tick runs before the second use, so all 60
        // seconds remain.
        SurgeWorld.startEarthquake(level(), new BlockPos(30, 64, -30), 2, 60);
        use(player, ModItems.EARTHQUAKE_RADAR.get());
        assertEquals("Радар: землетрясение уровня 2, 42 блоков на СВ, осталось 60 с", lastMessage(player));
    }

    @Test
    void testKitGivesTheItemSetToPermittedPlayersOnly() {
        command(player, "/surge testkit");
        assertEquals(1, count(player, ModItems.TEST_KIT.get()));
        // Selecting hotbar slot 0 makes the kit, which was given to an otherwise empty inventory,
        // the main-hand item that useItem opens.
        player.getInventory().selected = 0;
        assertEquals(InteractionResult.SUCCESS, player.useItem(InteractionHand.MAIN_HAND));
        assertEquals(1, count(player, ModItems.EARTHQUAKE_CORE.get()));
        assertEquals(1, count(player, ModItems.EARTHQUAKE_RADAR.get()));
        assertEquals(4, count(player, ModItems.EARTHQUAKE_SIREN.get()));
        assertEquals(4, count(player, ModItems.ENERGY_FLASK.get()));
        for (var t : new Item[]{ModItems.STAMINA_TONIC_2.get(), ModItems.STAMINA_TONIC_3.get(), ModItems.STAMINA_TONIC_4.get(), ModItems.STAMINA_TONIC_5.get()})
            assertEquals(1, count(player, t));
        // A player who joins at permission level 0 is refused: using the kit fails and nothing is
        // given.
        ServerPlayer guest = server.placeNewPlayer("Guest", 0);
        assertEquals(InteractionResult.FAIL, use(guest, ModItems.TEST_KIT.get()));
        assertEquals(0, count(guest, ModItems.EARTHQUAKE_CORE.get()));
    }
}
