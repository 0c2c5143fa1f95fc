// Engine stand-in: the player's movement input, read from the key bindings each tick (nothing while a screen is
// open).
package net.minecraft.client.input;

import net.minecraft.client.Minecraft;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.option.KeyBinding;

public class PlayerInput {
	public float moveStrafe, moveForward;
	public boolean jump, sneak;
	public boolean pressedLookUp, pressedLookDown, pressedLookLeft, pressedLookRight;

	public void tick() {
		Minecraft mc = Minecraft.getMinecraft();
		boolean active = mc != null && mc.currentScreen == null;
		this.moveForward = axis(active, GameSettings.KEY_FORWARD, GameSettings.KEY_BACK);
		this.moveStrafe = axis(active, GameSettings.KEY_LEFT, GameSettings.KEY_RIGHT);
		this.jump = active && GameSettings.KEY_JUMP.isPressed();
		this.sneak = active && GameSettings.KEY_SNEAK.isPressed();
		if (this.sneak) {
			this.moveForward *= 0.3F;
			this.moveStrafe *= 0.3F;
		}
	}

	private static float axis(boolean active, KeyBinding plus, KeyBinding minus) {
		return !active ? 0.0F : (plus.isPressed() ? 1.0F : 0.0F) - (minus.isPressed() ? 1.0F : 0.0F);
	}
}
