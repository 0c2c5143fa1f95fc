// Engine stand-in: an icon atlas with its extra layers; all art is missing, so every layer is blank.
package net.minecraft.client.render.texture.stitcher;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.render.texture.Texture;

public class TextureAtlas extends Texture {
	/** Layer textures the shaders may sample beside the base atlas, by layer name. */
	public final Map<String, Texture> layerTextureMap = new HashMap<>();

	public TextureAtlas(String name, String... layers) {
		super(name);
		for (String layer : layers) this.layerTextureMap.put(layer, new Texture(name + " " + layer));
	}

	/** An atlas keeps mip levels for its icons seen small, blank ones too. */
	@Override
	public void uploadBlank(int size) {
		int[] pixels = new int[size * size];
		Arrays.fill(pixels, 0xFFFFFFFF);
		this.upload(pixels, size, size, false, false, true);
	}
}
