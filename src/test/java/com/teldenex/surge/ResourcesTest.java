/*
 * Checks that each registry entry in the surge namespace ships its assets. Items need a lang key
 * and a model whose texture or parent model exists. Blocks need a lang key, a blockstate with
 * variants and a texture. Sound events need a sounds.json entry and an .ogg file. The earthquake
 * damage type must resolve from the level and have a death message key.
 */
package com.teldenex.surge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldenex.surge.systems.ModDamageTypes;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

class ResourcesTest extends SurgeTest {
    /**
     * Reads a classpath resource as a JSON object; a missing file fails with its path as the
     * message instead of a NullPointerException.
     */
    static JsonObject json(String path) {
        var in = ResourcesTest.class.getResourceAsStream("/" + path);
        assertNotNull(in, path);
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static boolean exists(String path) {
        return ResourcesTest.class.getResource("/" + path) != null;
    }

    /**
     * Walks every entry of a registry and hands on only the path of ids in the surge namespace, so
     * vanilla entries are skipped.
     */
    static <T> void forEachSurgeId(Registry<T> registry, java.util.function.Consumer<String> check) {
        for (T entry : registry) {
            ResourceLocation id = registry.getKey(entry);
            if (id.getNamespace().equals("surge")) check.accept(id.getPath());
        }
    }

    @Test
    void everyRegisteredThingHasItsAssetsAndTheDamageTypeResolves() {
        JsonObject lang = json("assets/surge/lang/en_us.json");
        forEachSurgeId(BuiltInRegistries.ITEM, item -> {
            assertTrue(lang.has("item.surge." + item), item);
            JsonObject model = json("assets/surge/models/item/" + item + ".json");
            // An item model either names its own texture under textures.layer0 or, for a block
            // item, names a parent model.
            String texture = model.has("textures") ? model.getAsJsonObject("textures").get("layer0").getAsString() : model.get("parent").getAsString();
            // substring(6) drops the six-character surge: prefix. For example,
            // surge:item/energy_flask maps to textures/item/energy_flask.png, and
            // surge:block/earthquake_siren maps to models/block/earthquake_siren.json.
            assertTrue(exists("assets/surge/" + (texture.contains("block/") ? "models/" + texture.substring(6) + ".json" : "textures/" + texture.substring(6) + ".png")), texture);
        });
        forEachSurgeId(BuiltInRegistries.BLOCK, block -> {
            assertTrue(lang.has("block.surge." + block), block);
            assertTrue(json("assets/surge/blockstates/" + block + ".json").has("variants"));
            assertTrue(exists("assets/surge/textures/block/" + block + ".png"));
        });
        JsonObject sounds = json("assets/surge/sounds.json");
        forEachSurgeId(BuiltInRegistries.SOUND_EVENT, sound -> {
            assertTrue(sounds.has(sound), sound);
            // Each sound event needs a sounds.json entry of the same name and an .ogg file of that
            // name.
            assertTrue(exists("assets/surge/sounds/" + sound + ".ogg"), sound);
        });
        assertTrue(lang.has("itemGroup.surge.main") && lang.has("surge.config.title"));
        assertTrue(exists("assets/surge/textures/gui/energy_icons.png"));

        // Resolving the damage type through the level's registry shows that the data-driven type
        // loaded. Its message id forms the death key death.attack.surge.earthquake.
        String msgId = ModDamageTypes.earthquake(level()).getMsgId();
        assertEquals("surge.earthquake", msgId);
        assertTrue(lang.has("death.attack." + msgId));
    }
}
