/*
 * Draws the block stored in a flower jar as a small standalone model inside the jar, with alpha
 * blending on and world lighting off, and restores both afterwards.
 */
package net.minecraft.client.render.tileentity;

import net.minecraft.client.render.Lighting;
import net.minecraft.client.render.block.model.BlockModelDispatcher;
import net.minecraft.client.render.renderer.BlendFactor;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.entity.TileEntityFlowerJar;

public class TileEntityRendererFlowerJar extends TileEntityRenderer<TileEntityFlowerJar> {
	@Override
	public void doRender(TessellatorGeneral tessellator, TileEntityFlowerJar tileEntity, double x, double y, double z, float renderPartialTicks) {
		GLRenderer.pushFrame();
		Block<?> block = Blocks.getBlock(tileEntity.flowerInPot);
		GLRenderer.modelM4f().translate((float)x, (float)y, (float)z);
		TextureRegistry.worldAtlas.bind();
		float scaleValue = 0.75F;
		GLRenderer.modelM4f().scale(scaleValue, scaleValue, scaleValue);
		// This offset applies after the 0.75 scale, so it moves the model 0.495, 0.5625 and 0.495
		// blocks from the jar's corner.
		GLRenderer.modelM4f().translate(0.66F, 0.75F, 0.66F);
		GLRenderer.enableState(State.BLEND);
		GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
		// Light comes instead from the world lightmap at the jar's position, passed to the
		// standalone render.
		Lighting.disable();
		// An empty jar holds no block, which the id resolves to as air: nothing is drawn.
		if (block != Blocks.AIR) BlockModelDispatcher.getInstance().getDispatch(block).renderStandalone(tessellator, tileEntity.flowerData, tileEntity.worldObj.getLightmapCoord(tileEntity.x, tileEntity.y, tileEntity.z, 0));
		Lighting.enableLight();
		GLRenderer.disableState(State.BLEND);
		GLRenderer.popFrame();
	}
}
