// Engine stand-in: the client: the start (main), the game loop at 20 ticks a second, keyboard and mouse dispatch to
// the open screen or the game, screens, and the world in play (create, load, save and leave).
package net.minecraft.client;

import com.mojang.logging.LogUtils;
import com.mojang.nbt.tags.CompoundTag;

import java.io.File;

import net.minecraft.client.console.LogMessageReceiver;
import net.minecraft.client.entity.ClientSkinVariantList;
import net.minecraft.client.entity.player.PlayerLocal;
import net.minecraft.client.entity.player.PlayerLocalMultiplayer;
import net.minecraft.client.gui.MainMenuBackground;
import net.minecraft.client.gui.Screen;
import net.minecraft.client.gui.ScreenConsole;
import net.minecraft.client.gui.ScreenMainMenu;
import net.minecraft.client.gui.ScreenPause;
import net.minecraft.client.gui.chat.ScreenChat;
import net.minecraft.client.gui.container.ScreenInventory;
import net.minecraft.client.gui.hud.HudIngame;
import net.minecraft.client.gui.subtitles.SubtitleTracker;
import net.minecraft.client.gui.toast.GuiToasts;
import net.minecraft.client.input.InputType;
import net.minecraft.client.input.MouseInput;
import net.minecraft.client.input.controller.ControllerInput;
import net.minecraft.client.net.handler.PacketHandlerClient;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.option.KeyBinding;
import net.minecraft.client.player.controller.PlayerController;
import net.minecraft.client.player.controller.PlayerControllerSP;
import net.minecraft.client.render.ParticleEngine;
import net.minecraft.client.render.PostProcessingManager;
import net.minecraft.client.render.RenderGlobal;
import net.minecraft.client.render.Renderer;
import net.minecraft.client.render.TerrainRenderer;
import net.minecraft.client.render.TextureManager;
import net.minecraft.client.render.TileEntityRenderDispatcher;
import net.minecraft.client.render.WorldRenderer;
import net.minecraft.client.render.camera.EntityCameraFirstPerson;
import net.minecraft.client.render.camera.ICamera;
import net.minecraft.client.render.colorizer.Colorizers;
import net.minecraft.client.render.font.FontRenderer;
import net.minecraft.client.render.font.FontRendererDefault;
import net.minecraft.client.render.font.Fonts;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.texturepack.TexturePackList;
import net.minecraft.client.render.window.GameWindow;
import net.minecraft.client.render.window.GameWindowGLFW;
import net.minecraft.client.sound.SoundEngine;
import net.minecraft.client.util.debug.DebugRender;
import net.minecraft.core.Global;
import net.minecraft.core.achievement.stat.StatsCounter;
import net.minecraft.core.data.registry.Registries;
import net.minecraft.core.entity.SkinVariantList;
import net.minecraft.core.enums.EnumOS;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.debug.Debug;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Time;
import net.minecraft.core.util.phys.HitResult;
import net.minecraft.core.world.World;
import net.minecraft.core.world.settings.WorldConfiguration;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL41;
import org.slf4j.Logger;

public class Minecraft {
	private static final Logger LOGGER = LogUtils.getLogger();
	public static final String VERSION = Global.VERSION;
	private static Minecraft theMinecraft;

	private final File gameDir;
	public Session session;
	public GameWindow gameWindow;
	public Resolution resolution;
	public final Timer timer = new Timer(20.0F);
	public int ticksRan;
	public Screen currentScreen;
	public World currentWorld;
	public PlayerLocal thePlayer;
	public PlayerController playerController;
	public TextureManager textureManager;
	public TexturePackList texturePackList;
	public FontRenderer font;
	public Renderer renderer;
	public TerrainRenderer terrainRenderer;
	public RenderGlobal renderGlobal;
	public WorldRenderer worldRenderer;
	public ParticleEngine particleEngine;
	public PostProcessingManager postProcessingManager;
	public DebugRender debugRender;
	public ICamera activeCamera;
	public HitResult objectMouseOver;
	public SoundEngine sndManager;
	public HudIngame hudIngame;
	public SubtitleTracker subtitleTracker;
	public GuiToasts guiToasts;
	public MainMenuBackground mainMenuBackground;
	public MouseInput mouseInput;
	public ControllerInput controllerInput;
	public InputType inputType = InputType.KEYBOARD;
	public StatsCounter statsCounter;
	public boolean inGameHasFocus;
	public boolean skipRenderWorld;
	public boolean hideQuitButton;
	public boolean fullbright;
	public float hotbarSwapAnimationProgress;
	public String lingDebugFPS = "";
	volatile boolean running = true;

