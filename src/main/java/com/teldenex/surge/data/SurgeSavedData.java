/*
 * Keeps the mod's world-wide state: cracked blocks waiting to be restored, per-player energy,
 * stamina and raw-food data, siren positions and the parameters of the current earthquake. All of
 * it sits in public mutable fields that callers change directly. `get` always goes through the
 * overworld's data storage, so every dimension shares one instance; `FACTORY` builds a fresh one
 * with the no-argument constructor or rebuilds a saved one with `load`. `save` writes each
 * collection as a list of compound entries, and `load` reads them back under the same keys.
 * Nothing here calls `setDirty`, so `SavedData` only writes these changes once some caller marks
 * the data dirty.
 */
package com.teldenex.surge.data;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/** Persistent world state, always stored in the overworld's data storage. */
public final class SurgeSavedData extends SavedData {
    /**
     * Storage key under which the overworld's data storage files this state.
     */
    public static final String NAME = "surge_world";
    /**
     * `oldBlockId` is the id string of the block to put back, and `restoreAt` is the long moment
     * at which to restore it, in whatever units the writing code uses.
     */
    public record BlockRestore(String oldBlockId, long restoreAt) {}

    /**
     * The first function creates empty data when nothing is stored yet; `load` rebuilds the data
     * from a stored tag.
     */
    public static final SavedData.Factory<SurgeSavedData> FACTORY = new SavedData.Factory<>(SurgeSavedData::new, SurgeSavedData::load);

    /**
     * Keyed by a long block position. `save` and `load` store this key as "Pos".
     */
    public final Map<Long, BlockRestore> crackedBlocks = new HashMap<>();
    public final Map<UUID, Float> energy = new HashMap<>();
    /**
     * Saved together with `staminaXp` as a union of both key sets. A missing level is written as 1
     * and missing XP as 0.0.
     */
    public final Map<UUID, Integer> staminaLevel = new HashMap<>();
    public final Map<UUID, Float> staminaXp = new HashMap<>();
    /**
     * Only persisted inside `rawFoodImmuneUntil` entries, so a player who appears only in this map
     * is not saved.
     */
    public final Map<UUID, Integer> safeRawMeals = new HashMap<>();
    public final Map<UUID, Long> rawFoodImmuneUntil = new HashMap<>();
    public final Map<UUID, Long> sleepingSince = new HashMap<>();
    public final Set<Long> sirenBlocks = new HashSet<>();
    /**
     * Earthquake state fields are saved and loaded as plain tag values; a missing key loads as 0.
     */
    public int activeEarthquakeTicks;
    public int activeEarthquakeLevel;
    public int activeEarthquakeTotalTicks;
    public float earthquakeStrength;
    public int earthquakeX;
    public int earthquakeY;
    public int earthquakeZ;
    public int earthquakeRadius;
    /**
     * Only new instances start at -1000. `load` takes the stored value instead, or 0 if the key is
     * absent.
     */
    public long lastStrongEarthquakeDay = -1000L;
    public long lastCataclysmDay = -1000L;

    public static SurgeSavedData get(ServerLevel level) {
        // Whatever level is passed in, the lookup goes through the server's overworld, so all
        // dimensions get the same instance.
        return level.getServer().overworld().getDataStorage().computeIfAbsent(FACTORY, NAME);
    }

