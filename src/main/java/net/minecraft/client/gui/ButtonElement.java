/*
 * A clickable GUI button with a position, a size, a label and three textures. It picks the
 * disabled, hovered or default look from its enabled flag and whether the mouse is over it.
 * drawButton renders the texture and the centered label and requests a hand cursor on hover.
 * mouseClicked reports whether a press landed on an enabled button. The texture, listener, mute
 * and hide setters return this so calls can be chained.
 */
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.texture.stitcher.IconCoordinate;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.client.render.window.CursorShape;
import net.minecraft.core.util.helper.Listener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ButtonElement extends Gui implements GuiElement {
	public static final int STATE_DISABLED = 0;
	public static final int STATE_DEFAULT = 1;
	public static final int STATE_HOVERED = 2;
	public int width, height,
			xPosition, yPosition;
	public String displayString;
	public IconCoordinate defaultTexture, hoveredTexture, disabledTexture;
	public int id;
	public boolean enabled = true;
	public boolean visible = true;
	public boolean playSound = true;
	public Listener<ButtonElement> listener;

	public ButtonElement(int id, int xPosition, int yPosition, String text) {
		// Uses the default size of 200×20.
		this(id, xPosition, yPosition, 200, 20, text);
	}

	public ButtonElement(int id, int xPosition, int yPosition, int width, int height, String text) {
		this.id = id;
		this.xPosition = xPosition;
		this.yPosition = yPosition;
		this.width = width;
		this.height = height;
		displayString = text;

		setDefaultTextures();
	}

	protected void setDefaultTextures() {
		defaultTexture = TextureRegistry.getTexture("minecraft:gui/widgets/button/button");
		hoveredTexture = TextureRegistry.getTexture("minecraft:gui/widgets/button/button_highlighted");
		disabledTexture = TextureRegistry.getTexture("minecraft:gui/widgets/button/button_disabled");
	}

	public @NotNull ButtonElement setTextures(@Nullable String defaultTexture, @Nullable String hoveredTexture, @Nullable String disabledTexture) {
		// A null argument keeps the current texture for that state.
		if (defaultTexture != null)
			this.defaultTexture = TextureRegistry.getTexture(defaultTexture);

		if (hoveredTexture != null)
			this.hoveredTexture = TextureRegistry.getTexture(hoveredTexture);

		if (disabledTexture != null)
			this.disabledTexture = TextureRegistry.getTexture(disabledTexture);
		return this;
	}

	protected int getButtonState(boolean hovered) {
		int state = STATE_DEFAULT;
		// Disabled takes priority over hovered, so a disabled button never shows the hover look.
		if (!this.enabled) {
			state = STATE_DISABLED;
		} else if (hovered) {
			state = STATE_HOVERED;
		}
		return state;
	}

	public void drawButton(Minecraft mc, int mouseX, int mouseY) {
		if (!this.visible)
			return;

		// The bounds test counts the left and top edges as inside and the right and bottom edges
		// as outside.
		boolean mouseOver = mouseX >= xPosition && mouseY >= yPosition && mouseX < xPosition + width && mouseY < yPosition + height;
		int state = getButtonState(mouseOver);

		if (mouseOver && this.visible && this.enabled)
			mc.currentScreen.setDesiredCursor(CursorShape.HAND);

		// Resets the GL color to opaque white before drawing, so the icon is drawn with no tint.
		GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);

		var tex = switch (state) {
			case STATE_DISABLED -> disabledTexture;
			case STATE_HOVERED -> hoveredTexture;
			default -> defaultTexture;
		};

		drawGuiIcon(xPosition, yPosition, width, height, tex);
		// Subclasses can override this hook, which every drawn frame calls with the current mouse
		// position; it is empty here.
		mouseDragged(mc, mouseX, mouseY);
		// Grey when disabled, light grey normally, pale yellow when hovered.
		int textColor = switch (state) {
			case STATE_DISABLED -> 0xA0A0A0;
			case STATE_DEFAULT -> 0xE0E0E0;
			default -> 0xFFFFA0;
		};

		// Centers an 8-pixel-tall line vertically. At the default height of 20, the text starts 6
		// pixels below the top.
		drawStringCenteredShadow(mc.font, displayString,
			xPosition + width / 2,
			yPosition + (height - 8) / 2,
			textColor);
	}

	public boolean isHovered(int mouseX, int mouseY) {
		return (mouseX >= this.xPosition && mouseY >= this.yPosition) &&
			(mouseX < this.xPosition + this.width && mouseY < this.yPosition + this.height);
	}

	public void mouseDragged(Minecraft mc, int mouseX, int mouseY) {
	}

	public void mouseReleased(int mouseX, int mouseY) {
	}

	public boolean mouseClicked(Minecraft mc, int mouseX, int mouseY) {
		// A disabled button never reports a click, even when the press falls inside its bounds.
		return enabled && (mouseX >= xPosition) && (mouseY >= yPosition) && (mouseX < xPosition + width) && (mouseY < yPosition + height);
	}

	public @NotNull ButtonElement setListener(@Nullable Listener<ButtonElement> listener) {
		this.listener = listener;
		return this;
	}

	public @NotNull ButtonElement mute() {
		// Clears playSound, which starts out true.
		this.playSound = false;
		return this;
	}

	public @NotNull ButtonElement hide() {
		this.visible = false;
		return this;
	}

	@Override
	public void setX(int x) {
		this.xPosition = x;
	}

	@Override
	public void setY(int y) {
		this.yPosition = y;
	}

	@Override
	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	public int getX() {
		return xPosition;
	}

	@Override
	public int getY() {
		return yPosition;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}
}
