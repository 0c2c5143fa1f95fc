// Engine stand-in: switches the two directional lights that the lit shaders read through GLRenderer.
package net.minecraft.client.render;

import net.minecraft.client.render.renderer.GLRenderer;

import org.joml.Vector4f;

/**
 * Light directions are in the space after the model matrix: world space for the world (whose view
 * matrix holds only the camera rotation), GUI space (y down, z toward the viewer) for GUI items.
 */
public class Lighting {
	public static class LightSource {
		public final Vector4f diffuse = new Vector4f(0.0F, 0.0F, 0.0F, 1.0F);
		public final Vector4f specular = new Vector4f(0.0F, 0.0F, 0.0F, 1.0F);
		/** Direction toward the light (w = 0). */
		public final Vector4f position = new Vector4f(0.0F, 1.0F, 0.0F, 0.0F);
	}

	/** World lighting: ambient 0.4, two lights of 0.6 from above. */
	public static void enableLight() {
		enableLight(0.4F, 0.6F);
	}

	public static void enableLight(float ambient, float diffuse) {
		set(ambient, diffuse, 0.3F, 1.0F, -0.6F, -0.3F, 1.0F, 0.6F);
	}

	/** GUI item lighting: lights from the upper left, in front of the screen. */
	public static void enableInventoryLight() {
		set(0.4F, 0.6F, -0.4F, -1.0F, 0.8F, 0.2F, -0.6F, 1.0F);
	}

	public static void disable() {
		GLRenderer.globalSetLightEnabled(false);
	}

	private static void set(float ambient, float diffuse, float x1, float y1, float z1, float x2, float y2, float z2) {
		GLRenderer.globalGetLightModelAmbient().set(ambient, ambient, ambient, 1.0F);
		GLRenderer.globalGetLight0().diffuse.set(diffuse, diffuse, diffuse, 1.0F);
		GLRenderer.globalGetLight0().position.set(x1, y1, z1, 0.0F).normalize3();
		GLRenderer.globalGetLight1().diffuse.set(diffuse, diffuse, diffuse, 1.0F);
		GLRenderer.globalGetLight1().position.set(x2, y2, z2, 0.0F).normalize3();
		GLRenderer.globalSetLightEnabled(true);
	}
}
