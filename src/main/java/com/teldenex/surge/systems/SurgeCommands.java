/*
 * Builds the /surge command tree and binds each leaf to a handler. Most handlers resolve the
 * executing player and delegate to SurgeWorld, then report back to the source. The whole tree is
 * gated by the permission level in SurgeConfig, which is read again each time a source is checked.
 * Every handler returns 1. Those that need a player throw a CommandSyntaxException when the source
 * is not one, and brigadier reports that as a failure. Apart from help, every success message is
 * sent with broadcast enabled, so other operators see it as well.
 */
package com.teldenex.surge.systems;

import com.teldenex.surge.config.SurgeConfig;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class SurgeCommands {
    /**
     * This is an instance method, so an instance of this class, not the class itself, must be
     * registered on the game event bus.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Brigadier enforces the argument ranges before any handler runs: energy 0..100, stamina
        // 1..5, intensity 1..7, seconds 12..3600 and depth 4..128. Values outside these ranges are
        // rejected as parse errors. "earthquake start" with no arguments uses intensity 3, and
        // only the seconds overload passes a duration. "underground" requires an intensity and
        // defaults to 60 seconds and depth 32. The integer given to "energy set" is widened to a
        // float.
        event.getDispatcher().register(Commands.literal("surge")
                .requires(source -> source.hasPermission(SurgeConfig.COMMAND_PERMISSION_LEVEL.get()))
                .then(Commands.literal("help").executes(this::help))
                .then(Commands.literal("status").executes(this::status))
                .then(Commands.literal("testkit").executes(this::testKit))
                .then(Commands.literal("energy")
                        .then(Commands.literal("fill").executes(ctx -> setEnergy(ctx, 100.0F)))
                        .then(Commands.literal("empty").executes(ctx -> setEnergy(ctx, 0.0F)))
                        .then(Commands.literal("set").then(Commands.argument("value", IntegerArgumentType.integer(0, 100)).executes(ctx -> setEnergy(ctx, IntegerArgumentType.getInteger(ctx, "value"))))))
                .then(Commands.literal("stamina")
                        .then(Commands.literal("level").then(Commands.argument("value", IntegerArgumentType.integer(1, 5)).executes(ctx -> setStaminaLevel(ctx, IntegerArgumentType.getInteger(ctx, "value"))))))
                .then(Commands.literal("earthquake")
                        .then(Commands.literal("start")
                                .executes(ctx -> earthquake(ctx, 3))
                                .then(Commands.argument("intensity", IntegerArgumentType.integer(1, 7))
                                        .executes(ctx -> earthquake(ctx, IntegerArgumentType.getInteger(ctx, "intensity")))
                                        .then(Commands.argument("seconds", IntegerArgumentType.integer(12, 3600))
                                                .executes(ctx -> earthquake(ctx, IntegerArgumentType.getInteger(ctx, "intensity"), IntegerArgumentType.getInteger(ctx, "seconds"))))))
                        .then(Commands.literal("underground")
                                .then(Commands.argument("intensity", IntegerArgumentType.integer(1, 7))
                                        .executes(ctx -> earthquakeUnderground(ctx, IntegerArgumentType.getInteger(ctx, "intensity"), 60, 32))
                                        .then(Commands.argument("seconds", IntegerArgumentType.integer(12, 3600))
                                                .executes(ctx -> earthquakeUnderground(ctx, IntegerArgumentType.getInteger(ctx, "intensity"), IntegerArgumentType.getInteger(ctx, "seconds"), 32))
                                                .then(Commands.argument("depth", IntegerArgumentType.integer(4, 128))
                                                        .executes(ctx -> earthquakeUnderground(ctx, IntegerArgumentType.getInteger(ctx, "intensity"), IntegerArgumentType.getInteger(ctx, "seconds"), IntegerArgumentType.getInteger(ctx, "depth")))))))
                        .then(Commands.literal("stop").executes(this::stopEarthquake)))
        );
    }

    private int help(CommandContext<CommandSourceStack> ctx) {
        // Prints usage only and is not broadcast. It needs no player, so it also works from the
        // console.
        ctx.getSource().sendSuccess(() -> Component.literal("/surge status | testkit | energy ... | stamina level [1..5] | earthquake start [1..7] [seconds] | earthquake underground [1..7] [seconds] [depth] | earthquake stop").withStyle(ChatFormatting.AQUA), false);
        return 1;
    }

    private int status(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // Throws when the source is not a player. This handler sends no feedback of its own.
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        SurgeWorld.describe(ctx.getSource().getLevel(), player);
        return 1;
    }

    private int testKit(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        // The item AdminToolItem gives out builds its own item list in use() and does not go
        // through this call, so the two kits are defined separately.
        SurgeWorld.giveTestKit(player);
        ctx.getSource().sendSuccess(() -> Component.literal("Issued Surge test kit.").withStyle(ChatFormatting.LIGHT_PURPLE), true);
        return 1;
    }

    /**
     * The message rounds the value, so 100.0 is shown as "100".
     */
    private int setEnergy(CommandContext<CommandSourceStack> ctx, float value) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        SurgeWorld.setEnergy(ctx.getSource().getLevel(), player, value);
        ctx.getSource().sendSuccess(() -> Component.literal("Surge energy set to " + Math.round(value)).withStyle(ChatFormatting.GOLD), true);
        return 1;
    }

    private int setStaminaLevel(CommandContext<CommandSourceStack> ctx, int value) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        // Sets the level directly, so, unlike a tonic, it can also lower it.
        SurgeWorld.setStaminaLevel(ctx.getSource().getLevel(), player, value);
        ctx.getSource().sendSuccess(() -> Component.literal("Surge stamina level set to " + value).withStyle(ChatFormatting.YELLOW), true);
        return 1;
    }

    /**
     * This overload passes no duration, so the length of the earthquake is decided by SurgeWorld's
     * three-argument startEarthquake.
     */
    private int earthquake(CommandContext<CommandSourceStack> ctx, int intensity) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        SurgeWorld.startEarthquake(ctx.getSource().getLevel(), player.blockPosition(), intensity);
        ctx.getSource().sendSuccess(() -> Component.literal("Started earthquake intensity " + intensity).withStyle(ChatFormatting.RED), true);
        return 1;
    }

    private int earthquake(CommandContext<CommandSourceStack> ctx, int intensity, int seconds) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        // seconds is already within 12..3600 because of the argument range.
        SurgeWorld.startEarthquake(ctx.getSource().getLevel(), player.blockPosition(), intensity, seconds);
        ctx.getSource().sendSuccess(() -> Component.literal("Started earthquake intensity " + intensity + " for " + seconds + "s").withStyle(ChatFormatting.RED), true);
        return 1;
    }

    private int earthquakeUnderground(CommandContext<CommandSourceStack> ctx, int intensity, int seconds, int depth) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        // The quake is centred on the player's block position; depth is passed through unchanged
        // to startEarthquakeBelow.
        SurgeWorld.startEarthquakeBelow(ctx.getSource().getLevel(), player.blockPosition(), intensity, seconds, depth);
        ctx.getSource().sendSuccess(() -> Component.literal("Started underground earthquake intensity " + intensity + " for " + seconds + "s at depth " + depth).withStyle(ChatFormatting.RED), true);
        return 1;
    }

    /**
     * Needs no player, so it works from the console, where the source level is the overworld. It
     * acts on the source's level, and the confirmation is sent whether or not an earthquake was
     * running.
     */
    private int stopEarthquake(CommandContext<CommandSourceStack> ctx) {
        SurgeWorld.stopEarthquake(ctx.getSource().getLevel());
        ctx.getSource().sendSuccess(() -> Component.literal("Stopped active earthquake.").withStyle(ChatFormatting.GRAY), true);
        return 1;
    }
}
