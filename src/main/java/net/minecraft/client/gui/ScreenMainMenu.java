/*
 * Builds the title screen. The constructor picks a random splash line from a resource file. init
 * lays out buttons and seeds snowflakes, and tick advances the snowflake and logo-block animation
 * that render then draws, with logo heights smoothed by partialTick. A static initializer turns a
 * logo image into rows of '*' and ' ' characters, which drawLogo reads to place one falling 3D
 * block per '*' when the retro menu setting is on. Clicking the logo toggles that setting,
 * buttonClicked routes button ids to other screens or links, and keyPressed tracks progress
 * through a key sequence.
 */
package net.minecraft.client.gui;

import com.mojang.logging.LogUtils;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.error.ScreenMissingJCE;
import net.minecraft.client.gui.hud.HudIngame;
import net.minecraft.client.gui.hud.HudIngameDoom;
import net.minecraft.client.gui.options.ScreenOptions;
import net.minecraft.client.gui.options.data.OptionsPages;
import net.minecraft.client.gui.server.ScreenSelectServer;
import net.minecraft.client.holiday.Holidays;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.Lighting;
import net.minecraft.client.render.block.model.BlockModel;
import net.minecraft.client.render.block.model.BlockModelDispatcher;
import net.minecraft.client.render.renderer.BlendFactor;
import net.minecraft.client.render.renderer.CullFace;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.Shaders;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.client.util.helper.UrlHelper;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.lang.I18n;
import net.minecraft.core.sound.SoundCategory;
import net.minecraft.core.util.helper.LightIndexHelper;
import net.minecraft.core.util.helper.MathHelper;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL41;
import org.slf4j.Logger;

public class ScreenMainMenu extends Screen {
	private static final Logger LOGGER = LogUtils.getLogger();
	/**
	 * Candidate block types for the retro logo; indexToDraw selects one, chosen at random on each
	 * logo click, and every logo cell is drawn with that same block.
	 */
	private static final Block<?>[] BLOCKS_TO_DRAW = {
		Blocks.STONE, Blocks.DIRT, Blocks.PLANKS_OAK, Blocks.COBBLE_STONE, Blocks.COBBLE_STONE_MOSSY, Blocks.BASALT, Blocks.LIMESTONE,
		Blocks.GRANITE, Blocks.BRICK_CLAY, Blocks.ICE, Blocks.WOOL, Blocks.BLOCK_SNOW, Blocks.OBSIDIAN, Blocks.COBBLE_NETHERRACK
	};
	/**
	 * Rows of the retro logo, one string per image row and one character per pixel; filled by
	 * loadLogo from the static initializer, and left null if loading fails.
	 */
	private static String[] logoBlockLayers = null;

	// Typing this key sequence toggles between the normal and the Doom-style HUD
	private static final int[] KEY_CHAIN = { Keyboard.KEY_I, Keyboard.KEY_D, Keyboard.KEY_S, Keyboard.KEY_P, Keyboard.KEY_I, Keyboard.KEY_S, Keyboard.KEY_P, Keyboard.KEY_O, Keyboard.KEY_P, Keyboard.KEY_D, Keyboard.KEY_RETURN };

	/**
	 * Shared by the screen and both nested classes, which draw from it in their constructors.
	 */
	private static final Random rand = new Random();
	/**
	 * Shown unchanged if the splash file is missing, empty or unreadable, unless a holiday splash
	 * replaces it in init.
	 */
	private String splashText = "missingno";
	private ButtonElement multiplayerButton;

	/**
	 * Indexed [x][y] to match logo columns and rows; built lazily by drawLogo and set back to null
	 * when the retro menu is switched on, so the blocks fall again from fresh heights.
	 */
	private LogoBlock[][] logoBlocks;

	private final Snowflake[] snowflakes = new Snowflake[50];

	private int logoClickCounter = 0;
	private int indexToDraw = 0;

	/**
	 * Count of KEY_CHAIN keys matched in a row; it never reaches KEY_CHAIN.length at rest because
	 * it is reset as soon as it does.
	 */
	private int codeProgress = 0;

