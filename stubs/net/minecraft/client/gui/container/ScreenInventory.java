// Engine stand-in: the player's own inventory screen (armour, crafting grid and inventory), or in creative the page of
// all items above it, turned by the wheel. Its background art is missing, so the panel is blank.
package net.minecraft.client.gui.container;

import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.lang.I18n;
import net.minecraft.core.player.inventory.menu.MenuInventoryCreative;

import org.lwjgl.input.Mouse;

public class ScreenInventory extends ScreenContainerAbstract {
	private int page;

	public ScreenInventory(Player player) {
		super(player.getGamemode().hasBlockConsumption() ? player.inventoryMenu : new MenuInventoryCreative(player.inventory));
		if (this.inventorySlots instanceof MenuInventoryCreative) this.ySize = 194;
	}

	@Override
	protected void drawGuiContainerBackgroundLayer(float partialTick) {
		if (this.inventorySlots instanceof MenuInventoryCreative creative) {
			int wheel = Mouse.getDWheel();
			if (wheel != 0) {
				this.page = Math.max(0, Math.min(creative.getPageCount() - 1, this.page - wheel));
				creative.setPage(this.page);
			}
		}
		GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		String texture = this.inventorySlots instanceof MenuInventoryCreative ? "creative.png" : "inventory.png";
		this.mc.textureManager.loadTexture("/assets/minecraft/textures/gui/container/" + texture).bind();
		this.drawTexturedModalRect((this.width - this.xSize) / 2, (this.height - this.ySize) / 2, 0, 0, this.xSize, this.ySize);
	}

	@Override
	protected void drawGuiContainerForegroundLayer() {
		if (this.inventorySlots instanceof MenuInventoryCreative creative) {
			this.drawStringNoShadow(this.fontRenderer, (this.page + 1) + " / " + creative.getPageCount(), 8, 6, 0x404040);
		} else {
			this.drawStringNoShadow(this.fontRenderer, I18n.getInstance().translateKey("container.crafting"), 86, 16, 0x404040);
		}
	}
}
