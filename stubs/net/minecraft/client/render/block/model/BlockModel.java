// Engine stand-in: base of the block models: textures per side, display positions and the shared render state.
package net.minecraft.client.render.block.model;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texture.stitcher.IconCoordinate;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.useless.dragonfly.DisplayPos;

public class BlockModel<T extends BlockLogic> {
	/**
	 * Shared by every model, so a setting made for one block must be reset before the next.
	 */
	public static final RenderBlocks renderBlocks = new RenderBlocks();
	public final Block<T> block;
	protected final IconCoordinate[] textures = new IconCoordinate[6];
	protected final Map<String, DisplayPos> displayPositions = new HashMap<>();

	public BlockModel(Block<T> block) {
		this.block = block;
		this.setAllTextures(block.namespaceID.replace(":", ":block/"));
	}

	/**
	 * Adds the block's faces at its world position to a started tessellator; false when nothing was added.
	 */
	public boolean render(@NotNull TessellatorGeneral tessellator, @NotNull WorldSource worldSource, @NotNull TilePosc tilePos) {
		return false;
	}

	public boolean renderNoCulling(@NotNull TessellatorGeneral tessellator, @NotNull WorldSource worldSource, @NotNull TilePosc tilePos) {
		renderBlocks.renderAllFaces = true;
		try {
			return this.render(tessellator, worldSource, tilePos);
		} finally {
			renderBlocks.renderAllFaces = false;
		}
	}

	/**
	 * Draws the block on its own, centred on the origin, as in a GUI or in a hand.
	 */
	public void renderStandalone(@NotNull TessellatorGeneral tessellator, int metadata, byte lightIndex) {
	}

	public void renderStandalone(@NotNull TessellatorGeneral tessellator, int metadata, int lightIndex) {
		this.renderStandalone(tessellator, metadata, (byte) lightIndex);
	}

	public @Nullable IconCoordinate getBlockTextureFromSideAndMetadata(@NotNull Side side, int data) {
		return this.textures[side == Side.NONE ? 0 : side.getId()];
	}

	public boolean shouldItemRender3d() {
		return true;
	}

	public void setDisplayPos(String context, DisplayPos displayPos) {
		this.displayPositions.put(context, displayPos);
	}

	public void setAllTextures(String textureId) {
		Arrays.fill(this.textures, TextureRegistry.getTexture(textureId));
	}

	public static class RenderBlocks {
		public @Nullable IconCoordinate overrideBlockTexture;
		public int uvRotateTop, uvRotateBottom, uvRotateNorth, uvRotateSouth, uvRotateEast, uvRotateWest;
		public boolean renderAllFaces;

		public void resetRenderBlocks() {
			this.overrideBlockTexture = null;
			this.uvRotateTop = this.uvRotateBottom = this.uvRotateNorth = this.uvRotateSouth = this.uvRotateEast = this.uvRotateWest = 0;
		}

		int uvRotate(Side side) {
			return switch (side) {
				case TOP -> this.uvRotateTop;
				case BOTTOM -> this.uvRotateBottom;
				case NORTH -> this.uvRotateNorth;
				case SOUTH -> this.uvRotateSouth;
				case EAST -> this.uvRotateEast;
				case WEST -> this.uvRotateWest;
				default -> 0;
			};
		}
	}
}
