// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect MOVEMENT_SLOWDOWN = new MobEffect("slowness");
    public static final MobEffect WEAKNESS = new MobEffect("weakness");
    public static final MobEffect HUNGER = new MobEffect("hunger");
    public static final MobEffect POISON = new MobEffect("poison");
    public static final MobEffect CONFUSION = new MobEffect("nausea");
    public static final MobEffect DARKNESS = new MobEffect("darkness");

    private MobEffects() {
    }
}
