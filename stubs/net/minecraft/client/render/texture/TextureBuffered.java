// Engine stand-in: a texture made from an image already in memory (e.g. a server icon).
package net.minecraft.client.render.texture;

import java.awt.image.BufferedImage;

public class TextureBuffered extends Texture {
	public TextureBuffered(BufferedImage image, boolean blur, boolean clamp, boolean mipmap) {
		super("buffered image");
		this.upload(image, blur, clamp, mipmap);
	}
}
