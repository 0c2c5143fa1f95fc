/*
 * Draws the gold mesh's filter item spinning and bobbing above the block, lit by the world light
 * at its position; nothing is drawn without a filter item.
 */
package net.minecraft.client.render.tileentity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.item.model.ItemModelDispatcher;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.block.entity.TileEntityMeshGold;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.world.pos.TilePos;

public class TileEntityRendererMeshGold extends TileEntityRenderer<TileEntityMeshGold> {
	@Override
	public void doRender(TessellatorGeneral tessellator, TileEntityMeshGold tileEntity, double x, double y, double z, float renderPartialTicks) {
		if (tileEntity.filterItem == null) {
			return;
		}
		GLRenderer.pushFrame();
		// The sine term ranges from 0 to 0.2, so with the extra 0.25 the item floats 0.25 to 0.45
		// above the block's base.
		float bobbingOffset = MathHelper.sin((tileEntity.ticksRan + renderPartialTicks) / 10.0F) * 0.1F + 0.1F;
		// The angle grows by 1/20 radian per tick before conversion to degrees, so a full turn
		// takes 2π × 20, about 126 ticks.
		float yaw = (float)Math.toDegrees((tileEntity.ticksRan + renderPartialTicks) / 20.0F);
		GLRenderer.modelM4f().translate((float)x + 0.5F, (float)y + bobbingOffset + 0.25F, (float)z + 0.5F);
		ItemModelDispatcher.getInstance().getDispatch(tileEntity.filterItem).renderItemEntity(tessellator, tileEntity.filterItem, GameSettings.ITEMS_3D.value, 1, tileEntity.ticksRan, yaw, Minecraft.getMinecraft().currentWorld.getLightIndex(new TilePos(tileEntity.x, tileEntity.y, tileEntity.z), 0), renderPartialTicks);
		GLRenderer.popFrame();
	}
}
