// Engine stand-in: loads PNG textures by path through the texture pack list; a missing one binds a blank white texture.
package net.minecraft.client.render;

import com.mojang.logging.LogUtils;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.ClientSkinVariantList;
import net.minecraft.client.render.texture.Texture;
import net.minecraft.core.entity.SkinVariantList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

import static org.lwjgl.opengl.GL41.*;

public class TextureManager {
	private static final Logger LOGGER = LogUtils.getLogger();

	/** Every texture the game made, by GL name. */
	public final Map<Integer, Texture> idToTextureMap = new HashMap<>();
	/** Paths whose image was found, and paths that stand in blank for a missing image. */
	private final Map<String, Texture> loaded = new HashMap<>();
	private final Map<String, Texture> placeholders = new HashMap<>();
	private final Set<String> missing = new HashSet<>();
	private final Minecraft mc;
	/** Blank white texture, bound on unit 0 at start. */
	public final Texture blankTexture = new Texture("Blank");
	/** Full-bright 16x16 lightmap, bound on unit 1 at start. */
	public final Texture lightmapFullbright = new Texture("Full-bright lightmap");

	/** Needs the GL context: binds the blank texture on unit 0 and the full-bright lightmap on unit 1. */
	public TextureManager(Minecraft mc) {
		this.mc = mc;
		glActiveTexture(GL_TEXTURE1);
		this.lightmapFullbright.bind();
		glActiveTexture(GL_TEXTURE0);
		this.blankTexture.bind();
		this.idToTextureMap.put(this.blankTexture.id(), this.blankTexture);
		this.idToTextureMap.put(this.lightmapFullbright.id(), this.lightmapFullbright);
	}

	/** The texture at path, or a blank opaque white one when no pack has that image. */
	@NotNull
	public Texture loadTexture(String path) {
		Texture texture = this.loadTextureNoDefault(path);
		if (texture != null) return texture;
		return this.placeholders.computeIfAbsent(path, p -> {
			Texture blank = new Texture(p);
			blank.uploadBlank(16);
			return blank;
		});
	}

	/** The texture at path, or null when no pack has that image. */
	@Nullable
	public Texture loadTextureNoDefault(String path) {
		Texture texture = this.loaded.get(path);
		if (texture != null || this.missing.contains(path)) return texture;
		BufferedImage image = this.readImage(path);
		if (image == null) {
			this.missing.add(path);
			return null;
		}
		texture = new Texture(path);
		texture.upload(image, false, false, false);
		this.loaded.put(path, texture);
		return texture;
	}

	public void bindTexture(Texture texture) {
		texture.bind();
	}

	/**
	 * Reads every loaded path again from the current packs into the same textures, so a pack change
	 * shows at once; an image that is gone becomes blank, one that appeared replaces its placeholder.
	 */
	public void refreshTexturesAndDisplayErrors() {
		// The mob skin variant files are read again from the packs now in use; what fails is logged.
		List<Throwable> errors = new ArrayList<>();
		if (SkinVariantList.instance instanceof ClientSkinVariantList variants) variants.refresh(errors);
		for (Throwable error : errors) LOGGER.error("Could not reload a resource", error);
		this.missing.clear();
		Map<String, Texture> all = new HashMap<>(this.placeholders);
		all.putAll(this.loaded);
		this.loaded.clear();
		this.placeholders.clear();
		all.forEach((path, texture) -> {
			BufferedImage image = this.readImage(path);
			if (image != null) {
				texture.upload(image, false, false, false);
				this.loaded.put(path, texture);
			} else {
				texture.uploadBlank(16);
				this.placeholders.put(path, texture);
				this.missing.add(path);
			}
		});
	}

	/** No texture of this stand-in is animated, so there is nothing to advance. */
	public void updateDynamicTextures(boolean force) {
	}

	@Nullable
	private BufferedImage readImage(String path) {
		try (InputStream stream = this.mc.texturePackList.getResourceAsStream(path)) {
			return stream == null ? null : ImageIO.read(stream);
		} catch (IOException e) {
			LOGGER.error("Failed to read texture '{}'", path, e);
			return null;
		}
	}
}
