// Engine stand-in: the list of chat commands matching a typed "/" line; Tab, Up and Down pick one, a click or Tab completes it.
package net.minecraft.client.gui.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.Screen;
import net.minecraft.client.gui.hud.component.ComponentAnchor;
import net.minecraft.client.gui.text.TextFieldEditor;
import net.minecraft.core.net.command.Commands;
import net.minecraft.core.net.command.TextFormatting;

import org.lwjgl.input.Keyboard;

public class GuiElementChatSuggestions extends Gui {
	@FunctionalInterface
	public interface PositionFunction {
		int get(Screen parent, GuiElementChatSuggestions child, Minecraft mc, boolean followParameters);
	}

	private final Minecraft mc;
	private final TextFieldEditor editor;
	private final Screen parent;
	private final PositionFunction xFunction, yFunction;
	private final ComponentAnchor anchor;
	private final List<Commands.Command> suggestions = new ArrayList<>();
	/** Index of the picked suggestion; -1 while none is picked. */
	private int commandIndex = -1;
	public boolean hidden;

	public GuiElementChatSuggestions(Minecraft mc, TextFieldEditor editor, Screen parent, PositionFunction xFunction, PositionFunction yFunction, ComponentAnchor anchor) {
		this.mc = mc;
		this.editor = editor;
		this.parent = parent;
		this.xFunction = xFunction;
		this.yFunction = yFunction;
		this.anchor = anchor;
	}

	private String getText() {
		return this.editor.getText();
	}

	/** The commands whose name starts with the typed word; once a space follows it, the command of that name. */
	public void updateSuggestions() {
		this.suggestions.clear();
		this.commandIndex = -1;
		String text = getText();
		if (!text.startsWith("/")) return;
		int space = text.indexOf(' ');
		String word = (space < 0 ? text.substring(1) : text.substring(1, space)).toLowerCase();
		for (Commands.Command command : Commands.getCommands()) {
			if (space < 0 ? command.name.startsWith(word) : command.name.equals(word)) this.suggestions.add(command);
		}
	}

	/** The pixel offset of the text's end from the input's left edge, where the preview continues it. */
	public int getDefaultParameterPosition() {
		return 2 + this.mc.font.stringWidth(getText());
	}

	public int getCommandIndex() {
		return this.commandIndex;
	}

	public void cycleThroughSuggestions() {
		cycleThroughSuggestions(1);
	}

	/** Picks the next (or, with -1, the previous) suggestion and puts its command into the input. */
	public void cycleThroughSuggestions(int direction) {
		if (this.suggestions.isEmpty() || getText().indexOf(' ') >= 0 && this.commandIndex < 0) return;
		this.commandIndex = Math.floorMod(this.commandIndex + direction, this.suggestions.size());
		String text = "/" + this.suggestions.get(this.commandIndex).name;
		this.editor.setText(text);
		this.editor.setCursor(text.length());
	}

	public void keyTyped(char c, int key) {
		if (this.hidden || key == Keyboard.KEY_UP || key == Keyboard.KEY_DOWN) return;
		if (key == Keyboard.KEY_TAB) {
			cycleThroughSuggestions(1);
		} else {
			updateSuggestions();
		}
	}

	public void updateScreen(int wheel) {
		if (this.hidden) this.suggestions.clear();
		else if (this.suggestions.isEmpty() && this.commandIndex < 0) updateSuggestions();
	}

	/** The rest of the first suggestion's name after the typed word, greyed; empty when nothing completes it. */
	public String getSuggestionPreview() {
		String text = getText();
		if (this.hidden || this.commandIndex >= 0 || this.suggestions.isEmpty() || text.indexOf(' ') >= 0) return "";
		String name = this.suggestions.get(0).name;
		return text.length() - 1 <= name.length() ? TextFormatting.GRAY + name.substring(text.length() - 1) : "";
	}

	/** The text as it is drawn in the input. */
	public String colorCodeText(String text, boolean showCodes) {
		return text;
	}

	private boolean followsParameters() {
		return getText().indexOf(' ') >= 0;
	}

	private int getTop() {
		int y = this.yFunction.get(this.parent, this, this.mc, followsParameters());
		return y - (int) (this.anchor.yPosition * this.suggestions.size() * 10);
	}

	public void drawScreen() {
		if (this.hidden || this.suggestions.isEmpty()) return;
		int x = this.xFunction.get(this.parent, this, this.mc, followsParameters());
		int y = getTop();
		int width = 0;
		for (Commands.Command command : this.suggestions) width = Math.max(width, this.mc.font.stringWidth(command.usage));
		for (int i = 0; i < this.suggestions.size(); i++) {
			Commands.Command command = this.suggestions.get(i);
			drawRect(x, y + i * 10, x + width + 4, y + i * 10 + 10, 0xD0000000);
			drawStringShadow(this.mc.font, command.usage, x + 2, y + i * 10 + 1, i == this.commandIndex ? 0xFFFF55 : 0xA0A0A0);
		}
	}

	public void mouseClicked(int mx, int my, int button) {
		if (this.hidden || this.suggestions.isEmpty()) return;
		int x = this.xFunction.get(this.parent, this, this.mc, followsParameters());
		int y = getTop();
		int row = Math.floorDiv(my - y, 10);
		if (mx >= x && row >= 0 && row < this.suggestions.size()) {
			this.commandIndex = row - 1;
			cycleThroughSuggestions(1);
		}
	}
}
