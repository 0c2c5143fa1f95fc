// Engine stand-in: blocks lying flat on the floor (rails), a two-sided plane just above the block below.
package net.minecraft.client.render.block.model;

import net.minecraft.client.render.block.color.BlockColorDispatcher;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texture.stitcher.IconCoordinate;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.enums.LightLayer;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class BlockModelFlat<T extends BlockLogic> extends BlockModelStandard<T> {
	public BlockModelFlat(Block<T> block) {
		super(block);
	}

	@Override
	public boolean render(@NotNull TessellatorGeneral t, @NotNull WorldSource world, @NotNull TilePosc pos) {
		IconCoordinate icon = renderBlocks.overrideBlockTexture != null ? renderBlocks.overrideBlockTexture : this.getBlockTextureFromSideAndMetadata(Side.TOP, world.getBlockData(pos));
		if (icon == null) return false;
		t.setLightmapCoord2i(world.getSavedLightValue(LightLayer.Sky, pos), world.getSavedLightValue(LightLayer.Block, pos));
		setShadedColor(t, BlockColorDispatcher.getInstance().getDispatch(this.block).getWorldColor(world, pos, 0), 1.0F);
		double x = pos.x(), y = pos.y() + 0.0625, z = pos.z();
		face(t, Side.TOP, x, y, z, x + 1, y, z + 1, icon, 0);
		face(t, Side.BOTTOM, x, y, z, x + 1, y, z + 1, icon, 0);
		return true;
	}

	@Override
	public boolean shouldItemRender3d() {
		return false;
	}
}
