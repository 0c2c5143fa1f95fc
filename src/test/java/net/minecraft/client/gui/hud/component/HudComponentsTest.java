/*
 * Checks where and whether HUD components draw by recording output instead of reading pixels. The
 * first test replaces the font renderer and the in-game HUD with subclasses that log every text
 * run and every icon's size and position into drawn, then pass the call on. It then changes game
 * state through a compass, a hotbar key, a log line, a sound, water and the rotation lock, and
 * compares drawn against strings built from each component's layout. The finally block puts back
 * the font, the HUD and both settings, then returns to the title. The second test renders the
 * layout editor and an info overlay preview under a snap layout, and passes if nothing throws.
 */
package net.minecraft.client.gui.hud.component;

import net.minecraft.client.InGame;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.hud.HudIngame;
import net.minecraft.client.gui.hud.ScreenHudDesigner;
import net.minecraft.client.gui.hud.component.layout.LayoutSnap;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.font.Font;
import net.minecraft.client.render.font.FontRenderer;
import net.minecraft.client.render.font.FontRendererDefault;
import net.minecraft.client.render.texture.stitcher.IconCoordinate;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.world.World;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class HudComponentsTest {
	/** Text and icons the HUD drew, as "text" and "w x h at x,y". */
	private final List<String> drawn = new ArrayList<>();

	private boolean drew(String s) {
		return this.drawn.stream().anyMatch(d -> d.contains(s));
	}

	/**
	 * Builds the same "w x h at x,y" text the icon hook records, using the component's layout
	 * position for the current scaled screen size plus an offset, so a draw can be matched
	 * exactly.
	 */
	private String at(HudComponentMovable c, int dx, int dy, int w, int h) {
		Minecraft mc = Minecraft.getMinecraft();
		int sw = mc.resolution.getScaledWidthScreenCoords(), sh = mc.resolution.getScaledHeightScreenCoords();
		return w + "x" + h + " at " + (c.getLayout().getComponentX(c, sw) + dx) + "," + (c.getLayout().getComponentY(c, sh) + dy);
	}

	private void frame() {
		// The list is cleared first so only the following frame's draws are checked.
		this.drawn.clear();
		frames(1);
	}

	@Test
	void theHudDrawsEachComponentAtItsLayoutFromTheGamesState() {
		Minecraft mc = title();
		FontRenderer font = mc.font;
		HudIngame hud = mc.hudIngame;
		// The current settings are saved so the finally block can restore them.
		boolean developer = GameSettings.DEVELOPER_MODE.value, subtitles = GameSettings.SUBTITLES.value;
		try {
			InGame.enter("Hud Test", Gamemodes.SURVIVAL); // a dry spawn, out of water until the test pours it
			ticks(4);
			mc.font = new FontRendererDefault() {
				@Override
				public void renderImpl(Font f, CharSequence chars, int x, int y, double z, boolean shadow, long baseConfig, double[] xPos, double[] yPos, long[] config) {
					HudComponentsTest.this.drawn.add(chars.toString());
					super.renderImpl(f, chars, x, y, z, shadow, baseConfig, xPos, yPos, config);
				}
			};
			// The replacement renderer is initialised before its first draw.
			mc.font.init();
			mc.hudIngame = new HudIngame(mc) {
				@Override
				public void drawGuiIcon(int x, int y, int width, int height, IconCoordinate icon) {
					HudComponentsTest.this.drawn.add(width + "x" + height + " at " + x + "," + y);
					super.drawGuiIcon(x, y, width, height, icon);
				}
			};
			GameSettings.DEVELOPER_MODE.value = true;
			GameSettings.SUBTITLES.value = true;
			frame();
			assertFalse(drew("x: "), "no compass, no coordinates");

			mc.thePlayer.inventory.setItem(20, new ItemStack(Items.TOOL_COMPASS));
			InGame.press(GLFW.GLFW_KEY_5);
			LoggerFactory.getLogger(HudComponentsTest.class).warn("a line for the log box");
			World world = mc.currentWorld;
			world.playSoundAtEntity(mc.thePlayer, mc.thePlayer, "random.pop", 1.0F, 1.0F);
			// One unrecorded frame runs first, and then a cleared frame is recorded.
			frames(1);
			frame();
			HudComponentMovable hotbar = HudComponents.HOTBAR;
			// On failure, the message lists everything that was drawn.
			assertTrue(drew(at(hotbar, 5, 0, 182, 22)), String.join("|", this.drawn));
			// The 5 key selects hotbar index 4, and the selection icon is drawn 20 units per slot
			// along the bar.
			assertTrue(drew(at(hotbar, 4 + 4 * 20, -1, 24, 24)), "the selection on slot 5");
			assertTrue(drew("x: "), "the compass shows the coordinates");
			assertTrue(drew("a line for the log box"));
			// The subtitle text is taken from the tracker's entry for the sound just played.
			assertTrue(drew(mc.subtitleTracker.entryMap.get("random.pop").soundEvent.getSubtitleTranslated()));
			assertFalse(drew("9x9"), "no oxygen bar out of water");
			assertFalse(drew(at(HudComponents.ROTATION_LOCK, 0, 0, 16, 16)));

			int x = (int) Math.floor(mc.thePlayer.x), y = (int) Math.floor(mc.thePlayer.y), z = (int) Math.floor(mc.thePlayer.z);
			// Water fills the player's block and the one above it so the player is submerged.
			world.setBlock(x, y, z, Blocks.FLUID_WATER_STILL.id());
			world.setBlock(x, y + 1, z, Blocks.FLUID_WATER_STILL.id());
			InGame.press(GLFW.GLFW_KEY_L);
			frame();
			assertTrue(drew(at(HudComponents.OXYGEN_BAR, 0, 0, 9, 9)), "the oxygen bar under water");
			assertTrue(drew(at(HudComponents.ROTATION_LOCK, 0, 0, 16, 16)), "the rotation lock");
		} finally {
			mc.font = font;
			mc.hudIngame = hud;
			GameSettings.DEVELOPER_MODE.value = developer;
			GameSettings.SUBTITLES.value = subtitles;
			// Returning to the title leaves the world, so later tests start without it.
			title();
		}
	}

	@Test
	void theLayoutEditorDrawsEveryPreviewAndTheInfoOverlayTakesAnyLayout() {
		Minecraft mc = title();
		mc.displayScreen(new ScreenHudDesigner(mc.currentScreen));
		frames(2);
		// The preview is drawn with a layout snapped to the hotbar instead of its own, to show any
		// layout can be rendered.
		HudComponents.INFO_OVERLAY.renderPreview(mc.currentScreen, new LayoutSnap(HudComponents.HOTBAR, ComponentAnchor.TOP_RIGHT, ComponentAnchor.BOTTOM_RIGHT), mc.currentScreen.width, mc.currentScreen.height);
		title();
	}
}
