// Engine stand-in: the 16x16 lightmap (u = block light, v = sky light) from the world's daylight, bound on unit 1.
package net.minecraft.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.render.texture.Texture;
import net.minecraft.core.world.World;

import static org.lwjgl.opengl.GL41.GL_TEXTURE0;
import static org.lwjgl.opengl.GL41.GL_TEXTURE1;
import static org.lwjgl.opengl.GL41.glActiveTexture;

public class LightmapHelper {
	private final Minecraft mc;
	private final Texture texture = new Texture("Lightmap");
	private final int[] pixels = new int[256];
	private int skyDarken;
	private boolean fullbright;
	private boolean dirty = true;

	public LightmapHelper(Minecraft mc, WorldRenderer worldRenderer) {
		this.mc = mc;
	}

	public void tick() {
		World world = this.mc.currentWorld;
		int darken = world == null ? 0 : world.getSkyDarken();
		if (darken != this.skyDarken || this.mc.fullbright != this.fullbright) {
			this.skyDarken = darken;
			this.fullbright = this.mc.fullbright;
			this.dirty = true;
		}
	}

	/**
	 * Rebuilds the texture when the daylight changed: a pixel is as bright as the stronger of its sky light (dimmed
	 * by the night) and its block light.
	 */
	public void update(float partialTick) {
		if (!this.dirty) return;
		this.dirty = false;
		for (int sky = 0; sky < 16; sky++) {
			for (int block = 0; block < 16; block++) {
				float b = this.fullbright ? 1.0F : Math.max(level(sky - this.skyDarken), level(block)) * 0.95F + 0.05F;
				int c = (int) (b * 255.0F);
				this.pixels[sky * 16 + block] = 0xFF000000 | c << 16 | c << 8 | c;
			}
		}
		glActiveTexture(GL_TEXTURE1);
		this.texture.upload(this.pixels, 16, 16, false, true, false);
		this.mc.textureManager.lightmapFullbright.bind();
		glActiveTexture(GL_TEXTURE0);
	}

	private static float level(int light) {
		float f = Math.max(0, light) / 15.0F;
		return f / (3.0F - 2.0F * f);
	}

	public void enableLightmapRendering() {
		glActiveTexture(GL_TEXTURE1);
		this.texture.bind();
		glActiveTexture(GL_TEXTURE0);
	}

	public void disableLightmapRendering() {
		glActiveTexture(GL_TEXTURE1);
		this.mc.textureManager.lightmapFullbright.bind();
		glActiveTexture(GL_TEXTURE0);
	}
}
