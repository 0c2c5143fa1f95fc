// Engine stand-in: a block drawn as the box of its bounds, faces hidden against opaque neighbours, lit from the world.
package net.minecraft.client.render.block.model;

import net.minecraft.client.render.block.color.BlockColorDispatcher;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texture.stitcher.IconCoordinate;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.enums.LightLayer;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.joml.primitives.AABBdc;

public class BlockModelStandard<T extends BlockLogic> extends BlockModel<T> {
	protected static final Side[] SIDES = {Side.BOTTOM, Side.TOP, Side.NORTH, Side.SOUTH, Side.WEST, Side.EAST};
	/**
	 * Brightness per side in SIDES order: the top is lit fully, the bottom darkest.
	 */
	protected static final float[] SHADE = {0.5F, 1.0F, 0.8F, 0.8F, 0.6F, 0.6F};
	private final TilePos neighbour = new TilePos();

	public BlockModelStandard(Block<T> block) {
		super(block);
	}

	protected AABBdc getBounds(@NotNull WorldSource world, @NotNull TilePosc pos) {
		return this.block.getBoundsFromState(world, pos);
	}

	@Override
	public boolean render(@NotNull TessellatorGeneral tessellator, @NotNull WorldSource worldSource, @NotNull TilePosc tilePos) {
		AABBdc b = this.getBounds(worldSource, tilePos);
		return this.renderBox(tessellator, worldSource, tilePos, tilePos.x() + b.minX(), tilePos.y() + b.minY(), tilePos.z() + b.minZ(), tilePos.x() + b.maxX(), tilePos.y() + b.maxY(), tilePos.z() + b.maxZ());
	}

	/**
	 * Adds the faces of a world-space box inside the block at tilePos; a face on the block's edge is skipped when
	 * shouldSideBeRendered says the neighbour hides it.
	 */
	protected boolean renderBox(@NotNull TessellatorGeneral t, @NotNull WorldSource world, @NotNull TilePosc pos, double x0, double y0, double z0, double x1, double y1, double z1) {
		int meta = world.getBlockData(pos);
		int color = BlockColorDispatcher.getInstance().getDispatch(this.block).getWorldColor(world, pos, 0);
		boolean drawn = false;
		for (int i = 0; i < 6; i++) {
			Side side = SIDES[i];
			pos.add(side.getOffsetX(), side.getOffsetY(), side.getOffsetZ(), this.neighbour);
			boolean onEdge = switch (side) {
				case BOTTOM -> y0 <= pos.y();
				case TOP -> y1 >= pos.y() + 1;
				case NORTH -> z0 <= pos.z();
				case SOUTH -> z1 >= pos.z() + 1;
				case WEST -> x0 <= pos.x();
				default -> x1 >= pos.x() + 1;
			};
			if (!renderBlocks.renderAllFaces && onEdge && !this.shouldSideBeRendered(world, this.neighbour, side)) continue;
			IconCoordinate icon = renderBlocks.overrideBlockTexture != null ? renderBlocks.overrideBlockTexture : this.getBlockTextureFromSideAndMetadata(side, meta);
			if (icon == null) continue;
			TilePosc lightPos = world.isBlockOpaqueCube(this.neighbour) ? pos : this.neighbour;
			t.setLightmapCoord2i(world.getSavedLightValue(LightLayer.Sky, lightPos), world.getSavedLightValue(LightLayer.Block, lightPos));
			setShadedColor(t, color, SHADE[i]);
			face(t, side, x0, y0, z0, x1, y1, z1, icon, renderBlocks.uvRotate(side));
			drawn = true;
		}
		return drawn;
	}

	/**
	 * A face against an opaque cube, or against the same block when the block is see-through, is not drawn.
	 */
	protected boolean shouldSideBeRendered(@NotNull WorldSource world, @NotNull TilePosc neighbour, @NotNull Side side) {
		if (world.isBlockOpaqueCube(neighbour)) return false;
		return this.block.isSolidRender() || world.getBlockType(neighbour) != this.block;
	}

	@Override
	public void renderStandalone(@NotNull TessellatorGeneral tessellator, int metadata, byte lightIndex) {
		AABBdc b = this.block.getBounds();
		int color = BlockColorDispatcher.getInstance().getDispatch(this.block).getFallbackColor(metadata, 0);
		tessellator.startDrawingQuads();
		tessellator.setLightmapCoord1i(lightIndex);
		for (int i = 0; i < 6; i++) {
			IconCoordinate icon = this.getBlockTextureFromSideAndMetadata(SIDES[i], metadata);
			if (icon == null) continue;
			setShadedColor(tessellator, color, SHADE[i]);
			face(tessellator, SIDES[i], b.minX() - 0.5, b.minY() - 0.5, b.minZ() - 0.5, b.maxX() - 0.5, b.maxY() - 0.5, b.maxZ() - 0.5, icon, renderBlocks.uvRotate(SIDES[i]));
		}
		tessellator.draw();
	}

	protected static void setShadedColor(TessellatorGeneral t, int rgb, float shade) {
		t.setColorOpaque3f((rgb >> 16 & 255) / 255.0F * shade, (rgb >> 8 & 255) / 255.0F * shade, (rgb & 255) / 255.0F * shade);
	}

	/**
	 * Adds one face of the box, its corners counter-clockwise seen from outside, starting top left; uvRotate turns
	 * the texture in quarter steps.
	 */
	protected static void face(TessellatorGeneral t, Side side, double x0, double y0, double z0, double x1, double y1, double z1, IconCoordinate icon, int uvRotate) {
		double[] p = switch (side) {
			case TOP -> new double[]{x0, y1, z0, x0, y1, z1, x1, y1, z1, x1, y1, z0};
			case BOTTOM -> new double[]{x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1};
			case NORTH -> new double[]{x1, y1, z0, x1, y0, z0, x0, y0, z0, x0, y1, z0};
			case SOUTH -> new double[]{x0, y1, z1, x0, y0, z1, x1, y0, z1, x1, y1, z1};
			case WEST -> new double[]{x0, y1, z0, x0, y0, z0, x0, y0, z1, x0, y1, z1};
			default -> new double[]{x1, y1, z1, x1, y0, z1, x1, y0, z0, x1, y1, z0};
		};
		double[] u = {icon.getIconUMin(), icon.getIconUMin(), icon.getIconUMax(), icon.getIconUMax()};
		double[] v = {icon.getIconVMin(), icon.getIconVMax(), icon.getIconVMax(), icon.getIconVMin()};
		for (int i = 0; i < 4; i++) {
			int j = (i + uvRotate) & 3;
			t.addVertexWithUV(p[i * 3], p[i * 3 + 1], p[i * 3 + 2], u[j], v[j]);
		}
	}
}
