/*
 * Builds and draws item tooltips. The render methods split the text into lines and measure it.
 * When the box would pass the right edge of the screen it flips to the left of the anchor, and
 * when it would pass the bottom it is pushed up; then the styled background is drawn and the text
 * goes on top. getTooltipText builds the formatted string for a stack: masked names, debug data,
 * trommel odds, durability, descriptions and crafting hints. reloadStyles refills the shared
 * static style map that drawBackground reads, and until it does, drawing falls back to the
 * built-in default style.
 */
package net.minecraft.client.gui;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.guidebook.SlotGuidebook;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.option.enums.DescriptionPromptEnum;
import net.minecraft.client.render.font.FontRenderer;
import net.minecraft.client.render.renderer.BlendFactor;
import net.minecraft.client.render.renderer.CompareFunc;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.texture.stitcher.IconCoordinate;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.client.render.texturepack.TexturePack;
import net.minecraft.client.render.texturepack.TexturePackList;
import net.minecraft.core.WeightedRandomBag;
import net.minecraft.core.data.registry.recipe.RecipeSymbol;
import net.minecraft.core.data.registry.recipe.entry.RecipeEntryTrommel;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.lang.I18n;
import net.minecraft.core.net.command.TextFormatting;
import net.minecraft.core.player.inventory.slot.Slot;
import net.minecraft.core.player.inventory.slot.SlotResult;
import net.minecraft.core.util.helper.MathHelper;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

public class TooltipElement extends Gui {
	protected static final Logger LOGGER = LogUtils.getLogger();
	/**
	 * Shared by every instance and filled only by reloadStyles, keyed by style id; stylesIdList
	 * holds the same ids in the order they were loaded.
	 */
	public static final Map<String, Style> styleMap = new HashMap<>();
	public static final List<String> stylesIdList = new ArrayList<>();
	/**
	 * Fallback used when the selected style id is not in the map; as a static field, its icons are
	 * looked up from the texture registry when the class loads.
	 */
	protected static final Style defaultStyle = new Style("default", "default", 3, 3, 3, 3);
	Minecraft mc;
	FontRenderer fontRenderer;
	public static final int BASE_PADDING = 3;
	public static final int LINE_SPACING = 3;

	public TooltipElement(Minecraft mc) {
		this.mc = mc;
		this.fontRenderer = mc.font;
	}

	/**
	 * Passes -1 for both limits, which render treats as unbounded, and allows the box to be moved
	 * to stay on screen.
	 */
	public void render(CharSequence string, int x, int y, int offsetX, int offsetY) {
		render(string, x, y, offsetX, offsetY, -1, -1, true);
	}

	public void render(CharSequence chars, int x, int y, int offsetX, int offsetY, int maxWidth, int maxHeight, boolean canOffset) {
		GLRenderer.pushFrame();
		GLRenderer.setDepthFunc(CompareFunc.ALWAYS);
		// -1 becomes Integer.MAX_VALUE, so the text is only broken at its own line breaks and not
		// by width.
		maxWidth = maxWidth == -1 ? Integer.MAX_VALUE : maxWidth;
		maxHeight = maxHeight == -1 ? Integer.MAX_VALUE : maxHeight;

		List<String> lines = new ArrayList<>();
		fontRenderer.splitCharsIntoLines(chars, maxWidth, lines);
		int width = 0;
		for (String line : lines) {
			// Box width is the widest line's width less one.
			width = Math.max(width, fontRenderer.stringWidth(line) - 1);
		}
		int height = MathHelper.ceil(fontRenderer.heightOfLines(lines, maxWidth) - 1.0);
		// Flip example: anchor x=300, offsetX=12, width=100, screen width 400 gives 412 > 400, so
		// offsetX becomes -112 and the box spans 188 to 288, ending 12 pixels left of the anchor.
		if (canOffset && x + offsetX + width >
			mc.resolution.getScaledWidthScreenCoords()) {
			offsetX = -offsetX - width;
		}
		// Only ever moves the box up, by the overflow. For example y=250, height=40, offsetY=-12
		// on a 270-high screen gives an overflow of 8, so offsetY becomes -20 and the bottom lands
		// on 270.
		if (canOffset) {
			offsetY -= Math.max(0, y + height + offsetY -
				mc.resolution.getScaledHeightScreenCoords());
		}
		x += offsetX;
		y += offsetY;
		// Returns 0 here, so the text starts at the box corner unless an override returns an
		// inset.
		int padding = getPadding();

		// Background goes first so the text drawn after it sits on top; the depth test is set to
		// ALWAYS so world geometry cannot hide either.
		drawBackground(x, y, x + width, y + height);

		fontRenderer.renderWidthConstrained(chars, x + padding, y + padding, maxWidth).call();

		// Restores the render state pushed at the start of the method.
		GLRenderer.popFrame();
	}

