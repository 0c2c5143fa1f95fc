// Engine stand-in: a text field as a listener button: keys typed while it is hovered edit its text and then reach its
// key listener; a click runs its action.
package net.minecraft.client.gui.modelviewer.elements;

import java.util.function.IntConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Screen;
import net.minecraft.client.gui.text.ITextField;
import net.minecraft.client.gui.text.TextFieldEditor;
import net.minecraft.client.render.font.FontRenderer;
import net.minecraft.client.render.window.CursorShape;

public class ListenerTextFieldElement extends ListenerButtonElement implements ITextField {
	public final Screen parent;
	private final FontRenderer font;
	private final TextFieldEditor editor = new TextFieldEditor(this);
	private final String placeholder;
	private String text;
	private String prefaceText = "";
	private IntConsumer keyListener;
	private int cursorCounter;

	public ListenerTextFieldElement(Screen parent, FontRenderer font, int x, int y, int width, int height, String text, String placeholder) {
		super(-1, x, y, width, height, "");
		this.parent = parent;
		this.font = font;
		this.text = text;
		this.placeholder = placeholder;
		this.editor.setCursor(text.length());
		this.playSound = false;
	}

	public ListenerTextFieldElement setPrefaceText(String prefaceText) {
		this.prefaceText = prefaceText;
		return this;
	}

	public ListenerTextFieldElement setKeyListener(IntConsumer keyListener) {
		this.keyListener = keyListener;
		return this;
	}

	@Override
	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String getText() {
		return this.text;
	}

	@Override
	public int maxLength() {
		return 32;
	}

	@Override
	public void tick() {
		this.cursorCounter++;
	}

	@Override
	public void onKeyTyped(char c, int key) {
		this.editor.handleInput(key, c);
		if (this.keyListener != null) this.keyListener.accept(key);
	}

	@Override
	public void drawButton(Minecraft mc, int mouseX, int mouseY) {
		if (!this.visible) return;
		boolean hovered = this.isHovered(mouseX, mouseY);
		if (hovered) mc.currentScreen.setDesiredCursor(CursorShape.I_BEAM);
		drawRect(this.xPosition - 1, this.yPosition - 1, this.xPosition + this.width + 1, this.yPosition + this.height + 1, hovered ? 0xFFFFFFFF : 0xFFA0A0A0);
		drawRect(this.xPosition, this.yPosition, this.xPosition + this.width, this.yPosition + this.height, 0xFF000000);
		int textY = this.yPosition + (this.height - 8) / 2;
		if (this.text.isEmpty() && !hovered) {
			this.drawStringShadow(this.font, this.placeholder, this.xPosition + 4, textY, 0x606060);
			return;
		}
		String shown = this.prefaceText + this.text;
		this.drawStringShadow(this.font, shown, this.xPosition + 4, textY, 0xE0E0E0);
		// Keys reach the field while it is hovered, so that is when the cursor blinks.
		if (hovered && this.cursorCounter / 6 % 2 == 0) {
			int cursorX = this.font.stringWidth(this.prefaceText + this.text.substring(0, this.editor.getCursor()));
			this.drawStringShadow(this.font, "_", this.xPosition + 4 + cursorX, textY + 1, 0xE0E0E0);
		}
	}
}
