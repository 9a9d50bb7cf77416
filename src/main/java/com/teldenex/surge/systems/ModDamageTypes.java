/*
 * Holds the key of the mod's earthquake damage type and builds damage sources from it. The type
 * itself is data-driven and is looked up in the level's registry on every call.
 */
package com.teldenex.surge.systems;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;

public final class ModDamageTypes {
    /**
     * A damage type must be defined for surge:earthquake in the loaded data, or earthquake() will
     * throw.
     */
    public static final ResourceKey<DamageType> EARTHQUAKE = ResourceKey.create(
            Registries.DAMAGE_TYPE,
            ResourceLocation.fromNamespaceAndPath("surge", "earthquake")
    );

    private ModDamageTypes() {
    }

    public static DamageSource earthquake(Level level) {
        // The source created here has no attacker and no position.
        return new DamageSource(level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(EARTHQUAKE));
    }
}
