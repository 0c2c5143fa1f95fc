// Engine stand-in: a vertical list of rows between y0 and y1 that scrolls by wheel or by dragging (the content or its
// bar), selects a row on a click (double click told apart) and reports clicks on its header; the mouse is read in
// render, as the screen that owns it only draws it.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.render.Scissor;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.tessellator.TessellatorGeneral;

import org.lwjgl.input.Mouse;

public abstract class ScrolledSelectionList {
	private static final int ROW_WIDTH = 220;
	protected final Minecraft mc;
	protected final int width, height;
	public int y0, y1;
	protected final int slotHeight;
	private boolean renderSelection = true;
	private boolean renderHeader;
	private int headerHeight;
	private float scroll;
	/** -1 no press, -2 a press that scrolls nothing, else the mouse y where a drag began. */
	private float dragStartY = -1.0F;
	private float scrollPerPixel;
	private int lastClicked = -1;
	private long lastClickTime;

	public ScrolledSelectionList(Minecraft mc, int width, int height, int top, int bottom, int slotHeight) {
		this.mc = mc;
		this.width = width;
		this.height = height;
		this.y0 = top;
		this.y1 = bottom;
		this.slotHeight = slotHeight;
	}

	public void setRenderSelection(boolean renderSelection) {
		this.renderSelection = renderSelection;
	}

	public void setRenderHeader(boolean renderHeader, int headerHeight) {
		this.renderHeader = renderHeader;
		this.headerHeight = renderHeader ? headerHeight : 0;
	}

	protected abstract int getItemCount();

	protected abstract void selectItem(int index, boolean doubleClicked);

	protected abstract boolean isSelectedItem(int index);

	protected abstract void renderItem(int index, int x, int y, int height, TessellatorGeneral tessellator);

	protected int getMaxPosition() {
		return this.getItemCount() * this.slotHeight + this.headerHeight;
	}

	protected void renderHoleBackground() {
	}

	protected void renderHeader(int x, int y, TessellatorGeneral tessellator) {
	}

	/** x and y relative to the list's left edge and header top. */
	protected void clickedHeader(int x, int y) {
	}

	protected void renderDecorations(int mouseX, int mouseY) {
	}

	private int getLeft() {
		return this.width / 2 - 92 - 16;
	}

	/** The row under the point, or -1. */
	public int getItemAtPosition(int x, int y) {
		int left = this.getLeft();
		int rel = y - this.y0 - this.headerHeight + (int) this.scroll - 4;
		int index = rel / this.slotHeight;
		return x >= left && x <= left + ROW_WIDTH && rel >= 0 && index < this.getItemCount() ? index : -1;
	}

	private void clampScroll() {
		int max = Math.max(0, this.getMaxPosition() - (this.y1 - this.y0 - 4));
		this.scroll = Math.max(0.0F, Math.min(max, this.scroll));
	}

	public void render(int mouseX, int mouseY, float partialTick) {
		this.renderHoleBackground();
		int left = this.getLeft();
		int barX = this.width / 2 + 124;
		if (Mouse.isButtonDown(0)) {
			if (this.dragStartY == -1.0F) {
				this.dragStartY = -2.0F;
				if (mouseY >= this.y0 && mouseY <= this.y1) {
					int relY = mouseY - this.y0 - this.headerHeight + (int) this.scroll - 4;
					int index = this.getItemAtPosition(mouseX, mouseY);
					if (index >= 0) {
						long now = System.currentTimeMillis();
						this.selectItem(index, index == this.lastClicked && now - this.lastClickTime < 250L);
						this.lastClicked = index;
						this.lastClickTime = now;
					} else if (mouseX >= left && mouseX <= left + ROW_WIDTH && relY < 0) {
						this.clickedHeader(mouseX - left, mouseY - this.y0 + (int) this.scroll - 4);
					}
					if (mouseX >= barX && mouseX <= barX + 6) {
						// On the bar the content moves by the bar's ratio; elsewhere it follows the mouse.
						int content = this.getMaxPosition() - (this.y1 - this.y0 - 4);
						int barHeight = Math.max(32, (this.y1 - this.y0) * (this.y1 - this.y0) / Math.max(1, this.getMaxPosition()));
						this.scrollPerPixel = content <= 0 ? 0.0F : -(float) content / Math.max(1, this.y1 - this.y0 - barHeight);
					} else {
						this.scrollPerPixel = 1.0F;
					}
					this.dragStartY = mouseY;
				}
			} else if (this.dragStartY >= 0.0F) {
				this.scroll -= (mouseY - this.dragStartY) * this.scrollPerPixel;
				this.dragStartY = mouseY;
			}
		} else {
			this.dragStartY = -1.0F;
		}
		int wheel = Mouse.getDWheel();
		if (wheel != 0) this.scroll -= wheel * this.slotHeight / 2.0F;
		this.clampScroll();

		TessellatorGeneral t = GLRenderer.getTessellator();
		Scissor.enable(0, this.y0, this.width, this.y1 - this.y0);
		int top = this.y0 + 4 - (int) this.scroll;
		if (this.renderHeader) this.renderHeader(left, top, t);
		for (int i = 0; i < this.getItemCount(); i++) {
			int rowY = top + i * this.slotHeight + this.headerHeight;
			if (rowY > this.y1 || rowY + this.slotHeight < this.y0) continue;
			if (this.renderSelection && this.isSelectedItem(i)) {
				Gui.drawRect(left - 2, rowY - 2, left + ROW_WIDTH + 2, rowY + this.slotHeight - 2, 0xFF808080);
				Gui.drawRect(left - 1, rowY - 1, left + ROW_WIDTH + 1, rowY + this.slotHeight - 3, 0xFF000000);
			}
			this.renderItem(i, left, rowY, this.slotHeight - 4, t);
		}
		Scissor.disable();

		int content = this.getMaxPosition() - (this.y1 - this.y0 - 4);
		if (content > 0) {
			int barHeight = Math.max(32, (this.y1 - this.y0) * (this.y1 - this.y0) / this.getMaxPosition());
			int barY = this.y0 + (int) this.scroll * (this.y1 - this.y0 - barHeight) / content;
			Gui.drawRect(barX, this.y0, barX + 6, this.y1, 0xFF000000);
			Gui.drawRect(barX, barY, barX + 6, barY + barHeight, 0xFF808080);
			Gui.drawRect(barX, barY, barX + 5, barY + barHeight - 1, 0xFFC0C0C0);
		}
		this.renderDecorations(mouseX, mouseY);
	}
}
