/*
 * Lets the player rename an item stack. The screen holds the label text, and a TextFieldEditor
 * edits it through getText, setText and the 16-character maxLength. Render draws that text in the
 * item's display colour with a blinking cursor. Confirming writes the name onto the stack, closes
 * the screen and, in a client-side world, sends the slot and text to the server. With controller
 * input or a forced on-screen keyboard, init opens a ScreenKeyboard on top, and tick confirms as
 * soon as that keyboard is no longer the current screen.
 */
package net.minecraft.client.gui;

import net.minecraft.client.gui.keyboard.ScreenKeyboard;
import net.minecraft.client.gui.text.ITextField;
import net.minecraft.client.gui.text.TextFieldEditor;
import net.minecraft.client.input.InputType;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.lang.I18n;
import net.minecraft.core.net.command.TextFormatting;
import net.minecraft.core.net.packet.PacketSetItemName;
import net.minecraft.core.util.helper.MathHelper;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.input.Keyboard;

public class ScreenLabelEditor extends Screen implements ITextField {
	protected String screenTitle = I18n.getInstance().translateKey("gui.edit_label.label.title");
	protected ItemStack item;
	protected String text;
	protected TextFieldEditor editor;
	protected byte color;
	protected int xSize, ySize, slot, cursorCounter;

	public ScreenLabelEditor(ItemStack item, int slot) {
		this.item = item;
		// Items without a custom name start with empty text, so confirming straight away stores an
		// empty name.
		if(item.hasCustomName()) {
			text = item.getCustomName();
		} else {
			text = "";
		}
		
		editor = new TextFieldEditor(this);
		this.color = item.getDisplayColor();
		
		xSize = 176;
		ySize = 166;
		
		this.slot = slot;
	}

	@Override
	public void tick() {
		cursorCounter++;
		// Runs every tick while the keyboard is closed, so returning from the ScreenKeyboard
		// immediately presses Done.
		if((GameSettings.FORCE_ONSCREEN_KEYBOARD.value || mc.inputType == InputType.CONTROLLER) && !(mc.currentScreen instanceof ScreenKeyboard)) {
			buttonClicked(buttons.get(0));
		}
	}

	@Override
	protected void buttonClicked(@NotNull ButtonElement button) {
		if (!button.enabled) {
            return;
        }
		
		// Done
		if (button.id == 0) {
			// The stack is renamed locally before closing, and the packet identifies it only by
			// slot index.
			item.setCustomName(text);
			mc.displayScreen(null);
			if(mc.currentWorld.isClientSide) {
				mc.getSendQueue().addToSendQueue(new PacketSetItemName(slot, text));
			}
		}
	}

	@Override
	public void render(int x, int y, float partialTick) {
		renderBackground();
		
		GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		mc.textureManager.loadTexture("/assets/minecraft/textures/gui/scroll.png").bind();
		drawTexturedModalRect(width / 2 - 56, 89, 0, 0, 113, 34);
		
		drawStringCenteredShadow(fontRenderer, this.screenTitle, this.width / 2, 40, 0xFFFFFF);
		
		drawStringCenteredShadow(fontRenderer, TextFormatting.get(color) + "> " + text + " <", width / 2, 100, 0xFFFFFF);
		
		// The cursor is shown for 6 ticks and hidden for 6: counters 0 to 5 draw it, 6 to 11 do
		// not.
		boolean drawCursor = !text.isEmpty() && cursorCounter / 6 % 2 == 0;
        if (drawCursor) {
        	// The offset defaults to the full text width, which places the cursor at the end.
        	int cursorOffset = MathHelper.ceil(fontRenderer.stringWidthDouble(editor.getText()));
    		if(editor.getCursor() < editor.getText().length()) {
    			cursorOffset = MathHelper.ceil(fontRenderer.stringWidthDouble(editor.getText().substring(0, editor.getCursor())));
    		}
    		// The line starts at half the screen width minus half the plain text width, and the
    		// cursor offset is added to that.
    		drawStringShadow(fontRenderer, "_", MathHelper.ceil(this.width / 2.0 - fontRenderer.stringWidthDouble(editor.getText()) / 2.0) + cursorOffset, 101, 0xFFFFFF);
        }
		
		super.render(x, y, partialTick);
		
	}

	@Override
	public void init() {
		buttons.clear();
		// Held keys repeat while the screen is open, and removed switches this back off.
		Keyboard.enableRepeatEvents(true);
		buttons.add(new ButtonElement(0, this.width / 2 - 100, this.height / 4 + 120, I18n.getInstance().translateKey("gui.edit_label.button.done")));
		
		if(GameSettings.FORCE_ONSCREEN_KEYBOARD.value || mc.inputType == InputType.CONTROLLER) {
			mc.displayScreen(new ScreenKeyboard(this, editor, t -> {}, (b, t, i) -> {}, t -> {}));
		}
	}

	@Override
	public void keyPressed(char eventCharacter, int eventKey, int mouseX, int mouseY) {
		// Escape also confirms and saves the text rather than cancelling.
		if (eventKey == Keyboard.KEY_RETURN || eventKey == Keyboard.KEY_NUMPADENTER || eventKey == Keyboard.KEY_ESCAPE) {
            buttonClicked(buttons.get(0));
            return;
        }
		editor.handleInput(eventKey, eventCharacter);
	}
	
	@Override
	public void removed() {
		Keyboard.enableRepeatEvents(false);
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
		return 16;
	}
}
