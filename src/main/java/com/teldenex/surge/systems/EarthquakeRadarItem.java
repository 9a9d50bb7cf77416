package com.teldenex.surge.systems;

import com.teldenex.surge.data.SurgeSavedData;
import com.teldenex.surge.registry.ModSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Hand-held radar. Right-click reports the active quake's level, distance, heading and time left,
 * or that there is none.
 */
public class EarthquakeRadarItem extends Item {
    /**
     * Eight compass points clockwise from north: С, СВ, В, ЮВ, Ю, ЮЗ, З, СЗ.
     */
    private static final String[] HEADINGS = {"С", "СВ", "В", "ЮВ", "Ю", "ЮЗ", "З", "СЗ"};

    public EarthquakeRadarItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (level instanceof ServerLevel serverLevel && player instanceof ServerPlayer serverPlayer) {
            SurgeSavedData data = SurgeSavedData.get(serverLevel);
            if (data.activeEarthquakeTicks > 0) {
                // Horizontal offset to the middle of the epicentre block, as tickEarthquake
                // measures it.
                double dx = data.earthquakeX + 0.5D - player.getX();
                double dz = data.earthquakeZ + 0.5D - player.getZ();
                // North is -Z and east is +X, so atan2(dx, -dz) is the bearing clockwise from
                // north: 0 north, 90 east, ±180 south, -90 west.
                int sector = Math.floorMod((int) Math.round(Math.toDegrees(Math.atan2(dx, -dz)) / 45.0D), 8);
                SurgeUi.popup(serverPlayer, "Радар", "землетрясение уровня " + data.activeEarthquakeLevel + ", " + Math.round(Math.sqrt(dx * dx + dz * dz)) + " блоков на " + HEADINGS[sector] + ", осталось " + data.activeEarthquakeTicks / 20 + " с", ChatFormatting.GOLD);
            } else {
                SurgeUi.popup(serverPlayer, "Радар", "толчков не обнаружено", ChatFormatting.GREEN);
            }
            serverLevel.playSound(null, player.blockPosition(), ModSounds.DEVICE_PING.get(), SoundSource.PLAYERS, 0.7F, 1.2F);
        }
        // SUCCESS on the client swings the hand; the server reports CONSUME.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
