/*
 * Draws a jar's butterfly with the mob butterfly renderer, centred in the jar and bobbing slowly.
 */
package net.minecraft.client.render.tileentity;

import net.minecraft.client.render.entity.MobRendererButterfly;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.block.entity.TileEntityJarButterfly;
import net.minecraft.core.util.helper.MathHelper;

public class TileEntityRendererJarButterfly extends TileEntityRenderer<TileEntityJarButterfly> {
	@Override
	public void doRender(TessellatorGeneral tessellator, TileEntityJarButterfly tileEntity, double x, double y, double z, float partialTick) {
		int meta = tileEntity.getBlockMeta();
		// Bit 0 of the block meta marks a hanging jar, which lifts the butterfly by 0.375. With
		// the -0.125 base and a sine bob of ±0.0625, it sits between -0.1875 and -0.0625 when
		// standing and between 0.1875 and 0.3125 when hanging.
		boolean hanging = (meta & 1) != 0;
		MobRendererButterfly.drawButterfly(tessellator, tileEntity.ticksRan, 0.7F, 0.0F, x + 0.5, y + (hanging ? 0.375F : 0.0F) - 0.125 + MathHelper.sin((tileEntity.ticksRan + partialTick) / 20.0F) * 0.0625, z + 0.5, partialTick, this.renderDispatcher.textureManager, "/assets/minecraft/textures/entity/butterfly/" + tileEntity.color.name + "/0_0.png");
	}
}
