// Engine stand-in: every game option and key binding, saved to and read from <gameDir>/options.txt as name:value.
package net.minecraft.client.option;

import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.TooltipElement;
import net.minecraft.client.gui.options.ScreenOptions;
import net.minecraft.client.input.InputDevice;
import net.minecraft.client.option.enums.DescriptionPromptEnum;
import net.minecraft.client.option.enums.ParticlesQuality;
import net.minecraft.client.option.enums.RenderScale;

import org.lwjgl.input.Keyboard;
import org.slf4j.Logger;

public class GameSettings {
	private static final Logger LOGGER = LogUtils.getLogger();
	public static final List<Option<?>> OPTIONS = new ArrayList<>();
	private static File optionsFile = new File("options.txt");

	// Video
	public static final OptionBoolean FULLSCREEN = add(new OptionBoolean("fullscreen", false));
	public static final OptionBoolean BORDERLESS_FULLSCREEN = add(new OptionBoolean("borderless_fullscreen", false));
	public static final OptionBoolean ENABLE_VSYNC = add(new OptionBoolean("vsync", false));
	public static final OptionInteger CUSTOM_FPS_LIMIT = add(new OptionInteger("fps_limit", 60, 0, 240));
	public static final OptionInteger GUI_SCALE = add(new OptionInteger("gui_scale", 0, 0, 4) {
		/** The largest scale that keeps the GUI at least 320 by 240. */
		@Override
		public int size() {
			Minecraft mc = Minecraft.getMinecraft();
			if (mc == null || mc.gameWindow == null) return this.max;
			int w = mc.gameWindow.getWidthScreenCoords(), h = mc.gameWindow.getHeightScreenCoords();
			int scale = 1;
			while (w / (scale + 1) >= 320 && h / (scale + 1) >= 240) scale++;
			return scale;
		}
	});
	public static final OptionEnum<RenderScale> RENDER_SCALE = add(new OptionEnum<>("render_scale", RenderScale.class, RenderScale.FULL));
	public static final OptionInteger RENDER_DISTANCE = add(new OptionInteger("render_distance", 6, 2, 16));
	public static final OptionFloat ENTITY_RENDER_DISTANCE = add(new OptionFloat("entity_render_distance", 1.0F, 0.25F, 4.0F));
	public static final OptionFloat CLOUD_RENDER_DISTANCE = add(new OptionFloat("cloud_render_distance", 1.0F, 0.5F, 4.0F));
	public static final OptionFloat FOV = add(new OptionFloat("fov", 0.4F, 0.0F, 1.0F));
	public static final OptionFloat COLOR_CORRECTION = add(new OptionFloat("color_correction", 1.0F, 0.0F, 1.0F));
	public static final OptionBoolean FOG = add(new OptionBoolean("fog", true));
	public static final OptionBoolean CLOUDS = add(new OptionBoolean("clouds", true));
	public static final OptionBoolean AURORA = add(new OptionBoolean("aurora", true));
	public static final OptionBoolean BIOME_WATER = add(new OptionBoolean("biome_water", true));
	public static final OptionBoolean VIEW_BOBBING = add(new OptionBoolean("view_bobbing", true));
	public static final OptionBoolean FOV_MODIFICATION = add(new OptionBoolean("fov_modification", true));
	public static final OptionBoolean SCREEN_MOTION_EFFECTS = add(new OptionBoolean("screen_motion_effects", true));
	public static final OptionBoolean ITEMS_3D = add(new OptionBoolean("items_3d", true));
	public static final OptionBoolean MOB_VARIANTS = add(new OptionBoolean("mob_variants", true));
	public static final OptionEnum<ParticlesQuality> PARTICLES_QUALITY = add(new OptionEnum<>("particles", ParticlesQuality.class, ParticlesQuality.ALL));
	public static final OptionInteger PARTICLES_CAP = add(new OptionInteger("particles_cap", 4000, 100, 16000));
	public static final OptionInteger THIRD_PERSON_VIEW = add(new OptionInteger("third_person_view", 0, 0, 2));
	public static final OptionFont FONT = add(new OptionFont("font"));
	// Interface
	public static final OptionImmersiveMode IMMERSIVE_MODE = add(new OptionImmersiveMode("immersive_mode"));
	public static final OptionColor GUI_BACKGROUND_COLOR = add(new OptionColor("gui_background_color", 0xC0101010));
	public static final OptionString TOOLTIP_STYLE = add(new OptionString("tooltip_style", "default", () -> TooltipElement.stylesIdList));
	public static final OptionEnum<DescriptionPromptEnum> ITEM_DESCRIPTIONS = add(new OptionEnum<>("item_descriptions", DescriptionPromptEnum.class, DescriptionPromptEnum.PROMPT));
	public static final OptionInteger OVERLAY_MODE = add(new OptionInteger("overlay_mode", 0, 0, 2));
	public static final OptionBoolean OVERLAY_SHOW_COORDS = add(new OptionBoolean("overlay_show_coords", true));
	public static final OptionBoolean OVERLAY_SHOW_DIRECTION = add(new OptionBoolean("overlay_show_direction", true));
	public static final OptionBoolean OVERLAY_SHOW_TIME = add(new OptionBoolean("overlay_show_time", true));
	public static final OptionBoolean OVERLAY_SHOW_SEASON = add(new OptionBoolean("overlay_show_season", true));
	public static final OptionBoolean OVERLAY_SHOW_WEATHER = add(new OptionBoolean("overlay_show_weather", true));
	public static final OptionBoolean OVERLAY_SHOW_BIOME = add(new OptionBoolean("overlay_show_biome", true));
	public static final OptionBoolean VERSION_IN_OVERLAY = add(new OptionBoolean("version_in_overlay", false));
	public static final OptionBoolean FPS_IN_OVERLAY = add(new OptionBoolean("fps_in_overlay", false));
	public static final OptionInteger ROTATION_OVERLAY_MODE = add(new OptionInteger("rotation_overlay_mode", 0, 0, 3));
	public static final OptionBoolean SUBTITLES = add(new OptionBoolean("subtitles", false));
	public static final OptionBoolean DYNAMIC_CURSOR = add(new OptionBoolean("dynamic_cursor", true));
	public static final OptionBoolean FORCE_ONSCREEN_KEYBOARD = add(new OptionBoolean("force_onscreen_keyboard", false));
	public static final OptionBoolean HIDE_UNDISCOVERED_ITEMS = add(new OptionBoolean("hide_undiscovered_items", true));
	public static final OptionBoolean ENABLE_ITEM_DRAGGING = add(new OptionBoolean("item_dragging", true));
	public static final OptionBoolean SWAP_CRAFTING_BUTTONS = add(new OptionBoolean("swap_crafting_buttons", false));
	public static final OptionBoolean ALPHA_MENU = add(new OptionBoolean("alpha_menu", false));
	public static final OptionBoolean PLAY_TITLE_SCREEN_MUSIC = add(new OptionBoolean("title_screen_music", true));
	public static final OptionBoolean DO_JCE_CHECK = add(new OptionBoolean("jce_check", true));
	// Controls
	public static final OptionFloat MOUSE_SENSITIVITY = add(new OptionFloat("mouse_sensitivity", 0.5F, 0.0F, 1.0F));
	public static final OptionFloat CONTROLLER_SENSITIVITY = add(new OptionFloat("controller_sensitivity", 0.5F, 0.0F, 1.0F));
	public static final OptionBoolean INVERT_MOUSE = add(new OptionBoolean("invert_mouse", false));
	public static final OptionBoolean SMOOTH_CAMERA = add(new OptionBoolean("smooth_camera", false));
	public static final OptionBoolean LOCK_CAMERA = add(new OptionBoolean("lock_camera", false));
	// Debug
	public static final OptionBoolean DEVELOPER_MODE = add(new OptionBoolean("developer_mode", false));
	public static final OptionBoolean ENABLE_DEV_RESOURCE_LOADING = add(new OptionBoolean("dev_resource_loading", false));
	public static final OptionBoolean SHOW_DEBUG_SCREEN = add(new OptionBoolean("show_debug_screen", false));
	public static final OptionBoolean SHOW_FRAME_TIMES = add(new OptionBoolean("show_frame_times", false));
	public static final OptionBoolean SHOW_ITEM_DEBUG_INFO = add(new OptionBoolean("show_item_debug_info", false));
	public static final OptionBoolean SHOW_COLLISION_BOXES = add(new OptionBoolean("show_collision_boxes", false));
	public static final OptionBoolean SHOW_CHUNK_BORDERS = add(new OptionBoolean("show_chunk_borders", false));
	// Kept by their screens: the asset pack selection, the last server and the chosen controller
	public static final OptionString SKIN = add(new OptionString("skin", ""));
	public static final OptionString LAST_SERVER = add(new OptionString("last_server", ""));
	public static final OptionString SELECTED_CONTROLLER = add(new OptionString("selected_controller", ""));
	// Key bindings (LWJGL 2 key numbers)
	public static final KeyBinding KEY_FORWARD = add(new KeyBinding("forward", Keyboard.KEY_W));
	public static final KeyBinding KEY_BACK = add(new KeyBinding("back", Keyboard.KEY_S));
	public static final KeyBinding KEY_LEFT = add(new KeyBinding("left", Keyboard.KEY_A));
	public static final KeyBinding KEY_RIGHT = add(new KeyBinding("right", Keyboard.KEY_D));
	public static final KeyBinding KEY_JUMP = add(new KeyBinding("jump", Keyboard.KEY_SPACE));
	public static final KeyBinding KEY_SNEAK = add(new KeyBinding("sneak", Keyboard.KEY_LSHIFT));
	public static final KeyBinding KEY_INVENTORY = add(new KeyBinding("inventory", Keyboard.KEY_E));
	public static final KeyBinding KEY_DROP = add(new KeyBinding("drop", Keyboard.KEY_Q));
	public static final KeyBinding KEY_CHAT = add(new KeyBinding("chat", Keyboard.KEY_T));
	public static final KeyBinding KEY_COMMAND = add(new KeyBinding("command", Keyboard.KEY_SLASH));
	public static final KeyBinding KEY_SHOW_CONSOLE = add(new KeyBinding("show_console", Keyboard.KEY_GRAVE));
	public static final KeyBinding KEY_GUIDEBOOK = add(new KeyBinding("guidebook", Keyboard.KEY_G));
	public static final KeyBinding KEY_SORT_INVENTORY = add(new KeyBinding("sort_inventory", InputDevice.mouse, 2));
	public static final KeyBinding KEY_SHOW_RECIPE = add(new KeyBinding("show_recipe", Keyboard.KEY_R));
	public static final KeyBinding KEY_SHOW_USAGE = add(new KeyBinding("show_usage", Keyboard.KEY_U));
	public static final KeyBinding KEY_DESCRIPTION = add(new KeyBinding("description", Keyboard.KEY_F));
	public static final KeyBinding KEY_LOOK_UP = add(new KeyBinding("look_up", Keyboard.KEY_UP));
	public static final KeyBinding KEY_LOOK_DOWN = add(new KeyBinding("look_down", Keyboard.KEY_DOWN));
	public static final KeyBinding KEY_LOOK_LEFT = add(new KeyBinding("look_left", Keyboard.KEY_LEFT));
	public static final KeyBinding KEY_LOOK_RIGHT = add(new KeyBinding("look_right", Keyboard.KEY_RIGHT));
	public static final KeyBinding KEY_DEBUG_SCREEN = add(new KeyBinding("debug_screen", Keyboard.KEY_F3));
	public static final KeyBinding KEY_FRAME_TIMES = add(new KeyBinding("frame_times", Keyboard.KEY_F4));
	public static final KeyBinding KEY_LOAD_CHUNKS_QUICKLY = add(new KeyBinding("load_chunks_quickly", Keyboard.KEY_F6));
	public static final KeyBinding KEY_ROTATION_LOCK = add(new KeyBinding("rotation_lock", Keyboard.KEY_L));
	public static final KeyBinding KEY_HOT_BAR_SLOT_1 = add(new KeyBinding("hotbar_1", Keyboard.KEY_1));
	public static final KeyBinding KEY_HOT_BAR_SLOT_2 = add(new KeyBinding("hotbar_2", Keyboard.KEY_2));
	public static final KeyBinding KEY_HOT_BAR_SLOT_3 = add(new KeyBinding("hotbar_3", Keyboard.KEY_3));
	public static final KeyBinding KEY_HOT_BAR_SLOT_4 = add(new KeyBinding("hotbar_4", Keyboard.KEY_4));
	public static final KeyBinding KEY_HOT_BAR_SLOT_5 = add(new KeyBinding("hotbar_5", Keyboard.KEY_5));
	public static final KeyBinding KEY_HOT_BAR_SLOT_6 = add(new KeyBinding("hotbar_6", Keyboard.KEY_6));
	public static final KeyBinding KEY_HOT_BAR_SLOT_7 = add(new KeyBinding("hotbar_7", Keyboard.KEY_7));
	public static final KeyBinding KEY_HOT_BAR_SLOT_8 = add(new KeyBinding("hotbar_8", Keyboard.KEY_8));
	public static final KeyBinding KEY_HOT_BAR_SLOT_9 = add(new KeyBinding("hotbar_9", Keyboard.KEY_9));
	public static final KeyBinding[] KEY_HOT_BAR_SLOTS = { KEY_HOT_BAR_SLOT_1, KEY_HOT_BAR_SLOT_2, KEY_HOT_BAR_SLOT_3,
		KEY_HOT_BAR_SLOT_4, KEY_HOT_BAR_SLOT_5, KEY_HOT_BAR_SLOT_6, KEY_HOT_BAR_SLOT_7, KEY_HOT_BAR_SLOT_8, KEY_HOT_BAR_SLOT_9 };

