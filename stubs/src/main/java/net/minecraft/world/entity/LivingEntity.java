// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

public abstract class LivingEntity extends Entity {
    private float health = 20.0F;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private boolean sprinting;
    private boolean shiftKeyDown;
    private boolean baby;
    protected boolean sleeping;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;

    protected LivingEntity(EntityType<?> type, net.minecraft.world.level.Level level) {
        super(type, level);
    }

    public float getHealth() {
        return health;
    }

    public boolean isAlive() {
        return health > 0.0F;
    }

    /**
     * Unlike Minecraft, this stub stores the new instance over any existing one of the same effect
     * and always returns true. Minecraft merges it with a stronger or longer existing effect and
     * can refuse it.
     */
    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    public boolean isInvulnerableTo(DamageSource source) {
        return false;
    }

    /** LivingDamageEvent.Pre may change the damage before it is taken from health. */
    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive() || isInvulnerableTo(source)) return false;
        // Unlike Minecraft, the damage here goes straight from health after LivingDamageEvent.Pre.
        // Armor, absorption, invulnerability ticks, LivingIncomingDamageEvent and
        // LivingDamageEvent.Post all play no part.
        health = Math.max(0.0F, health - NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount)).getNewDamage());
        return true;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isBaby() {
        return baby;
    }

    public void setBaby(boolean baby) {
        this.baby = baby;
    }

    public boolean isSleeping() {
        return sleeping;
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public void startUsingItem(InteractionHand hand) {
        if (isUsingItem()) return;
        useItem = getItemInHand(hand);
        usedHand = hand;
        useItemRemaining = useItem.getUseDuration(this);
    }

    public void jumpFromGround() {
        push(0.0D, 0.42D, 0.0D);
        NeoForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    /** Blocked by any block with collision on the straight line between the eyes. */
    public boolean hasLineOfSight(Entity other) {
        // Minecraft ray-traces block collision shapes. This stub samples points every quarter
        // block along the line and checks which block contains each point.
        double dx = other.getX() - getX(), dy = other.getEyeY() - getEyeY(), dz = other.getZ() - getZ();
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 4.0D);
        for (int i = 1; i < steps; i++) {
            double t = (double) i / steps;
            if (level.getBlockState(BlockPos.containing(getX() + dx * t, getEyeY() + dy * t, getZ() + dz * t)).blocksMotion()) return false;
        }
        return true;
    }

    /** Runs down effects and finishes an item use after its duration. */
    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(effect -> !effect.tick());
        if (isUsingItem() && --useItemRemaining <= 0) {
            ItemStack before = useItem.copy();
            ItemStack result = useItem.finishUsingItem(level, this);
            useItem = ItemStack.EMPTY;
            NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, before, 0, result));
            setItemInHand(usedHand, result);
        }
    }
}