	public Minecraft(File gameDir, Session session) {
		theMinecraft = this;
		this.gameDir = gameDir;
		this.session = session;
	}

	public static Minecraft getMinecraft() {
		return theMinecraft;
	}

	/** Arguments: --username NAME (default Player, an offline session) and --gameDir DIR (default run). */
	public static void main(String[] args) {
		String username = "Player";
		String gameDir = "run";
		for (int i = 0; i + 1 < args.length; i++) {
			if (args[i].equals("--username")) username = args[++i];
			else if (args[i].equals("--gameDir")) gameDir = args[++i];
		}
		Minecraft mc = new Minecraft(new File(gameDir), new Session(username));
		try {
			mc.run();
		} catch (Throwable t) {
			LOGGER.error("The game crashed", t);
			System.exit(1);
		}
		System.exit(0);
	}

	public static EnumOS getOs() {
		String name = System.getProperty("os.name").toLowerCase();
		if (name.contains("win")) return EnumOS.windows;
		if (name.contains("mac")) return EnumOS.macos;
		if (name.contains("solaris") || name.contains("sunos")) return EnumOS.solaris;
		if (name.contains("linux") || name.contains("unix")) return EnumOS.linux;
		return EnumOS.unknown;
	}

	public File getMinecraftDir() {
		return this.gameDir;
	}

	public void startGame() {
		this.gameDir.mkdirs();
		GameSettings.loadOptions(this.gameDir);
		this.texturePackList = new TexturePackList(this, this.gameDir);
		this.texturePackList.init();
		this.gameWindow = new GameWindowGLFW();
		this.gameWindow.init(this, 854, 480);
		this.resolution = new Resolution(this.gameWindow);
		GLRenderer.init();
		this.textureManager = new TextureManager(this);
		Fonts.DEFAULT.init(this.texturePackList);
		Fonts.UNICODE.init(this.texturePackList);
		Fonts.MONOSPACE.init(this.texturePackList);
		this.font = new FontRendererDefault();
		this.font.init();
		Colorizers.init(this);
		SkinVariantList.instance = new ClientSkinVariantList(this);
		Registries.init();
		this.sndManager = new SoundEngine();
		this.sndManager.init();
		this.mouseInput = new MouseInput();
		this.statsCounter = new StatsCounter();
		this.renderer = new Renderer(this);
		this.terrainRenderer = new TerrainRenderer(this);
		this.renderGlobal = new RenderGlobal(this);
		this.worldRenderer = new WorldRenderer(this);
		this.particleEngine = new ParticleEngine(null);
		this.postProcessingManager = new PostProcessingManager(this);
		this.subtitleTracker = new SubtitleTracker();
		this.hudIngame = new HudIngame(this);
		this.debugRender = new DebugRender();
		this.guiToasts = new GuiToasts();
		this.mainMenuBackground = new MainMenuBackground();
		// The first resource load: models, tooltip styles, the on-screen keyboard layout and the rest read from the packs.
		this.texturePackList.refresh();
		this.displayScreen(new ScreenMainMenu());
	}

	public void run() {
		this.startGame();
		while (this.running && !this.gameWindow.shouldClose()) {
			this.runGameLoop();
		}
		if (this.currentWorld != null) this.changeWorld(null);
		long handle = this.gameWindow.getHandle();
		this.gameWindow.free();
		GLFW.glfwDestroyWindow(handle);
		GLFW.glfwTerminate();
	}

