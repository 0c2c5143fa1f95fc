// Engine stand-in: draws an item stack in the GUI (its model, count and durability) and the hover highlight of a slot.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.render.Lighting;
import net.minecraft.client.render.item.model.ItemModel;
import net.minecraft.client.render.item.model.ItemModelDispatcher;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.inventory.slot.Slot;
import net.minecraft.core.util.helper.LightIndexHelper;

import org.jetbrains.annotations.Nullable;

public class ItemElement extends Gui {
	private final Minecraft mc;

	public ItemElement(Minecraft mc) {
		this.mc = mc;
	}

	public void render(@Nullable ItemStack stack, int x, int y) {
		this.render(stack, x, y, false, null);
	}

	public void render(@Nullable ItemStack stack, int x, int y, boolean mouseOver, @Nullable Slot slot) {
		if (stack != null) {
			ItemModel model = ItemModelDispatcher.getInstance().getDispatch(stack);
			GLRenderer.pushFrame();
			Lighting.enableInventoryLight();
			model.renderGui(GLRenderer.getTessellator(), null, stack, x, y, LightIndexHelper.lightIndex2i(15, 15), this.mc.timer.partialTicks);
			Lighting.disable();
			model.renderItemOverlayIntoGUI(GLRenderer.getTessellator(), this.mc.font, this.mc.textureManager, stack, x, y, null, 1.0F);
			GLRenderer.popFrame();
		}
		if (mouseOver) {
			GLRenderer.pushFrame();
			GLRenderer.modelM4f().translate(0.0F, 0.0F, 300.0F);
			this.drawRectWidthHeight(x, y, 16, 16, 0x80FFFFFF);
			GLRenderer.popFrame();
		}
	}
}
