// Engine stand-in: the steel piston base (pushes farther, has its own head).
package net.minecraft.core.block.piston;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;

import org.jetbrains.annotations.NotNull;

public class BlockLogicPistonBaseSteel extends BlockLogicPistonBase {
	public BlockLogicPistonBaseSteel(@NotNull Block<?> block) {
		super(block, 16);
	}

	@Override
	protected Block<?> head() {
		return Blocks.PISTON_HEAD_STEEL;
	}
}