	public int getPadding() {
		return 0;
	}

	/**
	 * Applies the same flip and push-up as render, always, with no canOffset switch, and returns
	 * the adjusted top-left corner.
	 */
	public int[] drawBackground(int x, int y, int offsetX, int offsetY, int width, int height) {
		if (x + offsetX + width >
			mc.resolution.getScaledWidthScreenCoords()) {
			offsetX = -offsetX - width;
		}
		offsetY -= Math.max(0, y + height + offsetY -
			mc.resolution.getScaledHeightScreenCoords());
		x += offsetX;
		y += offsetY;
		return drawBackground(x, y, x + width, y + height);
	}

	/**
	 * Takes the content rectangle's corners; the style comes from the live TOOLTIP_STYLE setting
	 * on every call.
	 */
	private int[] drawBackground(int minX, int minY, int maxX, int maxY) {
		Style style = styleMap.getOrDefault(GameSettings.TOOLTIP_STYLE.value, defaultStyle);
		if (style != null) {

			GLRenderer.pushFrame();
			GLRenderer.setDepthFunc(CompareFunc.ALWAYS);
			GLRenderer.enableState(State.BLEND);
			GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
			// Inner layer reaches 2 pixels past the content on each side, and the border layer
			// adds the style padding outside that. A 100x40 box with the default padding of 3 gets
			// a 104x44 inner and a 110x50 border, drawn second so it blends over the inner.
			drawGuiIcon(minX - 2, minY - 2, maxX - minX + 4, maxY - minY + 4, style.getInnerIcon());
			drawGuiIcon(minX - 2 - style.paddingLeft, minY - 2 - style.paddingTop, maxX - minX + 4 + style.paddingLeft + style.paddingRight, maxY - minY + 4 + style.paddingTop + style.paddingBottom, style.getBorderIcon());
			GLRenderer.disableState(State.BLEND);
			GLRenderer.popFrame();
		}

		// Returns the top-left corner of the content area, not of the drawn frame.
		return new int[]{minX, minY};
	}