	static {
		GUI_SCALE.setUpdateListener(() -> Minecraft.getMinecraft().resize());
		ENABLE_VSYNC.setUpdateListener(() -> Minecraft.getMinecraft().gameWindow.setVsync(ENABLE_VSYNC.value));
		FULLSCREEN.setUpdateListener(() -> Minecraft.getMinecraft().gameWindow.updateWindowState());
		BORDERLESS_FULLSCREEN.setUpdateListener(() -> Minecraft.getMinecraft().gameWindow.updateWindowState());
		// The chunk meshes hold the water colour and cover the render distance, so they are built again.
		BIOME_WATER.setUpdateListener(() -> ScreenOptions.queueReload = true);
		RENDER_DISTANCE.setUpdateListener(() -> ScreenOptions.queueReload = true);
	}

	private static <O extends Option<?>> O add(O option) {
		OPTIONS.add(option);
		return option;
	}

	/** Reads <gameDir>/options.txt when present; later saves go to the same file. */
	public static void loadOptions(File gameDir) {
		optionsFile = new File(gameDir, "options.txt");
		if (!optionsFile.exists()) return;
		try {
			for (String line : Files.readAllLines(optionsFile.toPath(), StandardCharsets.UTF_8)) {
				int colon = line.indexOf(':');
				if (colon < 0) continue;
				String name = line.substring(0, colon);
				for (Option<?> option : OPTIONS) {
					if (!option.name.equals(name)) continue;
					try {
						option.read(line.substring(colon + 1));
					} catch (RuntimeException e) {
						LOGGER.warn("Skipping bad value of option '{}': {}", name, line);
					}
				}
			}
		} catch (IOException e) {
			LOGGER.error("Failed to read {}", optionsFile, e);
		}
	}

	public static void saveOptions() {
		try (PrintWriter out = new PrintWriter(optionsFile, StandardCharsets.UTF_8)) {
			for (Option<?> option : OPTIONS) out.println(option.name + ":" + option.write());
		} catch (IOException e) {
			LOGGER.error("Failed to save {}", optionsFile, e);
		}
	}
}
