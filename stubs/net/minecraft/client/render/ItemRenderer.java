// Engine stand-in: the item in the first-person hand, lowered and raised again when the held item changes.
package net.minecraft.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.render.item.model.ItemModelDispatcher;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.MathHelper;

public class ItemRenderer {
	private final Minecraft mc;
	private ItemStack itemToRender;
	private int equippedSlot = -1;
	private float equippedProgress, prevEquippedProgress;

	public ItemRenderer(Minecraft mc) {
		this.mc = mc;
	}

	public void updateEquippedItem() {
		this.prevEquippedProgress = this.equippedProgress;
		Player player = this.mc.thePlayer;
		if (player == null) return;
		ItemStack current = player.inventory.getCurrentItem();
		boolean same = this.equippedSlot == player.inventory.getCurrentSlot() && current == this.itemToRender;
		this.equippedProgress += MathHelper.clamp((same ? 1.0F : 0.0F) - this.equippedProgress, -0.4F, 0.4F);
		if (this.equippedProgress < 0.1F) {
			this.itemToRender = current;
			this.equippedSlot = player.inventory.getCurrentSlot();
		}
	}

	/**
	 * Draws the held stack at the lower right of the view, swung by the player's arm swing; an empty hand shows the
	 * arm model, which has no geometry (missing art).
	 */
	public void renderItemInFirstPerson(float partialTick) {
		Player player = this.mc.thePlayer;
		if (player == null || this.itemToRender == null) return;
		float equipped = MathHelper.lerp(this.prevEquippedProgress, this.equippedProgress, partialTick);
		float swing = player.getSwingProgress(partialTick);
		float swingSin = MathHelper.sin((float) Math.sqrt(swing) * (float) Math.PI);
		GLRenderer.pushFrame();
		GLRenderer.modelM4f().translate(0.56F - swingSin * 0.3F, -0.52F - (1.0F - equipped) * 0.6F + swingSin * 0.2F, -0.72F - swingSin * 0.2F).rotateY((float) Math.toRadians(45.0 - swingSin * 20.0)).scale(0.4F);
		ItemModelDispatcher.getInstance().getDispatch(this.itemToRender).render(GLRenderer.getTessellator(), player, this.itemToRender, "firstperson_righthand", true, 1, player.getLightIndex(partialTick), partialTick, false);
		GLRenderer.popFrame();
	}

	/**
	 * The in-wall, under-water and burning overlays are textures, which are missing art, so nothing is drawn.
	 */
	public void renderOverlays(float partialTick) {
	}
}
