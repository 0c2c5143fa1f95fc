// Engine stand-in: the on-screen keyboard over its parent screen: the keys of KeyboardLayout.defaultLayout type into
// the parent's TextFieldEditor (a key types on release), "done" or Enter submits, Esc leaves. It goes back to the
// parent without a new init of it, and ticks it meanwhile, as the chat and label editor expect.
package net.minecraft.client.gui.keyboard;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.gui.Screen;
import net.minecraft.client.gui.keyboard.keys.Key;
import net.minecraft.client.gui.text.TextFieldEditor;

import org.lwjgl.input.Keyboard;

public class ScreenKeyboard extends Screen {
	public interface CharTypedListener {
		void onTyped(char c, int key, String text);
	}

	private final TextFieldEditor editor;
	private final Consumer<String> onSubmit;
	private final CharTypedListener onTyped;
	private final Consumer<String> onChange;
	private final Set<String> modifiers = new HashSet<>();
	private int group;
	private Key pressedKey;
	private int originX, originY;

	public ScreenKeyboard(Screen parent, TextFieldEditor editor, Consumer<String> onSubmit, CharTypedListener onTyped, Consumer<String> onChange) {
		super(parent);
		this.editor = editor;
		this.onSubmit = onSubmit;
		this.onTyped = onTyped;
		this.onChange = onChange;
	}

	private KeyboardLayout layout() {
		if (KeyboardLayout.defaultLayout == null) KeyboardLayout.defaultLayout = new KeyboardLayout();
		return KeyboardLayout.defaultLayout;
	}

	@Override
	public void init() {
		this.originX = (this.width - this.layout().width) / 2;
		this.originY = this.height - this.layout().height - 8;
	}

	@Override
	public void tick() {
		if (this.parentScreen != null) this.parentScreen.tick();
	}

	public int getGroup() {
		return this.group;
	}

	/** The group n steps on from the current one, wrapping over the groups the keys define. */
	public int getShiftedGroup(int n) {
		return Math.floorMod(this.group + n, this.layout().groupCount);
	}

	public void cycleGroup(int n) {
		this.group = this.getShiftedGroup(n);
	}

	public boolean isModifierActive(String modifier) {
		return this.modifiers.contains(modifier);
	}

	public void toggleModifier(String modifier) {
		if (!this.modifiers.remove(modifier)) this.modifiers.add(modifier);
	}

	/** Types into the editor; a typed character ends a shift. */
	public void typeChar(int key, char c) {
		if (this.editor.handleInput(key, c)) this.onChange.accept(this.editor.getText());
		this.onTyped.onTyped(c, key, this.editor.getText());
		if (c >= 32) this.modifiers.remove("mod_shift");
	}

	public void submit() {
		this.onSubmit.accept(this.editor.getText());
		this.close();
	}

	/** Back to the parent as it is: it is not laid out again. */
	public void close() {
		this.removed();
		this.mc.currentScreen = this.parentScreen;
	}

	@Override
	public void keyPressed(char eventCharacter, int eventKey, int mx, int my) {
		if (eventKey == Keyboard.KEY_ESCAPE) this.close();
		else if (eventKey == Keyboard.KEY_RETURN || eventKey == Keyboard.KEY_NUMPADENTER) this.submit();
		else this.typeChar(eventKey, eventCharacter);
	}

	@Override
	public void mouseClicked(int mx, int my, int buttonNum) {
		if (buttonNum != 0) return;
		for (Key key : this.layout().keys) {
			if (key.isHovered(this.originX, this.originY, mx, my)) {
				this.pressedKey = key;
				key.setHeld(true);
				key.pressAction(this.mc, this, this.originX, this.originY, mx, my);
				return;
			}
		}
	}

	@Override
	public void mouseReleased(int mx, int my, int buttonNum) {
		if (buttonNum != 0 || this.pressedKey == null) return;
		Key key = this.pressedKey;
		this.pressedKey = null;
		key.releaseAction(this.mc, this, this.originX, this.originY, mx, my);
		key.setHeld(false);
	}

	@Override
	public void render(int mx, int my, float partialTick) {
		if (this.parentScreen != null) this.parentScreen.render(-1, -1, partialTick);
		KeyboardLayout layout = this.layout();
		drawRect(this.originX - 4, this.originY - 20, this.originX + layout.width + 4, this.originY + layout.height + 4, 0xC0000000);
		this.drawStringShadow(this.fontRenderer, this.editor.getText(), this.originX, this.originY - 14, 0xFFFFFF);
		for (Key key : layout.keys) key.render(this.mc, this, this.originX, this.originY, mx, my);
	}
}
