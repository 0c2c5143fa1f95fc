// Engine stand-in: a dungeon: a walled room under ground with a mob spawner in the middle and up to two chests along the walls.
package net.minecraft.core.world.generate.feature;

import java.util.Random;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.entity.TileEntityMobSpawner;
import net.minecraft.core.entity.EntityDispatcher;
import net.minecraft.core.entity.monster.MobSkeleton;
import net.minecraft.core.entity.monster.MobSpider;
import net.minecraft.core.entity.monster.MobZombie;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

public class WorldFeatureDungeon extends WorldFeature {
	private final int wallId;
	private final int floorId;
	/** The spawner's mob id, or null for a random one. */
	private final String mobId;

	public WorldFeatureDungeon(int wallId, int floorId, String mobId) {
		this.wallId = wallId;
		this.floorId = floorId;
		this.mobId = mobId;
	}

	@Override
	public boolean place(World world, Random random, int x, int y, int z) {
		int rx = random.nextInt(2) + 2, rz = random.nextInt(2) + 2, h = 3;
		int openings = 0;
		for (int bx = x - rx - 1; bx <= x + rx + 1; bx++) {
			for (int bz = z - rz - 1; bz <= z + rz + 1; bz++) {
				for (int by = y - 1; by <= y + h + 1; by++) {
					boolean solid = world.getBlockMaterial(bx, by, bz).isSolid();
					if ((by == y - 1 || by == y + h + 1) && !solid) return false;
					boolean wall = bx == x - rx - 1 || bx == x + rx + 1 || bz == z - rz - 1 || bz == z + rz + 1;
					if (wall && by == y && world.isAirBlock(bx, by, bz) && world.isAirBlock(bx, by + 1, bz)) openings++;
				}
			}
		}
		if (openings < 1 || openings > 5) return false;
		for (int bx = x - rx - 1; bx <= x + rx + 1; bx++) {
			for (int bz = z - rz - 1; bz <= z + rz + 1; bz++) {
				for (int by = y + h; by >= y - 1; by--) {
					boolean wall = bx == x - rx - 1 || bx == x + rx + 1 || bz == z - rz - 1 || bz == z + rz + 1 || by == y - 1;
					if (!wall) {
						world.setBlock(bx, by, bz, 0);
					} else if (by >= 0 && !world.getBlockMaterial(bx, by - 1, bz).isSolid()) {
						world.setBlock(bx, by, bz, 0);
					} else if (world.getBlockMaterial(bx, by, bz).isSolid()) {
						world.setBlock(bx, by, bz, by == y - 1 && random.nextInt(4) != 0 ? floorId : wallId);
					}
				}
			}
		}
		for (int chest = 0; chest < 2; chest++) {
			for (int attempt = 0; attempt < 3; attempt++) {
				int cx = x + random.nextInt(rx * 2 + 1) - rx, cz = z + random.nextInt(rz * 2 + 1) - rz;
				int walls = (world.getBlockMaterial(cx - 1, y, cz).isSolid() ? 1 : 0) + (world.getBlockMaterial(cx + 1, y, cz).isSolid() ? 1 : 0)
						+ (world.getBlockMaterial(cx, y, cz - 1).isSolid() ? 1 : 0) + (world.getBlockMaterial(cx, y, cz + 1).isSolid() ? 1 : 0);
				if (world.isAirBlock(cx, y, cz) && walls == 1) {
					// The chest is placed empty in this stub, unlike the game, which fills dungeon
					// chests with loot.
					world.setBlock(cx, y, cz, Blocks.CHEST_PLANKS_OAK.id());
					break;
				}
			}
		}
		world.setBlock(x, y, z, Blocks.MOBSPAWNER.id());
		TileEntity te = world.getTileEntity(new TilePos(x, y, z));
		if (te instanceof TileEntityMobSpawner spawner) {
			Class<?> mob = switch (random.nextInt(4)) {
				case 0 -> MobSkeleton.class;
				case 3 -> MobSpider.class;
				default -> MobZombie.class;
			};
			spawner.setMobId(mobId != null ? mobId : String.valueOf(EntityDispatcher.getInstance().entryForClass(mob).namespaceID));
		}
		return true;
	}
}
