// Engine stand-in: begins and ends the world and particle passes; hands the post-processing values to the world shader.
package net.minecraft.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.Shaders;
import net.minecraft.client.render.shader.Shader;

import org.lwjgl.opengl.GL41;

public class Renderer {
	private final Minecraft mc;

	public Renderer(Minecraft mc) {
		this.mc = mc;
	}

	public void beginRenderWorld(float partialTick) {
		PostProcessingManager post = this.mc.postProcessingManager;
		if (post == null) return;
		post.render(partialTick);
		PostProcessingManager.PostProcessingConfig c = post.lerped;
		Shader shader = Shaders.WORLD;
		shader.bind();
		shader.uniformFloat("uBrightness", c.brightness);
		shader.uniformFloat("uContrast", c.contrast);
		shader.uniformFloat("uExposure", c.exposure);
		shader.uniformFloat("uSaturation", c.saturation);
		shader.uniformVec4f("uRGBMod", c.rMod, c.gMod, c.bMod, 1.0F);
		GL41.glUseProgram(0);
	}

	public void endRenderWorld(float partialTick) {
		GLRenderer.setDepthMask(true);
	}

	/**
	 * See-through particles do not write depth, so they do not cut each other.
	 */
	public void beginRenderParticles(float partialTick) {
		GLRenderer.setDepthMask(false);
	}

	public void endRenderParticles(float partialTick) {
		GLRenderer.setDepthMask(true);
	}
}
