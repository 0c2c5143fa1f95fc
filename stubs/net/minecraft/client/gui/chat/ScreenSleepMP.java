// Engine stand-in: the chat shown while lying in a bed in multiplayer, with a button to get up; Esc gets up too.
package net.minecraft.client.gui.chat;

import net.minecraft.client.gui.ButtonElement;
import net.minecraft.core.lang.I18n;

import org.lwjgl.input.Keyboard;

public class ScreenSleepMP extends ScreenChat {
	@Override
	public void init() {
		super.init();
		this.buttons.add(new ButtonElement(1, this.width / 2 - 100, this.height - 40, 200, 20, I18n.getInstance().translateKey("multiplayer.stopSleeping")));
	}

	@Override
	protected void buttonClicked(ButtonElement button) {
		if (button.id == 1) this.mc.displayScreen(null);
	}

	@Override
	public void keyPressed(char eventCharacter, int eventKey, int mx, int my) {
		if (eventKey == Keyboard.KEY_ESCAPE) {
			this.mc.displayScreen(null);
			return;
		}
		super.keyPressed(eventCharacter, eventKey, mx, my);
	}
}
