// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.world.item;

import net.minecraft.world.level.block.state.BlockState;

/** A tool of a tier: its durability, mining speed and attack damage come from the tier. */
public class TieredItem extends Item {
    private final Tiers tier;

    public TieredItem(Tiers tier, Properties properties) {
        super(properties.durability(tier.uses));
        this.tier = tier;
    }

    @Override
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        return tier.speed;
    }

    public float getAttackDamage() {
        return 2.0F + tier.attackDamageBonus;
    }
}
