// Engine stand-in: the default pack, the game's own resources on the classpath.
package net.minecraft.client.render.texturepack;

import java.io.InputStream;

public class TexturePackDefault extends TexturePack {
	public TexturePackDefault() {
		this.fileName = "Default";
		this.packId = "Default";
		this.name = "Default";
	}

	@Override
	public InputStream getResourceAsStream(String path) {
		return TexturePackDefault.class.getResourceAsStream(path);
	}
}
