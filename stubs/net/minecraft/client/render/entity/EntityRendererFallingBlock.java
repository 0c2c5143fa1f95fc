// Engine stand-in: a falling block, its block model at the entity.
package net.minecraft.client.render.entity;

import net.minecraft.client.render.block.model.BlockModel;
import net.minecraft.client.render.block.model.BlockModelDispatcher;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.Shaders;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.entity.EntityFallingBlock;

import org.jetbrains.annotations.NotNull;

public class EntityRendererFallingBlock extends EntityRenderer<EntityFallingBlock> {
	public EntityRendererFallingBlock() {
		this.shadowSize = 0.5F;
	}

	@Override
	public void render(@NotNull TessellatorGeneral tessellator, @NotNull EntityFallingBlock entity, double x, double y, double z, float yaw, float partialTick) {
		Block<?> block = Blocks.getBlock(entity.blockId);
		BlockModel<?> model = BlockModelDispatcher.getInstance().getDispatch(block);
		if (model == null) return;
		GLRenderer.pushFrame();
		GLRenderer.setShader(Shaders.ITEM);
		TextureRegistry.worldAtlas.bind();
		GLRenderer.modelM4f().translate((float) x, (float) y + 0.5F, (float) z);
		model.renderStandalone(tessellator, entity.data, entity.getLightIndex(partialTick));
		GLRenderer.popFrame();
	}
}
