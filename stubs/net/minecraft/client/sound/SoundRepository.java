// Engine stand-in: the sound events, read from /assets/minecraft/sounds.json through the texture packs.
package net.minecraft.client.sound;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;

import org.slf4j.Logger;

public class SoundRepository {
	private static final Logger LOGGER = LogUtils.getLogger();
	private static final String PATH = "/assets/minecraft/sounds.json";
	public static final SoundRepository SOUNDS = new SoundRepository();

	private final Map<String, SoundEvent> events = new LinkedHashMap<>();

	private SoundRepository() {
		load();
	}

	public static void reload() {
		SOUNDS.load();
	}

	private void load() {
		this.events.clear();
		Minecraft mc = Minecraft.getMinecraft();
		try (InputStream in = mc != null && mc.texturePackList != null ? mc.texturePackList.getResourceAsStream(PATH) : SoundRepository.class.getResourceAsStream(PATH)) {
			if (in == null) throw new IllegalStateException("missing " + PATH);
			for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
				List<String> files = new ArrayList<>();
				e.getValue().getAsJsonArray().forEach(f -> files.add(f.getAsString()));
				this.events.put(e.getKey(), new SoundEvent(e.getKey(), files));
			}
		} catch (Exception e) {
			LOGGER.error("Could not read the sound list", e);
		}
	}

	public List<SoundEvent> getAllEvents() {
		return new ArrayList<>(this.events.values());
	}

	public SoundEvent getSoundEvent(String id) {
		return this.events.get(id);
	}
}
