// Engine stand-in: the in-game HUD: crosshair, the registered HUD components, the chat lines and the debug overlays.
package net.minecraft.client.gui.hud;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.chat.ScreenChat;
import net.minecraft.client.gui.hud.component.HudComponentMovable;
import net.minecraft.client.gui.hud.component.HudComponents;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.renderer.BlendFactor;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.client.util.debug.DebugRender;
import net.minecraft.core.Global;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.lang.I18n;
import net.minecraft.core.util.helper.Direction;

import org.slf4j.Logger;

public class HudIngame extends Gui {
	private static final Logger LOGGER = LogUtils.getLogger();
	private static final int CHAT_WIDTH = 320, CHAT_LINES_OPEN = 20, CHAT_LINES_CLOSED = 10, CHAT_FADE_TICKS = 200;
	protected final Minecraft mc;
	/** Chat lines, newest first. */
	private final List<ChatLine> chatLines = new ArrayList<>();
	/** Lines scrolled back while the chat screen is open; the wheel adds to it. */
	public int chatScroll;
	public final HeldItemTooltipElement heldItemTooltipElement = new HeldItemTooltipElement();
	private int updateCounter;

	public HudIngame(Minecraft mc) {
		this.mc = mc;
		HudComponents.init();
	}

	public void addChatMessage(String message) {
		LOGGER.info("[CHAT] {}", message);
		for (String line : message.split("\n")) {
			this.chatLines.add(0, new ChatLine(line, this.updateCounter));
		}
		while (this.chatLines.size() > 100) this.chatLines.remove(this.chatLines.size() - 1);
	}

	public void tick() {
		this.updateCounter++;
		if (this.mc.subtitleTracker != null) this.mc.subtitleTracker.tick();
	}

	/** The state the overlay draws in: no depth test, alpha blending, white. */
	private static void resetOverlayState() {
		GLRenderer.disableState(State.DEPTH_TEST);
		GLRenderer.enableState(State.BLEND);
		GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
		GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
	}

	public void renderGameOverlay(float partialTick, boolean screenOpen, int mouseX, int mouseY) {
		int width = this.mc.resolution.getScaledWidthScreenCoords();
		int height = this.mc.resolution.getScaledHeightScreenCoords();
		this.mc.worldRenderer.setupScaledResolution();
		GLRenderer.modelM4f().identity();
		resetOverlayState();

		if (this.mc.thePlayer != null) {
			if (GameSettings.THIRD_PERSON_VIEW.value == 0 && GameSettings.IMMERSIVE_MODE.drawOverlays()) {
				drawGuiIcon(width / 2 - 7, height / 2 - 7, 15, 15, TextureRegistry.getTexture("minecraft:gui/hud/crosshair"));
			}
			for (HudComponentMovable component : HudComponents.getComponents()) {
				if (component.isEnabled() && component.isVisible()) {
					component.render(this, width, height, partialTick);
					resetOverlayState();
				}
			}
		}
		renderChat(height, screenOpen && this.mc.currentScreen instanceof ScreenChat);
		if (GameSettings.SHOW_DEBUG_SCREEN.value && this.mc.thePlayer != null) renderDebugLines();
		if (GameSettings.SHOW_FRAME_TIMES.value) DebugRender.render(this.mc.font);
	}

	/** The F3 screen: version, frame rate, position and facing, in the info overlay's place. */
	private void renderDebugLines() {
		Player p = this.mc.thePlayer;
		String[] lines = { "Version " + Global.VERSION, this.mc.lingDebugFPS, String.format("x: %.3f y: %.3f z: %.3f", p.x, p.y, p.z),
				"Facing: " + I18n.getInstance().translateKey(getFacingDirection(p).getTranslationKey()) };
		for (int i = 0; i < lines.length; i++) this.mc.font.render(lines[i], 2, 2 + i * 10).setShadow().setColor(0xFFFFFF).call();
	}

	/** Recent lines fade out after 10 s; with the chat screen open, older lines show too, scrolled by chatScroll. */
	private void renderChat(int height, boolean chatOpen) {
		int maxLines = chatOpen ? CHAT_LINES_OPEN : CHAT_LINES_CLOSED;
		this.chatScroll = chatOpen ? Math.max(0, Math.min(this.chatScroll, this.chatLines.size() - maxLines)) : 0;
		GLRenderer.enableState(State.BLEND);
		for (int i = 0; i < maxLines && i + this.chatScroll < this.chatLines.size(); i++) {
			ChatLine line = this.chatLines.get(i + this.chatScroll);
			int alpha = 255;
			if (!chatOpen) {
				double life = 1.0 - (double) (this.updateCounter - line.addedTick) / CHAT_FADE_TICKS;
				life = Math.max(0.0, Math.min(1.0, life * 10.0));
				alpha = (int) (255.0 * life * life);
			}
			if (alpha < 4) continue;
			int y = height - 48 - i * 9;
			drawRect(2, y - 1, 2 + CHAT_WIDTH + 4, y + 8, (alpha / 2) << 24);
			this.mc.font.render(line.text, 4, y).setShadow().setColor((alpha << 24) | 0xFFFFFF).call();
		}
	}

	public static Direction getFacingDirection(Player player) {
		return Direction.getHorizontalDirection(player.yRot);
	}

	/** The time of day as "h:mm"; a day is 24000 ticks and tick 0 is 6:00. */
	public static String getTimeString(Minecraft mc) {
		long dayTicks = Math.floorMod(mc.currentWorld.getWorldTime(), 24000L);
		int hours = (int) ((dayTicks / 1000L + 6L) % 24L);
		int minutes = (int) (dayTicks % 1000L * 60L / 1000L);
		return String.format("%d:%02d", hours, minutes);
	}

	private static class ChatLine {
		final String text;
		final int addedTick;

		ChatLine(String text, int addedTick) {
			this.text = text;
			this.addedTick = addedTick;
		}
	}

	/** Shows the held item's name for two seconds after it changes, then fades it out. */
	public static class HeldItemTooltipElement {
		private ItemStack lastStack;
		private long shownAt;

		public void updateAndRender(Minecraft mc, int x, int y) {
			ItemStack stack = mc.thePlayer.inventory.getCurrentItem();
			long now = System.currentTimeMillis();
			if (stack != this.lastStack) {
				this.lastStack = stack;
				this.shownAt = now;
			}
			long age = now - this.shownAt;
			if (stack == null || age > 2000L) return;
			int alpha = age < 1500L ? 255 : (int) (255L * (2000L - age) / 500L);
			if (alpha < 4) return;
			mc.font.renderCentered(stack.getDisplayName(), x, y).setShadow().setColor((alpha << 24) | 0xFFFFFF).call();
		}
	}
}
