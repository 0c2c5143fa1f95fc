// Engine stand-in: a piston base; its headless form is the base alone, drawn under a moving head.
package net.minecraft.client.render.block.model.generic;

import net.minecraft.client.render.block.model.BlockModelStandard;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

import org.jetbrains.annotations.NotNull;

public class BlockModelGenericPiston<T extends BlockLogic> extends BlockModelStandard<T> {
	public BlockModelGenericPiston(Block<T> block) {
		super(block);
	}

	public void renderHeadless(@NotNull TessellatorGeneral tessellator, @NotNull World world, @NotNull TilePos tilePos) {
		this.renderNoCulling(tessellator, world, tilePos);
	}
}
