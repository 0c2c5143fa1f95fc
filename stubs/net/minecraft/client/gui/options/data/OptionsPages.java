// Engine stand-in: the options pages and their rows: every option the game reads and every key binding, each edited
// by a row of the kind that fits it; the Debug page shows only in developer mode.
package net.minecraft.client.gui.options.data;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Screen;
import net.minecraft.client.gui.ScreenControllerSetup;
import net.minecraft.client.gui.ScreenSoundTest;
import net.minecraft.client.gui.ScreenTextureViewer;
import net.minecraft.client.gui.hud.ScreenHudDesigner;
import net.minecraft.client.gui.options.components.AssetPacksComponent;
import net.minecraft.client.gui.options.components.BooleanOptionComponent;
import net.minecraft.client.gui.options.components.ButtonComponent;
import net.minecraft.client.gui.options.components.CycleOptionComponent;
import net.minecraft.client.gui.options.components.KeyBindingComponent;
import net.minecraft.client.gui.options.components.ListOptionComponent;
import net.minecraft.client.gui.options.components.SliderOptionComponent;
import net.minecraft.client.gui.options.components.TextOptionComponent;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.option.KeyBinding;
import net.minecraft.client.option.Option;
import net.minecraft.client.option.OptionBoolean;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;

import java.util.function.Function;

