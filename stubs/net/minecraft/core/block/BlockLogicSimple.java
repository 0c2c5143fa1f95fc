// Engine stand-in: the plain logic of a block without own behaviour (shape and transparency set by the registry).
package net.minecraft.core.block;

import java.util.Random;

import net.minecraft.core.block.material.Material;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class BlockLogicSimple extends BlockLogic {
	private boolean solidRender = true;
	private boolean cubeShaped = true;
	private boolean vents;

	public BlockLogicSimple(@NotNull Block<?> block, @NotNull Material material) {
		super(block, material);
	}

	/** Lets light and the faces behind it show (glass, leaves, ice). */
	public BlockLogicSimple transparent() {
		solidRender = false;
		block.withLightBlock(1);
		return this;
	}

	/** A box smaller than the whole cube. */
	public BlockLogicSimple shape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		setBlockBounds(minX, minY, minZ, maxX, maxY, maxZ);
		solidRender = false;
		cubeShaped = false;
		block.withLightBlock(0);
		return this;
	}

	/** Lets smoke rise from the top face when air is above. */
	public BlockLogicSimple vents() {
		vents = true;
		return this;
	}

	@Override
	public void animationTick(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Random rand) {
		if (vents && rand.nextInt(3) == 0 && world.isAirBlock(tilePos.up(new TilePos()))) {
			world.spawnParticle("ventsmoke", tilePos.x() + rand.nextDouble(), tilePos.y() + 1.0, tilePos.z() + rand.nextDouble(), 0.0, 0.02, 0.0, 0);
		}
	}

	@Override
	public boolean isSolidRender() {
		return solidRender;
	}

	@Override
	public boolean isCubeShaped() {
		return cubeShaped;
	}
}
