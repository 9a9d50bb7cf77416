// Stand-in for Minecraft 1.21.1 (host stub): only what Surge calls and the host needs.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;
import net.neoforged.neoforge.event.entity.player.PlayerWakeUpEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** A player on the server; it keeps every system message sent to it. */
public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public final List<Component> messages = new ArrayList<>();
    private int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    /**
     * Only stored; Minecraft sends it to the client.
     */
    public void sendSystemMessage(Component message) {
        messages.add(message);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(serverLevel(), this, permissionLevel);
    }

    /** Ticks, posts PlayerTickEvent.Post, then lets ground friction slow the player. */
    @Override
    public void tick() {
        super.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
        // A flat 0.6 damping every tick, with no ground or block-slipperiness check as Minecraft
        // applies.
        setDeltaMovement(getDeltaMovement().scale(0.6D));
    }

    /** Right-click with the item in the hand. */
    public InteractionResult useItem(InteractionHand hand) {
        InteractionResultHolder<ItemStack> result = getItemInHand(hand).use(level, this, hand);
        setItemInHand(hand, result.getObject());
        return result.getResult();
    }

    /** Places the main-hand block item at pos; BlockEvent.EntityPlaceEvent may undo it. */
    public boolean placeBlock(BlockPos pos) {
        if (!(getMainHandItem().getItem() instanceof BlockItem item)) return false;
        BlockState old = level.getBlockState(pos);
        // Always the default state, with no check that the spot is free, unlike Minecraft's
        // BlockItem placement.
        BlockState placed = item.getBlock().defaultBlockState();
        level.setBlockAndUpdate(pos, placed);
        if (NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, placed, this)).isCanceled()) {
            level.setBlockAndUpdate(pos, old);
            return false;
        }
        if (!getAbilities().instabuild) getMainHandItem().shrink(1);
        return true;
    }

    /** Breaks the block at pos unless BlockEvent.BreakEvent is cancelled; survival drops and wears the tool. */
    public boolean destroyBlock(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, this)).isCanceled()) return false;
        level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        if (!isCreative()) {
            // Any TieredItem counts as the correct tool here; Minecraft checks whether the tool
            // suits this block.
            if (!state.requiresCorrectToolForDrops() || getMainHandItem().getItem() instanceof TieredItem) Block.dropResources(state, level, pos);
            getMainHandItem().hurtAndBreak(1, this, EquipmentSlot.MAINHAND);
        }
        return true;
    }

    /** Null when the player is now asleep, else the problem that kept them awake. */
    public Player.BedSleepingProblem startSleepInBed(BlockPos pos) {
        // Only monsters within 8 blocks every way are checked; Minecraft also refuses by day and
        // searches only 5 blocks vertically.
        Player.BedSleepingProblem problem = level.getEntitiesOfClass(Monster.class, new AABB(pos).inflate(8.0D)).isEmpty() ? null : Player.BedSleepingProblem.NOT_SAFE;
        problem = NeoForge.EVENT_BUS.post(new CanPlayerSleepEvent(this, pos, problem)).getProblem();
        if (problem == null) sleeping = true;
        return problem;
    }

    public void stopSleepInBed(boolean wakeImmediately, boolean updateLevelForSleepingPlayers) {
        sleeping = false;
        NeoForge.EVENT_BUS.post(new PlayerWakeUpEvent(this, wakeImmediately, updateLevelForSleepingPlayers));
    }
}
