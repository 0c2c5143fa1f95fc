// Engine stand-in: plants drawn as two crossed, two-sided planes.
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

public class BlockModelCrossedSquares<T extends BlockLogic> extends BlockModelStandard<T> {
	public BlockModelCrossedSquares(Block<T> block) {
		super(block);
	}

	@Override
	public boolean render(@NotNull TessellatorGeneral t, @NotNull WorldSource world, @NotNull TilePosc pos) {
		t.setLightmapCoord2i(world.getSavedLightValue(LightLayer.Sky, pos), world.getSavedLightValue(LightLayer.Block, pos));
		setShadedColor(t, BlockColorDispatcher.getInstance().getDispatch(this.block).getWorldColor(world, pos, 0), 1.0F);
		this.planes(t, pos.x(), pos.y(), pos.z(), world.getBlockData(pos));
		return true;
	}

	@Override
	public void renderStandalone(@NotNull TessellatorGeneral t, int metadata, byte lightIndex) {
		t.startDrawingQuads();
		t.setLightmapCoord1i(lightIndex);
		setShadedColor(t, BlockColorDispatcher.getInstance().getDispatch(this.block).getFallbackColor(metadata, 0), 1.0F);
		this.planes(t, -0.5, -0.5, -0.5, metadata);
		t.draw();
	}

	private void planes(TessellatorGeneral t, double x, double y, double z, int meta) {
		IconCoordinate icon = renderBlocks.overrideBlockTexture != null ? renderBlocks.overrideBlockTexture : this.getBlockTextureFromSideAndMetadata(Side.NORTH, meta);
		if (icon == null) return;
		double u0 = icon.getIconUMin(), u1 = icon.getIconUMax(), v0 = icon.getIconVMin(), v1 = icon.getIconVMax();
		for (int i = 0; i < 2; i++) {
			double za = i == 0 ? z : z + 1, zb = i == 0 ? z + 1 : z;
			for (int back = 0; back < 2; back++) {
				double xa = back == 0 ? x : x + 1, xb = back == 0 ? x + 1 : x, zs = back == 0 ? za : zb, ze = back == 0 ? zb : za;
				t.addVertexWithUV(xa, y + 1, zs, u0, v0);
				t.addVertexWithUV(xa, y, zs, u0, v1);
				t.addVertexWithUV(xb, y, ze, u1, v1);
				t.addVertexWithUV(xb, y + 1, ze, u1, v0);
			}
		}
	}

	@Override
	public boolean shouldItemRender3d() {
		return false;
	}
}
