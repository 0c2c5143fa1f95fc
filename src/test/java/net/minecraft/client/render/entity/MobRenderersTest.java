/*
 * Spawns seven kinds of mob in a row, each with a head pitch of 30 degrees, and draws two frames
 * while paused so that each renderer poses its mob. The poses remain in the geometry model cache
 * after the world is left. There, five of the kinds are checked to have a head rotation of 30
 * degrees in radians, about 0.5236.
 */
package net.minecraft.client.render.entity;

import net.minecraft.client.InGame;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScreenPause;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.entity.animal.MobButterfly;
import net.minecraft.core.entity.animal.MobFireflyCluster;
import net.minecraft.core.entity.animal.MobWolf;
import net.minecraft.core.entity.monster.MobCreeper;
import net.minecraft.core.entity.monster.MobHuman;
import net.minecraft.core.entity.monster.MobSpider;
import net.minecraft.core.entity.monster.MobZombieArmored;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import org.junit.jupiter.api.Test;
import org.useless.dragonfly.data.entity.mojang.EntityGeometryMojangData;

import java.util.List;
import java.util.function.Function;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class MobRenderersTest {
	@Test
	void eachMobIsPosedByItsRendererWithTheHeadPitchInRadians() {
		Minecraft mc = InGame.enter("Mob renderers", Gamemodes.CREATIVE);
		World world = mc.currentWorld;
		TilePos floor = stage();
		List<Function<World, Mob>> kinds = List.of(MobHuman::new, MobZombieArmored::new, MobSpider::new, MobWolf::new, MobCreeper::new, MobButterfly::new, MobFireflyCluster::new);
		mc.displayScreen(new ScreenPause());
		try {
			for (int i = 0; i < kinds.size(); i++) {
				Mob mob = kinds.get(i).apply(world);
				// Mob i stands at x - 3 + i, so they are one block apart along z + 4.5, each with
				// yaw 180 and pitch 30.
				mob.moveTo(floor.x - 3 + i + 0.5, 101.0, floor.z + 4.5, 180.0F, 30.0F);
				world.entityJoinedWorld(mob);
			}
			aim(floor.x + 0.5, 101.5, floor.z + 4.5);
			frames(2);
		} finally {
			InGame.leave();
		}
		// The cache is keyed by simple class name plus /main. The butterfly and the firefly
		// cluster are drawn but not checked here.
		for (String kind : new String[] { "MobHuman", "MobZombieArmored", "MobSpider", "MobWolf", "MobCreeper" }) {
			assertEquals(Math.toRadians(30.0), EntityGeometryMojangData.Cache.getModel(kind + "/main").getTransform("head").rotX, 1.0E-4, kind);
		}
	}
}