	public ScreenMainMenu() {
		ScreenPause.photoModeDisabled = false;

		// Read through the texture pack list, so the active pack can supply the splash file;
		// try-with-resources closes the stream on every path, including the early return.
		try (InputStream stream = Minecraft.getMinecraft().texturePackList.getResourceAsStream("/assets/minecraft/textures/gui/title/splashes.txt")) {
			if (stream == null) {
				LOGGER.error("Could not locate 'splashes.txt'! Does the file exist!?");
				return;
			}

			List<String> allSplashes = new ArrayList<>();
			BufferedReader br = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));

			String line;
			// Lines are trimmed and blanks skipped, so a file of only blank lines leaves the list
			// empty; nextInt(0) then throws, the catch below logs it, and the default text
			// remains.
			while ((line = br.readLine()) != null) {
				line = line.trim();
				if (!line.isEmpty()) {
					allSplashes.add(line);
				}
			}

			this.splashText = allSplashes.get(rand.nextInt(allSplashes.size()));
		} catch (Exception e) {
			LOGGER.error("Failed to load splash texts!", e);
		}
	}

	@Override
	public void keyPressed(char eventCharacter, int eventKey, int mx, int my) {
		if (eventKey == KEY_CHAIN[codeProgress]) {
			codeProgress++;

			// A full match flips the HUD type each time, plays a sound and starts the sequence
			// over.
			if (codeProgress == KEY_CHAIN.length) {
				if (mc.hudIngame instanceof HudIngameDoom) {
					mc.hudIngame = new HudIngame(mc);
				} else {
					mc.hudIngame = new HudIngameDoom(mc);
				}

				mc.sndManager.playSound("mob.pig", SoundCategory.GUI_SOUNDS, 1.0F, 1.0F);

				codeProgress = 0;
			}
		} else if (eventKey != -1) {
			codeProgress = 0;
		}
	}

	@Override
	public void init() {
		I18n i18n = I18n.getInstance();

		// Snowflakes are recreated on every init, so their start positions and wrap height follow
		// the current screen size.
		for (int i = 0; i < this.snowflakes.length; ++i) {
			this.snowflakes[i] = new Snowflake(rand.nextInt(this.width), rand.nextInt(this.height), 1 + rand.nextInt(4), this.height);
		}

		// Holiday splashes override the random one; the first active holiday in this order wins.
		if (Holidays.ANNIVERSARY_JONKADELIC.isActive()) {
			this.splashText = i18n.translateKey("gui.main_menu.label.splash.dev_one_birthday");
		} else if (Holidays.ANNIVERSARY_MAGGANDGEEZ.isActive()) {
			this.splashText = i18n.translateKey("gui.main_menu.label.splash.dev_two_birthday");
		} else if (Holidays.ANNIVERSARY_MINECRAFT.isActive()) {
			this.splashText = i18n.translateKey("gui.main_menu.label.splash.minecraft_birthday");
		} else if (Holidays.ANNIVERSARY_BTA.isActive()) {
			this.splashText = i18n.translateKey("gui.main_menu.label.splash.bta_birthday");
		} else if (Holidays.XMAS.isActive()) {
			this.splashText = i18n.translateKey("gui.main_menu.label.splash.xmas");
		} else if (Holidays.NEW_YEAR.isActive()) {
			this.splashText = i18n.translateKey("gui.main_menu.label.splash.new_year");
		} else if (Holidays.HALLOWEEN.isActive()) {
			this.splashText = i18n.translateKey("gui.main_menu.label.splash.halloween");
		}

		// Main buttons stack 24 pixels apart from a quarter of the height plus 48; with height 240
		// that is y 108, 132, 156 and 180.
		int buttonY = this.height / 4 + 48;
		this.buttons.add(new ButtonElement(1, this.width / 2 - 100, buttonY, i18n.translateKey("gui.main_menu.button.singleplayer")));
		this.buttons.add(multiplayerButton = new ButtonElement(2, this.width / 2 - 100, buttonY + 24, i18n.translateKey("gui.main_menu.button.multiplayer")));
		this.buttons.add(new ButtonElement(3, this.width / 2 - 100, buttonY + 48, i18n.translateKey("gui.main_menu.button.asset_packs")));

		// When quitting is hidden, Options takes the full-width slot; otherwise Options and Quit
		// share a row 12 pixels lower as two 98-wide halves with a 4-pixel gap between them.
		if (mc.hideQuitButton) {
			this.buttons.add(new ButtonElement(0, this.width / 2 - 100, buttonY + 72, i18n.translateKey("gui.main_menu.button.options")));
		} else {
			this.buttons.add(new ButtonElement(0, this.width / 2 - 100, buttonY + 72 + 12, 98, 20, i18n.translateKey("gui.main_menu.button.options")));
			this.buttons.add(new ButtonElement(4, this.width / 2 + 2, buttonY + 72 + 12, 98, 20, i18n.translateKey("gui.main_menu.button.quit_game")));
		}

		int labelX = 1;

		// Four link labels fill the bottom-left corner at 12-pixel steps; their ids 5 to 8 are
		// handled in buttonClicked.
		this.buttons.add(new ClickableLabelElement(5, labelX, this.height - 48 - labelX, i18n.translateKey("gui.main_menu.button.credits"),-6316129, "minecraft:gui/screen/main_menu/icon_credits"));
		this.buttons.add(new ClickableLabelElement(6, labelX, this.height - 36 - labelX, i18n.translateKey("gui.main_menu.button.website"),-10835656, "minecraft:gui/screen/main_menu/icon_website"));
		this.buttons.add(new ClickableLabelElement(7, labelX, this.height - 24 - labelX, i18n.translateKey("gui.main_menu.button.discord"),-10983950, "minecraft:gui/screen/main_menu/icon_discord"));
		this.buttons.add(new ClickableLabelElement(8, labelX, this.height - 12 - labelX, i18n.translateKey("gui.main_menu.button.youtube"),-65536, "minecraft:gui/screen/main_menu/icon_youtube"));

		// The language and support icon buttons sit right and left of the Options row, each 4
		// pixels away from it.
		this.buttons.add(new ButtonElement(9, this.width / 2 + 104, buttonY + 72 + 12, 20, 20, "").setTextures("minecraft:gui/misc/button_language", "minecraft:gui/misc/button_language_highlighted", "minecraft:gui/misc/button_language"));

		// An 8-by-8 button in the bottom-right corner, created with visible false, opens the debug
		// options page.
		ButtonElement debugButton = new ButtonElement(10, this.width - 8, this.height - 8, 8, 8, "");
		debugButton.visible = false;
		this.buttons.add(debugButton);

		this.buttons.add(new ButtonElement(11, this.width / 2 - 104 - 20, buttonY + 72 + 12, 20, 20, "").setTextures("minecraft:gui/misc/button_support", "minecraft:gui/misc/button_support_highlighted", "minecraft:gui/misc/button_support"));

		// Without a session, the multiplayer button is disabled.
		if (this.mc.session == null) {
			this.multiplayerButton.enabled = false;
		}
	}

	@Override
	protected void buttonClicked(@NotNull ButtonElement button) {
		// Ids match those assigned in init; any other id does nothing.
		switch (button.id) {
			case 0: {
				this.mc.displayScreen(new ScreenOptions(this));
				break;
			}
			case 1: {
				this.mc.displayScreen(new ScreenSelectWorld(this));
				break;
			}
			case 2: {
				boolean hasJCE;
				try {
					// More than 128 bits allowed for AES indicates the unlimited cryptography
					// policy; if the lookup throws, the policy counts as absent.
					hasJCE = Cipher.getMaxAllowedKeyLength("AES") > 128;
				} catch (Exception ignored) {
					hasJCE = false;
				}

				// With the check enabled, the warning screen comes first and is handed the server
				// list as the screen to continue to.
				if (!hasJCE && GameSettings.DO_JCE_CHECK.value) {
					this.mc.displayScreen(new ScreenMissingJCE(this, new ScreenSelectServer(this)));
					break;
				}

				this.mc.displayScreen(new ScreenSelectServer(this));
				break;
			}
			case 3: {
				this.mc.displayScreen(new ScreenOptions(this, OptionsPages.ASSET_PACKS));
				break;
			}
			case 4: {
				this.mc.shutdown();
				break;
			}
			case 5: {
				this.mc.displayScreen(new ScreenCredits(this));
				break;
			}
			case 6: {
				// Cases 6, 7, 8 and 11 pass fixed links to UrlHelper.
				UrlHelper.openURL("https://game.example");
				break;
			}
			case 7: {
				UrlHelper.openURL("https://game.example/discord");
				break;
			}
			case 8: {
				UrlHelper.openURL("https://video.example/channel/example");
				break;
			}
			case 9: {
				this.mc.displayScreen(new ScreenOptions(this, OptionsPages.LANGUAGE));
				break;
			}
			case 10: {
				this.mc.displayScreen(new ScreenOptions(this, OptionsPages.DEBUG));
				break;
			}
			case 11: {
				UrlHelper.openURL("https://bugs.game.example/");
				break;
			}
		}
	}

	@Override
	public void renderTexturedBackground() {
		// The animated background is used only when it is enabled and the retro menu is off;
		// otherwise the standard background is drawn.
		if (this.mc.mainMenuBackground.isEnabled() && !GameSettings.ALPHA_MENU.value) {
			this.mc.mainMenuBackground.draw();
		} else {
			super.renderTexturedBackground();
		}
	}

	@Override
	public void tick() {
		// Runs once per game tick, so all motion is per tick; render smooths only the logo blocks
		// between ticks.
		for (Snowflake snowflake : this.snowflakes) {
			snowflake.updateEffects();
		}

		// logoBlocks stays null until drawLogo first runs in retro mode, and is nulled again
		// whenever that mode is switched on.
		if (this.logoBlocks != null) {
			for (LogoBlock[] logoColumn : this.logoBlocks) {
				for (LogoBlock block : logoColumn) {
					block.updateLogoEffects();
				}
			}
		}

		if (GameSettings.PLAY_TITLE_SCREEN_MUSIC.value) {
			this.mc.sndManager.playTitleScreenMusic();
		}
	}

	@Override
	public void mouseClicked(int mx, int my, int buttonNum) {
		// Buttons get the click first; the logo hit test runs afterwards in every case.
		super.mouseClicked(mx, my, buttonNum);

		int logoWidth = 274;
		int logoX = this.width / 2 - logoWidth / 2;
		int logoY = 30;
		int padding = 8;
		// The hit box is the logo area shrunk by 8 pixels on each side, from logoX+8 to logoX+262
		// across and y 38 to 70.
		if (mx >= logoX + padding && mx <= logoX + 270 - padding
			&& my >= logoY + padding && my <= logoY + 48 - padding
		) {
			// Each hit picks a new random block type and flips the retro menu; turning it on
			// discards the old blocks so the next drawLogo rebuilds them at new starting heights.
			if (logoClickCounter >= 0) {
				this.indexToDraw = rand.nextInt(BLOCKS_TO_DRAW.length);
				GameSettings.ALPHA_MENU.toggle();
				if (GameSettings.ALPHA_MENU.value) {
					this.logoBlocks = null;
				}
				logoClickCounter = 0;
			} else {
				logoClickCounter++;
			}
		}
	}

	@Override
	public void render(int mx, int my, float partialTick) {
		I18n i18n = I18n.getInstance();

		this.renderBackground();
		int logoWidth = 274;
		int logoX = this.width / 2 - logoWidth / 2;
		byte logoY = 30;

		if (!GameSettings.ALPHA_MENU.value) {
			// Normal mode draws the flat 274-by-50 logo texture, with UV scales that map the whole
			// image.
			this.mc.textureManager.loadTexture("/assets/minecraft/textures/gui/title/mclogo.png").bind();
			GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			this.drawTexturedModalRect(logoX, logoY, 0, 0, 274, 50, 1 / 274.0, 1 / 50.0);
		} else {
			this.drawLogo(partialTick);
		}

		this.mc.textureManager.loadTexture("/assets/minecraft/textures/gui/title/snowflake.png").bind();
		GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		// The snowflake texture is bound every frame, but flakes are drawn only during the
		// Christmas theme; each uses one of four 4-pixel rows chosen by texIndex.
		if (Holidays.getCurrentThemedHoliday() == Holidays.XMAS) {
			for (Snowflake snowflake : this.snowflakes) {
				this.drawTexturedModalRectDouble(snowflake.flakeX, snowflake.flakeY, 0, 4 * snowflake.texIndex, 4, 4, 1 / 4.0, 1 / 16.0);
			}
		}

		GLRenderer.pushFrame();
		GLRenderer.modelM4f().translate(this.width / 2 + 140, 80, 0);
		GLRenderer.modelM4f().rotateZ(org.joml.Math.toRadians(-20.0F));
		// sin over a one-second period makes the scale pulse between 1.7 and 1.8, and it is then
		// fitted to the text width: a 68-pixel splash gives 1.8 × 100 / 100 = 1.8, and longer text
		// shrinks.
		float scalar = 1.8F - MathHelper.abs(MathHelper.sin((float) (System.currentTimeMillis() % 1000L) / 1000.0F * (float) Math.PI * 2.0F) * 0.1F);
		scalar = scalar * 100.0F / (float) (this.fontRenderer.stringWidthDouble(this.splashText) + 32);
		GLRenderer.modelM4f().scale(scalar, scalar, scalar);
		this.drawStringCenteredShadow(this.fontRenderer, this.splashText, 0, -8, 16776960);
		GLRenderer.popFrame();

		// Light text over the animated background, dark grey over the plain one.
		int versionTextColor = !GameSettings.ALPHA_MENU.value && mc.mainMenuBackground.isEnabled() ? 0xFFFFFF : 0x505050;
		this.drawStringShadow(this.fontRenderer, "Better than Adventure! " + Minecraft.VERSION, 2, 2, versionTextColor);

		String disclaimer1 = i18n.translateKey("gui.main_menu.label.disclaimer.1");
		// Both disclaimers are right-aligned 2 pixels from the edge, with the width rounded up so
		// fractional widths don't overrun it.
		this.drawStringShadow(this.fontRenderer, disclaimer1, this.width - MathHelper.ceil(this.fontRenderer.stringWidthDouble(disclaimer1)) - 2, this.height - 20, 0xFFFFFF);
		String disclaimer2 = i18n.translateKey("gui.main_menu.label.disclaimer.2");
		this.drawStringShadow(this.fontRenderer, disclaimer2, this.width - MathHelper.ceil(this.fontRenderer.stringWidthDouble(disclaimer2)) - 2, this.height - 10, 0xFFFFFF);

		// Buttons are drawn last, over the logo and text.
		super.render(mx, my, partialTick);
	}

	private void drawLogo(float partialTick) {
		// The first draw after a reset builds one LogoBlock per logo cell, blank cells included,
		// sized from the first row's length and the row count.
		if (this.logoBlocks == null) {
			this.logoBlocks = new LogoBlock[logoBlockLayers[0].length()][logoBlockLayers.length];
			for (int x = 0; x < this.logoBlocks.length; ++x) {
				for (int y = 0; y < this.logoBlocks[x].length; ++y) {
					this.logoBlocks[x][y] = new LogoBlock(x, y);
				}
			}
		}

		GLRenderer.pushFrame();

		GLRenderer.setShader(Shaders.ITEM);

		// pixelScale is the integer ratio of window pixels to scaled GUI units; a 1920-pixel window at
		// 480 scaled units gives 4, so the logo gets a 480-pixel strip with its own perspective
		// projection. The viewport origin is at the bottom, so y = height − viewHeight puts that
		// strip at the top.
		int pixelScale = this.mc.gameWindow.getWidthPixels() / this.mc.resolution.getScaledWidthScreenCoords();
		int viewHeight = 120 * pixelScale;
		GLRenderer.projectionM4f().identity().perspective(70.0F, (float) this.mc.gameWindow.getWidthPixels() / viewHeight, 0.05F, 100.0F);
		GLRenderer.viewM4f().identity();
		GL41.glViewport(0, this.mc.gameWindow.getHeightPixels() - viewHeight, this.mc.gameWindow.getWidthPixels(), viewHeight);

		GLRenderer.modelM4f().identity();

		GLRenderer.disableState(State.CULL_FACE);
		GLRenderer.setCullFace(CullFace.BACK);

		GLRenderer.setDepthMask(true);
		GLRenderer.enableState(State.DEPTH_TEST);

		Lighting.enableLight(0.5F, 0.16F);

		// Three passes over the same blocks: pass 0 draws blended black shadows flattened onto one
		// plane, pass 1 draws the opaque blocks, and pass 2 draws them again with additive
		// blending.
		for (int renderPass = 0; renderPass < 3; renderPass++) {
			GLRenderer.pushFrame();

			GLRenderer.modelM4f().translate(0.4F, 0.6F, -12.0F);

			switch (renderPass) {
				case 0 -> {
					// Depth is cleared before passes 0 and 1 so shadows never hide blocks; pass 2
					// keeps the depth written by pass 1.
					GL41.glClear(GL41.GL_DEPTH_BUFFER_BIT);
					GLRenderer.modelM4f().translate(0.0F, -0.4F, 0.0F);
					GLRenderer.modelM4f().scale(0.98F, 1.0F, 1.0F);
					GLRenderer.enableState(State.BLEND);
					GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
				}
				case 1 -> {
					GLRenderer.disableState(State.BLEND);
					GL41.glClear(GL41.GL_DEPTH_BUFFER_BIT);
				}
				case 2 -> {
					GLRenderer.enableState(State.BLEND);
					GLRenderer.setBlendFunc(BlendFactor.SRC_COLOR, BlendFactor.ONE);
				}
			}

			// Y is flipped so image row 0 ends up at the top, the grid is tilted 15 degrees and
			// squashed in depth, then shifted by half its width and height so it is centred on the
			// origin.
			GLRenderer.modelM4f().scale(1.0F, -1.0F, 1.0F);
			GLRenderer.modelM4f().rotateX(org.joml.Math.toRadians(15.0F));
			GLRenderer.modelM4f().scale(0.89F, 1.0F, 0.4F);
			GLRenderer.modelM4f().translate(-logoBlockLayers[0].length() * 0.5F, -logoBlockLayers.length * 0.5F, 0.0F);

			TextureRegistry.worldAtlas.bind();
			// Texture units 2 and 3 receive the atlas's emissive and maskColor layers; unit 0 is
			// made active again so later binds, including the black texture in pass 0, land on
			// unit 0.
			GL41.glActiveTexture(GL41.GL_TEXTURE2);
			TextureRegistry.worldAtlas.layerTextureMap.get("emissive").bind();
			GL41.glActiveTexture(GL41.GL_TEXTURE3);
			TextureRegistry.worldAtlas.layerTextureMap.get("maskColor").bind();
			GL41.glActiveTexture(GL41.GL_TEXTURE0);

			if (renderPass == 0) {
				this.mc.textureManager.loadTexture("/title/black.png").bind();
			}

			for (int y = 0; y < logoBlockLayers.length; ++y) {
				for (int x = 0; x < logoBlockLayers[y].length(); ++x) {
					char blockChar = logoBlockLayers[y].charAt(x);
					if (blockChar == ' ') {
						continue;
					}

					GLRenderer.pushFrame();

					LogoBlock logoBlock = this.logoBlocks[x][y];
					// Height is interpolated between the last two ticks so the fall looks smooth
					// between ticks.
					float blockZ = (float) (logoBlock.prevHeight + (logoBlock.height - logoBlock.prevHeight) * partialTick);
					float scale = 1.0F;
					float alpha = 1.0F;
					// In the shadow pass the block stays at z 0 and grows and fades with its
					// height: at height 25, scale is 2 and alpha 0.5; at rest, both are 1.
					if (renderPass == 0) {
						scale = blockZ * 0.04F + 1.0F;
						alpha = 1.0F / scale;
						blockZ = 0.0F;
					}

					GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, alpha);
					GLRenderer.modelM4f().translate(x, y, blockZ);
					GLRenderer.modelM4f().scale(scale, scale, scale);

					TessellatorGeneral tessellator = GLRenderer.getTessellator();
					((BlockModel) BlockModelDispatcher.getInstance().getDispatch(BLOCKS_TO_DRAW[this.indexToDraw])).renderStandalone(tessellator, 0, LightIndexHelper.lightIndex2i(15, 15));

					GLRenderer.popFrame();
				}
			}

			GLRenderer.popFrame();
		}

		Lighting.disable();

		GLRenderer.popFrame();

		// Restores the full-window viewport so GUI drawn afterwards is not confined to the logo
		// strip.
		GL41.glViewport(0, 0, this.mc.gameWindow.getWidthPixels(), this.mc.gameWindow.getHeightPixels());
	}

	public static void loadLogo() {
		try {
			// Loaded from the classpath, not through the texture pack list.
			InputStream inputStream = ScreenMainMenu.class.getResourceAsStream("/assets/minecraft/textures/gui/title/retrologo.png");
			BufferedImage image = ImageIO.read(inputStream);
			inputStream.close();

			logoBlockLayers = new String[image.getHeight()];
			for (int i = 0; i < image.getHeight(); ++i) {
				StringBuilder builder = new StringBuilder();
				for (int j = 0; j < image.getWidth(); ++j) {
					int rgb = image.getRGB(j, i);
					// A pixel becomes a block when its red channel exceeds 0x80; the other
					// channels are ignored, and every row is as long as the image is wide.
					if (((rgb >> 16) & 0xFF) > 0x80) {
						builder.append('*');
					} else {
						builder.append(' ');
					}
				}
				logoBlockLayers[i] = builder.toString();
			}
		} catch (Exception e) {
			LOGGER.error("Exception while loading retro logo!", e);
		}
	}

	static {
		// Runs on class load, so the logo rows exist before any instance can draw them.
		loadLogo();
	}

	/**
	 * A flake drifting down in screen pixels, advanced by tick and drawn by render only during
	 * Christmas.
	 */
	static class Snowflake {
		public double flakeX;
		private final double flakeStartX;
		public double flakeY = -1;
		public double dropSpeed;
		public int maxHeight;
		private final double driftSpeed;
		private final int texIndex;

		public Snowflake(int startX, int startY, int startSpeed, int height) {
			this.flakeX = startX;
			this.flakeY = startY;
			this.flakeStartX = startX;
			this.dropSpeed = startSpeed;
			this.maxHeight = height;

			// Applied to X in updateEffects as a drift between -0.5 and 0.5.
			this.driftSpeed = rand.nextFloat() - 0.5;
			this.texIndex = rand.nextInt(4);
		}

		public void updateEffects() {
			// Falls 0.3 pixels per tick per speed unit, so speeds 1 to 4 give about 0.3 to 1.2;
			// drift moves X by up to 0.75 per tick.
			this.flakeY += this.dropSpeed * 0.30000001192092896;
			this.flakeX += this.driftSpeed * 1.5;
			// Passing the bottom wraps the flake to the top at its starting X.
			if (this.flakeY > this.maxHeight) {
				this.flakeY = 0;
				this.flakeX = this.flakeStartX;
			}
		}
	}

	/**
	 * One logo cell's height above its rest position; drawLogo interpolates between prevHeight and
	 * height.
	 */
	static class LogoBlock {
		public double height;
		public double prevHeight;
		public double dropSpeed;

		public LogoBlock(int x, int y) {
			// Start height grows with x and y plus up to 32 at random, so lower-right cells tend
			// to land later.
			this.height = this.prevHeight = 10 + y + rand.nextDouble() * 32.0 + x;
		}

		/**
		 * Gravity of 0.6 per tick applies while the block is above zero, then drag keeps 90% of
		 * the speed. From height 20 at rest, speed becomes -0.6 and height 19.4, with speed kept
		 * at -0.54; next tick speed is -1.14 and height 18.26. Crossing zero clamps the block
		 * there with zero speed, and it stays at rest.
		 */
		public void updateLogoEffects() {
			this.prevHeight = this.height;
			if (this.height > 0.0) {
				this.dropSpeed -= 0.6;
			}

			this.height += this.dropSpeed;
			this.dropSpeed *= 0.9;
			if (this.height < 0.0) {
				this.height = 0.0;
				this.dropSpeed = 0.0;
			}
		}
	}
}
