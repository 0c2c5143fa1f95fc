package net.minecraft.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.core.util.helper.MathHelper;

import org.lwjgl.opengl.GL41;

/**
 * `mc` is fetched once when the class loads.
 */
public abstract class Scissor {
	private static Minecraft mc = Minecraft.getMinecraft();

	/***
	 * Scissors/confines rendering and other operations to within the provided screen coordinates to the screen and origin scaling of the moment.
	 * <p>NOTE: Third and fourth parameters are the scaled width and height of the scissor area!</p>
	 * <p>REMEMBER to disable the scissor state when you're done!</p>
	 * @param x The left scaled position the scissor state should begin at.
	 * @param y The top scaled position the scissor state should begin at.
	 * @param xSize The scaled width of the scissor area.
	 * @param ySize The scaled height of the scissor area.
	 */
	public static void enable(int x, int y, int xSize, int ySize) {
		// scissor scaling
		final int xScale = MathHelper.floor(mc.gameWindow.getWidthPixels() / mc.resolution.getExactScaledWidthScreenCoords());
		// Both scales are floored to whole numbers. For example, 1920 pixels over 640 scaled units
		// gives 3.
		final int yScale = MathHelper.floor(mc.gameWindow.getHeightPixels() / mc.resolution.getExactScaledHeightScreenCoords());

		// corner and size in pixels (sizes are capped at zero below)
		final int xPixels = x * xScale;
		// OpenGL's y origin is at the bottom of the window, so flip against the window height
		final int yPixels = mc.gameWindow.getHeightPixels() - (y + ySize) * yScale;
		final int xSizePixels = xSize * xScale;
		// glScissor raises GL_INVALID_VALUE on a negative width or height, which is why the clamp
		// is needed.
		final int ySizePixels = ySize * yScale;

		// scissor
		GL41.glScissor(xPixels, yPixels, Math.max(xSizePixels, 0), Math.max(ySizePixels, 0));
		GLRenderer.enableState(State.SCISSOR_TEST);
	}

	/***
	 * Used to disable the previously enabled {@link Scissor} operation via {@link #enable(int, int, int, int)}.
	 */
	public static void disable() {
		// This turns the test off outright, so the region of an enclosing scissor is not restored.
		GLRenderer.disableState(State.SCISSOR_TEST);
	}

	/**
	 * Used to scissor render content that is enabled, rendered, and disabled all on the same call!
	 * @param x The left scaled position the scissor state should begin at.
	 * @param y The top scaled position the scissor state should begin at.
	 * @param xSize The scaled width of the scissor area.
	 * @param ySize The scaled height of the scissor area.
	 * @param method A runnable method to be called as the content to be scissored.
	 */
	public static void scissor(int x, int y, int xSize, int ySize, Runnable method) {
		// Calls do not nest: an inner call replaces the region and then disables scissoring for
		// the outer content.
		enable(x, y, xSize, ySize);
		method.run();
		disable();
	}
}
