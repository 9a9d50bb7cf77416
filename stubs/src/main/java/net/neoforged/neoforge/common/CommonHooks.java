// Stand-in for NeoForge 21.1 (host stub): only what Surge calls and the host needs.
package net.neoforged.neoforge.common;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.AnvilUpdateEvent;

public final class CommonHooks {
    private CommonHooks() {
    }

    /** Asks AnvilUpdateEvent handlers for the anvil's result of left plus right. */
    public static AnvilUpdateEvent onAnvilChange(ItemStack left, ItemStack right, String name, long baseCost, Player player) {
        return NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(left, right, name, baseCost, player));
    }
}
