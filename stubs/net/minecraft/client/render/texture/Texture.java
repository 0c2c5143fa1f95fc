// Engine stand-in: a GL 2D texture; its GL name is made on first use and starts as blank opaque white.
package net.minecraft.client.render.texture;

import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.util.Arrays;

import net.minecraft.client.GLAllocation;
import net.minecraft.client.Minecraft;

import org.lwjgl.BufferUtils;

import static org.lwjgl.opengl.GL41.*;

public class Texture {
	public final String name;
	protected int id;
	public int width, height;

	public Texture(String name) {
		this.name = name;
	}

	public int id() {
		if (this.id == 0) {
			this.create();
			this.uploadBlank(16);
		}
		return this.id;
	}

	public void bind() {
		glBindTexture(GL_TEXTURE_2D, this.id());
	}

	private void create() {
		this.id = glGenTextures();
		GLAllocation.textureNames.add(this.id);
		Minecraft mc = Minecraft.getMinecraft();
		if (mc != null && mc.textureManager != null) mc.textureManager.idToTextureMap.put(this.id, this);
	}

	/** Replaces the contents with a size x size opaque white square. */
	public void uploadBlank(int size) {
		int[] pixels = new int[size * size];
		Arrays.fill(pixels, 0xFFFFFFFF);
		this.upload(pixels, size, size, false, false, false);
	}

	public void upload(BufferedImage image, boolean blur, boolean clamp, boolean mipmap) {
		int w = image.getWidth(), h = image.getHeight();
		this.upload(image.getRGB(0, 0, w, h, null, 0, w), w, h, blur, clamp, mipmap);
	}

	/** Uploads ARGB pixels, row by row from the top, and binds the texture on the active unit. */
	public void upload(int[] argb, int width, int height, boolean blur, boolean clamp, boolean mipmap) {
		if (this.id == 0) this.create();
		this.width = width;
		this.height = height;
		ByteBuffer data = BufferUtils.createByteBuffer(argb.length * 4);
		for (int pixel : argb) data.put((byte) (pixel >> 16)).put((byte) (pixel >> 8)).put((byte) pixel).put((byte) (pixel >>> 24));
		data.flip();
		glBindTexture(GL_TEXTURE_2D, this.id);
		glPixelStorei(GL_UNPACK_ALIGNMENT, 1);
		glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA8, width, height, 0, GL_RGBA, GL_UNSIGNED_BYTE, data);
		int wrap = clamp ? GL_CLAMP_TO_EDGE : GL_REPEAT;
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, wrap);
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, wrap);
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, blur ? GL_LINEAR : GL_NEAREST);
		if (mipmap) {
			glGenerateMipmap(GL_TEXTURE_2D);
			glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAX_LEVEL, 31 - Integer.numberOfLeadingZeros(Math.max(width, height)));
			glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, blur ? GL_LINEAR_MIPMAP_LINEAR : GL_NEAREST_MIPMAP_LINEAR);
		} else {
			glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAX_LEVEL, 0);
			glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, blur ? GL_LINEAR : GL_NEAREST);
		}
	}

	@Override
	public String toString() {
		return this.name + "\nSize: " + this.width + "x" + this.height;
	}
}
