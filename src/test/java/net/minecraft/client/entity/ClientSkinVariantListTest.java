/*
 * Checks that a pig's texture path comes from the variants.json of a texture pack written into the
 * game directory, once that pack is selected. Cycling the variant moves to the other listed skin,
 * and turning MOB_VARIANTS off falls back to pig.png. The finally block deselects the pack,
 * deletes its files and refreshes the list so later tests see the packs as before.
 */
package net.minecraft.client.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.texturepack.TexturePack;
import net.minecraft.client.render.texturepack.TexturePackList;
import net.minecraft.core.entity.animal.MobPig;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class ClientSkinVariantListTest {
	private static final String PIG = "/assets/minecraft/textures/entity/pig/";

	@Test
	void mobTexturesComeFromTheVariantFileOfTheSelectedPackOnlyWhenMobVariantsIsOn() throws Exception {
		Minecraft mc = title();
		TexturePackList packs = mc.texturePackList;
		File pack = new File(mc.getMinecraftDir(), "texturepacks/pigs");
		// Built with a null world, since only its texture lookup is used.
		MobPig pig = new MobPig(null);
		pig.setSkinVariant(0);
		assertEquals(PIG + "pig.png", pig.getEntityTexture());
		try {
			new File(pack, PIG).mkdirs();
			Files.writeString(new File(pack, "pack.txt").toPath(), "Pigs");
			// Two skins, weighted 1 and 3, so the test can tell which one takes the early variant
			// slots.
			Files.writeString(new File(pack, PIG + "variants.json").toPath(), "{\"skins\": [{\"texture\": \"spotted\", \"weight\": 1}, {\"texture\": \"dark\", \"weight\": 3}]}");
			packs.updateAvailableTexturePacks();
			TexturePack pigs = packs.availableTexturePacks().stream().filter(p -> p.fileName.equals("pigs")).findFirst().orElseThrow();
			packs.setTexturePack(pigs);
			packs.refreshIfReady();
			assertEquals(PIG + "dark.png", pig.getEntityTexture()); // the heaviest skin takes the first slots
			pig.cycleVariant();
			assertEquals(PIG + "spotted.png", pig.getEntityTexture());
			GameSettings.MOB_VARIANTS.value = false;
			assertEquals(PIG + "pig.png", pig.getEntityTexture());
		} finally {
			GameSettings.MOB_VARIANTS.value = true;
			packs.unsetTexturePack(packs.availableTexturePacks().stream().filter(p -> p.fileName.equals("pigs")).findFirst().orElseThrow());
			try (var files = Files.walk(pack.toPath())) {
				// Reverse path order deletes the deepest files before their directories, because
				// File.delete does not remove a directory that still holds files.
				files.sorted(Collections.reverseOrder()).forEach(p -> p.toFile().delete());
			}
			packs.updateAvailableTexturePacks();
			packs.refreshIfReady();
		}
	}
}
