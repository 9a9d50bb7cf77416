/*
 * Declares every mod setting in one NeoForge config spec, built once when the class loads. A
 * single builder walks through nine named sections, and each `push` is matched by a `pop` before
 * the next section opens. Each `define` or `defineInRange` call returns a handle that is kept in a
 * static final field, and other code reads the setting's current value through that handle. `SPEC`
 * is assigned last, so the built spec covers every value defined before it.
 */
package com.teldenex.surge.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class SurgeConfig {
    /**
     * The built spec, holding every section and value defined in the static block below.
     */
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue STAMINA_ENABLED;
    public static final ModConfigSpec.DoubleValue STAMINA_REGEN_RATE;
    /**
     * The lower bound of 1.0 means this multiplier can never be configured below 1.
     */
    public static final ModConfigSpec.DoubleValue HEAVY_ARMOR_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue SPRINT_COST_PER_TICK;
    public static final ModConfigSpec.DoubleValue JUMP_COST;
    public static final ModConfigSpec.DoubleValue ATTACK_COST;
    public static final ModConfigSpec.DoubleValue SHIELD_COST;
    public static final ModConfigSpec.BooleanValue STOP_SPRINT_WHEN_EXHAUSTED;

    public static final ModConfigSpec.BooleanValue EARTHQUAKE_ENABLED;
    public static final ModConfigSpec.DoubleValue EARTHQUAKE_CHANCE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue EARTHQUAKE_PEAK_CHANCE_PER_MINUTE;
    public static final ModConfigSpec.DoubleValue EARTHQUAKE_CAVE_CHANCE_PER_MINUTE;
    public static final ModConfigSpec.DoubleValue EARTHQUAKE_EXPLOSION_CHANCE;
    public static final ModConfigSpec.DoubleValue EARTHQUAKE_DAMAGE_MULTIPLIER;
    /**
     * Defaults to false, unlike the other earthquake toggles in this section.
     */
    public static final ModConfigSpec.BooleanValue EARTHQUAKE_RESTORE_BLOCKS;
    public static final ModConfigSpec.BooleanValue EARTHQUAKE_BREAKS_GLASS;
    public static final ModConfigSpec.BooleanValue EARTHQUAKE_DROPS_HANGING_ENTITIES;
    public static final ModConfigSpec.BooleanValue EARTHQUAKE_RUMBLE_SOUNDS;
    public static final ModConfigSpec.BooleanValue EARTHQUAKE_SIREN_SOUNDS;
    /**
     * The minimum and maximum are separate values, each checked only against its own range (10–600
     * and 10–1200); nothing in this spec ties the minimum to the maximum.
     */
    public static final ModConfigSpec.IntValue EARTHQUAKE_CRACK_RESTORE_SECONDS_MIN;
    public static final ModConfigSpec.IntValue EARTHQUAKE_CRACK_RESTORE_SECONDS_MAX;

    public static final ModConfigSpec.BooleanValue RAW_POISON_ENABLED;
    public static final ModConfigSpec.BooleanValue SPOILAGE_ENABLED;
    public static final ModConfigSpec.IntValue SPOILAGE_DAYS;
    public static final ModConfigSpec.BooleanValue ROTTEN_FLESH_DANGEROUS;

    public static final ModConfigSpec.BooleanValue TOOLS_BREAK_ENABLED;
    public static final ModConfigSpec.DoubleValue TOOL_REPAIR_PENALTY;
    public static final ModConfigSpec.IntValue TOOL_MAX_REPAIRS;

    public static final ModConfigSpec.BooleanValue NIGHTMARE_ENABLED;
    public static final ModConfigSpec.DoubleValue NIGHTMARE_CHANCE;
    public static final ModConfigSpec.BooleanValue NIGHTMARE_SPAWN_MOBS;

    public static final ModConfigSpec.BooleanValue VISION_ENABLED;
    public static final ModConfigSpec.IntValue DARKNESS_LIMIT;
    public static final ModConfigSpec.DoubleValue ADAPTATION_SPEED;
    public static final ModConfigSpec.BooleanValue WHISPERS_ENABLED;
    public static final ModConfigSpec.DoubleValue WHISPERS_VOLUME;
    public static final ModConfigSpec.DoubleValue WHISPERS_CHANCE_MULTIPLIER;
    public static final ModConfigSpec.BooleanValue HUD_ENABLED;
    public static final ModConfigSpec.IntValue HUD_X;
    public static final ModConfigSpec.IntValue HUD_Y_OFFSET;

    public static final ModConfigSpec.DoubleValue EARTHQUAKE_RUMBLE_VOLUME_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue EARTHQUAKE_SIREN_VOLUME_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue EARTHQUAKE_SHAKE_FALLOFF_MULTIPLIER;

    /**
     * Accepts only 0, 1 or 2; the default is 0.
     */
    public static final ModConfigSpec.IntValue CONFIG_LANGUAGE_MODE;
    public static final ModConfigSpec.IntValue COMMAND_PERMISSION_LEVEL;
    public static final ModConfigSpec.BooleanValue DEBUG_MESSAGES;

    static {
        // One builder is shared by all sections. Each `push` nests the following keys under that
        // section's name, and the matching `pop` returns to the root. A missing `pop` would nest
        // every later section inside the previous one and change their paths in the file.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // The comment is attached to the section opened by `push`, and key names inside it are
        // relative to that section.
        b.comment("Player stamina / energy.").push("stamina");
        // The key "enabled" is reused in the stamina, vision and hud sections; the keys stay
        // distinct only because each sits under a different section.
        STAMINA_ENABLED = b.define("enabled", true);
        // `defineInRange` stores a default plus inclusive bounds, and a value in the file outside
        // [min, max] fails the spec's validation. Here the default is 2.6, within 0–20.
        STAMINA_REGEN_RATE = b.defineInRange("regen_rate_per_second", 2.6D, 0.0D, 20.0D);
        HEAVY_ARMOR_MULTIPLIER = b.defineInRange("heavy_armor_multiplier", 1.2D, 1.0D, 5.0D);
        SPRINT_COST_PER_TICK = b.defineInRange("sprint_cost_per_tick", 0.026D, 0.0D, 10.0D);
        JUMP_COST = b.defineInRange("jump_cost", 0.35D, 0.0D, 50.0D);
        ATTACK_COST = b.defineInRange("attack_cost", 0.24D, 0.0D, 50.0D);
        SHIELD_COST = b.defineInRange("shield_cost", 0.4D, 0.0D, 50.0D);
        STOP_SPRINT_WHEN_EXHAUSTED = b.define("stop_sprint_when_exhausted", true);
        b.pop();

        b.comment("Earthquake settings.").push("earthquake");
        EARTHQUAKE_ENABLED = b.define("earthquake_enabled", true);
        EARTHQUAKE_CHANCE_MULTIPLIER = b.defineInRange("earthquake_chance_multiplier", 0.55D, 0.0D, 5.0D);
        // Capped at 1.0, so it can be read as a probability. The default of 0.0012 is about 1 in
        // 833.
        EARTHQUAKE_PEAK_CHANCE_PER_MINUTE = b.defineInRange("earthquake_chance_peak_per_minute", 0.0012D, 0.0D, 1.0D);
        EARTHQUAKE_CAVE_CHANCE_PER_MINUTE = b.defineInRange("earthquake_chance_cave_per_minute", 0.0007D, 0.0D, 1.0D);
        // Also a 0–1 probability, with a default of 0.05, or 1 in 20.
        EARTHQUAKE_EXPLOSION_CHANCE = b.defineInRange("earthquake_chance_explosion", 0.05D, 0.0D, 1.0D);
        EARTHQUAKE_DAMAGE_MULTIPLIER = b.defineInRange("earthquake_damage_multiplier", 0.9D, 0.0D, 5.0D);
        EARTHQUAKE_RESTORE_BLOCKS = b.define("earthquake_restore_blocks", false);
        EARTHQUAKE_BREAKS_GLASS = b.define("earthquake_breaks_glass", true);
        EARTHQUAKE_DROPS_HANGING_ENTITIES = b.define("earthquake_drops_hanging_entities", true);
        EARTHQUAKE_RUMBLE_SOUNDS = b.define("earthquake_rumble_sounds", true);
        EARTHQUAKE_SIREN_SOUNDS = b.define("earthquake_siren_sounds", true);
        EARTHQUAKE_CRACK_RESTORE_SECONDS_MIN = b.defineInRange("earthquake_crack_restore_seconds_min", 60, 10, 600);
        EARTHQUAKE_CRACK_RESTORE_SECONDS_MAX = b.defineInRange("earthquake_crack_restore_seconds_max", 120, 10, 1200);
        b.pop();

        b.comment("Food poisoning and spoilage.").push("food");
        RAW_POISON_ENABLED = b.define("raw_poison", true);
        SPOILAGE_ENABLED = b.define("spoilage_enabled", true);
        // An integer count with a default of 3, from 1 to 30; zero is not allowed.
        SPOILAGE_DAYS = b.defineInRange("spoilage_days", 3, 1, 30);
        ROTTEN_FLESH_DANGEROUS = b.define("rotten_flesh_dangerous", true);
        b.pop();

        b.comment("Broken tools and repair fatigue.").push("tools");
        TOOLS_BREAK_ENABLED = b.define("break_enabled", true);
        // Capped at 0.80, so this value can never reach 1.0. The default is 0.10.
        TOOL_REPAIR_PENALTY = b.defineInRange("repair_penalty", 0.10D, 0.0D, 0.80D);
        // At least 1 and at most 20, with a default of 5.
        TOOL_MAX_REPAIRS = b.defineInRange("max_repairs", 5, 1, 20);
        b.pop();

        b.comment("Nightmare sleep system.").push("sleep");
        NIGHTMARE_ENABLED = b.define("nightmare_enabled", true);
        NIGHTMARE_CHANCE = b.defineInRange("nightmare_chance", 0.18D, 0.0D, 1.0D);
        NIGHTMARE_SPAWN_MOBS = b.define("nightmare_spawn_mobs", true);
        b.pop();

        b.comment("Darkness whispers and client ambience.").push("vision");
        VISION_ENABLED = b.define("enabled", true);
        // An integer from 0 to 64 with a default of 5.
        DARKNESS_LIMIT = b.defineInRange("darkness_limit", 5, 0, 64);
        ADAPTATION_SPEED = b.defineInRange("adaptation_speed", 1.0D, 0.0D, 10.0D);
        WHISPERS_ENABLED = b.define("whispers_enabled", true);
        WHISPERS_VOLUME = b.defineInRange("whispers_volume", 0.25D, 0.0D, 5.0D);
        WHISPERS_CHANCE_MULTIPLIER = b.defineInRange("whispers_chance_multiplier", 0.30D, 0.0D, 5.0D);
        b.pop();

        b.comment("Simple pixel HUD anchored to the vanilla HUD.").push("hud");
        HUD_ENABLED = b.define("enabled", true);
        // Both HUD coordinates accept negative values down to -1000, so the HUD position can be
        // shifted in either direction.
        HUD_X = b.defineInRange("x", 15, -1000, 1000);
        HUD_Y_OFFSET = b.defineInRange("y_offset", 0, -1000, 1000);
        b.pop();

        b.comment("Client presentation / localisation.").push("client");
        EARTHQUAKE_RUMBLE_VOLUME_MULTIPLIER = b.defineInRange("earthquake_rumble_volume_multiplier", 0.85D, 0.0D, 3.0D);
        EARTHQUAKE_SIREN_VOLUME_MULTIPLIER = b.defineInRange("earthquake_siren_volume_multiplier", 0.90D, 0.0D, 3.0D);
        // The lower bound is 0.20 rather than 0, so this multiplier can never be set to zero.
        EARTHQUAKE_SHAKE_FALLOFF_MULTIPLIER = b.defineInRange("earthquake_shake_falloff_multiplier", 1.20D, 0.20D, 4.0D);
        CONFIG_LANGUAGE_MODE = b.defineInRange("config_language_mode", 0, 0, 2);
        b.pop();

        b.comment("Commands and diagnostics.").push("commands");
        // Range 0–4 matches Minecraft's operator permission levels; the default is 2.
        COMMAND_PERMISSION_LEVEL = b.defineInRange("permission_level", 2, 0, 4);
        DEBUG_MESSAGES = b.define("debug_messages", false);
        b.pop();

        SPEC = b.build();
    }

    /**
     * The class only holds static fields, so the private constructor blocks instances.
     */
    private SurgeConfig() {}
}
