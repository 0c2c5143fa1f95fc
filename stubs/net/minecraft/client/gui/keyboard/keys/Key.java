// Engine stand-in: a key of the on-screen keyboard: its place and size in the layout, its four textures (up, down,
// each hovered), how long it is held, and the key types a layout JSON names by "type": "char" (CharKey),
// "modifier" (toggles a modifier such as "mod_shift") and "action" ("back" or "done").
package net.minecraft.client.gui.keyboard.keys;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.keyboard.ScreenKeyboard;
import net.minecraft.client.render.texture.stitcher.IconCoordinate;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;

import org.lwjgl.input.Keyboard;

public abstract class Key extends Gui {
	public int x, y, width, height;
	public ButtonEnum controllerButton;
	public IconCoordinate keyUp, keyDown, keyUpHovered, keyDownHovered;
	private long pressTime = -1L;

	public Key(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.setTextures(CharKey.Serializer.DEFAULT_TEXTURE_UP, CharKey.Serializer.DEFAULT_TEXTURE_DOWN, CharKey.Serializer.DEFAULT_TEXTURE_UP_HOVERED, CharKey.Serializer.DEFAULT_TEXTURE_DOWN_HOVERED);
	}

	public Key setControllerButton(ButtonEnum button) {
		this.controllerButton = button;
		return this;
	}

	public Key setTextures(String up, String down, String upHovered, String downHovered) {
		this.keyUp = TextureRegistry.getTexture(up);
		this.keyDown = TextureRegistry.getTexture(down);
		this.keyUpHovered = TextureRegistry.getTexture(upHovered);
		this.keyDownHovered = TextureRegistry.getTexture(downHovered);
		return this;
	}

	public boolean isHovered(int originX, int originY, int mouseX, int mouseY) {
		return mouseX >= this.x + originX && mouseX < this.x + originX + this.width && mouseY >= this.y + originY && mouseY < this.y + originY + this.height;
	}

	/** Milliseconds the key has been held, 0 when it is up. */
	public long getHoldTime() {
		return this.pressTime < 0L ? 0L : System.currentTimeMillis() - this.pressTime;
	}

	public boolean isDown(Minecraft mc, ScreenKeyboard keyboard) {
		return this.pressTime >= 0L;
	}

	/** The keyboard marks the key held before pressAction and up after releaseAction. */
	public void setHeld(boolean held) {
		this.pressTime = held ? System.currentTimeMillis() : -1L;
	}

	/** The highest character group the key defines. */
	public int highestGroup() {
		return 0;
	}

	public void render(Minecraft mc, ScreenKeyboard keyboard, int originX, int originY, int mouseX, int mouseY) {
		boolean hovered = this.isHovered(originX, originY, mouseX, mouseY);
		IconCoordinate icon = this.isDown(mc, keyboard) ? (hovered ? this.keyDownHovered : this.keyDown) : (hovered ? this.keyUpHovered : this.keyUp);
		this.drawGuiIcon(this.x + originX, this.y + originY, this.width, this.height, icon);
	}

	public void pressAction(Minecraft mc, ScreenKeyboard keyboard, int originX, int originY, int mouseX, int mouseY) {
	}

	public void releaseAction(Minecraft mc, ScreenKeyboard keyboard, int originX, int originY, int mouseX, int mouseY) {
	}

	/** Toggles a modifier of the keyboard on release; drawn with its label. */
	public static class ModifierKey extends Key {
		public final String modifier;
		private final String label;

		public ModifierKey(int x, int y, int width, int height, String modifier, String label) {
			super(x, y, width, height);
			this.modifier = modifier;
			this.label = label;
		}

		@Override
		public boolean isDown(Minecraft mc, ScreenKeyboard keyboard) {
			return super.isDown(mc, keyboard) || keyboard.isModifierActive(this.modifier);
		}

		@Override
		public void render(Minecraft mc, ScreenKeyboard keyboard, int originX, int originY, int mouseX, int mouseY) {
			super.render(mc, keyboard, originX, originY, mouseX, mouseY);
			this.drawStringCenteredShadow(mc.font, this.label, this.x + originX + this.width / 2, this.y + originY + (this.height - 8) / 2, 0xE0E0E0);
		}

		@Override
		public void releaseAction(Minecraft mc, ScreenKeyboard keyboard, int originX, int originY, int mouseX, int mouseY) {
			keyboard.toggleModifier(this.modifier);
		}
	}

	/** "back" deletes the character before the cursor, "done" submits the text. */
	public static class ActionKey extends Key {
		public final String action;
		private final String label;

		public ActionKey(int x, int y, int width, int height, String action, String label) {
			super(x, y, width, height);
			this.action = action;
			this.label = label;
		}

		@Override
		public void render(Minecraft mc, ScreenKeyboard keyboard, int originX, int originY, int mouseX, int mouseY) {
			super.render(mc, keyboard, originX, originY, mouseX, mouseY);
			this.drawStringCenteredShadow(mc.font, this.label, this.x + originX + this.width / 2, this.y + originY + (this.height - 8) / 2, 0xE0E0E0);
		}

		@Override
		public void releaseAction(Minecraft mc, ScreenKeyboard keyboard, int originX, int originY, int mouseX, int mouseY) {
			if (this.action.equals("back")) keyboard.typeChar(Keyboard.KEY_BACK, '\b');
			else if (this.action.equals("done")) keyboard.submit();
		}
	}

	/** Reads a key of a layout JSON by its "type". */
	public static class Serializer implements JsonDeserializer<Key> {
		public static final Map<Class<? extends Key>, String> KEY_CLASS_TO_ID = Map.of(CharKey.class, "char", ModifierKey.class, "modifier", ActionKey.class, "action");

		@Override
		public Key deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject obj = json.getAsJsonObject();
			String type = obj.get("type").getAsString();
			if (type.equals("char")) return context.deserialize(json, CharKey.class);
			int x = obj.get("x").getAsInt(), y = obj.get("y").getAsInt();
			int w = obj.has("width") ? obj.get("width").getAsInt() : CharKey.Serializer.DEFAULT_WIDTH;
			int h = obj.has("height") ? obj.get("height").getAsInt() : CharKey.Serializer.DEFAULT_HEIGHT;
			String label = obj.has("label") ? obj.get("label").getAsString() : "";
			return switch (type) {
				case "modifier" -> new ModifierKey(x, y, w, h, obj.get("modifier").getAsString(), label);
				case "action" -> new ActionKey(x, y, w, h, obj.get("action").getAsString(), label);
				default -> throw new JsonParseException("Unknown key type " + type);
			};
		}
	}
}
