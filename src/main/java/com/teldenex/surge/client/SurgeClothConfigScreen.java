/*
 * Builds a Cloth Config screen for editing the values held in SurgeConfig. The settings are
 * grouped into language, stamina, earthquake, darkness and HUD categories. Each entry starts from
 * the current config value and carries a reset default, bounds, and a save consumer that writes
 * the edited value back through that value's set method. The saving runnable then reflectively
 * calls save on SurgeConfig.SPEC. Labels come from tr, which picks English or Russian text through
 * useRussian when each label is built, so a language change shows only after the screen is created
 * again.
 */
package com.teldenex.surge.client;

import com.teldenex.surge.config.SurgeConfig;

import java.util.Locale;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class SurgeClothConfigScreen {
    /**
     * Only static methods are used, so the private constructor prevents instances.
     */
    private SurgeClothConfigScreen() {
    }

    /**
     * Config language mode:
     * 0 = auto (by client language), 1 = English, 2 = Russian
     */
    private static boolean useRussian() {
        // Mode 2 forces Russian and mode 1 forces English. Any other value, 0 or anything outside
        // 0–2, falls through to detection from the client language.
        int mode = SurgeConfig.CONFIG_LANGUAGE_MODE.get();
        if (mode == 2) return true;
        if (mode == 1) return false;

        // The fallback stays "en_us" when the client instance, its options or its language code is
        // null, or when reading them throws.
        String code = "en_us";
        // Throwable is caught, not just Exception, so even an error raised while the client is not
        // fully set up cannot stop the screen from being built.
        try {
            Minecraft mc = Minecraft.getInstance();
            if (mc != null && mc.options != null && mc.options.languageCode != null) {
                code = mc.options.languageCode;
            }
        } catch (Throwable ignored) {
            // Keep fallback language.
        }

        // The match is on a lowercased prefix, so "ru_ru" and "RU_RU" both give Russian while
        // "en_us" gives English. Locale.ROOT keeps the lowercasing the same whatever the JVM
        // default locale is.
        return code != null && code.toLowerCase(Locale.ROOT).startsWith("ru");
    }

    /**
     * Calls useRussian and therefore reads the config again for every label. It returns a literal
     * component, so resource-pack language files have no effect on these labels.
     */
    private static Component tr(final String en, final String ru) {
        return Component.literal(useRussian() ? ru : en);
    }

    public static Screen create(final Screen parent) {
        // The title uses a translatable key, unlike the literal labels built through tr, so its
        // text comes from the language files.
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable("surge.config.title"));

        // The spec's save method is looked up by name at run time. If that method is missing or
        // throws, the error is swallowed: nothing is persisted by this runnable, and the user is
        // not told.
        builder.setSavingRunnable(() -> {
            try {
                // getMethod finds only public methods, including inherited ones, and this call
                // asks for a version that takes no arguments.
                SurgeConfig.SPEC.getClass().getMethod("save").invoke(SurgeConfig.SPEC);
            } catch (Throwable ignored) {
                // Saving is best-effort; failures are ignored.
            }
        });

        // A single entry builder is shared by every field in every category below.
        ConfigEntryBuilder entry = builder.entryBuilder();

        // Language / UI category
        ConfigCategory language = builder.getOrCreateCategory(tr("Language / UI", "Язык / Интерфейс"));
        // The 0–2 bounds match the three modes handled in useRussian. The labels on the screen
        // already on display have been built, so a new mode takes effect only when the screen is
        // opened again.
        language.addEntry(entry.startIntField(
                        tr("Language mode (0 auto, 1 English, 2 Russian)", "Режим языка (0 авто, 1 English, 2 Русский)"),
                        SurgeConfig.CONFIG_LANGUAGE_MODE.get())
                .setDefaultValue(0)
                .setMin(0)
                .setMax(2)
                .setSaveConsumer(SurgeConfig.CONFIG_LANGUAGE_MODE::set)
                .build());

        // Stamina category
        ConfigCategory stamina = builder.getOrCreateCategory(tr("Stamina", "Выносливость"));
        // Every entry follows the same steps. It starts from the current value. The default given
        // here is what the reset button restores; it is a literal in this file, separate from
        // SurgeConfig's own declarations. min and max limit what the field accepts, and the save
        // consumer writes the result back.
        stamina.addEntry(entry.startBooleanToggle(
                        tr("Enabled", "Включена"),
                        SurgeConfig.STAMINA_ENABLED.get())
                .setDefaultValue(true)
                .setSaveConsumer(SurgeConfig.STAMINA_ENABLED::set)
                .build());
        // The regen label says per second while the sprint cost label below says per tick, so the
        // two numbers are on different time scales.
        stamina.addEntry(entry.startDoubleField(
                        tr("Regen per second", "Реген в сек"),
                        SurgeConfig.STAMINA_REGEN_RATE.get())
                .setDefaultValue(2.6D)
                .setMin(0.0D)
                .setMax(20.0D)
                .setSaveConsumer(SurgeConfig.STAMINA_REGEN_RATE::set)
                .build());
        stamina.addEntry(entry.startDoubleField(
                        tr("Sprint cost", "Расход бега"),
                        SurgeConfig.SPRINT_COST_PER_TICK.get())
                .setDefaultValue(0.026D)
                .setMin(0.0D)
                .setMax(10.0D)
                .setSaveConsumer(SurgeConfig.SPRINT_COST_PER_TICK::set)
                .build());
        // Jump, attack and shield costs share the same 0–50 range, wider than the 0–10 range
        // allowed for sprint cost.
        stamina.addEntry(entry.startDoubleField(
                        tr("Jump cost", "Расход прыжка"),
                        SurgeConfig.JUMP_COST.get())
                .setDefaultValue(0.35D)
                .setMin(0.0D)
                .setMax(50.0D)
                .setSaveConsumer(SurgeConfig.JUMP_COST::set)
                .build());
        stamina.addEntry(entry.startDoubleField(
                        tr("Attack cost", "Расход удара"),
                        SurgeConfig.ATTACK_COST.get())
                .setDefaultValue(0.24D)
                .setMin(0.0D)
                .setMax(50.0D)
                .setSaveConsumer(SurgeConfig.ATTACK_COST::set)
                .build());
        stamina.addEntry(entry.startDoubleField(
                        tr("Shield cost", "Расход щита"),
                        SurgeConfig.SHIELD_COST.get())
                .setDefaultValue(0.4D)
                .setMin(0.0D)
                .setMax(50.0D)
                .setSaveConsumer(SurgeConfig.SHIELD_COST::set)
                .build());

        // Earthquakes category
        ConfigCategory earthquake = builder.getOrCreateCategory(tr("Earthquakes", "Землетрясения"));
        // The toggle is stored separately from the multipliers below, which keep their values when
        // earthquakes are switched off.
        earthquake.addEntry(entry.startBooleanToggle(
                        tr("Enabled", "Включены"),
                        SurgeConfig.EARTHQUAKE_ENABLED.get())
                .setDefaultValue(true)
                .setSaveConsumer(SurgeConfig.EARTHQUAKE_ENABLED::set)
                .build());
        // This multiplier is bounded 0–5, while the per-minute chances below are limited to 0–1.
        earthquake.addEntry(entry.startDoubleField(
                        tr("Overall chance multiplier", "Общий шанс"),
                        SurgeConfig.EARTHQUAKE_CHANCE_MULTIPLIER.get())
                .setDefaultValue(0.55D)
                .setMin(0.0D)
                .setMax(5.0D)
                .setSaveConsumer(SurgeConfig.EARTHQUAKE_CHANCE_MULTIPLIER::set)
                .build());
        // Per-minute chances are limited to 0–1, the range of a probability. For example, the
        // mountain default of 0.0012 is a small fraction of that range.
        earthquake.addEntry(entry.startDoubleField(
                        tr("Mountain chance / minute", "Шанс в горах / мин"),
                        SurgeConfig.EARTHQUAKE_PEAK_CHANCE_PER_MINUTE.get())
                .setDefaultValue(0.0012D)
                .setMin(0.0D)
                .setMax(1.0D)
                .setSaveConsumer(SurgeConfig.EARTHQUAKE_PEAK_CHANCE_PER_MINUTE::set)
                .build());
        earthquake.addEntry(entry.startDoubleField(
                        tr("Cave chance / minute", "Шанс в пещерах / мин"),
                        SurgeConfig.EARTHQUAKE_CAVE_CHANCE_PER_MINUTE.get())
                .setDefaultValue(0.0007D)
                .setMin(0.0D)
                .setMax(1.0D)
                .setSaveConsumer(SurgeConfig.EARTHQUAKE_CAVE_CHANCE_PER_MINUTE::set)
                .build());
        earthquake.addEntry(entry.startDoubleField(
                        tr("Damage multiplier", "Множитель урона"),
                        SurgeConfig.EARTHQUAKE_DAMAGE_MULTIPLIER.get())
                .setDefaultValue(0.9D)
                .setMin(0.0D)
                .setMax(5.0D)
                .setSaveConsumer(SurgeConfig.EARTHQUAKE_DAMAGE_MULTIPLIER::set)
                .build());

        // Rumble and siren sounds each have their own toggle and their own volume multiplier, each
        // bounded 0–3.
        earthquake.addEntry(entry.startBooleanToggle(
                        tr("Rumble sounds", "Гул землетрясения"),
                        SurgeConfig.EARTHQUAKE_RUMBLE_SOUNDS.get())
                .setDefaultValue(true)
                .setSaveConsumer(SurgeConfig.EARTHQUAKE_RUMBLE_SOUNDS::set)
                .build());
        earthquake.addEntry(entry.startBooleanToggle(
                        tr("Siren sounds", "Сирена землетрясения"),
                        SurgeConfig.EARTHQUAKE_SIREN_SOUNDS.get())
                .setDefaultValue(true)
                .setSaveConsumer(SurgeConfig.EARTHQUAKE_SIREN_SOUNDS::set)
                .build());
        earthquake.addEntry(entry.startDoubleField(
                        tr("Rumble volume multiplier", "Громкость гула"),
                        SurgeConfig.EARTHQUAKE_RUMBLE_VOLUME_MULTIPLIER.get())
                .setDefaultValue(0.85D)
                .setMin(0.0D)
                .setMax(3.0D)
                .setSaveConsumer(SurgeConfig.EARTHQUAKE_RUMBLE_VOLUME_MULTIPLIER::set)
                .build());
        earthquake.addEntry(entry.startDoubleField(
                        tr("Siren volume multiplier", "Громкость сирены"),
                        SurgeConfig.EARTHQUAKE_SIREN_VOLUME_MULTIPLIER.get())
                .setDefaultValue(0.9D)
                .setMin(0.0D)
                .setMax(3.0D)
                .setSaveConsumer(SurgeConfig.EARTHQUAKE_SIREN_VOLUME_MULTIPLIER::set)
                .build());
        // This is the only double field in the screen whose minimum is above zero: values below
        // 0.2 are refused.
        earthquake.addEntry(entry.startDoubleField(
                        tr("Shake falloff multiplier", "Зона тряски"),
                        SurgeConfig.EARTHQUAKE_SHAKE_FALLOFF_MULTIPLIER.get())
                .setDefaultValue(1.2D)
                .setMin(0.2D)
                .setMax(4.0D)
                .setSaveConsumer(SurgeConfig.EARTHQUAKE_SHAKE_FALLOFF_MULTIPLIER::set)
                .build());
        // This toggle defaults to false, unlike every other boolean toggle on this screen, which
        // defaults to true.
        earthquake.addEntry(entry.startBooleanToggle(
                        tr("Restore cracked blocks", "Восстанавливать трещины"),
                        SurgeConfig.EARTHQUAKE_RESTORE_BLOCKS.get())
                .setDefaultValue(false)
                .setSaveConsumer(SurgeConfig.EARTHQUAKE_RESTORE_BLOCKS::set)
                .build());

        // Darkness category
        ConfigCategory darkness = builder.getOrCreateCategory(tr("Darkness / nightmares", "Темнота / кошмары"));
        darkness.addEntry(entry.startBooleanToggle(
                        tr("Whispers", "Шёпоты"),
                        SurgeConfig.WHISPERS_ENABLED.get())
                .setDefaultValue(true)
                .setSaveConsumer(SurgeConfig.WHISPERS_ENABLED::set)
                .build());
        // Whisper chance and volume are both bounded 0–5, while nightmare chance below is limited
        // to 0–1.
        darkness.addEntry(entry.startDoubleField(
                        tr("Whisper chance", "Шанс шёпотов"),
                        SurgeConfig.WHISPERS_CHANCE_MULTIPLIER.get())
                .setDefaultValue(0.3D)
                .setMin(0.0D)
                .setMax(5.0D)
                .setSaveConsumer(SurgeConfig.WHISPERS_CHANCE_MULTIPLIER::set)
                .build());
        darkness.addEntry(entry.startDoubleField(
                        tr("Whisper volume", "Громкость шёпотов"),
                        SurgeConfig.WHISPERS_VOLUME.get())
                .setDefaultValue(0.25D)
                .setMin(0.0D)
                .setMax(5.0D)
                .setSaveConsumer(SurgeConfig.WHISPERS_VOLUME::set)
                .build());
        darkness.addEntry(entry.startBooleanToggle(
                        tr("Nightmares", "Кошмары"),
                        SurgeConfig.NIGHTMARE_ENABLED.get())
                .setDefaultValue(true)
                .setSaveConsumer(SurgeConfig.NIGHTMARE_ENABLED::set)
                .build());
        darkness.addEntry(entry.startDoubleField(
                        tr("Nightmare chance", "Шанс кошмара"),
                        SurgeConfig.NIGHTMARE_CHANCE.get())
                .setDefaultValue(0.18D)
                .setMin(0.0D)
                .setMax(1.0D)
                .setSaveConsumer(SurgeConfig.NIGHTMARE_CHANCE::set)
                .build());

        // HUD category
        ConfigCategory hud = builder.getOrCreateCategory(Component.literal("HUD"));
        hud.addEntry(entry.startBooleanToggle(
                        tr("Enabled", "Включён"),
                        SurgeConfig.HUD_ENABLED.get())
                .setDefaultValue(true)
                .setSaveConsumer(SurgeConfig.HUD_ENABLED::set)
                .build());
        // The offsets allow negative values, from -1000 to 1000. The defaults are 15 for X and 0
        // for Y.
        hud.addEntry(entry.startIntField(
                        tr("Offset X", "Смещение X"),
                        SurgeConfig.HUD_X.get())
                .setDefaultValue(15)
                .setMin(-1000)
                .setMax(1000)
                .setSaveConsumer(SurgeConfig.HUD_X::set)
                .build());
        hud.addEntry(entry.startIntField(
                        tr("Offset Y", "Смещение Y"),
                        SurgeConfig.HUD_Y_OFFSET.get())
                .setDefaultValue(0)
                .setMin(-1000)
                .setMax(1000)
                .setSaveConsumer(SurgeConfig.HUD_Y_OFFSET::set)
                .build());

        // The built screen returns to the parent given to create when it is closed.
        return builder.build();
    }
}
