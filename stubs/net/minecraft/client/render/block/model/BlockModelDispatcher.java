// Engine stand-in: the block model of every block, chosen by its logic (fire, wire, very rotatable, pistons, fluids, plants, rails, boxes).
package net.minecraft.client.render.block.model;

import net.minecraft.client.render.block.model.generic.BlockModelGenericPiston;
import net.minecraft.client.render.block.model.generic.BlockModelGenericPistonHead;
import net.minecraft.client.util.dispatch.Dispatcher;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogicFlower;
import net.minecraft.core.block.BlockLogicFluid;
import net.minecraft.core.block.BlockLogicRail;
import net.minecraft.core.block.BlockLogicVeryRotatable;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.piston.BlockLogicPistonBase;
import net.minecraft.core.block.piston.BlockLogicPistonHead;

@SuppressWarnings({"rawtypes", "unchecked"})
public class BlockModelDispatcher extends Dispatcher<Block<?>, BlockModel<?>> {
	private static final BlockModelDispatcher instance = new BlockModelDispatcher();

	public static BlockModelDispatcher getInstance() {
		return instance;
	}

	private BlockModelDispatcher() {
		this.reload();
	}

	public void reload() {
		this.dispatches.clear();
		for (Block<?> block : Blocks.blocksList) {
			if (block != null) this.addDispatch(block, createModel(block));
		}
	}

	private static BlockModel<?> createModel(Block block) {
		if (block == Blocks.FIRE) return new BlockModelFire(block);
		if (block == Blocks.WIRE_REDSTONE) return new BlockModelWireRedstone(block);
		// Pistons and their heads turn like very rotatable blocks but have models of their own.
		if (Block.hasLogicClass(block, BlockLogicPistonHead.class)) return new BlockModelGenericPistonHead(block);
		if (Block.hasLogicClass(block, BlockLogicPistonBase.class)) return new BlockModelGenericPiston(block);
		if (Block.hasLogicClass(block, BlockLogicVeryRotatable.class)) return new BlockModelVeryRotatable(block);
		if (Block.hasLogicClass(block, BlockLogicFluid.class)) return new BlockModelFluid(block);
		if (Block.hasLogicClass(block, BlockLogicFlower.class)) return new BlockModelCrossedSquares(block);
		if (Block.hasLogicClass(block, BlockLogicRail.class)) return new BlockModelFlat(block);
		return new BlockModelStandard(block);
	}

	@Override
	public BlockModel<?> getDispatch(Block<?> block) {
		BlockModel<?> model = this.dispatches.get(block);
		// Blocks registered after the last reload get their model on first use.
		if (model == null && block != null) this.addDispatch(block, model = createModel(block));
		return model;
	}

	@Override
	protected BlockModel<?> getDefault() {
		return null;
	}
}
