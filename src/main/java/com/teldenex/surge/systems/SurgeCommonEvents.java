/*
 * Runs the server-side rules for stamina, broken and repaired tools, raw-food spoilage and
 * poisoning, nightmares after sleep, and earthquakes with their sirens and block damage. Event
 * handlers read and change per-level state from SurgeSavedData and mark it dirty; tool and food
 * state is kept in custom keys on each ItemStack through StackData. The level tick drives quakes:
 * a roll once a minute may start one, then every 20 ticks tickEarthquake hurts and pushes nearby
 * players and calls applyEarthquakeDamage. That pass cracks, shatters or splits blocks and records
 * temporary cracks, which restoreEarthquakeBlocks later puts back.
 */
package com.teldenex.surge.systems;

import com.teldenex.surge.config.SurgeConfig;
import com.teldenex.surge.data.SurgeSavedData;
import com.teldenex.surge.registry.ModBlocks;
import com.teldenex.surge.registry.ModItems;
import com.teldenex.surge.registry.ModSounds;
import com.teldenex.surge.util.StackData;
import com.teldenex.surge.util.SurgeDebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AttachedStemBlock;
import net.minecraft.world.level.block.BambooStalkBlock;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.BaseTorchBlock;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.WoolCarpetBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerDestroyItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerWakeUpEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * The handlers are instance methods, so an instance of this class is what gets registered on the
 * event bus. The earthquake cooldown map below belongs to that instance and is not saved with the
 * world.
 */
public final class SurgeCommonEvents {
    /**
     * Ticks in one game day. Spoilage ages and the day counts used for rare strong quakes are
     * measured in these units.
     */
    static final long GAME_DAY = 24_000L;
    /**
     * Keys written on item stacks through StackData. They hold the broken flag, the number of
     * anvil repairs so far, the max durability from before any repair shrank it, and the game tick
     * when a raw food stack was first stamped.
     */
    private static final String KEY_BROKEN = "SurgeBroken";
    private static final String KEY_REPAIRS = "SurgeRepairs";
    private static final String KEY_ORIGINAL_MAX = "SurgeOriginalMax";
    private static final String KEY_SPOIL_START = "SurgeSpoilStart";
    /**
     * Maps a player UUID to the absolute game tick at which earthquake damage may hit them again.
     * It lives only in memory, so it starts empty whenever this handler is created.
     */
    private final Map<UUID, Long> earthquakeDamageCooldowns = new HashMap<>();