	public String getTooltipText(ItemStack itemStack, boolean showDescription, Slot slot) {
		I18n trans = I18n.getInstance();

		StringBuilder text = new StringBuilder();

		boolean discovered = true;

		boolean ctrlPressed = false;
		boolean shiftPressed = false;

		boolean debug = GameSettings.SHOW_ITEM_DEBUG_INFO.value;

		// With no slot the item counts as discovered and no keys are read.
		if (slot != null) {
			discovered = slot.getIsDiscovered(mc.thePlayer);
			if (slot instanceof SlotResult) {
				// The keyboard is polled only for a crafting result slot, where descriptions are
				// also turned off.
				ctrlPressed = org.lwjgl.input.Keyboard.isKeyDown(org.lwjgl.input.Keyboard.KEY_LCONTROL) || org.lwjgl.input.Keyboard.isKeyDown(org.lwjgl.input.Keyboard.KEY_RCONTROL);
				shiftPressed = org.lwjgl.input.Keyboard.isKeyDown(org.lwjgl.input.Keyboard.KEY_LSHIFT) || org.lwjgl.input.Keyboard.isKeyDown(org.lwjgl.input.Keyboard.KEY_RSHIFT);
				showDescription = false;

				// With swapped crafting buttons, the Ctrl and Shift flags trade places, so the
				// hints below follow the swapped keys.
				if(GameSettings.SWAP_CRAFTING_BUTTONS.value) {
					boolean temp = shiftPressed;
					shiftPressed = ctrlPressed;
					ctrlPressed = temp;
				}
			}
		}

		if (discovered) {
			text.append(TextFormatting.get(itemStack.getDisplayColor()));
			text.append(itemStack.getDisplayName());

			if (itemStack.getData().containsKey("tileEntityData")) {
				// The item's colour is applied again after the reset so later text on the name
				// line keeps it.
				text.append(" ").append(TextFormatting.MAGENTA).append(TextFormatting.ITALIC).append("+NBT").append(TextFormatting.RESET).append(TextFormatting.get(itemStack.getDisplayColor()));
			}

			if (debug) {
				text.append(" #").append(itemStack.itemID).append(":").append(itemStack.getMetadata());
			}

			// For a trommel recipe in the guidebook, the chance is shown only when the slot's
			// stack does not match the input, that is on output slots. A value of 12.5 prints as
			// "12.50%".
			if (slot instanceof SlotGuidebook && ((SlotGuidebook) slot).recipe != null && ((SlotGuidebook) slot).recipe instanceof RecipeEntryTrommel) {
				RecipeSymbol input = (RecipeSymbol) ((SlotGuidebook) slot).recipe.getInput();
				if (!input.matches(slot.getItemStack())) {
					WeightedRandomBag<?> bag = (WeightedRandomBag<?>) ((SlotGuidebook) slot).recipe.getOutput();
					double percent = bag.getAsPercentage(slot.getItemStack());
					text.append('\n').append(TextFormatting.LIGHT_GRAY).append(String.format("%.2f", percent)).append("%");
				}
			}

			if(debug) {
				text.append('\n').append(TextFormatting.LIGHT_GRAY).append(itemStack.getItem().namespaceID);

				text.append('\n').append(TextFormatting.LIGHT_GRAY).append(itemStack.getItemKey());

				text.append('\n').append(TextFormatting.LIGHT_GRAY).append("NBT: ").append(itemStack.getData().getValue().size()).append(" Tags");

				if (slot instanceof SlotGuidebook slotGuidebook) {
					if (slotGuidebook.recipe != null) {
						text.append('\n').append(TextFormatting.GRAY).append(slotGuidebook.recipe);
					}
					if (slotGuidebook.symbol != null && slotGuidebook.symbol.getItemGroup() != null) {
						text.append('\n').append(TextFormatting.GRAY).append("Accepts any: ").append(slotGuidebook.symbol.getItemGroup());
					}
				}
			}

			// Durability is shown only with debug info on and no description. Metadata is the
			// damage, so max 250 with metadata 50 prints "201 / 251".
			if (itemStack.isItemStackDamageable() && !showDescription && GameSettings.SHOW_ITEM_DEBUG_INFO.value) {
				int durability = itemStack.getMaxDamage();
				int remainingUses = durability - itemStack.getMetadata();
				text.append('\n').append(TextFormatting.LIGHT_GRAY).append(remainingUses + 1).append(" / ").append(durability + 1);
			}

			if (showDescription) {
				text.append('\n').append(formatDescription(itemStack.getItemDescription(), 16));
			} else if (!(slot instanceof SlotResult) && GameSettings.ITEM_DESCRIPTIONS.value != DescriptionPromptEnum.NEVER_PROMPT) {
				text.append('\n').append(formatDescription(trans.translateKeyAndFormat("gui.tooltip.prompt.description", GameSettings.KEY_DESCRIPTION.getKeyName()), 16));
			}

			// Shift alone gives "Craft Stack", Ctrl alone "Craft Once", both "Craft All"; neither
			// adds no line.
			if (slot instanceof SlotResult) {
				if (shiftPressed && !ctrlPressed) {
					text.append('\n').append(TextFormatting.LIGHT_GRAY).append("Craft Stack");
				}
				if (ctrlPressed && !shiftPressed) {
					text.append('\n').append(TextFormatting.LIGHT_GRAY).append("Craft Once");
				}
				if (ctrlPressed && shiftPressed) {
					text.append('\n').append(TextFormatting.LIGHT_GRAY).append("Craft All");
				}
			}
		} else {
			// Undiscovered names keep their shape but hide their content: letters and digits
			// become '?', so "Iron Ore" becomes "???? ???".
			String translatedName = itemStack.getDisplayName();
			for (char c : translatedName.toCharArray()) {
				if (Character.isLetterOrDigit(c)) {
					text.append("?");
				} else {
					text.append(c);
				}
			}
			if (showDescription) {
				text.append('\n').append(trans.translateKey("item.unknown.desc"));
			}
		}

		return text.toString();
	}

