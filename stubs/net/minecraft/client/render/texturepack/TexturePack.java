// Engine stand-in: an asset pack that serves resources by absolute path ("/assets/...").
package net.minecraft.client.render.texturepack;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.client.Minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class TexturePack {
	/** The name the selection is saved under. */
	public String fileName;
	public String packId;
	/** Shown in the pack list; from the pack's manifest.json or pack.txt when it has one. */
	public String name, description = "";

	/** Opens the pack's file, if it has one. */
	public void readZipFile() {
	}

	public void closeTexturePackFile() {
	}

	public void disposeOfTexturePack(Minecraft mc) {
		this.closeTexturePackFile();
	}

	/** The resource's stream, or null when this pack does not have it. */
	@Nullable
	public abstract InputStream getResourceAsStream(String path);

	public boolean hasFile(String path) {
		try (InputStream stream = this.getResourceAsStream(path)) {
			return stream != null;
		} catch (IOException e) {
			return false;
		}
	}
}
