// Engine stand-in: a row of an options page: drawn and fed input by ScreenOptions with the mouse relative to the row.
// The base draws a label on the left and a button on the right for the rows that have one.
package net.minecraft.client.gui.options.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ButtonElement;
import net.minecraft.client.gui.options.ScreenOptions;
import net.minecraft.core.sound.SoundCategory;

import org.jetbrains.annotations.Nullable;

public abstract class OptionsComponent {
	protected static final int ROW_HEIGHT = 24, CONTROL_WIDTH = 150;
	protected final ButtonElement control = new ButtonElement(0, 0, 0, CONTROL_WIDTH, 20, "");
	/** Whether the mouse was over the row's label at the last draw. */
	protected boolean labelHovered;

	public int getHeight() {
		return ROW_HEIGHT;
	}

	/** When the page is shown. */
	public void init(Minecraft mc) {
	}

	public abstract void render(ScreenOptions screen, int x, int y, int width, int relativeMouseX, int relativeMouseY);

	public void tick() {
	}

	public void onKeyPress(int key, char c) {
	}

	/** When the page is left or the screen closes. */
	public void onClose() {
	}

	public void onMouseClick(int button, int x, int y, int width, int relativeMouseX, int relativeMouseY) {
	}

	public void onMouseRelease(int button, int x, int y, int width, int relativeMouseX, int relativeMouseY) {
	}

	public void onMouseMove(int x, int y, int width, int relativeMouseX, int relativeMouseY) {
	}

	/** The translation key of the row's tooltip, while its label is hovered; else null. */
	@Nullable
	public String getTooltipTranslationKey() {
		return null;
	}

	/** The label at the left, the control button at the right, showing value. */
	protected void renderRow(ScreenOptions screen, String label, String value, int x, int y, int width, int relativeMouseX, int relativeMouseY) {
		int controlWidth = Math.min(CONTROL_WIDTH, width / 2);
		this.labelHovered = relativeMouseX >= 0 && relativeMouseX < width - controlWidth && relativeMouseY >= 0 && relativeMouseY < ROW_HEIGHT;
		screen.drawStringShadow(screen.fontRenderer, label, x, y + 8, 0xFFFFFF);
		this.control.xPosition = x + width - controlWidth;
		this.control.yPosition = y + 2;
		this.control.width = controlWidth;
		this.control.displayString = value;
		this.control.drawButton(screen.mc, x + relativeMouseX, y + relativeMouseY);
	}

	/** Whether a click relative to the row is on the control, which then plays the click sound. */
	protected boolean clickControl(int width, int relativeMouseX, int relativeMouseY) {
		int controlWidth = Math.min(CONTROL_WIDTH, width / 2);
		boolean hit = this.control.enabled && relativeMouseX >= width - controlWidth && relativeMouseX < width && relativeMouseY >= 2 && relativeMouseY < 22;
		if (hit) playClick();
		return hit;
	}

	protected static void playClick() {
		Minecraft.getMinecraft().sndManager.playSound("random.click", SoundCategory.GUI_SOUNDS, 1.0F, 1.0F);
	}
}