    @SubscribeEvent
    public void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        SurgeSavedData data = SurgeSavedData.get(level);
        long time = level.getGameTime();
        if (time % 20L == 0L) tickEarthquake(level, data);
        if (time % 20L == 0L) tickSirenBlocks(level, data);
        if (time % 200L == 0L) {
            restoreEarthquakeBlocks(level, data);
            // Each cooldown lasts at most 120 ticks, so an entry whose tick is 400 or more in the
            // past is long expired. For example, at time 2000 every entry at or below 1600 is
            // dropped.
            earthquakeDamageCooldowns.entrySet().removeIf(entry -> entry.getValue() <= time - 400L);
        }
        // A random quake is rolled every 1200 ticks, once a minute.
        if (time % 1200L == 0L) tryRandomEarthquake(level);
    }

    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.level() instanceof ServerLevel level)) return;
        SurgeSavedData data = SurgeSavedData.get(level);
        // putIfAbsent returns null only when it adds a new entry, so a sleeping player's start
        // time is stamped once per sleep and the data is marked dirty only then, not on every
        // sleeping tick.
        if (SurgeConfig.NIGHTMARE_ENABLED.get() && player.isSleeping()
                && data.sleepingSince.putIfAbsent(player.getUUID(), level.getDayTime()) == null) {
            data.setDirty();
        }
        // Stamina runs every tick. The smell and spoilage checks scan the inventory, so they run
        // only every 100 and 200 ticks.
        tickStamina(player, data);
        if (level.getGameTime() % 100L == 0L) tickRottenSmell(player, level);
        if (level.getGameTime() % 200L == 0L) tickFoodSpoilage(player, level);
    }

    @SubscribeEvent
    public void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        SurgeSavedData data = SurgeSavedData.get(level);
        // Each siren is registered as soon as it is placed, so tickSirenBlocks can alert from it
        // without waiting for refreshNearbySirens to find it.
        if (event.getPlacedBlock().is(ModBlocks.EARTHQUAKE_SIREN.get())) {
            data.sirenBlocks.add(event.getPos().asLong());
            data.setDirty();
        }
        // A block placed where a crack waits to be restored keeps its place.
        if (data.crackedBlocks.remove(event.getPos().asLong()) != null) data.setDirty();
    }

    @SubscribeEvent
    public void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        // Repairs left is the configured cap minus repairs done, never below zero. With a cap of 3
        // and 2 repairs done, "1" is shown in red, because one repair or fewer left counts as a
        // warning.
        if (isTool(stack)) {
            int repairs = StackData.getInt(stack, KEY_REPAIRS, 0);
            int left = Math.max(0, SurgeConfig.TOOL_MAX_REPAIRS.get() - repairs);
            if (StackData.getBoolean(stack, KEY_BROKEN)) {
                event.getToolTip().add(Component.literal("Broken: behaves like bare hand").withStyle(ChatFormatting.RED));
            }
            event.getToolTip().add(Component.literal("Surge repairs left: " + left)
                    .withStyle(left <= 1 ? ChatFormatting.RED : ChatFormatting.GRAY));
        }
        if (SurgeConfig.SPOILAGE_ENABLED.get() && isRawFood(stack) && event.getEntity() != null) {
            // A stack that has not been stamped yet uses the current time as its start, so it
            // shows an age of zero and reads as Fresh. The bands are under one day Fresh, under
            // two days Spoiling, and under SPOILAGE_DAYS Nearly rotten. These bands use the plain
            // configured lifetime, without the heat and rain factors applied in
            // spoilageLifetimeTicks.
            long start = StackData.getLong(stack, KEY_SPOIL_START, event.getEntity().level().getGameTime());
            long age = event.getEntity().level().getGameTime() - start;
            if (age < GAME_DAY) {
                event.getToolTip().add(Component.literal("Fresh").withStyle(ChatFormatting.GREEN));
            } else if (age < GAME_DAY * 2L) {
                event.getToolTip().add(Component.literal("Spoiling").withStyle(ChatFormatting.YELLOW));
            } else if (age < GAME_DAY * SurgeConfig.SPOILAGE_DAYS.get()) {
                event.getToolTip().add(Component.literal("Nearly rotten").withStyle(ChatFormatting.GOLD));
            } else {
                event.getToolTip().add(Component.literal("Rotten").withStyle(ChatFormatting.RED));
            }
        }
        if (SurgeConfig.ROTTEN_FLESH_DANGEROUS.get() && stack.is(Items.ROTTEN_FLESH)) {
            event.getToolTip().add(Component.literal("Poisonous in Surge").withStyle(ChatFormatting.DARK_GREEN));
        }
    }

    @SubscribeEvent
    public void onAnvil(AnvilUpdateEvent event) {
        if (!SurgeConfig.TOOLS_BREAK_ENABLED.get()) return;
        ItemStack left = event.getLeft();
        ItemStack right = event.getRight();
        // Only a broken tool paired with its own tier's material is handled. Any other pair
        // returns without setting an output, so the anvil falls back to its normal behaviour.
        if (!isTool(left) || !StackData.getBoolean(left, KEY_BROKEN) || !isRepairMaterial(left, right)) return;
        // The stored original max is the base for every penalty, so repeated repairs do not
        // compound. If the key is missing, the tool's current max is used, with a floor of 1.
        int original = StackData.getInt(left, KEY_ORIGINAL_MAX, Math.max(1, left.getMaxDamage()));
        int repairs = StackData.getInt(left, KEY_REPAIRS, 0);
        if (repairs >= SurgeConfig.TOOL_MAX_REPAIRS.get()) return;
        repairs++;
        // The max durability shrinks by the penalty times the repair count, but never below 20% of
        // the original. With an original of 250 and a penalty of 0.1, the first repair gives
        // max(50, 225) = 225, and the ninth gives max(50, 25) = 50. The new item starts half
        // damaged.
        int newMax = Math.max((int)(original * 0.20F), (int)(original * (1.0D - SurgeConfig.TOOL_REPAIR_PENALTY.get() * repairs)));
        ItemStack out = left.copy();
        out.set(DataComponents.MAX_DAMAGE, newMax);
        out.set(DataComponents.DAMAGE, newMax / 2);
        // The lambda needs an effectively final copy of the repair count, which was just
        // incremented.
        int finalRepairs = repairs;
        StackData.update(out, tag -> {
            tag.putBoolean(KEY_BROKEN, false);
            tag.putInt(KEY_REPAIRS, finalRepairs);
            tag.putInt(KEY_ORIGINAL_MAX, original);
        });
        event.setOutput(out);
        // The level cost grows by 2 with each repair, so the first repair costs 6 levels and the
        // third costs 10. Exactly one material item is used up.
        event.setCost(4 + repairs * 2);
        event.setMaterialCost(1);
    }

    @SubscribeEvent
    public void onToolDestroyed(PlayerDestroyItemEvent event) {
        if (!SurgeConfig.TOOLS_BREAK_ENABLED.get()) return;
        ItemStack original = event.getOriginal();
        if (!isTool(original) || StackData.getBoolean(original, KEY_BROKEN)) return;
        ItemStack broken = original.copy();
        broken.setCount(1);
        broken.set(DataComponents.DAMAGE, Math.max(0, broken.getMaxDamage() - 1));
        StackData.update(broken, tag -> {
            tag.putBoolean(KEY_BROKEN, true);
            // The original max and the repair count are carried over from the destroyed stack, so
            // a tool that was already repaired keeps its penalty history.
            tag.putInt(KEY_ORIGINAL_MAX, StackData.getInt(original, KEY_ORIGINAL_MAX, Math.max(1, original.getMaxDamage())));
            tag.putInt(KEY_REPAIRS, StackData.getInt(original, KEY_REPAIRS, 0));
        });
        InteractionHand hand = event.getHand();
        // With no hand given, the broken copy goes into the inventory, or is dropped at the player
        // if the inventory is full.
        if (hand != null) event.getEntity().setItemInHand(hand, broken);
        else if (!event.getEntity().getInventory().add(broken)) event.getEntity().drop(broken, false);
    }

    @SubscribeEvent
    public void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        // Only lowers the speed, never raises it. Any main-hand stack that has the broken flag is
        // capped at 1.0.
        if (StackData.getBoolean(event.getEntity().getMainHandItem(), KEY_BROKEN)) {
            event.setNewSpeed(Math.min(event.getNewSpeed(), 1.0F));
        }
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        BlockState state = event.getState();
        // A siren break also removes its registered position. The break is then routed to
        // manualSirenDrop and skips the normal mining energy cost.
        if (state.is(ModBlocks.EARTHQUAKE_SIREN.get())) {
            SurgeSavedData data = SurgeSavedData.get(level);
            data.sirenBlocks.remove(event.getPos().asLong());
            data.setDirty();
            manualSirenDrop(event, level, state);
            return;
        }
        if (event.getPlayer() instanceof ServerPlayer player) {
            // The mining cost goes through spendEnergy, which scales it by armour and stamina
            // level and turns it into stamina XP.
            spendEnergy(player, miningCost(state));
            SurgeDebugLog.logServer("break_block", player.getGameProfile().getName() + " block=" + BuiltInRegistries.BLOCK.getKey(state.getBlock()) + " pos=" + event.getPos());
        }
    }

    private void manualSirenDrop(BlockEvent.BreakEvent event, ServerLevel level, BlockState state) {
        // With no player, or a player in creative mode, the method returns before cancelling, so
        // the break goes on as normal.
        if (event.getPlayer() == null) return;
        if (event.getPlayer().isCreative()) return;
        BlockPos pos = event.getPos();
        // The event is cancelled so that only this code removes the block, and exactly one siren
        // item is dropped in its place. The player is charged a fixed 0.08 energy instead of
        // miningCost.
        event.setCanceled(true);
        level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        Block.popResource(level, pos, new ItemStack(ModItems.EARTHQUAKE_SIREN.get()));
        level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, state), pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, 12, 0.22D, 0.22D, 0.22D, 0.02D);
        if (event.getPlayer() instanceof ServerPlayer player) {
            spendEnergy(player, 0.08F);
            SurgeDebugLog.logServer("break_block", player.getGameProfile().getName() + " block=" + BuiltInRegistries.BLOCK.getKey(state.getBlock()) + " pos=" + pos + " manual_siren_drop=true");
        }
    }

    @SubscribeEvent
    public void onAttack(AttackEntityEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Each attack and each jump costs a configured base amount, which spendEnergy then
            // scales by armour and stamina level.
            spendEnergy(player, SurgeConfig.ATTACK_COST.get().floatValue());
            SurgeDebugLog.logServer("attack", player.getGameProfile().getName() + " target=" + event.getTarget().getType().toShortString());
        }
    }

    @SubscribeEvent
    public void onJump(LivingEvent.LivingJumpEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) spendEnergy(player, SurgeConfig.JUMP_COST.get().floatValue());
    }

    /**
     * Lowest priority lets every other handler for this event run first.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onItemFinished(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.level() instanceof ServerLevel level)) return;
        ItemStack consumed = event.getItem();
        if (consumed.isEmpty()) return;
        // The penalty chance depends on the food type. Hunger is always applied and lasts 10 to 23
        // seconds (20 × (10 + 0..13) ticks). Then, except for pufferfish, there is an 80% chance
        // of poison for 4 to 8 seconds, and a separate 25% chance of nausea.
        if (SurgeConfig.RAW_POISON_ENABLED.get() && isRawFood(consumed) && level.random.nextFloat() < rawFoodPenaltyChance(consumed)) {
            player.addEffect(new MobEffectInstance(MobEffects.HUNGER, 20 * (10 + level.random.nextInt(14)), 0));
            if (!consumed.is(Items.PUFFERFISH) && level.random.nextFloat() < 0.8F) player.addEffect(new MobEffectInstance(MobEffects.POISON, 20 * (4 + level.random.nextInt(5)), 0));
            if (level.random.nextFloat() < 0.25F) player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 20 * (4 + level.random.nextInt(5)), 0));
        }

        // Rotten flesh is checked separately from raw food. It always gives Hunger II (amplifier
        // 1) for 20 to 39 seconds and poison for 8 to 15 seconds, with a 45% chance of nausea for
        // 6 to 10 seconds.
        if (SurgeConfig.ROTTEN_FLESH_DANGEROUS.get() && consumed.is(Items.ROTTEN_FLESH)) {
            player.addEffect(new MobEffectInstance(MobEffects.HUNGER, 20 * (20 + level.random.nextInt(20)), 1));
            player.addEffect(new MobEffectInstance(MobEffects.POISON, 20 * (8 + level.random.nextInt(8)), 0));
            if (level.random.nextFloat() < 0.45F) player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 20 * (6 + level.random.nextInt(5)), 0));
        }
    }

    @SubscribeEvent
    public void onLivingHurt(LivingDamageEvent.Pre event) {
        Entity attacker = event.getSource().getEntity();
        // The source entity is the player who is credited with the damage. Any such hit while the
        // main hand holds a broken tool is capped at 1.0 damage.
        if (attacker instanceof Player player && StackData.getBoolean(player.getMainHandItem(), KEY_BROKEN)) {
            event.setNewDamage(Math.min(event.getNewDamage(), 1.0F));
        }
    }

    @SubscribeEvent
    public void onSleepCheck(CanPlayerSleepEvent event) {
        if (!SurgeConfig.NIGHTMARE_ENABLED.get()) return;
        ServerPlayer player = event.getEntity();
        if (!(player.level() instanceof ServerLevel level)) return;
        // A sleep that vanilla already allows is recorded as is. Only the NOT_SAFE problem is
        // relaxed, below.
        boolean rememberSleep = event.getProblem() == null;
        if (event.getProblem() == Player.BedSleepingProblem.NOT_SAFE) {
            boolean safeEnough = true;
            // Monsters inside a 32-block box are checked. Sleep is blocked only by one closer than
            // 10 blocks (distance squared under 100) that can also see the player; otherwise the
            // problem is cleared and the sleep start is recorded.
            for (Monster monster : level.getEntitiesOfClass(Monster.class, player.getBoundingBox().inflate(32.0D))) {
                if (monster.distanceToSqr(player) < 100.0D && monster.hasLineOfSight(player)) {
                    safeEnough = false;
                    break;
                }
            }
            if (safeEnough) {
                event.setProblem(null);
                rememberSleep = true;
            }
        }
        if (rememberSleep) {
            SurgeSavedData.get(level).sleepingSince.put(player.getUUID(), level.getDayTime());
        }
    }

    @SubscribeEvent
    public void onWake(PlayerWakeUpEvent event) {
        if (!SurgeConfig.NIGHTMARE_ENABLED.get()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.level() instanceof ServerLevel level)) return;
        SurgeSavedData data = SurgeSavedData.get(level);
        Long sleptAt = data.sleepingSince.remove(player.getUUID());
        // The entry is always removed. Sleeps that moved the day time less than 300 ticks (15
        // seconds) give no energy and no nightmare roll; a skipped night moves it to the morning.
        if (sleptAt == null || level.getDayTime() - sleptAt < 300L) return;
        // A sleep long enough to count always refills energy to 100 through SurgeWorld, whether or
        // not a nightmare follows.
        SurgeWorld.setEnergy(level, player, 100.0F);
        if (level.random.nextDouble() < nightmareChance(player)) {
            // Nausea lasts 2400 ticks (two minutes) and darkness lasts 240 ticks.
            player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 2400, 0));
            player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 240, 0));
            level.playSound(null, player.blockPosition(), ModSounds.DARK_BREATH.get(), SoundSource.PLAYERS, 0.95F, 0.85F);
            SurgeUi.popup(player, "Кошмар", "Ты проснулся от резкого ужаса", ChatFormatting.DARK_PURPLE);
            // The spawn chance is 40%, with an even pick between a zombie and a spider. It is
            // placed up to 3 blocks away on each horizontal axis, at the player's Y, with a random
            // facing.
            if (SurgeConfig.NIGHTMARE_SPAWN_MOBS.get() && level.random.nextFloat() < 0.40F) {
                EntityType<?> type = level.random.nextBoolean() ? EntityType.ZOMBIE : EntityType.SPIDER;
                Entity mob = type.create(level);
                if (mob != null) {
                    mob.moveTo(player.getX() + Mth.nextInt(level.random, -3, 3), player.getY(), player.getZ() + Mth.nextInt(level.random, -3, 3), level.random.nextFloat() * 360.0F, 0.0F);
                    level.addFreshEntity(mob);
                }
            }
        }
    }


    @SubscribeEvent
    public void onEntityJoin(EntityJoinLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        Entity entity = event.getEntity();
        if (entity instanceof ServerPlayer player) {
            SurgeSavedData data = SurgeSavedData.get(level);
            // putIfAbsent keeps values that are already saved, so only a first join sets full
            // energy, stamina level 1 and zero XP. The data is still marked dirty on every join.
            data.energy.putIfAbsent(player.getUUID(), 100.0F);
            data.staminaLevel.putIfAbsent(player.getUUID(), 1);
            data.staminaXp.putIfAbsent(player.getUUID(), 0.0F);
            data.setDirty();
            SurgeDebugLog.logServer("join_world", player.getGameProfile().getName() + " dimension=" + level.dimension().location());
        }
    }

    @SubscribeEvent
    public void onExplosion(ExplosionEvent.Detonate event) {
        if (!SurgeConfig.EARTHQUAKE_ENABLED.get()) return;
        // An explosion can start a level 3 quake centred on the blast. Unlike the random roll,
        // this is not limited to the overworld and does not check for an active quake.
        if (event.getLevel() instanceof ServerLevel level && level.random.nextDouble() < SurgeConfig.EARTHQUAKE_EXPLOSION_CHANCE.get()) {
            SurgeWorld.startEarthquake(level, BlockPos.containing(event.getExplosion().center()), 3);
        }
    }

    private void tickStamina(ServerPlayer player, SurgeSavedData data) {
        if (!SurgeConfig.STAMINA_ENABLED.get()) return;
        if (player.isCreative() || player.isSpectator()) return;
        if (!(player.level() instanceof ServerLevel level)) return;
        UUID id = player.getUUID();
        float energy = data.energy.getOrDefault(id, 100.0F);
        // A squared horizontal speed above 0.004 means about 0.063 blocks per tick or more, and
        // counts as moving for the regen rate.
        boolean moving = player.getDeltaMovement().horizontalDistanceSqr() > 0.004D;
        float armorMultiplier = heavyArmor(player) ? SurgeConfig.HEAVY_ARMOR_MULTIPLIER.get().floatValue() : 1.0F;
        float efficiency = staminaEfficiencyMultiplier(data.staminaLevel.getOrDefault(id, 1));
        int staminaLevel = data.staminaLevel.getOrDefault(id, 1);
        if (player.isSprinting()) {
            // Each sprinting tick costs the configured amount × 0.72 × armour × efficiency. The
            // same amount is credited as stamina XP, so higher levels, which pay less, also earn
            // XP more slowly.
            float sprintCost = SurgeConfig.SPRINT_COST_PER_TICK.get().floatValue() * 0.72F * armorMultiplier * efficiency;
            energy -= sprintCost;
            gainStaminaXp(player, data, sprintCost);
        } else {
            // Regen per tick is the configured rate per second ÷ 20, × 1.70 when standing still or
            // × 0.92 when walking, plus 12% for each level above 1. With a rate of 10 standing at
            // level 3: 10 × 1.70 / 20 × 1.24 = about 1.05 per tick. An empty bar regenerates 8%
            // slower.
            float regen = SurgeConfig.STAMINA_REGEN_RATE.get().floatValue() * (moving ? 0.92F : 1.70F) / 20.0F;
            regen *= 1.0F + (Math.max(1, staminaLevel) - 1) * 0.12F;
            if (energy <= 0.5F) regen *= 0.92F;
            energy += regen;
        }
        // Being in water or having 4 or fewer food points drains energy every tick, even while
        // energy is regenerating.
        if (player.isInWater()) energy -= 0.012F * efficiency;
        if (player.getFoodData().getFoodLevel() <= 4) energy -= 0.004F * efficiency;
        energy = Mth.clamp(energy, 0.0F, 100.0F);
        data.energy.put(id, energy);
        // Low energy brings slowness and weakness. The 35-tick effects are renewed every tick, so
        // they last while energy stays at or below 20, and are set as ambient with no visible
        // particles. At 0.5 or below, sprinting can also be stopped.
        if (energy <= 0.5F) {
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 35, 0, true, false));
            player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 35, 0, true, false));
            if (SurgeConfig.STOP_SPRINT_WHEN_EXHAUSTED.get()) player.setSprinting(false);
        } else if (energy <= 20.0F) {
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 35, 0, true, false));
            player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 35, 0, true, false));
        }
        data.setDirty();
    }

    private void spendEnergy(ServerPlayer player, float amount) {
        if (!SurgeConfig.STAMINA_ENABLED.get()) return;
        if (player.isCreative() || player.isSpectator()) return;
        if (!(player.level() instanceof ServerLevel level)) return;
        SurgeSavedData data = SurgeSavedData.get(level);
        float multiplier = heavyArmor(player) ? SurgeConfig.HEAVY_ARMOR_MULTIPLIER.get().floatValue() : 1.0F;
        UUID id = player.getUUID();
        float efficiency = staminaEfficiencyMultiplier(data.staminaLevel.getOrDefault(id, 1));
        // The amount is scaled the same way as sprint cost. For example, a base cost of 1.0 at
        // stamina level 2 with no heavy armour spends 1.0 × 0.72 × 0.76 = about 0.55. The result
        // is clamped to the range 0 to 100.
        float spent = amount * 0.72F * multiplier * efficiency;
        float energy = data.energy.getOrDefault(id, 100.0F);
        data.energy.put(id, Mth.clamp(energy - spent, 0.0F, 100.0F));
        gainStaminaXp(player, data, spent);
        data.setDirty();
    }

    private float staminaEfficiencyMultiplier(int level) {
        // Lower values mean cheaper actions. Levels outside 1 to 5 are clamped, so a missing or
        // bad level costs the same as level 1.
        return switch (Mth.clamp(level, 1, 5)) {
            case 2 -> 0.76F;
            case 3 -> 0.58F;
            case 4 -> 0.42F;
            case 5 -> 0.28F;
            default -> 1.0F;
        };
    }

    private float staminaXpRequiredForLevel(int level) {
        // XP needed to leave each level. Level 5 maps to Float.MAX_VALUE, and gainStaminaXp also
        // stops at 5.
        return switch (Mth.clamp(level, 1, 5)) {
            case 1 -> 120.0F;
            case 2 -> 220.0F;
            case 3 -> 360.0F;
            case 4 -> 540.0F;
            default -> Float.MAX_VALUE;
        };
    }

    private void gainStaminaXp(ServerPlayer player, SurgeSavedData data, float amount) {
        UUID id = player.getUUID();
        int level = data.staminaLevel.getOrDefault(id, 1);
        // At most one level is gained per call, and XP past the threshold is dropped. For example,
        // at level 1 with 119.5 XP, gaining 1.0 makes 120.5, which reaches 120, so the player
        // moves to level 2 with 0 XP.
        float xp = data.staminaXp.getOrDefault(id, 0.0F) + amount;
        // At the threshold the level rises by one and XP starts again from 0; 5 is the top level.
        if (level < 5 && xp >= staminaXpRequiredForLevel(level)) {
            data.staminaLevel.put(id, ++level);
            xp = 0.0F;
            SurgeUi.popup(player, "Выносливость", "Уровень выносливости повышен до " + level + ", эффективность " + staminaEfficiencyLabel(level), ChatFormatting.YELLOW);
        }
        data.staminaXp.put(id, xp);
        data.setDirty();
    }

    private String staminaEfficiencyLabel(int level) {
        // Text shown in the level-up popup for each stamina level.
        return switch (Mth.clamp(level, 1, 5)) {
            case 2 -> "12%";
            case 3 -> "22%";
            case 4 -> "32%";
            case 5 -> "42%";
            default -> "0%";
        };
    }

    private void tickFoodSpoilage(ServerPlayer player, ServerLevel level) {
        if (!SurgeConfig.SPOILAGE_ENABLED.get()) return;
        // Shelf life is worked out once per scan from the player's surroundings, so every stack in
        // the inventory ages against the same limit.
        long shelfLife = spoilageLifetimeTicks(player, level);
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!isRawFood(stack)) continue;
            long start = StackData.getLong(stack, KEY_SPOIL_START, -1L);
            // The first scan that sees a stack only stamps its start tick on the stack. A later
            // scan replaces the whole stack with rotten flesh of the same count once the age
            // reaches the shelf life.
            if (start < 0) {
                StackData.update(stack, tag -> tag.putLong(KEY_SPOIL_START, level.getGameTime()));
            } else if (level.getGameTime() - start >= shelfLife) {
                player.getInventory().setItem(i, new ItemStack(Items.ROTTEN_FLESH, stack.getCount()));
            }
        }
    }

    private void tickRottenSmell(ServerPlayer player, ServerLevel level) {
        // Every 100 ticks, carrying any rotten flesh makes each Zombie, subclasses included, in a
        // box 60 blocks out from the player target that player.
        if (!player.getInventory().contains(new ItemStack(Items.ROTTEN_FLESH))) return;
        for (Zombie zombie : level.getEntitiesOfClass(Zombie.class, player.getBoundingBox().inflate(60.0D))) {
            zombie.setTarget(player);
        }
    }

    private void tickSirenBlocks(ServerLevel level, SurgeSavedData data) {
        if (!SurgeConfig.EARTHQUAKE_SIREN_SOUNDS.get()) return;
        // Sirens sound only while a quake is active. The area scan runs first, so sirens placed
        // during a quake are picked up even if their place event was missed.
        if (data.activeEarthquakeTicks <= 0) return;
        refreshNearbySirens(level, data);
        if (data.sirenBlocks.isEmpty()) return;
        int quakeLevel = Math.max(1, data.activeEarthquakeLevel);
        // This runs only on ticks that are multiples of 20, so the test against 24 passes only
        // every 120 ticks, the least common multiple of 20 and 24.
        if (level.getGameTime() % 24L != 0L) return;
        for (Iterator<Long> it = data.sirenBlocks.iterator(); it.hasNext(); ) {
            BlockPos pos = BlockPos.of(it.next());
            // A stored position that no longer holds a siren is dropped from the set, so the list
            // fixes itself after the block is removed by other means.
            if (!level.getBlockState(pos).is(ModBlocks.EARTHQUAKE_SIREN.get())) {
                it.remove();
                data.setDirty();
                continue;
            }
            SurgeWorld.playEarthquakeAlert(level, pos, data.earthquakeRadius, quakeLevel);
        }
    }

    private void refreshNearbySirens(ServerLevel level, SurgeSavedData data) {
        for (ServerPlayer player : level.players()) {
            BlockPos origin = player.blockPosition();
            // Each player's scan covers 49 × 25 × 49 = 60,025 positions around them. A siren is
            // added only if it is new, because add returns false for positions already stored.
            for (BlockPos scan : BlockPos.betweenClosed(origin.offset(-24, -12, -24), origin.offset(24, 12, 24))) {
                if (level.getBlockState(scan).is(ModBlocks.EARTHQUAKE_SIREN.get()) && data.sirenBlocks.add(scan.asLong())) {
                    data.setDirty();
                }
            }
        }
    }

    private void tryRandomEarthquake(ServerLevel level) {
        // Random quakes need the overworld and at least one player present.
        if (!SurgeConfig.EARTHQUAKE_ENABLED.get() || level.players().isEmpty() || level.dimension() != Level.OVERWORLD) return;
        SurgeSavedData data = SurgeSavedData.get(level);
        if (data.activeEarthquakeTicks > 0) return;
        List<ServerPlayer> candidates = new ArrayList<>();
        for (ServerPlayer player : level.players()) {
            // Only players in survival or adventure mode can become the epicentre. One of them is
            // picked at random and the quake centres on their block.
            if (!player.isCreative() && !player.isSpectator()) candidates.add(player);
        }
        if (candidates.isEmpty()) return;
        ServerPlayer focus = candidates.get(level.random.nextInt(candidates.size()));
        BlockPos pos = focus.blockPosition();

        // The baseline chance per 1200-tick roll is 0.00025. Peak and cave settings can only raise
        // it, and the multiplier then scales the result.
        double chance = 0.00025D;
        // The biome and cave checks use the chosen player's position, so a quake's chances depend
        // on where that player is standing.
        if (isMountain(level, pos)) chance = Math.max(chance, SurgeConfig.EARTHQUAKE_PEAK_CHANCE_PER_MINUTE.get());
        if (isCave(level, pos)) chance = Math.max(chance, SurgeConfig.EARTHQUAKE_CAVE_CHANCE_PER_MINUTE.get());
        chance *= SurgeConfig.EARTHQUAKE_CHANCE_MULTIPLIER.get();
        if (level.random.nextDouble() >= chance) return;

        long day = level.getGameTime() / GAME_DAY;
        int intensity;
        // If at least 500 days have passed since the last cataclysm, there is a 2.5% chance of
        // level 7. Failing that, if at least 100 days have passed since the last strong quake,
        // there is a 22% chance of level 5 or 6. Otherwise the table below is used.
        if (day - data.lastCataclysmDay >= 500L && level.random.nextDouble() < 0.025D) {
            intensity = 7;
        } else if (day - data.lastStrongEarthquakeDay >= 100L && level.random.nextDouble() < 0.22D) {
            intensity = 5 + level.random.nextInt(2);
        } else {
            // Small quakes are more common than strong ones.
            int roll = level.random.nextInt(1000);
            // Out of 1000: 360 give level 1, 290 level 2, 190 level 3, 110 level 4, 42 level 5, 7
            // level 6 and 1 level 7.
            if (roll < 360) {
                intensity = 1;
            } else if (roll < 650) {
                intensity = 2;
            } else if (roll < 840) {
                intensity = 3;
            } else if (roll < 950) {
                intensity = 4;
            } else if (roll < 992) {
                intensity = 5;
            } else if (roll < 999) {
                intensity = 6;
            } else {
                intensity = 7;
            }
        }
        SurgeWorld.startEarthquake(level, pos, intensity);
    }

    private void tickEarthquake(ServerLevel level, SurgeSavedData data) {
        if (data.activeEarthquakeTicks <= 0) return;
        // Called every 20 ticks, so 20 ticks are taken off per call, never going below zero. The
        // floors on level, strength and radius keep a partly reset quake working with usable
        // values.
        data.activeEarthquakeTicks = Math.max(0, data.activeEarthquakeTicks - 20);
        int quakeLevel = Math.max(1, data.activeEarthquakeLevel);
        float strength = Math.max(0.8F, data.earthquakeStrength);
        BlockPos center = new BlockPos(data.earthquakeX, data.earthquakeY, data.earthquakeZ);
        int radius = Math.max(18, data.earthquakeRadius);
        double radiusSq = (double) radius * radius;
        // Players inside this smaller circle turn on the rumble sound. For a radius of 30 it is
        // max(12, 24.6) = 24.6 blocks.
        double audibleRadiusSq = Math.pow(Math.max(12.0D, radius * 0.82D), 2.0D);
        // The test is made only on multiples of 20, so an interval of 10 passes on every call. An
        // interval of 14 passes every 140 ticks, 18 every 180, and 22 every 220.
        int soundInterval = quakeLevel >= 6 ? 10 : quakeLevel >= 4 ? 14 : quakeLevel == 3 ? 18 : 22;
        boolean anyPlayerInRange = false;

        for (ServerPlayer player : level.players()) {
            double dxCenter = player.getX() - (center.getX() + 0.5D);
            double dzCenter = player.getZ() - (center.getZ() + 0.5D);
            // Distance is horizontal only, so height does not matter. The epicentre factor falls
            // from 1 at the centre to 0 at the edge. With a radius of 30 and a player 12 blocks
            // away: 1 − 0.4 = 0.6.
            double distSq = dxCenter * dxCenter + dzCenter * dzCenter;
            if (distSq > radiusSq) continue;
            if (distSq <= audibleRadiusSq) anyPlayerInRange = true;
            double distNorm = Math.min(1.0D, Math.sqrt(distSq) / Math.max(1.0D, radius));
            float epicenterFactor = (float) (1.0D - distNorm);
            boolean sheltered = isEarthquakeSheltered(level, player, quakeLevel);

            // Creative and spectator players are skipped only after the rumble check, so they can
            // still trigger the sound.
            if (player.isCreative() || player.isSpectator()) continue;

            // Slowness amplifier 0 to 3 by level. The 45-tick effects outlast the 20-tick call
            // period, so they stay on without a break.
            int slowAmp = quakeLevel >= 7 ? 3 : quakeLevel >= 5 ? 2 : quakeLevel >= 3 ? 1 : 0;
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 45, slowAmp, true, false));
            if (quakeLevel >= 2) player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 45, quakeLevel >= 5 ? 1 : 0, true, false));


            // Level 1 never hurts. Levels 2 and 3 step on the epicentre factor. Levels 4 to 6 grow
            // with it, and 5 and 6 add a random part. Any higher level gives 1000. At level 5 with
            // a factor of 0.6, damage is 3.5 + 1.08 + 0 to 0.5 = 4.58 to 5.08, before the config
            // multiplier. Shelter cancels all of it.
            float damage = switch (quakeLevel) {
                case 1 -> 0.0F;
                case 2 -> epicenterFactor > 0.40F ? 1.0F : 0.0F;
                case 3 -> epicenterFactor > 0.30F ? 2.0F : 1.0F;
                case 4 -> 2.0F + epicenterFactor * 1.0F;
                case 5 -> 3.5F + epicenterFactor * 1.8F + level.random.nextFloat() * 0.5F;
                case 6 -> 5.0F + epicenterFactor * 3.2F + level.random.nextFloat() * 1.0F;
                default -> 1000.0F;
            };
            damage *= SurgeConfig.EARTHQUAKE_DAMAGE_MULTIPLIER.get().floatValue();
            if (sheltered) damage = 0.0F;

            // Cooldown uses absolute game time.
            long now = level.getGameTime();
            long nextDamageTick = earthquakeDamageCooldowns.getOrDefault(player.getUUID(), 0L);
            boolean damageReady = now >= nextDamageTick;
            // At level 4 and above every ready tick hits. Below that, the hit chance is 0.45 +
            // 0.25 × factor. The cooldown of 80 to 120 ticks starts only if hurt reports that
            // damage was applied.
            if (damage > 0.0F && damageReady && (quakeLevel >= 4 || level.random.nextFloat() < 0.45F + epicenterFactor * 0.25F)) {
                if (player.hurt(ModDamageTypes.earthquake(level), damage)) {
                    earthquakeDamageCooldowns.put(player.getUUID(), now + 80L + level.random.nextInt(41));
                }
            }

            // Push strength grows with level and closeness. At level 3 with a factor of 0.6: (0.02
            // + 0.039) × (0.3 + 0.51) = about 0.048, spread randomly over ±half of it on each
            // axis. Shelter cuts the push to 8%, and sleeping players get none.
            double push = (0.020D + quakeLevel * 0.013D) * (0.30D + epicenterFactor * 0.85D);
            if (sheltered) push *= player.isSleeping() ? 0.0D : 0.08D;
            double dx = (level.random.nextDouble() - 0.5D) * push;
            double dz = (level.random.nextDouble() - 0.5D) * push;
            player.push(dx, 0.008D + Math.min(0.16D, quakeLevel * 0.008D + epicenterFactor * 0.05D), dz);
            // Marks the velocity change so the server sends it to the client. Without this, the
            // push would not show on the player's side.
            player.hurtMarked = true;
        }

        if (anyPlayerInRange && SurgeConfig.EARTHQUAKE_RUMBLE_SOUNDS.get() && level.getGameTime() % soundInterval == 0L) {
            SurgeWorld.playEarthquakeRumble(level, center, quakeLevel, strength);
        }

        // Blocks are damaged on every call. Once the timer reaches zero, level, total ticks,
        // strength and radius are reset, while the stored centre stays as it was.
        applyEarthquakeDamage(level, data, center, radius, strength, quakeLevel);
        if (data.activeEarthquakeTicks <= 0) {
            data.activeEarthquakeLevel = 0;
            data.activeEarthquakeTotalTicks = 0;
            data.earthquakeStrength = 0.0F;
            data.earthquakeRadius = 0;
        }
        data.setDirty();
    }

    private void rememberAndCrack(ServerLevel level, SurgeSavedData data, BlockPos pos, BlockState oldState, int quakeLevel) {
        rememberAndReplace(level, data, pos, oldState, crackReplacement(level, oldState, quakeLevel));
        // A crack sound plays for about a third of cracks, so big quakes do not flood the area
        // with sounds.
        if (level.random.nextFloat() < 0.34F) {
            level.playSound(null, pos, ModSounds.EARTHQUAKE_CRACK.get(), SoundSource.BLOCKS, 0.55F, 0.82F + level.random.nextFloat() * 0.25F);
        }
    }

    private void rememberAndReplace(ServerLevel level, SurgeSavedData data, BlockPos pos, BlockState oldState, BlockState newState) {
        // Air and unchanged blocks are left alone, so nothing is recorded for them.
        if (oldState.isAir() || oldState.equals(newState)) return;
        if (newState.isAir()) {
            // True destruction is not a temporary ground crack. Do not schedule restore.
            data.crackedBlocks.remove(pos.asLong());
            level.setBlockAndUpdate(pos, newState);
            return;
        }
        // A position already waiting to be restored is neither re-recorded nor changed again. This
        // keeps the first original block id, and cracks do not pile up on one spot.
        if (data.crackedBlocks.containsKey(pos.asLong())) return;
        String old = BuiltInRegistries.BLOCK.getKey(oldState.getBlock()).toString();
        int min = SurgeConfig.EARTHQUAKE_CRACK_RESTORE_SECONDS_MIN.get();
        // max is raised to at least min so that the random bound is at least 1. With 60 and 120
        // seconds, the restore time is now + 20 × (60 + 0..60) ticks. Only the block id is kept,
        // so the restore uses that block's default state.
        int max = Math.max(min, SurgeConfig.EARTHQUAKE_CRACK_RESTORE_SECONDS_MAX.get());
        data.crackedBlocks.put(pos.asLong(), new SurgeSavedData.BlockRestore(old, level.getGameTime() + 20L * (min + level.random.nextInt(max - min + 1))));
        level.setBlockAndUpdate(pos, newState);
    }

    private void restoreEarthquakeBlocks(ServerLevel level, SurgeSavedData data) {
        if (!SurgeConfig.EARTHQUAKE_RESTORE_BLOCKS.get()) return;
        for (Iterator<Map.Entry<Long, SurgeSavedData.BlockRestore>> it = data.crackedBlocks.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Long, SurgeSavedData.BlockRestore> entry = it.next();
            // This runs every 200 ticks, so a block can come back up to 199 ticks after its time.
            // An id that fails to parse or is not registered restores as air.
            if (entry.getValue().restoreAt() > level.getGameTime()) continue;
            BlockPos pos = BlockPos.of(entry.getKey());
            ResourceLocation id = ResourceLocation.tryParse(entry.getValue().oldBlockId());
            Block restore = id != null && BuiltInRegistries.BLOCK.containsKey(id) ? BuiltInRegistries.BLOCK.get(id) : Blocks.AIR;
            level.setBlockAndUpdate(pos, restore.defaultBlockState());
            it.remove();
        }
        data.setDirty();
    }

    private BlockPos biasedSurfaceSample(ServerLevel level, BlockPos center, int radius) {
        // Samples are biased toward the epicenter.
        double angle = level.random.nextDouble() * Math.PI * 2.0D;
        // Raising a uniform number to the 1.8 power pulls distances inward. With a radius of 30
        // the reach is 26 blocks, and the median sample lies about 0.5^1.8 × 26 ≈ 7.5 blocks from
        // the centre.
        double distance = Math.pow(level.random.nextDouble(), 1.8D) * Math.max(4.0D, radius - 4.0D);
        int x = center.getX() + Mth.floor(Math.cos(angle) * distance);
        int z = center.getZ() + Mth.floor(Math.sin(angle) * distance);
        // The heightmap gives the first free space above the highest solid non-leaf block, and
        // below() steps back onto that block. The centre's Y is only a placeholder, since the
        // heightmap sets the height.
        return level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, center.getY(), z)).below();
    }

    private void applyEarthquakeDamage(ServerLevel level, SurgeSavedData data, BlockPos center, int radius, float strength, int quakeLevel) {
        // The number of surface samples for each pass grows with the level. Other values than 1 to
        // 6 get the level 7 counts.
        int fragileBursts = switch (quakeLevel) { case 1 -> 22; case 2 -> 32; case 3 -> 42; case 4 -> 54; case 5 -> 70; case 6 -> 84; default -> 104; };
        int surfaceBursts = switch (quakeLevel) { case 1 -> 24; case 2 -> 36; case 3 -> 52; case 4 -> 68; case 5 -> 88; case 6 -> 104; default -> 132; };

        for (int burst = 0; burst < fragileBursts; burst++) {
            BlockPos top = biasedSurfaceSample(level, center, radius);
            destroyFragileAt(level, top, quakeLevel);
            destroyFragileAt(level, top.above(), quakeLevel);
            if (quakeLevel >= 2) destroyFragileAt(level, top.above(2), quakeLevel);
            // A 3 × 2 × 3 box on and above the sample is also checked. immutable() is needed
            // because betweenClosed reuses one mutable position.
            for (BlockPos near : BlockPos.betweenClosed(top.offset(-1, 0, -1), top.offset(1, 1, 1))) {
                destroyFragileAt(level, near.immutable(), quakeLevel);
            }
        }

        for (int burst = 0; burst < surfaceBursts; burst++) {
            BlockPos top = biasedSurfaceSample(level, center, radius);
            BlockState ground = level.getBlockState(top);
            // Fragile ground that this level can break is destroyed outright. Otherwise, only
            // blocks on the crackable list go on to be opened or cracked.
            if (isFragileForEarthquake(ground) && earthquakeFragilityLevel(ground) <= quakeLevel) {
                destroyFragileAt(level, top, quakeLevel);
                continue;
            }
            if (ground.isAir() || !isCrackable(ground)) continue;
            // Chance that a sample is broken open rather than just cracked. It is zero at level 1,
            // so level 1 only cracks.
            float openChance = switch (quakeLevel) { case 1 -> 0.00F; case 2 -> 0.02F; case 3 -> 0.08F; case 4 -> 0.16F; case 5 -> 0.28F; case 6 -> 0.34F; default -> 0.48F; };
            if (level.random.nextFloat() < openChance) {
                shatterSurface(level, data, top, quakeLevel);
            } else {
                rememberAndCrack(level, data, top, level.getBlockState(top), quakeLevel);
                if (quakeLevel >= 1) {
                    // Grass, dirt and coarse dirt in the 3 × 3 ring around a crack are roughened
                    // as well, each recorded for restore.
                    for (BlockPos near : BlockPos.betweenClosed(top.offset(-1, 0, -1), top.offset(1, 0, 1))) {
                        BlockPos nearPos = near.immutable();
                        BlockState around = level.getBlockState(nearPos);
                        if (around.is(Blocks.GRASS_BLOCK) || around.is(Blocks.DIRT) || around.is(Blocks.COARSE_DIRT)) {
                            rememberAndReplace(level, data, nearPos, around, surfaceDamageReplacement(level, quakeLevel, true));
                        }
                    }
                }
            }
        }

        if (quakeLevel >= 4) {
            // Fissure count by level: one at level 4, one or two at 5, two at 6, and three or four
            // at 7 and above.
            int fissures = switch (quakeLevel) { case 4 -> 1 + level.random.nextInt(1); case 5 -> 1 + level.random.nextInt(2); case 6 -> 2 + level.random.nextInt(1); default -> 3 + level.random.nextInt(2); };
            for (int fissure = 0; fissure < fissures; fissure++) createFissure(level, data, center, radius, quakeLevel);
        }
    }

    private void createFissure(ServerLevel level, SurgeSavedData data, BlockPos center, int radius, int quakeLevel) {
        double angle = level.random.nextDouble() * Math.PI * 2.0D;
        double sx = Math.cos(angle);
        double sz = Math.sin(angle);
        // Each fissure runs in a straight line from a sample drawn within max(6, radius / 3) of
        // the centre, along a random heading, for a length set by the level.
        int length = switch (quakeLevel) { case 4 -> 8 + level.random.nextInt(6); case 5 -> 12 + level.random.nextInt(8); case 6 -> 14 + level.random.nextInt(8); default -> 22 + level.random.nextInt(14); };

        // The earthquake can get worse with time and near the epicenter.
        float progress = data.activeEarthquakeTotalTicks <= 0 ? 1.0F : 1.0F - ((float) data.activeEarthquakeTicks / Math.max(1, data.activeEarthquakeTotalTicks));
        progress = Mth.clamp(progress, 0.0F, 1.0F);
        int baseDepth = switch (quakeLevel) { case 4 -> 1; case 5 -> 1; case 6 -> 1; default -> 2; };
        int halfWidth = switch (quakeLevel) { case 4 -> 0; case 5 -> 1; case 6 -> 1; default -> 2; };
        BlockPos start = biasedSurfaceSample(level, center, Math.max(6, radius / 3));

        for (int step = 0; step < length; step++) {
            int x = start.getX() + Mth.floor(sx * step);
            int z = start.getZ() + Mth.floor(sz * step);
            BlockPos top = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, center.getY(), z)).below();
            // This distance is in 3D, unlike the horizontal check used for players. Steps that
            // land outside the radius are skipped, but the line keeps going.
            double dist = Math.sqrt(top.distSqr(center));
            if (dist > radius) continue;
            float epicenterFactor = 1.0F - (float) (dist / Math.max(1.0D, radius));
            int progressBonus = quakeLevel >= 7 ? Mth.floor(progress * (2.0F + epicenterFactor * 4.0F))
                    : quakeLevel >= 6 ? Mth.floor(progress * (1.0F + epicenterFactor * 2.0F))
                    : quakeLevel >= 5 ? Mth.floor(progress * (0.5F + epicenterFactor * 1.5F)) : 0;
            int centerBonus = quakeLevel >= 7 ? Mth.floor(epicenterFactor * 3.0F)
                    : quakeLevel >= 6 ? Mth.floor(epicenterFactor * 2.0F)
                    : quakeLevel >= 5 ? Mth.floor(epicenterFactor * 1.0F) : 0;
            // Depth is the base plus progress and centre bonuses, which apply from level 5. At
            // level 6 with progress 0.5 and a factor of 0.5: 1 + floor(0.5 × 2) + floor(1.0) = 3.
            int localDepth = Math.max(1, baseDepth + progressBonus + centerBonus);

            for (int width = -halfWidth; width <= halfWidth; width++) {
                // The offset (−sz, sx) is at right angles to the heading, so the width index
                // widens the fissure sideways.
                BlockPos target = top.offset(Mth.floor(-sz * width), 0, Mth.floor(sx * width));
                shatterSurface(level, data, target, quakeLevel);
                for (int cut = 1; cut <= localDepth; cut++) {
                    // Each cut has its own chance to open, counting down from the target itself.
                    // At progress 0.5 with a factor of 0.5, the chance is 0.18 + 0.14 + 0.15 =
                    // 0.47 per cut.
                    float digChance = 0.18F + progress * 0.28F + epicenterFactor * 0.30F;
                    if (level.random.nextFloat() < digChance) shatterBelow(level, data, target.below(cut - 1));
                }
                if (quakeLevel >= 5) {
                    collapseEdgesIntoFissure(level, data, target, quakeLevel >= 7 ? 2 : 1, quakeLevel);
                    collapseFloatingAbove(level, data, target, quakeLevel);
                }
                // Level 7 only, late in the quake, near the centre, on the centre line, and on
                // every sixth step. At progress 0.8 the abyss goes 40 blocks deep, and loose
                // columns within radius 6 are cleared.
                if (quakeLevel >= 7 && progress > 0.55F && epicenterFactor > 0.50F && step % 6 == 0 && width == 0) {
                    carveDeepAbyss(level, data, target, 26 + Mth.floor(progress * 18.0F));
                    collapseLooseColumn(level, data, target, 4 + Mth.floor(progress * 3.0F), quakeLevel);
                }
            }
        }
    }

    private void collapseEdgesIntoFissure(ServerLevel level, SurgeSavedData data, BlockPos center, int radius, int quakeLevel) {
        for (int dx = -radius; dx <= radius; dx++) for (int dz = -radius; dz <= radius; dz++) {
            // For radius 1 this keeps the whole 3 × 3 square. For radius 2 it drops the four
            // corners of the 5 × 5 square.
            if (Math.abs(dx) + Math.abs(dz) > radius + 1) continue;
            BlockPos top = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(center.getX() + dx, center.getY(), center.getZ() + dz)).below();
            for (int dy = 0; dy <= 2; dy++) {
                BlockPos p = top.above(dy);
                BlockState around = level.getBlockState(p);
                if (around.isAir()) continue;
                if (isFragileForEarthquake(around) && earthquakeFragilityLevel(around) <= quakeLevel) {
                    destroyFragileAt(level, p, quakeLevel);
                    continue;
                }
                if (around.is(Blocks.GRASS_BLOCK) || around.is(Blocks.DIRT) || around.is(Blocks.COARSE_DIRT)) {
                    if (level.random.nextFloat() < 0.70F) rememberAndReplace(level, data, p, around, surfaceDamageReplacement(level, quakeLevel, true));
                }
                // Only the top block and the one above it can be opened to air. The chance is 12%,
                // or 24% at level 7.
                if (p.getY() <= top.getY() + 1 && canOpenFissure(around) && level.random.nextFloat() < (quakeLevel >= 7 ? 0.24F : 0.12F)) {
                    rememberAndReplace(level, data, p, around, Blocks.AIR.defaultBlockState());
                }
            }
        }
    }

    private void shatterSurface(ServerLevel level, SurgeSavedData data, BlockPos pos, int quakeLevel) {
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) return;
        // Fragile blocks on and above the spot are cleared first, then the state is read again,
        // since the spot itself may now be air.
        destroyFragileAt(level, pos, quakeLevel);
        destroyFragileAt(level, pos.above(), quakeLevel);
        state = level.getBlockState(pos);
        if (state.isAir()) return;
        // Opening to air needs level 4 or above. The chance is 14% at level 4, 28% at level 5, 36%
        // at level 6 and 62% at level 7. Otherwise the block is cracked if it is on the crackable
        // list. Either way, the dirt ring around it is roughened.
        if (quakeLevel >= 4 && canOpenFissure(state) && level.random.nextFloat() < (quakeLevel >= 7 ? 0.62F : quakeLevel >= 6 ? 0.36F : quakeLevel >= 5 ? 0.28F : 0.14F)) {
            rememberAndReplace(level, data, pos, state, Blocks.AIR.defaultBlockState());
            level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, state), pos.getX() + 0.5D, pos.getY() + 0.1D, pos.getZ() + 0.5D, 16, 0.30D, 0.10D, 0.30D, 0.06D);
            collapseFloatingAbove(level, data, pos, quakeLevel);
        } else if (isCrackable(state)) {
            rememberAndCrack(level, data, pos, state, quakeLevel);
        }
        for (BlockPos near : BlockPos.betweenClosed(pos.offset(-1, 0, -1), pos.offset(1, 0, 1))) {
            BlockPos nearPos = near.immutable();
            BlockState around = level.getBlockState(nearPos);
            if (around.is(Blocks.GRASS_BLOCK) || around.is(Blocks.DIRT) || around.is(Blocks.COARSE_DIRT)) {
                rememberAndReplace(level, data, nearPos, around, surfaceDamageReplacement(level, quakeLevel, false));
            }
        }
    }

    private void shatterBelow(ServerLevel level, SurgeSavedData data, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Only blocks that can open a fissure are removed. Everything else, including fragile
        // blocks, is left in place.
        if (state.isAir() || !canOpenFissure(state)) return;
        rememberAndReplace(level, data, pos, state, Blocks.AIR.defaultBlockState());
    }

    private void carveDeepAbyss(ServerLevel level, SurgeSavedData data, BlockPos pos, int maxDepth) {
        // Digging stops 8 blocks above the build floor. At Y = 10 with a floor of −64 that leaves
        // 66, which is then capped by maxDepth. A depth of 6 or less does nothing.
        int depth = Math.min(maxDepth, Math.max(0, pos.getY() - level.getMinBuildHeight() - 8));
        if (depth <= 6) return;
        for (int cut = 0; cut < depth; cut++) {
            BlockPos cutPos = pos.below(cut);
            BlockState state = level.getBlockState(cutPos);
            if (state.is(Blocks.BEDROCK)) break;
            if (canOpenFissure(state)) rememberAndReplace(level, data, cutPos, state, Blocks.AIR.defaultBlockState());
            if (cut < depth - 1) {
                // The Manhattan check keeps only the four side neighbours of each cut. Each has a
                // 45% chance to open, but nothing beside the deepest cut is touched.
                for (BlockPos side : BlockPos.betweenClosed(cutPos.offset(-1, 0, -1), cutPos.offset(1, 0, 1))) {
                    BlockPos sidePos = side.immutable();
                    if (Math.abs(sidePos.getX() - cutPos.getX()) + Math.abs(sidePos.getZ() - cutPos.getZ()) > 1) continue;
                    BlockState sideState = level.getBlockState(sidePos);
                    if (sideState.is(Blocks.BEDROCK)) continue;
                    if (canOpenFissure(sideState) && level.random.nextFloat() < 0.45F) rememberAndReplace(level, data, sidePos, sideState, Blocks.AIR.defaultBlockState());
                }
            }
        }
    }

    private void collapseLooseColumn(ServerLevel level, SurgeSavedData data, BlockPos pos, int radius, int quakeLevel) {
        for (int dx = -radius; dx <= radius; dx++) for (int dz = -radius; dz <= radius; dz++) {
            if (Math.abs(dx) + Math.abs(dz) > radius + 1) continue;
            BlockPos top = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(pos.getX() + dx, pos.getY(), pos.getZ() + dz)).below();
            // At most the top three blocks of each column are cleared, and never at or below the
            // starting Y. Bedrock or obsidian stops that column.
            int removeFrom = Math.max(pos.getY() + 1, top.getY() - 2);
            for (int y = top.getY(); y >= removeFrom; y--) {
                BlockPos clearPos = new BlockPos(top.getX(), y, top.getZ());
                BlockState state = level.getBlockState(clearPos);
                if (state.isAir()) continue;
                if (state.is(Blocks.BEDROCK) || state.is(Blocks.OBSIDIAN)) break;
                // A fragility limit of the level plus one lets level 7 clear any fragile tier, but
                // never blocks rated 99.
                if (earthquakeFragilityLevel(state) <= quakeLevel + 1 || canOpenFissure(state) || state.is(Blocks.GRASS_BLOCK) || state.is(Blocks.DIRT) || state.is(Blocks.COARSE_DIRT)) {
                    rememberAndReplace(level, data, clearPos, state, Blocks.AIR.defaultBlockState());
                }
            }
        }
    }

    private void collapseFloatingAbove(ServerLevel level, SurgeSavedData data, BlockPos pos, int quakeLevel) {
        // Scans 8, 12 or 18 blocks above by level, skipping air and stopping at bedrock or
        // obsidian. Loose blocks and ones fragile enough go with a 55% chance, or 85% at level 7.
        for (int y = 1; y <= (quakeLevel >= 7 ? 18 : quakeLevel >= 5 ? 12 : 8); y++) {
            BlockPos above = pos.above(y);
            BlockState state = level.getBlockState(above);
            if (state.isAir()) continue;
            if (state.is(Blocks.BEDROCK) || state.is(Blocks.OBSIDIAN)) break;
            boolean loose = state.getBlock() instanceof LeavesBlock || state.is(Blocks.SAND) || state.is(Blocks.RED_SAND) || state.is(Blocks.GRAVEL)
                    || state.getBlock() instanceof FallingBlock || state.getBlock() instanceof RotatedPillarBlock || state.is(Blocks.DIRT) || state.is(Blocks.GRASS_BLOCK);
            if (loose || earthquakeFragilityLevel(state) <= quakeLevel + 1) {
                if (level.random.nextFloat() < (quakeLevel >= 7 ? 0.85F : 0.55F)) rememberAndReplace(level, data, above, state, Blocks.AIR.defaultBlockState());
            }
        }
    }

    private void destroyFragileAt(ServerLevel level, BlockPos pos, int quakeLevel) {
        BlockState state = level.getBlockState(pos);
        int fragility = earthquakeFragilityLevel(state);
        // Air and blocks sturdier than this level are left alone. Drops always happen up to level
        // 5, then 35% at level 6 and 18% at level 7.
        if (state.isAir() || fragility > quakeLevel) return;
        float dropChance = quakeDropChance(quakeLevel);

        // A door is handled as both halves. Only the lower half drops items, the lower half is
        // removed first, and then the upper half is removed if it is still there.
        if (state.getBlock() instanceof DoorBlock && state.hasProperty(DoorBlock.HALF)) {
            DoubleBlockHalf half = state.getValue(DoorBlock.HALF);
            BlockPos lower = half == DoubleBlockHalf.LOWER ? pos : pos.below();
            BlockPos upper = lower.above();
            BlockState lowerState = level.getBlockState(lower);
            BlockState upperState = level.getBlockState(upper);
            if (!lowerState.isAir()) {
                if (level.random.nextFloat() < dropChance) Block.dropResources(lowerState, level, lower);
                level.setBlockAndUpdate(lower, Blocks.AIR.defaultBlockState());
            }
            if (!upperState.isAir()) level.setBlockAndUpdate(upper, Blocks.AIR.defaultBlockState());
            level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, lowerState.isAir() ? state : lowerState), lower.getX() + 0.5D, lower.getY() + 0.5D, lower.getZ() + 0.5D, 14, 0.25D, 0.60D, 0.25D, 0.05D);
            return;
        }

        if (level.random.nextFloat() < dropChance) Block.dropResources(state, level, pos);
        level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, state), pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, 14, 0.25D, 0.25D, 0.25D, 0.05D);
        if (level.random.nextFloat() < 0.30F) level.playSound(null, pos, ModSounds.EARTHQUAKE_CRACK.get(), SoundSource.BLOCKS, 0.50F, 0.92F + level.random.nextFloat() * 0.12F);
    }

    private int earthquakeFragilityLevel(BlockState state) {
        Block block = state.getBlock();
        // Tiers are checked in order and the first match wins. A block that fits more than one
        // tier gets the lowest, the easiest to break. Air and unlisted blocks return 99, meaning
        // never fragile.
        if (state.isAir()) return 99;
        if (state.is(Blocks.GLASS) || state.is(Blocks.TINTED_GLASS) || state.is(Blocks.GLASS_PANE)
                || state.is(Blocks.WHITE_STAINED_GLASS) || state.is(Blocks.LIGHT_GRAY_STAINED_GLASS)
                || state.is(Blocks.GRAY_STAINED_GLASS) || state.is(Blocks.BLACK_STAINED_GLASS)
                || state.is(Blocks.BROWN_STAINED_GLASS) || state.is(Blocks.RED_STAINED_GLASS)
                || state.is(Blocks.ORANGE_STAINED_GLASS) || state.is(Blocks.YELLOW_STAINED_GLASS)
                || state.is(Blocks.LIME_STAINED_GLASS) || state.is(Blocks.GREEN_STAINED_GLASS)
                || state.is(Blocks.CYAN_STAINED_GLASS) || state.is(Blocks.LIGHT_BLUE_STAINED_GLASS)
                || state.is(Blocks.BLUE_STAINED_GLASS) || state.is(Blocks.PURPLE_STAINED_GLASS)
                || state.is(Blocks.MAGENTA_STAINED_GLASS) || state.is(Blocks.PINK_STAINED_GLASS)
                || state.is(Blocks.WHITE_STAINED_GLASS_PANE) || state.is(Blocks.LIGHT_GRAY_STAINED_GLASS_PANE)
                || state.is(Blocks.GRAY_STAINED_GLASS_PANE) || state.is(Blocks.BLACK_STAINED_GLASS_PANE)
                || state.is(Blocks.BROWN_STAINED_GLASS_PANE) || state.is(Blocks.RED_STAINED_GLASS_PANE)
                || state.is(Blocks.ORANGE_STAINED_GLASS_PANE) || state.is(Blocks.YELLOW_STAINED_GLASS_PANE)
                || state.is(Blocks.LIME_STAINED_GLASS_PANE) || state.is(Blocks.GREEN_STAINED_GLASS_PANE)
                || state.is(Blocks.CYAN_STAINED_GLASS_PANE) || state.is(Blocks.LIGHT_BLUE_STAINED_GLASS_PANE)
                || state.is(Blocks.BLUE_STAINED_GLASS_PANE) || state.is(Blocks.PURPLE_STAINED_GLASS_PANE)
                || state.is(Blocks.MAGENTA_STAINED_GLASS_PANE) || state.is(Blocks.PINK_STAINED_GLASS_PANE)) return 1;
        if (block instanceof TorchBlock || block instanceof WallTorchBlock || block instanceof BaseTorchBlock
                || block instanceof FlowerPotBlock || block instanceof BushBlock || block instanceof CropBlock
                || block instanceof StemBlock || block instanceof AttachedStemBlock || block instanceof SweetBerryBushBlock
                || block instanceof NetherWartBlock || block instanceof ButtonBlock
                || state.is(Blocks.CANDLE) || state.is(Blocks.WHITE_CANDLE) || state.is(Blocks.CHAIN)
                || state.is(Blocks.LANTERN) || state.is(Blocks.SOUL_LANTERN)
                || state.is(Blocks.FARMLAND) || state.is(Blocks.SNOW) || state.is(Blocks.SNOW_BLOCK)
                || state.is(Blocks.POWDER_SNOW) || state.is(Blocks.ICE) || state.is(Blocks.PACKED_ICE)
                || state.is(Blocks.BLUE_ICE) || state.is(Blocks.FROSTED_ICE)) return 1;
        if (block instanceof DoorBlock || block instanceof TrapDoorBlock || block instanceof FenceGateBlock
                || block instanceof FenceBlock || block instanceof StairBlock || block instanceof SlabBlock
                || block instanceof LeavesBlock || block instanceof VineBlock || block instanceof SaplingBlock
                || block instanceof DoublePlantBlock || block instanceof BambooStalkBlock || state.is(Blocks.LADDER)
                || state.is(Blocks.TALL_GRASS) || state.is(Blocks.SHORT_GRASS) || state.is(Blocks.SUGAR_CANE) || state.is(Blocks.CACTUS)) return 2;
        if (block instanceof WoolCarpetBlock || state.is(Blocks.WHITE_WOOL) || state.is(Blocks.LIGHT_GRAY_WOOL)
                || state.is(Blocks.GRAY_WOOL) || state.is(Blocks.BLACK_WOOL) || state.is(Blocks.BROWN_WOOL)
                || state.is(Blocks.RED_WOOL) || state.is(Blocks.ORANGE_WOOL) || state.is(Blocks.YELLOW_WOOL)
                || state.is(Blocks.LIME_WOOL) || state.is(Blocks.GREEN_WOOL) || state.is(Blocks.CYAN_WOOL)
                || state.is(Blocks.LIGHT_BLUE_WOOL) || state.is(Blocks.BLUE_WOOL) || state.is(Blocks.PURPLE_WOOL)
                || state.is(Blocks.MAGENTA_WOOL) || state.is(Blocks.PINK_WOOL)) return 3;
        // Any RotatedPillarBlock but deepslate, including logs, counts as fragile from level 4.
        if ((block instanceof RotatedPillarBlock && !state.is(Blocks.DEEPSLATE)) || state.is(Blocks.BAMBOO_BLOCK) || state.is(Blocks.STRIPPED_BAMBOO_BLOCK)) return 4;
        return 99;
    }

    private boolean isFragileForEarthquake(BlockState state) { return earthquakeFragilityLevel(state) < 99; }

    private boolean canOpenFissure(BlockState state) {
        // Fragile blocks are left to destroyFragileAt. Blocks holding any fluid, waterlogged ones
        // included, never open.
        return !state.isAir()
                && state.getFluidState().isEmpty()
                && !isFragileForEarthquake(state)
                && !state.is(Blocks.BEDROCK)
                && !state.is(Blocks.OBSIDIAN)
                && !state.is(Blocks.NETHERRACK);
    }

    private boolean isRawFood(ItemStack stack) { return stack.is(Items.BEEF) || stack.is(Items.PORKCHOP) || stack.is(Items.CHICKEN) || stack.is(Items.RABBIT) || stack.is(Items.MUTTON) || stack.is(Items.COD) || stack.is(Items.SALMON) || stack.is(Items.TROPICAL_FISH) || stack.is(Items.PUFFERFISH); }
    /**
     * Chance of the raw-food penalty: chicken and pufferfish always, tropical fish 65%, cod and
     * salmon 45%, rabbit 40%, and the other raw meats 35%.
     */
    private float rawFoodPenaltyChance(ItemStack stack) { if (stack.is(Items.CHICKEN) || stack.is(Items.PUFFERFISH)) return 1.0F; if (stack.is(Items.TROPICAL_FISH)) return 0.65F; if (stack.is(Items.COD) || stack.is(Items.SALMON)) return 0.45F; if (stack.is(Items.RABBIT)) return 0.40F; return 0.35F; }

    /**
     * Only tiered items that can take damage count as tools for breaking, repair and tooltips.
     */
    private boolean isTool(ItemStack stack) { return stack.getItem() instanceof TieredItem && stack.isDamageableItem(); }
    /**
     * Each vanilla tier has its own repair materials. Any other tiered item gets false, so once
     * broken it cannot be repaired here.
     */
    private boolean isRepairMaterial(ItemStack tool, ItemStack mat) {
        Item t = tool.getItem();
        if (t == Items.WOODEN_AXE || t == Items.WOODEN_PICKAXE || t == Items.WOODEN_SHOVEL || t == Items.WOODEN_HOE || t == Items.WOODEN_SWORD) return mat.is(ItemTags.PLANKS) || mat.is(ItemTags.LOGS) || mat.is(Items.STICK);
        if (t == Items.STONE_AXE || t == Items.STONE_PICKAXE || t == Items.STONE_SHOVEL || t == Items.STONE_HOE || t == Items.STONE_SWORD) return mat.is(Items.COBBLESTONE) || mat.is(Items.COBBLED_DEEPSLATE) || mat.is(Items.BLACKSTONE);
        if (t == Items.GOLDEN_AXE || t == Items.GOLDEN_PICKAXE || t == Items.GOLDEN_SHOVEL || t == Items.GOLDEN_HOE || t == Items.GOLDEN_SWORD) return mat.is(Items.GOLD_INGOT);
        if (t == Items.IRON_AXE || t == Items.IRON_PICKAXE || t == Items.IRON_SHOVEL || t == Items.IRON_HOE || t == Items.IRON_SWORD) return mat.is(Items.IRON_INGOT);
        if (t == Items.DIAMOND_AXE || t == Items.DIAMOND_PICKAXE || t == Items.DIAMOND_SHOVEL || t == Items.DIAMOND_HOE || t == Items.DIAMOND_SWORD) return mat.is(Items.DIAMOND);
        if (t == Items.NETHERITE_AXE || t == Items.NETHERITE_PICKAXE || t == Items.NETHERITE_SHOVEL || t == Items.NETHERITE_HOE || t == Items.NETHERITE_SWORD) return mat.is(Items.NETHERITE_INGOT);
        return false;
    }

    /**
     * Soft blocks cost 0.35, stone, deepslate and the listed ores 0.55, and anything else 0.45,
     * before spendEnergy scales the cost.
     */
    private float miningCost(BlockState state) { if (state.is(Blocks.DIRT) || state.is(Blocks.SAND) || state.is(Blocks.GRAVEL) || state.is(Blocks.FARMLAND)) return 0.35F; if (state.is(Blocks.STONE) || state.is(Blocks.DEEPSLATE) || state.is(Blocks.IRON_ORE) || state.is(Blocks.DIAMOND_ORE) || state.is(Blocks.COAL_ORE)) return 0.55F; return 0.45F; }

    /**
     * The biome is judged by words in its id path. An unbound biome gives an empty path, which
     * matches none of them.
     */
    private boolean isMountain(ServerLevel level, BlockPos pos) { String p = biomePath(level, pos); return p.contains("peak") || p.contains("mountain") || p.contains("slope") || p.contains("stony"); }
    /**
     * A cave means more than 10 blocks below sea level and no open sky.
     */
    private boolean isCave(ServerLevel level, BlockPos pos) { return pos.getY() < level.getSeaLevel() - 10 && !level.canSeeSky(pos); }
    private String biomePath(ServerLevel level, BlockPos pos) { return level.getBiome(pos).unwrapKey().map(k -> k.location().getPath().toLowerCase(Locale.ROOT)).orElse(""); }
    private boolean isCrackable(BlockState state) { return state.is(Blocks.STONE) || state.is(Blocks.DEEPSLATE) || state.is(Blocks.COBBLESTONE) || state.is(Blocks.DIRT) || state.is(Blocks.GRASS_BLOCK) || state.is(Blocks.COARSE_DIRT) || state.is(Blocks.FARMLAND) || state.is(Blocks.GRAVEL) || state.is(Blocks.ANDESITE) || state.is(Blocks.TUFF); }

    private BlockState crackReplacement(ServerLevel level, BlockState state, int quakeLevel) {
        // Grass becomes a coarse-dirt type of surface. Loose soils use the dirt-like mapping.
        // Deepslate and tuff become andesite, or cobbled deepslate half the time at level 5 and
        // above. Other stone becomes andesite, or cobblestone half the time at level 4 and above.
        if (state.is(Blocks.GRASS_BLOCK)) return surfaceDamageReplacement(level, quakeLevel, false);
        if (state.is(Blocks.DIRT) || state.is(Blocks.COARSE_DIRT) || state.is(Blocks.FARMLAND) || state.is(Blocks.GRAVEL)) return surfaceDamageReplacement(level, quakeLevel, true);
        if (state.is(Blocks.DEEPSLATE) || state.is(Blocks.TUFF)) return quakeLevel >= 5 && level.random.nextBoolean() ? Blocks.COBBLED_DEEPSLATE.defaultBlockState() : Blocks.ANDESITE.defaultBlockState();
        return quakeLevel >= 4 && level.random.nextBoolean() ? Blocks.COBBLESTONE.defaultBlockState() : Blocks.ANDESITE.defaultBlockState();
    }

    private BlockState surfaceDamageReplacement(ServerLevel level, int quakeLevel, boolean dirtLike) {
        // Level 1 makes the mildest change. Higher levels lean toward coarse dirt at 78%, 72% and
        // 58%, and from level 4 the other outcome is cobblestone.
        if (quakeLevel <= 1) return dirtLike ? Blocks.DIRT.defaultBlockState() : Blocks.COARSE_DIRT.defaultBlockState();
        if (quakeLevel <= 3) return level.random.nextFloat() < 0.78F ? Blocks.COARSE_DIRT.defaultBlockState() : Blocks.DIRT.defaultBlockState();
        if (quakeLevel == 4) return level.random.nextFloat() < 0.72F ? Blocks.COARSE_DIRT.defaultBlockState() : Blocks.COBBLESTONE.defaultBlockState();
        return level.random.nextFloat() < 0.58F ? Blocks.COARSE_DIRT.defaultBlockState() : Blocks.COBBLESTONE.defaultBlockState();
    }

    private float quakeDropChance(int quakeLevel) { return switch (quakeLevel) { case 6 -> 0.35F; case 7 -> 0.18F; default -> 1.0F; }; }

    private boolean isEarthquakeSheltered(ServerLevel level, ServerPlayer player, int quakeLevel) {
        // Sleeping always counts as sheltered. Otherwise the player needs no sky, a block two
        // above the feet with a sturdy bottom face, and at least two sturdy walls at foot height,
        // or three at level 6 and above.
        if (player.isSleeping()) return true;
        BlockPos pos = player.blockPosition();
        if (level.canSeeSky(pos)) return false;
        BlockState roof = level.getBlockState(pos.above(2));
        if (!roof.isFaceSturdy(level, pos.above(2), Direction.DOWN)) return false;
        int sturdySides = 0;
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            BlockPos sidePos = pos.relative(dir);
            BlockState side = level.getBlockState(sidePos);
            if (side.isFaceSturdy(level, sidePos, dir.getOpposite())) sturdySides++;
        }
        return sturdySides >= (quakeLevel >= 6 ? 3 : 2);
    }

    private boolean isExtraFlammable(BlockState state) { Block b = state.getBlock(); return state.ignitedByLava() || b instanceof ChestBlock || b instanceof BarrelBlock || b instanceof BedBlock || b instanceof CarpetBlock || b instanceof FenceBlock || b instanceof StairBlock || b instanceof LadderBlock || state.is(Blocks.BOOKSHELF) || state.is(Blocks.CHISELED_BOOKSHELF) || state.is(Blocks.HAY_BLOCK); }
    /**
     * Checks a 9 × 7 × 9 box, 567 positions, for lava, fire, campfires or magma.
     */
    private boolean nearHeat(ServerLevel level, BlockPos center) { for (BlockPos p : BlockPos.betweenClosed(center.offset(-4, -3, -4), center.offset(4, 3, 4))) { BlockState s = level.getBlockState(p); if (s.is(Blocks.LAVA) || s.is(Blocks.FIRE) || s.is(Blocks.SOUL_FIRE) || s.is(Blocks.CAMPFIRE) || s.is(Blocks.SOUL_CAMPFIRE) || s.is(Blocks.MAGMA_BLOCK)) return true; } return false; }
    private boolean isSheltered(Level level, BlockPos pos) { return !level.canSeeSky(pos); }
    /**
     * Heat takes 20% off the shelf life, and water, rain or bubbles take 8% off. With 3 days, both
     * together give 72000 × 0.8 × 0.92 = 52,992 ticks. It is never less than 12,000 ticks.
     */
    private long spoilageLifetimeTicks(ServerPlayer player, ServerLevel level) { float multiplier = 1.0F; if (nearHeat(level, player.blockPosition())) multiplier *= 0.80F; if (player.isInWaterRainOrBubble()) multiplier *= 0.92F; return Math.max(12_000L, Math.round(GAME_DAY * SurgeConfig.SPOILAGE_DAYS.get() * multiplier)); }

    private boolean hasAnyHelmet(Player p) { return !p.getItemBySlot(EquipmentSlot.HEAD).isEmpty(); }
    private boolean hasIronArmor(Player p) { return p.getItemBySlot(EquipmentSlot.HEAD).is(Items.IRON_HELMET) || p.getItemBySlot(EquipmentSlot.CHEST).is(Items.IRON_CHESTPLATE) || p.getItemBySlot(EquipmentSlot.LEGS).is(Items.IRON_LEGGINGS) || p.getItemBySlot(EquipmentSlot.FEET).is(Items.IRON_BOOTS); }
    /**
     * A single diamond or netherite piece in any armour slot is enough to apply the heavy-armour
     * cost multiplier.
     */
    private boolean heavyArmor(Player p) { for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) { ItemStack s = p.getItemBySlot(slot); if (s.is(Items.DIAMOND_HELMET) || s.is(Items.DIAMOND_CHESTPLATE) || s.is(Items.DIAMOND_LEGGINGS) || s.is(Items.DIAMOND_BOOTS) || s.is(Items.NETHERITE_HELMET) || s.is(Items.NETHERITE_CHESTPLATE) || s.is(Items.NETHERITE_LEGGINGS) || s.is(Items.NETHERITE_BOOTS)) return true; } return false; }
    /**
     * Any adult cat within 8 blocks of the player's bounding box counts.
     */
    private boolean hasDreamProtector(ServerLevel level, ServerPlayer player) { for (Cat cat : level.getEntitiesOfClass(Cat.class, player.getBoundingBox().inflate(8.0D))) if (!cat.isBaby()) return true; return false; }

    private double nightmareChance(ServerPlayer player) {
        // A totem of undying anywhere in the inventory removes the nightmare chance entirely.
        if (player.getInventory().contains(new ItemStack(Items.TOTEM_OF_UNDYING))) return 0.0D;
        if (!(player.level() instanceof ServerLevel level)) return SurgeConfig.NIGHTMARE_CHANCE.get();
        BlockPos bed = player.blockPosition();
        double chance = SurgeConfig.NIGHTMARE_CHANCE.get();
        // Being under cover gives × 0.75 and open sky gives × 1.20. Light level 8 or more gives ×
        // 0.65, and a nearby adult cat × 0.55. With a base of 0.3, sleeping under cover in a lit
        // room next to a cat gives about 0.08; under the open sky in the dark it gives 0.36.
        if (isSheltered(level, bed)) chance *= 0.75D;
        if (level.getMaxLocalRawBrightness(bed) >= 8) chance *= 0.65D;
        if (hasDreamProtector(level, player)) chance *= 0.55D;
        if (!isSheltered(level, bed)) chance *= 1.20D;
        return Mth.clamp(chance, 0.0D, 1.0D);
    }
}
