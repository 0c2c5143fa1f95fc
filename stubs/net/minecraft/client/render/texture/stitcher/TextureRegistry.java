// Engine stand-in: hands out icons by id ("namespace:path"); GUI icons live in the GUI atlas, the rest in the world atlas.
package net.minecraft.client.render.texture.stitcher;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * No icon art ships, so each atlas is a blank texture and every icon spans its whole atlas. An
 * unknown id is registered on first request; it never fails.
 */
public class TextureRegistry {
	public static final TextureAtlas worldAtlas = new TextureAtlas("World atlas", "emissive", "maskColor");
	public static final TextureAtlas guiAtlas = new TextureAtlas("GUI atlas");
	private static final Map<String, IconCoordinate> icons = new HashMap<>();

	@NotNull
	public static IconCoordinate getTexture(@Nullable String id) {
		return icons.computeIfAbsent(id, key -> {
			String name = key == null ? "minecraft:missing" : key.contains(":") ? key : "minecraft:" + key;
			TextureAtlas atlas = name.substring(name.indexOf(':') + 1).startsWith("gui/") ? guiAtlas : worldAtlas;
			return new IconCoordinate(name, atlas, 0.0, 0.0, 1.0, 1.0);
		});
	}
}