    public static SurgeSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        SurgeSavedData data = new SurgeSavedData();
        // `getList` with `TAG_COMPOUND` returns an empty list when the key is absent, so a tag
        // with no "Cracks" entry leaves the map empty.
        ListTag cracks = tag.getList("Cracks", Tag.TAG_COMPOUND);
        for (Tag t : cracks) {
            CompoundTag e = (CompoundTag) t;
            data.crackedBlocks.put(e.getLong("Pos"), new BlockRestore(e.getString("Old"), e.getLong("RestoreAt")));
        }
        ListTag energies = tag.getList("Energy", Tag.TAG_COMPOUND);
        for (Tag t : energies) {
            CompoundTag e = (CompoundTag) t;
            data.energy.put(e.getUUID("Player"), e.getFloat("Value"));
        }
        ListTag stamina = tag.getList("StaminaMeta", Tag.TAG_COMPOUND);
        for (Tag t : stamina) {
            CompoundTag e = (CompoundTag) t;
            UUID uuid = e.getUUID("Player");
            // The level is clamped to at least 1, which matches the default of 1 that `save`
            // writes. For example, a stored 0 loads as 1.
            data.staminaLevel.put(uuid, Math.max(1, e.getInt("Level")));
            data.staminaXp.put(uuid, e.getFloat("Xp"));
        }
        ListTag immune = tag.getList("RawImmune", Tag.TAG_COMPOUND);
        for (Tag t : immune) {
            CompoundTag e = (CompoundTag) t;
            // One "RawImmune" entry fills two maps: the immunity end time and the safe-meal count
            // for the same player.
            data.rawFoodImmuneUntil.put(e.getUUID("Player"), e.getLong("Until"));
            data.safeRawMeals.put(e.getUUID("Player"), e.getInt("SafeMeals"));
        }
        ListTag sirens = tag.getList("Sirens", Tag.TAG_COMPOUND);
        for (Tag t : sirens) {
            CompoundTag e = (CompoundTag) t;
            // Siren positions are saved as single-field compounds holding a long position.
            data.sirenBlocks.add(e.getLong("Pos"));
        }
        data.activeEarthquakeTicks = tag.getInt("EarthquakeTicks");
        data.activeEarthquakeLevel = tag.getInt("EarthquakeLevel");
        data.activeEarthquakeTotalTicks = tag.getInt("EarthquakeTotalTicks");
        data.earthquakeStrength = tag.getFloat("EarthquakeStrength");
        data.earthquakeX = tag.getInt("EarthquakeX");
        data.earthquakeY = tag.getInt("EarthquakeY");
        data.earthquakeZ = tag.getInt("EarthquakeZ");
        data.earthquakeRadius = tag.getInt("EarthquakeRadius");
        data.lastStrongEarthquakeDay = tag.getLong("LastStrongEarthquakeDay");
        data.lastCataclysmDay = tag.getLong("LastCataclysmDay");
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag cracks = new ListTag();
        // Entries are written in `HashMap` iteration order, which is unspecified; `load` does not
        // depend on order.
        crackedBlocks.forEach((pos, restore) -> {
            CompoundTag e = new CompoundTag();
            e.putLong("Pos", pos);
            e.putString("Old", restore.oldBlockId());
            e.putLong("RestoreAt", restore.restoreAt());
            cracks.add(e);
        });
        tag.put("Cracks", cracks);

        ListTag energies = new ListTag();
        energy.forEach((uuid, value) -> {
            CompoundTag e = new CompoundTag();
            e.putUUID("Player", uuid);
            e.putFloat("Value", value);
            energies.add(e);
        });
        tag.put("Energy", energies);

        ListTag stamina = new ListTag();
        // The union makes sure a player with only a level or only XP still gets one entry, with
        // the other field defaulted.
        Set<UUID> staminaPlayers = new HashSet<>();
        staminaPlayers.addAll(staminaLevel.keySet());
        staminaPlayers.addAll(staminaXp.keySet());
        for (UUID uuid : staminaPlayers) {
            CompoundTag e = new CompoundTag();
            e.putUUID("Player", uuid);
            e.putInt("Level", staminaLevel.getOrDefault(uuid, 1));
            e.putFloat("Xp", staminaXp.getOrDefault(uuid, 0.0F));
            stamina.add(e);
        }
        tag.put("StaminaMeta", stamina);

        ListTag sirens = new ListTag();
        for (Long pos : sirenBlocks) {
            CompoundTag e = new CompoundTag();
            e.putLong("Pos", pos);
            sirens.add(e);
        }
        tag.put("Sirens", sirens);

        ListTag immune = new ListTag();
        // Only players in `rawFoodImmuneUntil` are written; their safe-meal count defaults to 0 if
        // absent.
        rawFoodImmuneUntil.forEach((uuid, until) -> {
            CompoundTag e = new CompoundTag();
            e.putUUID("Player", uuid);
            e.putLong("Until", until);
            e.putInt("SafeMeals", safeRawMeals.getOrDefault(uuid, 0));
            immune.add(e);
        });
        tag.put("RawImmune", immune);

        tag.putInt("EarthquakeTicks", activeEarthquakeTicks);
        tag.putInt("EarthquakeLevel", activeEarthquakeLevel);
        tag.putInt("EarthquakeTotalTicks", activeEarthquakeTotalTicks);
        tag.putFloat("EarthquakeStrength", earthquakeStrength);
        tag.putInt("EarthquakeX", earthquakeX);
        tag.putInt("EarthquakeY", earthquakeY);
        tag.putInt("EarthquakeZ", earthquakeZ);
        tag.putInt("EarthquakeRadius", earthquakeRadius);
        tag.putLong("LastStrongEarthquakeDay", lastStrongEarthquakeDay);
        tag.putLong("LastCataclysmDay", lastCataclysmDay);
        // Returns the same tag that was passed in, now filled with every key that `load` reads.
        return tag;
    }
}
