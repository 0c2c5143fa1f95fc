/*
 * Implements Fluid for lava, which always ticks, never forms new sources, may spread into any
 * material except lava, and uses a flow decay modifier of 1 in nether-tagged worlds and 2
 * elsewhere. Meeting water replaces the lava with a solid block chosen by its data bits and by
 * whether the world is tagged NETHER, then fizzes. A still tick may set fire to an air block above
 * the lava when that air touches something burnable. Animation ticks spawn surface bubbles and
 * drips from the underside of a solid block below.
 */
package net.minecraft.core.block;

import java.util.Random;

import net.minecraft.core.block.material.Material;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;
import net.minecraft.core.world.type.tag.WorldTypeTags;

import org.jetbrains.annotations.NotNull;

public class FluidLava implements Fluid {

	@Override
	public int tickDelay() {
		return 30;
	}

	@Override
	public void animationTick(@NotNull BlockLogicFluid logicFluid, @NotNull World world, @NotNull TilePosc tilePos, @NotNull Random rand) {
		TilePos up = tilePos.up(new TilePos());
		// Surface particles need air above that is also not an opaque cube; even then only one
		// call in 100 spawns one, at the top of the fluid's bounds.
		boolean isTop = world.getBlockMaterial(up) == Materials.AIR && !world.isBlockOpaqueCube(up);
		if (isTop && rand.nextInt(100) == 0) {
			double xOff = (double) tilePos.x() + rand.nextFloat();
			double yOff = tilePos.y() + logicFluid.getBounds().maxY();
			double zOff = (double) tilePos.z() + rand.nextFloat();
			world.spawnParticle("lava", xOff, yOff, zOff, 0.0, 0.0, 0.0, 0);
		}
		// Drips need a solid block directly below with a non-solid block beneath it; a 1-in-4
		// chance applies. They spawn at y-1, the bottom face of that solid block.
		if (rand.nextInt(4) == 0 && world.getBlockType(tilePos.down(new TilePos())).solid() &&
			!world.getBlockType(tilePos.down(new TilePos()).down()).solid()) {
			// The offset stays within 0.05 to 0.95, so drips never sit on a block edge.
			float xOffset = rand.nextFloat() * 0.9f + 0.05f;
			float zOffset = rand.nextFloat() * 0.9f + 0.05f;
			world.spawnParticle("dripLava", tilePos.x() + xOffset, tilePos.y() - 1, tilePos.z() + zOffset, 0.0, 0.0, 0.0, 0);
		}
	}

	@Override
	public boolean checkForHarden(@NotNull BlockLogicFluid logicFluid, @NotNull World world, @NotNull TilePosc tilePos, @NotNull Material encountered) {
		if (encountered == Materials.WATER) {
			// The low four bits set the result; for example data 3 outside the nether passes data
			// <= 4 and becomes cobbled stone, while data 0 gives obsidian, or magma in the nether.
			int data = world.getBlockData(tilePos) & 0xF;
			if (world.getWorldType().hasTag(WorldTypeTags.NETHER)) {
				if (data == 0) {
					world.setBlockTypeNotify(tilePos, Blocks.MAGMA);
				} else {
					world.setBlockTypeNotify(tilePos, Blocks.NETHERRACK);
				}
			} else {
				if (data == 0) {
					world.setBlockTypeNotify(tilePos, Blocks.OBSIDIAN);
				} else if (data <= 2) {
					world.setBlockTypeNotify(tilePos, Blocks.COBBLE_GRANITE);
				} else if (data <= 4) {
					world.setBlockTypeNotify(tilePos, Blocks.COBBLE_STONE);
				} else {
					world.setBlockTypeNotify(tilePos, Blocks.COBBLE_BASALT);
				}
			}
			BlockLogicFluid.fizz(world, tilePos);
			return true;
		}
		return false;
	}

	@Override
	public boolean shouldTick() {
		return true;
	}

	@Override
	public void updateTickStill(@NotNull BlockLogicFluid logicFluid, @NotNull World world, @NotNull TilePosc tilePos, @NotNull Random rand) {
		TilePos p = new TilePos(tilePos);
		// queryPos is a scratch position reused for all six neighbour lookups.
		TilePos queryPos = new TilePos(tilePos);
		// Up to two steps are taken (0 to 2). Each step raises p by one and shifts x and z by -1,
		// 0 or 1 cumulatively, so after two steps p can be two blocks up and two off sideways.
		int count = rand.nextInt(3);
		for (int i = 0; i < count; ++i) {
			p.x += rand.nextInt(3) - 1;
			p.y += 1;
			p.z += rand.nextInt(3) - 1;

			// An unloaded spot is skipped, but p has already moved, so the next step continues
			// from it.
			if (!world.areBlocksLoaded(p, 2)) {
				continue;
			}
			final @NotNull Block<?> block = world.getBlockType(p);
			// Air with any burnable neighbour becomes fire and ends the tick. A block that blocks
			// motion stops the climb. Any other block is passed through.
			if (block == Blocks.AIR) {
				if (isFlammable(world, p.west(queryPos)) ||
					isFlammable(world, p.east(queryPos)) ||
					isFlammable(world, p.north(queryPos)) ||
					isFlammable(world, p.south(queryPos)) ||
					isFlammable(world, p.down(queryPos)) ||
					isFlammable(world, p.up(queryPos))) {
					world.setBlockTypeNotify(p, Blocks.FIRE);
					return;
				}
			} else if (block.getMaterial().blocksMotion()) {
				return;
			}
		}
	}

	private static boolean isFlammable(World world, @NotNull TilePos tilePos) {
		return BlockLogicFire.canBurn(world, tilePos);
	}

	@Override
	public byte getFlowDecayMod(@NotNull BlockLogicFluid logicFluid, @NotNull World world, @NotNull TilePosc tilePos) {
		return (byte) (world.getWorldType().hasTag(WorldTypeTags.NETHER) ? 1 : 2);
	}

	@Override
	public boolean canBecomeSource(@NotNull BlockLogicFluid logicFluid, @NotNull World world, @NotNull TilePosc tilePos, @NotNull Random rand) {
		// Lava never becomes a source, whatever the random value.
		return false;
	}

	@Override
	public void onFlowIntoBlock(@NotNull BlockLogicFluid logicFluid, @NotNull World world, @NotNull TilePos tilePos, int meta) {
		// meta is ignored; flowing into any block always fizzes.
		BlockLogicFluid.fizz(world, tilePos);
	}

	@Override
	public boolean canSpreadTo(@NotNull BlockLogicFluid logicFluid, @NotNull World world, @NotNull TilePos tilePos, @NotNull Material material) {
		// Returning false for lava keeps lava from flowing over other lava.
		return material != Materials.LAVA;
	}

}
