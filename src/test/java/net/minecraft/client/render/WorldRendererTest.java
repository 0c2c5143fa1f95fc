/*
 * Checks that drawing frames alone, with the pause screen up, loads the chunks around the camera
 * in a new world at render distance 2. The player is first sent far away, so chunk (-4, -4) is
 * known to be unloaded, then brought back to x and z of -0.5.
 */
package net.minecraft.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScreenPause;
import net.minecraft.client.option.GameSettings;
import net.minecraft.core.world.chunk.provider.ChunkProvider;
import net.minecraft.core.world.settings.WorldConfiguration;
import org.junit.jupiter.api.Test;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class WorldRendererTest {
	@Test
	void theChunksLoadedAroundTheCameraAtXMinusHalfAreThoseOfChunkMinusOne() {
		Minecraft mc = title();
		int distance = GameSettings.RENDER_DISTANCE.value;
		try {
			GameSettings.RENDER_DISTANCE.value = 2; // chunks up to 3 away from the camera's chunk are loaded
			WorldConfiguration cfg = new WorldConfiguration();
			cfg.setWorldName("Render Test");
			mc.createAndStartWorld(cfg);
			mc.displayScreen(new ScreenPause()); // the world stands still; only the frames load chunks
			ChunkProvider chunks = mc.currentWorld.getChunkProvider();
			mc.thePlayer.moveTo(100000.5, 100.0, 100000.5, 0.0F, 0.0F);
			frames(3);
			assertNull(chunks.getLoadedChunk(-4, -4));
			// At -0.5 the camera's chunk is -1 on both axes, and -4 is three chunks away from it,
			// the edge of the loaded range.
			mc.thePlayer.moveTo(-0.5, 100.0, -0.5, 0.0F, 0.0F);
			for (int i = 0; i < 20 && chunks.getLoadedChunk(-4, -4) == null; i++) frames(1);
			assertNotNull(chunks.getLoadedChunk(-4, -4));
		} finally {
			// The saved render distance is restored, and the game returns to the title, even when
			// an assertion fails.
			GameSettings.RENDER_DISTANCE.value = distance;
			title();
		}
	}
}