public class OptionsPages {
	private static final OptionsPageRegistry REGISTRY = OptionsPageRegistry.getInstance();
	public static final OptionsPage GENERAL = REGISTRY.register(new OptionsPage("options.page.general", new ItemStack(Blocks.GRASS))
		.withComponent(SliderOptionComponent.of(GameSettings.FOV))
		.withComponent(CycleOptionComponent.ofInteger(GameSettings.GUI_SCALE))
		.withComponent(new CycleOptionComponent(GameSettings.FONT, GameSettings.FONT::cycle))
		.withComponent(new ListOptionComponent(GameSettings.TOOLTIP_STYLE))
		.withComponent(new CycleOptionComponent(GameSettings.ITEM_DESCRIPTIONS, GameSettings.ITEM_DESCRIPTIONS::cycle))
		.withComponent(new TextOptionComponent(GameSettings.GUI_BACKGROUND_COLOR))
		.withComponent(toggle(GameSettings.DYNAMIC_CURSOR))
		.withComponent(toggle(GameSettings.FORCE_ONSCREEN_KEYBOARD))
		.withComponent(toggle(GameSettings.HIDE_UNDISCOVERED_ITEMS))
		.withComponent(toggle(GameSettings.ENABLE_ITEM_DRAGGING))
		.withComponent(toggle(GameSettings.SWAP_CRAFTING_BUTTONS))
		.withComponent(toggle(GameSettings.ALPHA_MENU))
		.withComponent(toggle(GameSettings.PLAY_TITLE_SCREEN_MUSIC))
		.withComponent(toggle(GameSettings.DO_JCE_CHECK))
		.withComponent(toggle(GameSettings.DEVELOPER_MODE)));
	public static final OptionsPage VIDEO = REGISTRY.register(new OptionsPage("options.page.video", new ItemStack(Blocks.GLASS))
		.withComponent(toggle(GameSettings.FULLSCREEN))
		.withComponent(toggle(GameSettings.BORDERLESS_FULLSCREEN))
		.withComponent(toggle(GameSettings.ENABLE_VSYNC))
		.withComponent(SliderOptionComponent.of(GameSettings.CUSTOM_FPS_LIMIT))
		.withComponent(new CycleOptionComponent(GameSettings.RENDER_SCALE, GameSettings.RENDER_SCALE::cycle))
		.withComponent(SliderOptionComponent.of(GameSettings.RENDER_DISTANCE))
		.withComponent(SliderOptionComponent.of(GameSettings.ENTITY_RENDER_DISTANCE))
		.withComponent(SliderOptionComponent.of(GameSettings.CLOUD_RENDER_DISTANCE))
		.withComponent(SliderOptionComponent.of(GameSettings.COLOR_CORRECTION))
		.withComponent(toggle(GameSettings.FOG))
		.withComponent(toggle(GameSettings.CLOUDS))
		.withComponent(toggle(GameSettings.AURORA))
		.withComponent(toggle(GameSettings.BIOME_WATER))
		.withComponent(toggle(GameSettings.VIEW_BOBBING))
		.withComponent(toggle(GameSettings.FOV_MODIFICATION))
		.withComponent(toggle(GameSettings.SCREEN_MOTION_EFFECTS))
		.withComponent(toggle(GameSettings.ITEMS_3D))
		.withComponent(toggle(GameSettings.MOB_VARIANTS))
		.withComponent(new CycleOptionComponent(GameSettings.PARTICLES_QUALITY, GameSettings.PARTICLES_QUALITY::cycle))
		.withComponent(SliderOptionComponent.of(GameSettings.PARTICLES_CAP))
		.withComponent(CycleOptionComponent.ofInteger(GameSettings.THIRD_PERSON_VIEW)));
	public static final OptionsPage HUD = REGISTRY.register(new OptionsPage("options.page.hud", new ItemStack(Items.TOOL_COMPASS))
		.withComponent(new ButtonComponent("options.hud_designer", () -> open(ScreenHudDesigner::new)))
		.withComponent(CycleOptionComponent.ofInteger(GameSettings.IMMERSIVE_MODE))
		.withComponent(CycleOptionComponent.ofInteger(GameSettings.OVERLAY_MODE))
		.withComponent(toggle(GameSettings.OVERLAY_SHOW_COORDS))
		.withComponent(toggle(GameSettings.OVERLAY_SHOW_DIRECTION))
		.withComponent(toggle(GameSettings.OVERLAY_SHOW_TIME))
		.withComponent(toggle(GameSettings.OVERLAY_SHOW_SEASON))
		.withComponent(toggle(GameSettings.OVERLAY_SHOW_WEATHER))
		.withComponent(toggle(GameSettings.OVERLAY_SHOW_BIOME))
		.withComponent(toggle(GameSettings.VERSION_IN_OVERLAY))
		.withComponent(toggle(GameSettings.FPS_IN_OVERLAY))
		.withComponent(CycleOptionComponent.ofInteger(GameSettings.ROTATION_OVERLAY_MODE))
		.withComponent(toggle(GameSettings.SUBTITLES)));
	public static final OptionsPage CONTROLS = REGISTRY.register(controls(new OptionsPage("options.page.controls", new ItemStack(Items.MINECART))
		.withComponent(new ButtonComponent("options.controller_setup", () -> open(ScreenControllerSetup::new)))
		.withComponent(SliderOptionComponent.of(GameSettings.MOUSE_SENSITIVITY))
		.withComponent(SliderOptionComponent.of(GameSettings.CONTROLLER_SENSITIVITY))
		.withComponent(toggle(GameSettings.INVERT_MOUSE))
		.withComponent(toggle(GameSettings.SMOOTH_CAMERA))
		.withComponent(toggle(GameSettings.LOCK_CAMERA))));
	public static final OptionsPage ASSET_PACKS = REGISTRY.register(new OptionsPage("options.page.asset_packs", new ItemStack(Items.DYE))
		.withComponent(new AssetPacksComponent()));
	public static final OptionsPage LANGUAGE = REGISTRY.register(new OptionsPage("options.page.language", new ItemStack(Items.BOOK))
		.withComponent(new ButtonComponent("language.en_US", null)));
	public static final OptionsPage DEBUG = REGISTRY.register(new OptionsPageDebug("options.page.debug", new ItemStack(Blocks.MOBSPAWNER))
		.withComponent(new ButtonComponent("options.sound_test", () -> open(ScreenSoundTest::new)))
		.withComponent(new ButtonComponent("options.texture_viewer", () -> open(ScreenTextureViewer::new)))
		.withComponent(toggle(GameSettings.ENABLE_DEV_RESOURCE_LOADING))
		.withComponent(toggle(GameSettings.SHOW_DEBUG_SCREEN))
		.withComponent(toggle(GameSettings.SHOW_FRAME_TIMES))
		.withComponent(toggle(GameSettings.SHOW_ITEM_DEBUG_INFO))
		.withComponent(toggle(GameSettings.SHOW_COLLISION_BOXES))
		.withComponent(toggle(GameSettings.SHOW_CHUNK_BORDERS)));

	/** Makes sure the pages are registered; the registry calls it. */
	static void init() {
	}

	private static BooleanOptionComponent toggle(OptionBoolean option) {
		return new BooleanOptionComponent(option);
	}

	private static OptionsPage controls(OptionsPage page) {
		for (Option<?> option : GameSettings.OPTIONS) {
			if (option instanceof KeyBinding keyBinding) page.withComponent(new KeyBindingComponent(keyBinding));
		}
		return page;
	}

	/** Opens a screen over the options screen, which it goes back to. */
	private static void open(Function<Screen, Screen> screen) {
		Minecraft mc = Minecraft.getMinecraft();
		mc.displayScreen(screen.apply(mc.currentScreen));
	}
}
