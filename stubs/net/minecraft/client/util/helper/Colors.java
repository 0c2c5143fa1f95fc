// Engine stand-in: the 16 text colours of the § codes 0-f (dye order) and the 16 redstone wire colours by power.
package net.minecraft.client.util.helper;

import net.minecraft.core.util.helper.Color;

public final class Colors {
	public static final Color[] allChatColors = new Color[16];
	public static final Color[] allRedstoneColors = new Color[16];

	static {
		// white, orange, magenta, light blue, yellow, lime, pink, gray, light gray, cyan, purple, blue, brown, green, red, black
		int[] chat = {0xFFFFFF, 0xFFA500, 0xFF55FF, 0x7FAAFF, 0xFFFF55, 0x55FF55, 0xFFAACC, 0x555555,
			0xAAAAAA, 0x00AAAA, 0xAA00AA, 0x5555FF, 0x8B5A2B, 0x00AA00, 0xFF5555, 0x000000};
		for (int i = 0; i < 16; i++) {
			allChatColors[i] = new Color(0xFF000000 | chat[i]);
			// Unpowered wire is dark red; it brightens with each power level.
			int red = i == 0 ? 77 : 102 + i * 153 / 15;
			allRedstoneColors[i] = new Color(Color.intToIntARGB(255, red, i * 3, 0));
		}
	}

	private Colors() {}
}
