// Engine stand-in: writes every texture the game made (GLAllocation.textureNames) to ./dumpTextures as PNG.
package net.minecraft.client.util.helper;

import com.mojang.logging.LogUtils;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import net.minecraft.client.GLAllocation;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.slf4j.Logger;

public final class Textures {
	private static final Logger LOGGER = LogUtils.getLogger();

	private Textures() {}

	/** Render thread only. */
	public static void dumpTextures() {
		File dir = new File("dumpTextures");
		dir.mkdirs();
		for (int i = 0; i < GLAllocation.textureNames.size(); i++) {
			int id = GLAllocation.textureNames.getInt(i);
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
			int w = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_WIDTH);
			int h = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_HEIGHT);
			if (w <= 0 || h <= 0) continue;
			ByteBuffer pixels = BufferUtils.createByteBuffer(w * h * 4);
			// Read as native ints with alpha in the high byte, the layout of TYPE_INT_ARGB.
			GL11.glGetTexImage(GL11.GL_TEXTURE_2D, 0, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixels);
			BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			pixels.asIntBuffer().get(((DataBufferInt) image.getRaster().getDataBuffer()).getData());
			try {
				ImageIO.write(image, "png", new File(dir, id + ".png"));
			} catch (IOException e) {
				LOGGER.error("Could not write texture {}", id, e);
			}
		}
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
		LOGGER.info("Dumped {} textures to {}", GLAllocation.textureNames.size(), dir.getAbsolutePath());
	}
}
