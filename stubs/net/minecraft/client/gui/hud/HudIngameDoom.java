// Engine stand-in: the alternative HUD the title screen's key sequence swaps in: the plain HUD plus a health readout.
package net.minecraft.client.gui.hud;

import net.minecraft.client.Minecraft;

public class HudIngameDoom extends HudIngame {
	public HudIngameDoom(Minecraft mc) {
		super(mc);
	}

	@Override
	public void renderGameOverlay(float partialTick, boolean screenOpen, int mouseX, int mouseY) {
		super.renderGameOverlay(partialTick, screenOpen, mouseX, mouseY);
		if (this.mc.thePlayer == null) return;
		int height = this.mc.resolution.getScaledHeightScreenCoords();
		int percent = this.mc.thePlayer.getHealth() * 100 / Math.max(1, this.mc.thePlayer.getMaxHealth());
		this.mc.font.render("HEALTH " + percent + "%", 4, height - 12).setShadow().setColor(0xFFFF2020).call();
	}
}
