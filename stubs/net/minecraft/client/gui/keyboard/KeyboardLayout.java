// Engine stand-in: the keys of the on-screen keyboard, read through the texture packs from
// /assets/minecraft/keyboard/default.json ({"width", "height", "keys": [...]}); TexturePackList makes it again on
// every resource reload.
package net.minecraft.client.gui.keyboard;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.keyboard.keys.CharKey;
import net.minecraft.client.gui.keyboard.keys.Key;

import org.slf4j.Logger;

public class KeyboardLayout {
	private static final Logger LOGGER = LogUtils.getLogger();
	public static final String PATH = "/assets/minecraft/keyboard/default.json";
	public static KeyboardLayout defaultLayout;
	public final List<Key> keys = new ArrayList<>();
	public int width, height;
	/** How many shift groups the keys define, at least one. */
	public int groupCount = 1;

	public KeyboardLayout() {
		Gson gson = new GsonBuilder().registerTypeAdapter(Key.class, new Key.Serializer()).registerTypeAdapter(CharKey.class, new CharKey.Serializer()).create();
		try (InputStream stream = Minecraft.getMinecraft().texturePackList.getResourceAsStream(PATH)) {
			if (stream == null) {
				LOGGER.error("Keyboard layout {} is missing", PATH);
				return;
			}
			JsonObject obj = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
			this.width = obj.get("width").getAsInt();
			this.height = obj.get("height").getAsInt();
			for (JsonElement key : obj.getAsJsonArray("keys")) this.keys.add(gson.fromJson(key, Key.class));
			for (Key key : this.keys) this.groupCount = Math.max(this.groupCount, key.highestGroup() + 1);
		} catch (Exception e) {
			LOGGER.error("Failed to read keyboard layout {}", PATH, e);
		}
	}
}