	/** One frame: the ticks that are due, then the drawing, then the window's events and buffer swap. */
	void runGameLoop() {
		if (this.gameWindow.wasResized()) this.resize();
		this.timer.updateTimer();
		// After a stall, this stub's Timer makes up to 20 ticks due at once, and all of them run
		// in this frame; the game's own timer runs at most 10 ticks in a frame.
		for (int i = 0; i < this.timer.elapsedTicks && this.running; i++) {
			this.runTick();
		}
		Time.update();
		LogMessageReceiver.update();
		this.mouseInput.update();
		if (this.controllerInput != null) this.controllerInput.update();
		GL41.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
		GL41.glClear(GL41.GL_COLOR_BUFFER_BIT | GL41.GL_DEPTH_BUFFER_BIT);
		this.worldRenderer.updateCameraAndRender(this.timer.partialTicks);
		Debug.frame();
		this.lingDebugFPS = Debug.getFps() + " fps";
		this.gameWindow.update();
	}

	/** The resolution follows the window and GUI scale; the open screen is laid out again. */
	public void resize() {
		this.resolution.update();
		if (this.currentScreen != null) this.setupScreen(this.currentScreen);
	}

	public void shutdown() {
		this.running = false;
	}

	public void setInputType(InputType inputType) {
		this.inputType = inputType;
	}

	public void getGuiProjectionMatrix(Matrix4f dest) {
		dest.identity().ortho(0.0F, (float) this.resolution.getExactScaledWidthScreenCoords(), (float) this.resolution.getExactScaledHeightScreenCoords(), 0.0F, 1000.0F, 3000.0F);
	}

	public void getGuiViewMatrix(Matrix4f dest) {
		dest.identity().translate(0.0F, 0.0F, -2000.0F);
	}

	// ---- screens

	/** The old screen is removed; the new one gets the game, its size and font, and is current before its init. */
	public void displayScreen(Screen screen) {
		if (this.currentScreen != null) this.currentScreen.removed();
		// This stub replaces a null screen only when there is no world. The game's own method also
		// turns a null screen into the game over screen while the player has no health left.
		if (screen == null && this.currentWorld == null) screen = new ScreenMainMenu();
		this.currentScreen = screen;
		if (screen != null) {
			if (Mouse.isGrabbed()) this.mouseInput.ungrabCursor();
			this.inGameHasFocus = false;
			// Screens read the wheel themselves; what turned before belongs to the game.
			Mouse.getDWheel();
			this.setupScreen(screen);
		} else {
			this.mouseInput.grabCursor();
			this.inGameHasFocus = true;
		}
	}

	private void setupScreen(Screen screen) {
		screen.mc = this;
		screen.width = this.resolution.getScaledWidthScreenCoords();
		screen.height = this.resolution.getScaledHeightScreenCoords();
		screen.fontRenderer = this.font;
		screen.buttons.clear();
		screen.init();
	}

	// ---- ticks and input

	void runTick() {
		this.ticksRan++;
		while (Mouse.next()) {
			if (this.currentScreen != null) this.screenMouseEvent();
			else this.gameMouseEvent();
		}
		while (Keyboard.next()) {
			if (this.currentScreen != null) this.screenKeyEvent();
			else this.gameKeyEvent();
		}
		if (this.currentScreen != null) {
			if (this.controllerInput != null) this.currentScreen.controllerInput(this.controllerInput);
			this.currentScreen.tick();
		}
		PacketHandlerClient sendQueue = this.getSendQueue();
		if (sendQueue != null) sendQueue.processReadPackets();
		if (this.currentWorld != null && this.thePlayer != null) {
			boolean paused = this.currentScreen != null && this.currentScreen.isPauseScreen() && !this.isMultiplayerWorld();
			if (!paused) {
				this.playerController.updateController();
				this.worldRenderer.updateRenderer();
				TileEntityRenderDispatcher.instance.tick();
				this.currentWorld.tick();
				this.particleEngine.tick();
				this.postProcessingManager.tick();
			}
		}
		this.hudIngame.tick();
	}