	public String getTooltipText(ItemStack itemStack, boolean showDescription) {
		return getTooltipText(itemStack, showDescription, null);
	}

	/**
	 * Counts only non-space characters since the last break and breaks only at a space once that
	 * count exceeds preferredLineLength, so lines can run past it and a long word is never split.
	 * The space at a break is dropped and each new line is prefixed with light gray again; an
	 * empty description yields only the colour code.
	 */
	private static String formatDescription(String description, int preferredLineLength) {
		StringBuilder string = new StringBuilder();
		string.append(TextFormatting.LIGHT_GRAY);

		int lineLength = 0;

		for (int i = 0; i < description.length(); ++i) {
			char c = description.charAt(i);
			if (c == ' ') {
				if (lineLength > preferredLineLength) {
					lineLength = 0;
					string.append("\n").append(TextFormatting.LIGHT_GRAY);
				} else {
					string.append(c);
				}
			} else {
				++lineLength;
				string.append(c);
			}
		}

		return string.toString();
	}

	public static void reloadStyles(@NotNull TexturePackList packList) {
		// Both collections are emptied first, so while this runs the map may lack the selected
		// style and drawing uses the fallback.
		styleMap.clear();
		stylesIdList.clear();

		// The list holds the default pack and then the selected packs, and the loop walks it from
		// the end, so the default pack's styles.json is read last.
		List<TexturePack> packs = new ArrayList<>();
		packs.add(packList.getDefaultTexturePack());
		packs.addAll(packList.selectedPacks);

		Collection<String> styleIds = new ArrayList<>();
		// Seeded so "default" comes first in the order unless a "replace" flag clears it.
		styleIds.add("default");

		for (int i = packs.size() - 1; i >= 0; --i) {
			TexturePack pack = packs.get(i);
			try (InputStream stylesStream = pack.getResourceAsStream("/assets/minecraft/textures/gui/sprites/tooltip/styles.json")) {
				if (stylesStream != null) {
					JsonObject stylesListObject = JsonParser.parseReader(new InputStreamReader(stylesStream)).getAsJsonObject();

					boolean replace = stylesListObject.has("replace") && stylesListObject.get("replace").getAsBoolean();

					// "replace" throws away every id gathered so far, from the packs read before
					// this one.
					if (replace) styleIds.clear();

					JsonArray styles = stylesListObject.getAsJsonArray("styles");
					for (JsonElement element : styles) {
						String styleId = element.getAsString();
						// Duplicate ids are skipped, so each id keeps the position where it was
						// first seen.
						if (!styleIds.contains(styleId)) styleIds.add(styleId);
					}
				}

			} catch (IOException ioException) {
				LOGGER.error("Failed to load styles data!", ioException);
			} catch (RuntimeException runtimeException) {
				LOGGER.error("Error occurred while parsing 'styles.json'!", runtimeException);
			}
		}
		for (String styleId : styleIds) {
			JsonObject properties = null;
			// Properties are looked up through the whole pack list, not only the pack that listed
			// the id.
			try (InputStream propertiesStream = packList.getResourceAsStream("/assets/minecraft/textures/gui/sprites/tooltip/" + styleId + "/properties.json")) {
				if (propertiesStream != null) {
					properties = JsonParser.parseReader(new JsonReader(new InputStreamReader(propertiesStream))).getAsJsonObject();
				}
			} catch (IOException ioException) {
				LOGGER.error("Failed to load style '{}' properties json!", styleId, ioException);
			} catch (RuntimeException runtimeException) {
				LOGGER.error("Error occurred while parsing '{}/properties.json'!", styleId, runtimeException);
			}

			Style style;
			// With no readable properties file, the key is options.tooltipStyle.<id> and every
			// padding is 3.
			if (properties == null) style = new Style(styleId, String.format("options.tooltipStyle.%s", styleId), 3, 3, 3, 3);
			else {
				String key = properties.has("key") ? properties.get("key").getAsString() : String.format("options.tooltipStyle.%s", styleId);
				int top, bottom, left, right;
				if (properties.has("padding")) {
					JsonElement padding = properties.get("padding");
					// Padding may be one number for all four sides or an object whose missing
					// sides default to 3, so {"top":5} gives top 5 and 3 on the other sides.
					if (padding.isJsonPrimitive()) {
						top = bottom = right = left = padding.getAsInt();
					} else {
						JsonObject paddingObject = padding.getAsJsonObject();
						top = paddingObject.has("top") ? paddingObject.get("top").getAsInt() : 3;
						bottom = paddingObject.has("bottom") ? paddingObject.get("bottom").getAsInt() : 3;
						left = paddingObject.has("left") ? paddingObject.get("left").getAsInt() : 3;
						right = paddingObject.has("right") ? paddingObject.get("right").getAsInt() : 3;
					}
				} else {
					top = bottom = right = left = 3;
				}
				style = new Style(styleId, key, top, bottom, left, right);
			}
			styleMap.put(styleId, style);
			stylesIdList.add(styleId);
		}

		// Ensures "default" is always selectable, even after a "replace" dropped it.
		if (!styleMap.containsKey("default")) {
			styleMap.put("default", defaultStyle);
			stylesIdList.add("default");
		}

		// If the saved style is no longer among the options, the setting falls back to "default".
		if (GameSettings.TOOLTIP_STYLE.getValueIndex() == -1) {
			GameSettings.TOOLTIP_STYLE.set("default");
		}
	}

	public static class Style {
		public final String id;
		public final String translationKey;
		public final int paddingTop, paddingBottom;
		public final int paddingLeft, paddingRight;
		private final IconCoordinate innerIcon, borderIcon;

		public Style(String id, String translationKey, int paddingTop, int paddingBottom, int paddingLeft, int paddingRight) {
			this.id = id;
			this.translationKey = translationKey;
			this.paddingTop = paddingTop;
			this.paddingBottom = paddingBottom;
			this.paddingLeft = paddingLeft;
			this.paddingRight = paddingRight;
			// Both icons are looked up from the style id at construction, as
			// minecraft:gui/tooltip/<id>/inner and /border.
			this.innerIcon = TextureRegistry.getTexture("minecraft:gui/tooltip/" + id + "/inner");
			this.borderIcon = TextureRegistry.getTexture("minecraft:gui/tooltip/" + id + "/border");
		}

		public IconCoordinate getInnerIcon() {
			return innerIcon;
		}

		public IconCoordinate getBorderIcon() {
			return borderIcon;
		}
	}
}
