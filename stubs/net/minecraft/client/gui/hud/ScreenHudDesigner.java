// Engine stand-in: the HUD layout editor: shows every HUD component's preview at its layout, with its outline and name.
package net.minecraft.client.gui.hud;

import net.minecraft.client.gui.ButtonElement;
import net.minecraft.client.gui.Screen;
import net.minecraft.client.gui.hud.component.HudComponentMovable;
import net.minecraft.client.gui.hud.component.HudComponents;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.core.lang.I18n;

public class ScreenHudDesigner extends Screen {
	public ScreenHudDesigner(Screen parent) {
		super(parent);
	}

	@Override
	public void init() {
		this.buttons.add(new ButtonElement(0, this.width / 2 - 50, this.height / 2 - 10, 100, 20, I18n.getInstance().translateKey("gui.options.button.done")));
	}

	@Override
	protected void buttonClicked(ButtonElement button) {
		if (button.id == 0) this.mc.displayScreen(getParentScreen());
	}

	@Override
	public void render(int mx, int my, float partialTick) {
		renderBackground();
		for (HudComponentMovable component : HudComponents.getComponents()) {
			int x = component.getLayout().getComponentX(component, this.width);
			int y = component.getLayout().getComponentY(component, this.height);
			drawRect(x, y, x + component.getXSize(), y + component.getYSize(), 0x40FFFFFF);
			GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			component.renderPreview(this, component.getLayout(), this.width, this.height);
			drawStringShadow(this.fontRenderer, component.getKey(), x + 1, y + 1, 0xFFFF60);
		}
		super.render(mx, my, partialTick);
	}
}