	private int guiMouseX(int x) {
		return x * this.resolution.getScaledWidthScreenCoords() / this.resolution.getWidthScreenCoords();
	}

	private int guiMouseY(int y) {
		int height = this.resolution.getScaledHeightScreenCoords();
		return height - y * height / this.resolution.getHeightScreenCoords() - 1;
	}

	/** A press goes to mouseClicked; a release or a move (button -1) to mouseReleased. The wheel is read by the screens. */
	private void screenMouseEvent() {
		int mx = this.guiMouseX(Mouse.getEventX());
		int my = this.guiMouseY(Mouse.getEventY());
		int button = Mouse.getEventButton();
		if (Mouse.getEventButtonState()) {
			this.currentScreen.mouseClicked(mx, my, button);
		} else if (button >= 0 || Mouse.getEventDWheel() == 0) {
			this.currentScreen.mouseReleased(mx, my, button);
		}
	}

	private void screenKeyEvent() {
		if (Keyboard.getEventKeyState()) {
			this.currentScreen.keyPressed(Keyboard.getEventCharacter(), Keyboard.getEventKey(), this.guiMouseX(Mouse.getX()), this.guiMouseY(Mouse.getY()));
		}
	}

	private void gameMouseEvent() {
		if (this.thePlayer == null) return;
		int wheel = Mouse.getEventDWheel();
		if (wheel != 0) this.thePlayer.inventory.changeCurrentItem(wheel);
		int button = Mouse.getEventButton();
		if (button < 0 || !Mouse.getEventButtonState()) return;
		// A click into a window that lost the grab only takes the mouse back.
		if (!Mouse.isGrabbed()) {
			this.mouseInput.grabCursor();
			this.inGameHasFocus = true;
			return;
		}
		if (!this.gameBinding(Keyboard.KEY_NONE, button)) this.playerController.clickMouse(button);
	}

	private void gameKeyEvent() {
		if (!Keyboard.getEventKeyState() || this.thePlayer == null) return;
		int key = Keyboard.getEventKey();
		// While the frame time graph shows, the arrow keys walk the profiler tree.
		if (GameSettings.SHOW_FRAME_TIMES.value && DebugRender.keyPressed(key)) return;
		if (key == Keyboard.KEY_ESCAPE) {
			this.displayScreen(new ScreenPause());
			return;
		}
		// Only the bindings in gameBinding act on a key here. The game's own client also handles
		// keys that this stub ignores, such as taking a screenshot.
		this.gameBinding(key, -1);
	}

