// Engine stand-in: a pack from the texturepacks folder, a zip file or a folder with pack.txt or manifest.json.
package net.minecraft.client.render.texturepack;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

public class TexturePackCustom extends TexturePack {
	private static final Logger LOGGER = LogUtils.getLogger();
	private final File file;
	@Nullable
	private ZipFile zipFile;

	public TexturePackCustom(File file) {
		this.file = file;
		this.fileName = file.getName();
		this.name = file.getName();
	}

	@Override
	public void readZipFile() {
		if (this.zipFile != null || !this.file.isFile()) return;
		try {
			this.zipFile = new ZipFile(this.file);
		} catch (IOException e) {
			LOGGER.error("Failed to open texture pack '{}'", this.file, e);
		}
	}

	@Override
	public void closeTexturePackFile() {
		if (this.zipFile == null) return;
		try {
			this.zipFile.close();
		} catch (IOException e) {
			LOGGER.error("Failed to close texture pack '{}'", this.file, e);
		}
		this.zipFile = null;
	}

	/** Reads the name and description from manifest.json ("name", "description"), else the description from pack.txt. */
	public void readTexturePackManifest() throws IOException {
		try (InputStream manifest = this.getResourceAsStream("/manifest.json")) {
			if (manifest != null) {
				JsonObject json = JsonParser.parseReader(new InputStreamReader(manifest, StandardCharsets.UTF_8)).getAsJsonObject();
				if (json.has("name")) this.name = json.get("name").getAsString();
				if (json.has("description")) this.description = json.get("description").getAsString();
				return;
			}
		}
		try (InputStream packTxt = this.getResourceAsStream("/pack.txt")) {
			if (packTxt != null) this.description = new String(packTxt.readAllBytes(), StandardCharsets.UTF_8).trim();
		}
	}

	@Override
	public InputStream getResourceAsStream(String path) {
		String relative = path.startsWith("/") ? path.substring(1) : path;
		try {
			if (this.file.isDirectory()) {
				File resource = new File(this.file, relative);
				return resource.isFile() ? new FileInputStream(resource) : null;
			}
			this.readZipFile();
			ZipEntry entry = this.zipFile == null ? null : this.zipFile.getEntry(relative);
			return entry == null ? null : this.zipFile.getInputStream(entry);
		} catch (IOException e) {
			LOGGER.error("Failed to read '{}' from texture pack '{}'", path, this.file, e);
			return null;
		}
	}
}
