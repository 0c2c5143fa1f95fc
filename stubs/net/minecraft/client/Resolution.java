// Engine stand-in: the scaled GUI resolution: the window size in screen coordinates divided by the GUI scale
// (GameSettings.GUI_SCALE, 0 = the largest scale that keeps the GUI at least 320 by 240).
package net.minecraft.client;

import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.window.GameWindow;

public class Resolution {
	private final GameWindow window;
	private int scale = 1;

	public Resolution(GameWindow window) {
		this.window = window;
		this.update();
	}

	public void update() {
		int max = GameSettings.GUI_SCALE.size();
		int value = GameSettings.GUI_SCALE.value;
		this.scale = value <= 0 ? max : Math.min(value, max);
	}

	public int getWidthScreenCoords() {
		return this.window.getWidthScreenCoords();
	}

	public int getHeightScreenCoords() {
		return this.window.getHeightScreenCoords();
	}

	public double getExactScaledWidthScreenCoords() {
		return (double) this.getWidthScreenCoords() / this.scale;
	}

	public double getExactScaledHeightScreenCoords() {
		return (double) this.getHeightScreenCoords() / this.scale;
	}

	public int getScaledWidthScreenCoords() {
		return (int) Math.ceil(this.getExactScaledWidthScreenCoords());
	}

	public int getScaledHeightScreenCoords() {
		return (int) Math.ceil(this.getExactScaledHeightScreenCoords());
	}
}
