/*
 * Registers eight sound events under "surge": rumble, crack, siren, ping, drink, two whispers and
 * a breath. Every one is a variable-range event, so how far it can be heard grows with the volume
 * passed when it is played, instead of being a fixed distance. In each supplier the path given to
 * the ResourceLocation repeats the registry name. The event's own id therefore equals its registry
 * key, and that key must match an entry in the namespace's sounds.json for the sound to play. Each
 * holder is resolved only after this register has been attached to the mod event bus.
 */
package com.teldenex.surge.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(Registries.SOUND_EVENT, "surge");

    /**
     * If the path here differed from the registry name, the SoundEvent would carry an id that does
     * not match the key it is stored under.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> EARTHQUAKE_RUMBLE = SOUND_EVENTS.register("earthquake_rumble",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("surge", "earthquake_rumble")));

    public static final DeferredHolder<SoundEvent, SoundEvent> EARTHQUAKE_CRACK = SOUND_EVENTS.register("earthquake_crack",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("surge", "earthquake_crack")));

    public static final DeferredHolder<SoundEvent, SoundEvent> EARTHQUAKE_SIREN = SOUND_EVENTS.register("earthquake_siren",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("surge", "earthquake_siren")));

    public static final DeferredHolder<SoundEvent, SoundEvent> DEVICE_PING = SOUND_EVENTS.register("device_ping",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("surge", "device_ping")));

    /**
     * StaminaDrinkItem plays this sound when a tonic is finished, with the pitch rising by 0.03
     * per target level.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> ENERGY_DRINK = SOUND_EVENTS.register("energy_drink",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("surge", "energy_drink")));

    /**
     * The two whispers are separate events, so whatever code plays them chooses between holders
     * rather than between variants inside one event.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> DARK_WHISPER_01 = SOUND_EVENTS.register("dark_whisper_01",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("surge", "dark_whisper_01")));
    public static final DeferredHolder<SoundEvent, SoundEvent> DARK_WHISPER_02 = SOUND_EVENTS.register("dark_whisper_02",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("surge", "dark_whisper_02")));
    public static final DeferredHolder<SoundEvent, SoundEvent> DARK_BREATH = SOUND_EVENTS.register("dark_breath",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("surge", "dark_breath")));

    private ModSounds() {
    }
}
