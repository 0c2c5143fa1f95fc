/*
 * Draws a block that a piston is moving, shifted by the piston's interpolated offset, until its
 * progress reaches 1. It handles three cases: a piston head early in its move, a retracting source
 * piston drawn as a head plus a headless base, and any other block. That last case is placed into
 * a scratch container so its model can read data and neighbours from it. If the moved block has a
 * tile entity renderer, it is drawn afterwards with the same offset.
 */
package net.minecraft.client.render.tileentity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.render.TileEntityRenderDispatcher;
import net.minecraft.client.render.block.model.BlockModelDispatcher;
import net.minecraft.client.render.block.model.generic.BlockModelGenericPiston;
import net.minecraft.client.render.block.model.generic.BlockModelGenericPistonHead;
import net.minecraft.client.render.renderer.BlendFactor;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.Shaders;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.piston.BlockLogicPistonBaseSteel;
import net.minecraft.core.block.piston.BlockLogicPistonHead;
import net.minecraft.core.block.piston.TileEntityMovingPistonBlock;
import net.minecraft.core.world.BlocksContainer;
import net.minecraft.core.world.pos.TilePos;

public class TileEntityRendererMovingPiston extends TileEntityRenderer<TileEntityMovingPistonBlock> {
	private final Minecraft mc;
	/**
	 * Scratch block store reused across frames; it is rebuilt whenever the tile entity belongs to
	 * a different world.
	 */
	private BlocksContainer container = null;

	public TileEntityRendererMovingPiston() {
		this.mc = Minecraft.getMinecraft();
	}

	@Override
	public void doRender(TessellatorGeneral tessellator, TileEntityMovingPistonBlock tileEntity, double x, double y, double z, float partialTick) {
		Block<?> block = tileEntity.getMovedBlock();
		// At progress 1 or beyond nothing is drawn here.
		if (tileEntity.getProgress(partialTick) < 1.0F) {
			if (container == null || container.world != tileEntity.worldObj) this.container = new BlocksContainer(tileEntity.worldObj);

			TilePos tileEntPos = new TilePos(tileEntity.x, tileEntity.y, tileEntity.z);
			TextureRegistry.worldAtlas.bind();
			GLRenderer.setShader(Shaders.ITEM);
			GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
			GLRenderer.enableState(State.BLEND);
			GLRenderer.disableState(State.CULL_FACE);
			tessellator.startDrawingQuads();
			// Vertices are emitted in world block coordinates, so subtracting the tile position
			// and adding the render position x, y, z plus the moving offset places the quads where
			// they belong.
			tessellator.setTranslation((float)x - tileEntity.x + tileEntity.getXOff(partialTick), (float)y - tileEntity.y + tileEntity.getYOff(partialTick), (float)z - tileEntity.z + tileEntity.getZOff(partialTick));
			// A moving piston head is drawn with its own model only during the first half of the
			// move.
			if (Block.hasLogicClass(block, BlockLogicPistonHead.class) && tileEntity.getProgress(partialTick) < 0.5F) {
				((BlockModelGenericPistonHead)BlockModelDispatcher.getInstance().getDispatch(block)).renderPistonHeadNoCulling(tessellator, tileEntity.worldObj, tileEntity.getBlockMeta(), tileEntPos, false);
			} else if (tileEntity.isSourcePiston() && !tileEntity.isExtending()) {
				// For a retracting source piston, the head moves with the offset, while the base,
				// after the translation is reset without the offset, stays at the tile's position
				// and is drawn without a head.
				BlockModelGenericPiston<?> pistonBase = (BlockModelGenericPiston)BlockModelDispatcher.getInstance().getDispatch(block);
				// The steel head is drawn with a fixed meta of 16 instead of the tile's meta; the
				// last argument tells whether the move is still in its first half.
				if (Block.hasLogicClass(block, BlockLogicPistonBaseSteel.class)) {
					((BlockModelGenericPistonHead)BlockModelDispatcher.getInstance().getDispatch(Blocks.PISTON_HEAD_STEEL)).renderPistonHeadNoCulling(tessellator, tileEntity.worldObj, 16, tileEntPos, tileEntity.getProgress(partialTick) < 0.5F);
				} else {
					((BlockModelGenericPistonHead)BlockModelDispatcher.getInstance().getDispatch(Blocks.PISTON_HEAD)).renderPistonHeadNoCulling(tessellator, tileEntity.worldObj, tileEntity.getBlockMeta(), tileEntPos, tileEntity.getProgress(partialTick) < 0.5F);
				}

				tessellator.setTranslation((float)x - tileEntity.x, (float)y - tileEntity.y, (float)z - tileEntity.z);
				pistonBase.renderHeadless(tessellator, tileEntity.worldObj, tileEntPos);
			} else {
				// Any other block is written into the scratch container with its moved data and
				// entity, drawn from there, and the container is cleared so the next call starts
				// empty.
				this.container.setBlock(tileEntity.x, tileEntity.y, tileEntity.z, block.id(), tileEntity.getMovedData(), tileEntity.getMovedEntity());
				BlockModelDispatcher.getInstance().getDispatch(block).renderNoCulling(tessellator, this.container, tileEntPos);
				this.container.setLightReferenceEntity(null);
				this.container.clear();
			}

			// The translation is reset so it does not carry into later use of the tessellator.
			tessellator.setTranslation(0.0, 0.0, 0.0);
			tessellator.draw();

			TileEntity movedEntity = tileEntity.getMovedEntity();
			// The moved block's own tile entity renderer, if there is one, draws it with the same
			// interpolated offset pushed onto the model matrix.
			TileEntityRenderer<TileEntity> renderer = TileEntityRenderDispatcher.instance.getRenderer(movedEntity);
			if (renderer != null) {
				GLRenderer.pushFrame();
				GLRenderer.modelM4f().translate(tileEntity.getXOff(partialTick), tileEntity.getYOff(partialTick), tileEntity.getZOff(partialTick));
				renderer.doRender(tessellator, movedEntity, x, y, z, partialTick);
				GLRenderer.popFrame();
			}

		}
	}
}
