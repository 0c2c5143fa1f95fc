// Engine stand-in: a row that is one wide button running an action (opening a screen); without an action it only
// shows its text, disabled.
package net.minecraft.client.gui.options.components;

import net.minecraft.client.gui.options.ScreenOptions;
import net.minecraft.core.lang.I18n;

import org.jetbrains.annotations.Nullable;

public class ButtonComponent extends OptionsComponent {
	private final String translationKey;
	@Nullable
	private final Runnable action;

	public ButtonComponent(String translationKey, @Nullable Runnable action) {
		this.translationKey = translationKey;
		this.action = action;
		this.control.enabled = action != null;
	}

	@Override
	public void render(ScreenOptions screen, int x, int y, int width, int relativeMouseX, int relativeMouseY) {
		this.control.xPosition = x;
		this.control.yPosition = y + 2;
		this.control.width = width;
		this.control.displayString = I18n.getInstance().translateKey(this.translationKey);
		this.control.drawButton(screen.mc, x + relativeMouseX, y + relativeMouseY);
	}

	@Override
	public void onMouseClick(int button, int x, int y, int width, int relativeMouseX, int relativeMouseY) {
		if (button == 0 && this.action != null && relativeMouseX >= 0 && relativeMouseX < width && relativeMouseY >= 2 && relativeMouseY < 22) {
			playClick();
			this.action.run();
		}
	}
}
