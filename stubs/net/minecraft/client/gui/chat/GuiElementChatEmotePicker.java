// Engine stand-in: the chat's emote grid; a click on a cell gives its emote character.
package net.minecraft.client.gui.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.Screen;
import net.minecraft.client.render.Scissor;
import net.minecraft.core.net.ChatEmotes;

public class GuiElementChatEmotePicker extends Gui {
	private static final int CELL = 12;
	private final Minecraft mc;
	private final int cols, rows;
	private final List<Character> emotes = new ArrayList<>();
	/** Pixels scrolled down, 0 .. the rows that do not fit. */
	private int scroll;

	public GuiElementChatEmotePicker(Minecraft mc, Screen parent, int cols, int rows) {
		this.mc = mc;
		this.cols = cols;
		this.rows = rows;
		for (String emote : ChatEmotes.getEmotes().values()) this.emotes.add(emote.charAt(0));
	}

	public int getHeight() {
		return this.rows * CELL + 2;
	}

	private int getWidth() {
		return this.cols * CELL + 2;
	}

	public void scrollOffset(int pixels) {
		int totalRows = (this.emotes.size() + this.cols - 1) / this.cols;
		this.scroll = Math.max(0, Math.min(this.scroll + pixels, (totalRows - this.rows) * CELL));
	}

	public void draw(int x, int y, int mouseX, int mouseY) {
		drawRect(x, y, x + getWidth(), y + getHeight(), 0xC0000000);
		Scissor.enable(x + 1, y + 1, getWidth() - 2, getHeight() - 2);
		for (int i = 0; i < this.emotes.size(); i++) {
			int cx = x + 1 + i % this.cols * CELL, cy = y + 1 + i / this.cols * CELL - this.scroll;
			boolean hovered = mouseX >= cx && mouseX < cx + CELL && mouseY >= cy && mouseY < cy + CELL && mouseY >= y && mouseY < y + getHeight();
			if (hovered) drawRect(cx, cy, cx + CELL, cy + CELL, 0x80FFFFFF);
			drawStringCenteredShadow(this.mc.font, String.valueOf(this.emotes.get(i)), cx + CELL / 2, cy + 2, hovered ? 0xFFFFA0 : 0xE0E0E0);
		}
		Scissor.disable();
	}

	/** x and y relative to the picker's top left; null when no emote is there. */
	public Character click(int x, int y) {
		if (x < 1 || y < 1 || x >= getWidth() - 1 || y >= getHeight() - 1) return null;
		int index = (y - 1 + this.scroll) / CELL * this.cols + (x - 1) / CELL;
		return index < this.emotes.size() ? this.emotes.get(index) : null;
	}
}
