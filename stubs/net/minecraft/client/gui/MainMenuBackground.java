// Engine stand-in: the animated title screen background; it has no art here, so it stays off.
package net.minecraft.client.gui;

public class MainMenuBackground {
	public boolean isEnabled() {
		return false;
	}

	public void draw() {
	}
}