	/** The key bindings that act in game, for a key press or a mouse button; true when one took it. */
	private boolean gameBinding(int key, int button) {
		if (GameSettings.KEY_INVENTORY.isKeyOrMouse(key, button)) {
			this.displayScreen(new ScreenInventory(this.thePlayer));
		} else if (GameSettings.KEY_CHAT.isKeyOrMouse(key, button)) {
			this.displayScreen(new ScreenChat());
		} else if (GameSettings.KEY_COMMAND.isKeyOrMouse(key, button)) {
			this.displayScreen(new ScreenChat("/"));
		} else if (GameSettings.KEY_SHOW_CONSOLE.isKeyOrMouse(key, button)) {
			this.displayScreen(new ScreenConsole(null));
		} else if (GameSettings.KEY_GUIDEBOOK.isKeyOrMouse(key, button)) {
			this.thePlayer.displayGuidebookScreen();
		} else if (GameSettings.KEY_DROP.isKeyOrMouse(key, button)) {
			// One item, or the whole stack with Ctrl held.
			boolean ctrl = Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL);
			int slot = this.thePlayer.inventory.getCurrentSlot();
			ItemStack stack = this.thePlayer.inventory.getItem(slot);
			if (stack != null) this.thePlayer.dropPlayerItem(this.thePlayer.inventory.removeItem(slot, ctrl ? stack.stackSize : 1));
		} else if (GameSettings.KEY_DEBUG_SCREEN.isKeyOrMouse(key, button)) {
			GameSettings.SHOW_DEBUG_SCREEN.toggle();
		} else if (GameSettings.KEY_ROTATION_LOCK.isKeyOrMouse(key, button)) {
			// Locks the placement direction to the one looked at; pressed again, frees it.
			boolean locked = this.thePlayer.rotationLock != null && this.thePlayer.rotationLock != Direction.NONE;
			this.thePlayer.rotationLock = locked ? null : Direction.getDirection(this.thePlayer);
			this.thePlayer.rotationLockHorizontal = locked ? null : Direction.getHorizontalDirection(this.thePlayer.yRot);
		} else if (GameSettings.KEY_FRAME_TIMES.isKeyOrMouse(key, button)) {
			GameSettings.SHOW_FRAME_TIMES.toggle();
			if (GameSettings.SHOW_FRAME_TIMES.value) DebugRender.onDebugMenuOpened();
		} else {
			KeyBinding[] hotbar = GameSettings.KEY_HOT_BAR_SLOTS;
			for (int i = 0; i < hotbar.length; i++) {
				if (hotbar[i].isKeyOrMouse(key, button)) {
					this.thePlayer.inventory.setCurrentSlot(i);
					return true;
				}
			}
			return false;
		}
		return true;
	}

	// ---- worlds

	/** A new world in <gameDir>/saves/<name>, played at once in single player. */
	public void createAndStartWorld(WorldConfiguration configuration) {
		File saves = new File(this.gameDir, "saves");
		String folder = configuration.getWorldName().replaceAll("[^A-Za-z0-9 _.-]", "_").trim();
		if (folder.isEmpty()) folder = "World";
		while (new File(saves, folder).exists()) folder += "-";
		World world = World.create(new File(saves, folder), configuration);
		this.playerController = new PlayerControllerSP(this);
		this.changeWorld(world);
	}

	/** Plays a saved world of <gameDir>/saves in single player. */
	public void startWorld(File worldDir) {
		World world = World.load(worldDir);
		this.playerController = new PlayerControllerSP(this);
		this.changeWorld(world);
	}

	/**
	 * Leaves the current world (saved in single player, disconnected in multiplayer) and enters the given one with a
	 * player made by the player controller, placed where it was saved or at the spawn. Null leaves for the title.
	 */
	public void changeWorld(World world) {
		if (this.currentWorld != null) {
			PacketHandlerClient sendQueue = this.getSendQueue();
			if (sendQueue != null) {
				if (!sendQueue.isDisconnected()) sendQueue.disconnect();
			} else if (this.thePlayer != null) {
				CompoundTag playerTag = new CompoundTag();
				this.thePlayer.saveWithoutId(playerTag);
				this.currentWorld.saveWorld(playerTag);
			}
		}
		this.currentWorld = world;
		this.thePlayer = null;
		this.activeCamera = null;
		this.objectMouseOver = null;
		if (world != null) {
			PlayerLocal player = (PlayerLocal) this.playerController.createPlayer(world);
			CompoundTag saved = world.getSavedPlayerTag();
			if (saved != null && !world.isClientSide) {
				player.load(saved);
			} else {
				player.respawnPlayer();
			}
			world.entityJoinedWorld(player);
			this.thePlayer = player;
			this.activeCamera = new EntityCameraFirstPerson(this, player);
		}
		this.renderGlobal.setWorld(world);
		this.particleEngine.setWorld(world);
	}

	public boolean isMultiplayerWorld() {
		return this.currentWorld != null && this.currentWorld.isClientSide;
	}

	public PacketHandlerClient getSendQueue() {
		return this.thePlayer instanceof PlayerLocalMultiplayer mp ? mp.sendQueue : null;
	}
}
