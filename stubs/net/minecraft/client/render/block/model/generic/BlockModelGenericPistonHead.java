// Engine stand-in: a piston head, a quarter-block plate on the facing side (data & 7) and an arm behind it.
package net.minecraft.client.render.block.model.generic;

import net.minecraft.client.render.block.model.BlockModelStandard;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class BlockModelGenericPistonHead<T extends BlockLogic> extends BlockModelStandard<T> {
	public BlockModelGenericPistonHead(Block<T> block) {
		super(block);
	}

	@Override
	public boolean render(@NotNull TessellatorGeneral tessellator, @NotNull WorldSource worldSource, @NotNull TilePosc tilePos) {
		return this.renderHead(tessellator, worldSource, worldSource.getBlockData(tilePos), tilePos, false);
	}

	public void renderPistonHeadNoCulling(@NotNull TessellatorGeneral tessellator, @NotNull World world, int meta, @NotNull TilePos tilePos, boolean shortArm) {
		renderBlocks.renderAllFaces = true;
		this.renderHead(tessellator, world, meta, tilePos, shortArm);
		renderBlocks.renderAllFaces = false;
	}

	private boolean renderHead(TessellatorGeneral t, WorldSource world, int meta, TilePosc pos, boolean shortArm) {
		Side side = Side.getSideById(meta & 7);
		if (side == Side.NONE) side = Side.TOP;
		double[] plate = {0, 0, 0, 1, 1, 1};
		double[] arm = {0.375, 0.375, 0.375, 0.625, 0.625, 0.625};
		int axis = side.getOffsetX() != 0 ? 0 : side.getOffsetY() != 0 ? 1 : 2;
		boolean positive = side.getOffsetX() + side.getOffsetY() + side.getOffsetZ() > 0;
		double armLength = shortArm ? 0.5 : 0.75;
		plate[axis] = positive ? 0.75 : 0.0;
		plate[axis + 3] = positive ? 1.0 : 0.25;
		arm[axis] = positive ? 0.75 - armLength : 0.25;
		arm[axis + 3] = positive ? 0.75 : 0.25 + armLength;
		boolean drawn = this.renderBox(t, world, pos, pos.x() + plate[0], pos.y() + plate[1], pos.z() + plate[2], pos.x() + plate[3], pos.y() + plate[4], pos.z() + plate[5]);
		return this.renderBox(t, world, pos, pos.x() + arm[0], pos.y() + arm[1], pos.z() + arm[2], pos.x() + arm[3], pos.y() + arm[4], pos.z() + arm[5]) || drawn;
	}
}
