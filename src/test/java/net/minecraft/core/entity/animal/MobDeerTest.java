/*
 * Checks a deer's brain states on a flat grass field. A player nearby spooks it, and the spook
 * passes to a deer beyond the player's reach. It flees when approached, when hurt, or when a
 * sneaking player comes close, and dies burning with cooked venison as its drop. Its spawn cap is
 * non-zero only in winter. The field is built once and shared, and each deer gets a fixed Random
 * so its moves repeat from run to run.
 */
package net.minecraft.core.entity.animal;

import net.minecraft.client.InGame;
import net.minecraft.client.Minecraft;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.entity.EntityItem;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.Items;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.util.helper.DamageType;
import net.minecraft.core.world.World;
import net.minecraft.core.world.season.Seasons;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Random;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class MobDeerTest {
	private static Minecraft mc;
	private static World world;
	private static Player player;
	/**
	 * Block column under the player when the field is built, the centre of the field.
	 */
	private static int cx, cz;

	/** A flat 31x31 grass field at y 100 around the player, who stands at its centre. */
	@BeforeAll
	static void enter() {
		mc = InGame.enter("Deer", Gamemodes.SURVIVAL);
		world = mc.currentWorld;
		player = mc.thePlayer;
		cx = (int) Math.floor(player.x);
		cz = (int) Math.floor(player.z);
		for (int x = cx - 15; x <= cx + 15; x++) {
			for (int z = cz - 15; z <= cz + 15; z++) {
				// Grass at y 100 with four layers of air above it, so deer and player stand at y
				// 101.
				for (int y = 100; y < 104; y++) world.setBlockWithNotify(x, y, z, y == 100 ? Blocks.GRASS.id() : 0);
			}
		}
		// Centres the player on the middle block of the field.
		player.moveTo(cx + 0.5, 101.0, cz + 0.5, 0.0F, 0.0F);
	}

	@AfterAll
	static void leave() {
		InGame.leave();
	}

	private static MobDeer deer(double dx, double dz) {
		MobDeer deer = new MobDeer(world);
		deer.random = new Random(1); // its walks and the jitter of its flight, the same on every run
		deer.moveTo(cx + 0.5 + dx, 101.0, cz + 0.5 + dz, 0.0F, 0.0F);
		world.entityJoinedWorld(deer);
		return deer;
	}

	@Test
	void spookedByAPlayerSpreadsItFleesWhenApproachedAndDropsVenison() {
		// Both deer stand east of the player: the near one 8.5 blocks away, the far one 11.
		MobDeer near = deer(8.5, 0.0), far = deer(11.0, 0.0);
		for (int i = 0; i < 12; i++) world.tick();
		assertInstanceOf(MobDeer.SpookedBrainState.class, near.brainState);
		// The far one is out of the player's reach; it was told by the near one.
		assertInstanceOf(MobDeer.SpookedBrainState.class, far.brainState);

		// Puts the player 4 blocks west of the near deer.
		player.moveTo(near.x - 4.0, 101.0, near.z, 0.0F, 0.0F);
		world.tick();
		assertInstanceOf(MobDeer.FleeingBrainState.class, near.brainState);
		for (int i = 0; i < 80; i++) world.tick();
		// After 80 ticks of flight the deer must be over 7 blocks from the player.
		assertTrue(near.distanceTo(player) > 7.0, "fled to " + near.distanceTo(player));

		// Hurt by the player it flees; killed while burning it drops cooked venison.
		MobDeer calm = deer(-13.0, -13.0);
		world.tick();
		assertInstanceOf(MobDeer.RoamingBrainState.class, calm.brainState);
		calm.hurt(player, 1, DamageType.COMBAT);
		assertInstanceOf(MobDeer.FleeingBrainState.class, calm.brainState);
		// A burning deer killed by fire damage drops its venison cooked.
		calm.remainingFireTicks = 100;
		calm.hurt(null, 100, DamageType.FIRE);
		assertTrue(world.loadedEntityList.stream().anyMatch(e -> e instanceof EntityItem i && i.item.itemID == Items.FOOD_VENISON_COOKED.id));
	}

	@Test
	void roamingTurnsToFleeingOrSpookedByDistanceAndSneakingAndSpawnsOnlyInWinter() {
		// Moves the player back to the centre, since the other test moves them.
		player.moveTo(cx + 0.5, 101.0, cz + 0.5, 0.0F, 0.0F);
		MobDeer deer = deer(0.0, -6.0);
		// A fresh state built for the deer; each tick returns the state that follows, and the test
		// reads that result instead of the deer's brainState.
		MobDeer.RoamingBrainState roaming = new MobDeer.RoamingBrainState(deer);
		// At 6 blocks a player who is not sneaking makes the deer flee.
		assertInstanceOf(MobDeer.FleeingBrainState.class, roaming.tick());
		player.sneaking = true;
		try {
			assertInstanceOf(MobDeer.SpookedBrainState.class, roaming.tick());
			deer.moveTo(cx + 0.5, 101.0, cz - 2.0, 0.0F, 0.0F);
			// Sneaking, 6 blocks only spooks it, but at 2.5 blocks it flees again.
			assertInstanceOf(MobDeer.FleeingBrainState.class, roaming.tick());
		} finally {
			// Restored in finally so a failed check never leaves the player sneaking.
			player.sneaking = false;
		}
		deer.remove();

		long time = world.getWorldTime();
		boolean winter = false, other = false;
		for (int day = 0; day < 400; day++) {
			// Each step jumps to the start of the next day, 24000 ticks on, covering 400 days.
			world.setWorldTime(day * 24000L);
			boolean isWinter = world.getSeasonManager().getCurrentSeason() == Seasons.OVERWORLD_WINTER;
			assertEquals(isWinter ? 4 : 0, deer.getMaxSpawnedInChunk());
			winter |= isWinter;
			other |= !isWinter;
		}
		// Puts the world time back, then requires that both winter and another season were seen.
		world.setWorldTime(time);
		assertTrue(winter && other);
	}
}
