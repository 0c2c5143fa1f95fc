/*
 * Kills the survival player twice in one world, first with a long fall and then in lava, and
 * checks both game-over buttons. Respawn must keep the same player object and restore it to full
 * health at the spawn point. The title-screen button must save the world's time to level.dat and
 * leave the world.
 */
package net.minecraft.client.gui;

import net.minecraft.client.InGame;
import net.minecraft.client.Minecraft;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import org.junit.jupiter.api.Test;

import java.io.File;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class ScreenGameOverTest {
	private static void tickUntilGameOver(Minecraft mc) {
		// Allows up to 300 ticks, each followed by a frame, before the assertions fail.
		for (int i = 0; i < 300 && !(mc.currentScreen instanceof ScreenGameOver); i++) ticks(1);
		assertInstanceOf(ScreenGameOver.class, mc.currentScreen);
		assertTrue(mc.thePlayer.getHealth() <= 0);
	}

	@Test
	void deathOpensGameOverRespawnRestoresThePlayerAtTheSpawnTitleSavesAndLeaves() {
		Minecraft mc = InGame.enter("Death Test", Gamemodes.SURVIVAL); // dry ground 8 blocks off the spawn, where the fall ends
		ticks(4);
		World world = mc.currentWorld;
		Player player = mc.thePlayer;

		// Sixty blocks above the ground is meant as a fall high enough to kill.
		player.moveTo(player.x + 8.0, player.y + 60.0, player.z + 8.0, 0.0F, 0.0F);
		tickUntilGameOver(mc);
		click(button("gui.game_over.button.respawn"));
		assertNull(mc.currentScreen);
		assertSame(player, mc.thePlayer);
		assertEquals(player.getMaxHealth(), player.getHealth());
		TilePos spawn = world.getSpawnPoint();
		assertEquals(spawn.x + 0.5, player.x, 1e-6);
		assertEquals(spawn.z + 0.5, player.z, 1e-6);

		ticks(5);
		int x = (int) Math.floor(player.x), y = (int) Math.floor(player.y), z = (int) Math.floor(player.z);
		// Two still lava blocks fill the space of the player's feet and head.
		world.setBlock(x, y, z, Blocks.FLUID_LAVA_STILL.id());
		world.setBlock(x, y + 1, z, Blocks.FLUID_LAVA_STILL.id());
		tickUntilGameOver(mc);
		long time = world.getWorldTime();
		click(button("gui.game_over.button.title_screen"));
		assertNull(mc.currentWorld);
		assertInstanceOf(ScreenMainMenu.class, mc.currentScreen);
		// The time read back from disk matches the time at death, so leaving saved the level.
		assertEquals(time, World.readLevelData(world.saveDir).getLong("Time"));
		assertTrue(new File(world.saveDir, "level.dat").isFile());
	}
}
