/*
 * Creates and drives a GLFW window with an OpenGL context, and serves it through the GameWindow
 * interface. init must run first. It creates the hidden window by trying OpenGL versions in turn,
 * turns on optional debug logging, centres the window, installs callbacks that keep the size and
 * focus fields current, sets the icons, and connects the LWJGL Keyboard and Mouse classes to
 * GLFW-backed input. After that, update runs once per frame to poll events and input and swap
 * buffers, while updateWindowState switches between windowed, exclusive fullscreen and borderless
 * modes using the saved windowed geometry. free releases the callbacks and the decoded icon
 * memory.
 */
package net.minecraft.client.render.window;

import com.github.zarzelcow.legacylwjgl3.implementation.glfw.GLFWKeyboardImplementation;
import com.github.zarzelcow.legacylwjgl3.implementation.glfw.GLFWMouseImplementation;
import com.github.zarzelcow.legacylwjgl3.implementation.input.CombinedInputImplementation;
import com.github.zarzelcow.legacylwjgl3.implementation.input.InputImplementation;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.OpenGLHelper;
import net.minecraft.client.util.debug.GLFWLoggerCallback;
import net.minecraft.client.util.debug.OpenGLLoggerCallback;
import net.minecraft.core.BuildChannel;
import net.minecraft.core.Global;
import net.minecraft.core.Version;
import net.minecraft.core.enums.EnumOS;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.lwjgl.PointerBuffer;
import org.lwjgl.glfw.Callbacks;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.glfw.GLFWImage;
import org.lwjgl.glfw.GLFWVidMode;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL41;
import org.lwjgl.opengl.GL43;
import org.lwjgl.opengl.GLCapabilities;
import org.lwjgl.opengl.GLDebugMessageCallback;
import org.lwjgl.stb.STBImage;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;
import org.slf4j.Logger;

public class GameWindowGLFW implements GameWindow {
    public static final Logger LOGGER = LogUtils.getLogger();

    public Minecraft mc;

    /**
     * GLFW window handle. It is 0 (MemoryUtil.NULL) before init and after free.
     */
    public long window;
    /**
     * The size callbacks set wasResized and wasResized() clears it. isFullscreen records whether
     * the current geometry is a fullscreen one, which tells updateWindowState whether to save the
     * windowed rectangle.
     */
    private boolean wasResized = false, isFullscreen = false, hasFocus = true;
    /**
     * windowPos, windowWidth and windowHeight hold the last windowed geometry and are captured
     * only in updateWindowState. The screen-coordinate and pixel sizes are kept current by the
     * callbacks and can differ when the display scales content.
     */
    private int windowPosX, windowPosY, windowWidth, windowHeight,
            widthScreenCoords, heightScreenCoords, widthPixels, heightPixels;

    /**
     * Standard cursors are created on first use, one per shape, and reused afterwards.
     */
    private final Map<CursorShape, Long> cursors = new HashMap<>();
    private CursorShape currentCursor = CursorShape.ARROW;

    /**
     * Decoded icon pixels from STB, kept until free() releases them.
     */
    private @NotNull final List<@NotNull ByteBuffer> stbiIconImages = new ArrayList<>();

    private @Nullable GLFWErrorCallback glfwErrorCallback;
    private @Nullable GLDebugMessageCallback glDebugMessageCallback;

    @Override
    public void init(Minecraft minecraft, int width, int height) {
        this.mc = minecraft;

        final boolean debug = GameSettings.DEVELOPER_MODE.value || Version.BUILD_CHANNEL == BuildChannel.DEVELOPMENT || Global.DEBUG_MODE;

        // initialize GLFW
        LOGGER.info("Initializing GLFW...");

        if (debug) {
            // The callback is set before glfwInit so that errors raised during initialisation are
            // also logged.
            this.glfwErrorCallback = GLFWErrorCallback.create(new GLFWLoggerCallback()).set();
        }

        if (!GLFW.glfwInit()) {
            throw new RuntimeException("GLFW initialization failed!");
        }

        // prepare GLFW
        GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GLFW.GLFW_TRUE);
        // The window stays hidden until setup is done and is shown later in init.
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        GLFW.glfwWindowHint(GLFW.GLFW_AUTO_ICONIFY, GLFW.GLFW_TRUE);
        GLFW.glfwWindowHint(GLFW.GLFW_DECORATED, GLFW.GLFW_TRUE);
        GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_FORWARD_COMPAT, GLFW.GLFW_TRUE);

        // versionPairs is read as flat major/minor pairs, tried in array order, and the first pair
        // that yields a window wins. With four entries, i takes 0 and then 2. Since 2 equals
        // length-2, a failure at that point reads GLFW's last error text and throws.
        for (int i = 0; i < OpenGLHelper.versionPairs.length; i += 2) {
            GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MAJOR, OpenGLHelper.versionPairs[i]);
            GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MINOR, OpenGLHelper.versionPairs[i+1]);
            // creates window
            this.window = GLFW.glfwCreateWindow(width, height, "Better than Adventure! " + Global.VERSION, MemoryUtil.NULL, MemoryUtil.NULL);
            if (this.window != MemoryUtil.NULL) break;
            if (i == OpenGLHelper.versionPairs.length-2) {
                try (MemoryStack stack = MemoryStack.stackPush()) {
                    final PointerBuffer description = stack.callocPointer(1);
                    GLFW.glfwGetError(description);
                    throw new NullPointerException("Failed to create window: " + description.getStringASCII());
                }
            }
        }
        // The context must be current on this thread before GL.createCapabilities and before any
        // GL call below, setVsync included.
        GLFW.glfwMakeContextCurrent(this.window);

        // initialize OpenGL using the created context
        final GLCapabilities capabilities = GL.createCapabilities(true);
        OpenGLHelper.testCapabilities(capabilities);

        // init OpenGL logging
        if (capabilities.OpenGL43) {
            if (debug) {
                GL41.glEnable(GL43.GL_DEBUG_OUTPUT);
                this.glDebugMessageCallback = new OpenGLLoggerCallback();
                GL43.glDebugMessageCallback(this.glDebugMessageCallback, 0);
                LOGGER.info("GL4.3 supported, enabling GL Error logging");
            }
        } else {
            if (debug) {
                LOGGER.info("GL4.3 not supported, cannot enable GL Error logging");
            }
        }

        // calculate window size stuff
        try (MemoryStack stack = MemoryStack.stackPush()) {
            final IntBuffer w = stack.callocInt(1), h = stack.callocInt(1);
            GLFW.glfwGetWindowSize(this.window, w, h);
            this.widthScreenCoords = w.get(0);
            this.heightScreenCoords = h.get(0);
            GLFW.glfwGetFramebufferSize(this.window, w, h);
            this.widthPixels = w.get(0);
            this.heightPixels = h.get(0);
        }
        final MonitorInfo monitor = new MonitorInfo(GLFW.glfwGetPrimaryMonitor());
        // The window is centred against the monitor's video mode size without adding the monitor's
        // position. For a 1920-wide mode and an 854-wide window, x is (1920 - 854) / 2 = 533.
        GLFW.glfwSetWindowPos(this.window,
                (monitor.widthScreenCoords - this.widthScreenCoords) / 2,
                (monitor.heightScreenCoords - this.heightScreenCoords) / 2);

        // setup window event callbacks
        GLFW.glfwSetWindowSizeCallback(this.window, (window, newWidth, newHeight) -> {
            this.widthScreenCoords = Math.max(1, newWidth);
            this.heightScreenCoords = Math.max(1, newHeight);
            this.wasResized = true;
        });
        GLFW.glfwSetFramebufferSizeCallback(this.window, (window, newWidth, newHeight) -> {
            this.widthPixels = Math.max(1, newWidth);
            this.heightPixels = Math.max(1, newHeight);
            this.wasResized = true;
        });
        GLFW.glfwSetWindowFocusCallback(this.window, (window, focused) -> {
            this.hasFocus = focused;
            // Losing focus releases a grabbed mouse.
            if (Mouse.isGrabbed() && !focused) {
                Mouse.setGrabbed(false);
            }
        });

        // set image icon
        if (Minecraft.getOs() != EnumOS.macos) {
            final int[] resolutions = new int[]{16, 32, 64, 128, 256};
            // Allocated natively, so that close() may release it.
            final GLFWImage.Buffer iconBuffer = GLFWImage.malloc(resolutions.length);
            boolean iconsLoaded = true;

            // Sizes are tried smallest first. The first missing or undecodable image abandons all
            // icons, but images decoded before it stay in stbiIconImages and are still released by
            // free().
            for (int res: resolutions) {
                ByteBuffer icon = GameWindowGLFW.getImageBuffer("/icon/" + res + ".png");
                if (icon == null) {
                    LOGGER.error("Icon at resolution '{}' is null! Skipping icons!", res);
                    iconBuffer.close();
                    iconsLoaded = false;
                    break;
                }
                // Each image is declared as res by res, so the decoded PNG is taken to have
                // exactly that size.
                iconBuffer.put(GLFWImage.create().set(res, res, icon));
                this.stbiIconImages.add(icon);
            }

            if (iconsLoaded) {
                // flip sets the limit to the number of images written, and that count is what GLFW
                // reads.
                GLFW.glfwSetWindowIcon(this.window, iconBuffer.flip());
                // GLFW copies the images, so the buffer is released at once.
                iconBuffer.close();
            }
        }

        // show window after LWJGL should be fully recognising it
        GLFW.glfwShowWindow(this.window);

        // set window as LWJGL display
        Display.setWindow(this);

        // set up input
        {
            // Keyboard.create and Mouse.create, which take an InputImplementation, are reached
            // through reflection with setAccessible. Both receive one shared combined
            // implementation, and any reflection failure aborts init as a RuntimeException.
            try {
                final Method keyboardMethod = Keyboard.class.getDeclaredMethod("create", InputImplementation.class);
                keyboardMethod.setAccessible(true);
                final Method mouseMethod = Mouse.class.getDeclaredMethod("create", InputImplementation.class);
                mouseMethod.setAccessible(true);

                final GLFWKeyboardImplementation keyboardImplementation = new GLFWKeyboardImplementation();
                final GLFWMouseImplementation mouseImplementation = new GLFWMouseImplementation();

                final CombinedInputImplementation inputImplementation = new CombinedInputImplementation(keyboardImplementation,
                        mouseImplementation);

                keyboardMethod.invoke(null, inputImplementation);
                mouseMethod.invoke(null, inputImplementation);
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException |
                     NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
        }

        // Applied last, while the context is current, because the swap interval belongs to the
        // current context.
        this.setVsync(GameSettings.ENABLE_VSYNC.value);
    }

    @Override
    public void setCursorShape(CursorShape shape) {
        int shapeVal;

        // Shapes with no matching GLFW standard cursor return early, which leaves both the shown
        // cursor and currentCursor unchanged.
        switch (shape) {
            case ARROW -> shapeVal = GLFW.GLFW_ARROW_CURSOR;
            case I_BEAM -> shapeVal = GLFW.GLFW_IBEAM_CURSOR;
            case CROSSHAIR -> shapeVal = GLFW.GLFW_CROSSHAIR_CURSOR;
            case HAND -> shapeVal = GLFW.GLFW_HAND_CURSOR;
            case HORIZONTAL_RESIZE -> shapeVal = GLFW.GLFW_HRESIZE_CURSOR;
            case VERTICAL_RESIZE -> shapeVal = GLFW.GLFW_VRESIZE_CURSOR;
            default -> {
                return;
            }
        }

        if (this.cursors.containsKey(shape)) {
            GLFW.glfwSetCursor(this.window, this.cursors.get(shape));
        } else {
            long cursor = GLFW.glfwCreateStandardCursor(shapeVal);
            this.cursors.put(shape, cursor);
            GLFW.glfwSetCursor(this.window, cursor);
        }

        this.currentCursor = shape;
    }

    @Override
    public void setWindowSize(int width, int height) {
        GLFW.glfwSetWindowSize(window, width, height);
    }

    @Override
    public CursorShape getCursorShape() {
        return this.currentCursor;
    }

    @Override
    public void toggleFullscreen() {
        // The setting is flipped first because updateWindowState reads the mode from GameSettings
        // rather than taking it as a parameter.
        GameSettings.FULLSCREEN.value = !GameSettings.FULLSCREEN.value;
        this.updateWindowState();
    }

    @Override
    public void updateWindowState() {
        // Geometry is saved only while windowed, so leaving fullscreen restores the last windowed
        // position and size rather than the monitor's.
        if (!this.isFullscreen) {
            try (MemoryStack stack = MemoryStack.stackPush()) {
                final IntBuffer x = stack.callocInt(1), y = stack.callocInt(1);
                GLFW.glfwGetWindowPos(this.window, x, y);
                final IntBuffer w = stack.callocInt(1), h = stack.callocInt(1);
                GLFW.glfwGetWindowSize(this.window, w, h);
                this.windowPosX = x.get(0);
                this.windowPosY = y.get(0);
                this.windowWidth = w.get(0);
                this.windowHeight = h.get(0);
            }
        }

        final boolean fullscreen = GameSettings.FULLSCREEN.value, borderless = GameSettings.BORDERLESS_FULLSCREEN.value;

        // The window is hidden during the switch and shown again at the end of the method.
        GLFW.glfwHideWindow(this.window);
        if (fullscreen && !borderless) {
            LOGGER.info("Setting window to FULLSCREEN...");
            // The target monitor is the one holding the centre of the saved windowed rectangle. A
            // window at (100, 50) sized 854 by 480 picks the monitor that contains (527, 290).
            final int x = this.windowPosX + this.windowWidth / 2, y = this.windowPosY + this.windowHeight / 2;
            final MonitorInfo monitor = this.getMonitorAt(x, y);
            GLFW.glfwSetWindowMonitor(this.window,
                    monitor.handle,
                    monitor.posX, monitor.posY,
                    monitor.widthScreenCoords, monitor.heightScreenCoords,
                    monitor.refreshRate);
            this.isFullscreen = true;
        } else {
            // This detaches the window from any monitor and restores the saved windowed rectangle
            // first. GLFW ignores the refresh rate of 0 when no monitor is given.
            GLFW.glfwSetWindowMonitor(this.window,
                    MemoryUtil.NULL,
                    this.windowPosX, this.windowPosY,
                    this.windowWidth, this.windowHeight,
                    0);
            if (fullscreen) {
                LOGGER.info("Setting window to BORDERLESS FULLSCREEN...");
                final int x = this.windowPosX + this.windowWidth / 2, y = this.windowPosY + this.windowHeight / 2;
                final MonitorInfo monitor = this.getMonitorAt(x, y);
                // Borderless mode is an undecorated window moved and sized to cover the chosen
                // monitor's current video mode. isFullscreen is still set, so the next call does
                // not save this monitor-sized rectangle as the windowed geometry.
                GLFW.glfwSetWindowAttrib(this.window, GLFW.GLFW_DECORATED, GLFW.GLFW_FALSE);
                GLFW.glfwSetWindowPos(this.window, monitor.posX, monitor.posY);
                GLFW.glfwSetWindowSize(this.window, monitor.widthScreenCoords, monitor.heightScreenCoords);
                this.isFullscreen = true;
            } else {
                LOGGER.info("Setting window to WINDOWED...");
                // Windowed mode restores the decoration that borderless mode removed.
                GLFW.glfwSetWindowAttrib(this.window, GLFW.GLFW_DECORATED, GLFW.GLFW_TRUE);
                this.isFullscreen = false;
            }
        }
        GLFW.glfwShowWindow(this.window);
    }

    /**
     * Returns the first connected monitor whose rectangle contains the point, with the right and
     * bottom edges excluded. For example, a monitor at (1920, 0) sized 1920 by 1080 contains
     * (2500, 300). If no monitor matches, or GLFW gives no monitor list, the primary monitor is
     * returned.
     */
    public MonitorInfo getMonitorAt(int x, int y) {
        PointerBuffer monitorPointers = GLFW.glfwGetMonitors();
        if (monitorPointers != null) {
            for (int i = monitorPointers.position(); i < monitorPointers.limit(); i++) {
                final MonitorInfo info = new MonitorInfo(monitorPointers.get(i));
                if (x >= info.posX && y >= info.posY &&
                        x < info.posX + info.widthScreenCoords &&
                        y < info.posY + info.heightScreenCoords) {
                    return info;
                }
            }
        }
        return new MonitorInfo(GLFW.glfwGetPrimaryMonitor());
    }

    @Override
    public int getFrequency() {
        // A window in exclusive fullscreen has a monitor, and that monitor's current mode gives
        // the rate. Otherwise the monitor under the saved windowed centre is used. Those fields
        // change only in updateWindowState and are 0 before its first call, so in that case the
        // point (0, 0) is checked.
        long monitor = GLFW.glfwGetWindowMonitor(this.window);
        if (monitor != MemoryUtil.NULL) {
            GLFWVidMode vidMode = GLFW.glfwGetVideoMode(monitor);
            if (vidMode != null) return vidMode.refreshRate();
        }
        final int x = this.windowPosX + this.windowWidth / 2, y = this.windowPosY + this.windowHeight / 2;
        return this.getMonitorAt(x, y).refreshRate;
    }

    @Override
    public void update() {
        // Events are polled first so that the callbacks update focus and size before input is
        // read. The keyboard is polled only while the window has focus, and the buffer swap ends
        // the frame.
        GLFW.glfwPollEvents();
        if (this.isFocused()) {
            Keyboard.poll();
        }
        Mouse.poll();
        GLFW.glfwSwapBuffers(this.window);
    }

    @Override
    public boolean shouldClose() {
        return GLFW.glfwWindowShouldClose(this.window);
    }

    @Override
    public int getWidthScreenCoords() {
        return this.widthScreenCoords;
    }

    @Override
    public int getHeightScreenCoords() {
        return this.heightScreenCoords;
    }

    @Override
    public int getWidthPixels() {
        return this.widthPixels;
    }

    @Override
    public int getHeightPixels() {
        return this.heightPixels;
    }

    @Override
    public boolean isFocused() {
        return this.hasFocus;
    }

    @Override
    public boolean wasResized() {
        // Reading the flag clears it, so a resize is reported once even when both size callbacks
        // fired.
        if (this.wasResized) {
            this.wasResized = false;
            return true;
        }
        return false;
    }

    @Override
    public void setVsync(boolean vsync) {
        // An interval of 1 waits for one vertical refresh per buffer swap, and 0 swaps at once.
        if (vsync) {
            GLFW.glfwSwapInterval(1);
        } else {
            GLFW.glfwSwapInterval(0);
        }
    }

    @Override
    public long getHandle() {
        return this.window;
    }

    @Override
    public void free() {
        // Callbacks.glfwFreeCallbacks releases the callbacks set on the window. Zeroing the handle
        // afterwards makes a second call do nothing.
        if (this.window != MemoryUtil.NULL) {
            Callbacks.glfwFreeCallbacks(this.window);
            this.window = MemoryUtil.NULL;

            if (this.glfwErrorCallback != null) {
                this.glfwErrorCallback.free();
            }
            if (this.glDebugMessageCallback != null) {
                this.glDebugMessageCallback.free();
            }

            // The icon pixels came from stbi_load_from_memory, so they are released with STB's own
            // free function.
            this.stbiIconImages.forEach(STBImage::stbi_image_free);
        }
    }

    /**
     * A snapshot of a monitor's desktop position and current video mode, taken at construction; it
     * does not follow later changes. The constructor throws NullPointerException when GLFW reports
     * no video mode.
     */
    public static class MonitorInfo {
        public final long handle;
        public final int posX, posY, widthScreenCoords, heightScreenCoords, refreshRate;

        public MonitorInfo(long monitor) {
            this.handle = monitor;
            GLFWVidMode vidmode = Objects.requireNonNull(GLFW.glfwGetVideoMode(monitor), "No Video for monitor");

            // get monitor position
            try (MemoryStack stack = MemoryStack.stackPush()) {
                final IntBuffer x = stack.callocInt(1), y = stack.callocInt(1);
                GLFW.glfwGetMonitorPos(monitor, x, y);
                this.posX = x.get(0);
                this.posY = y.get(0);
            }

            this.widthScreenCoords = vidmode.width();
            this.heightScreenCoords = vidmode.height();
            this.refreshRate = vidmode.refreshRate();
        }
    }

    /**
     * Reads a classpath resource, decodes it with STB into 4-channel RGBA pixels and returns them;
     * the caller must free the result with stbi_image_free. A missing resource, a read error or a
     * failed decode returns null, since requireNonNull turns the decode failure into an exception
     * that carries STB's reason. The decoded width and height are discarded.
     */
    @Nullable
    public static ByteBuffer getImageBuffer(String resource) {
        try (InputStream stream = GameWindowGLFW.class.getResourceAsStream(resource)) {

            if (stream == null) {
                LOGGER.error("No icon could be found at '{}'!", resource);
                return null;
            }

            ByteBuffer returnBuf;

            try (MemoryStack stack = MemoryStack.stackPush()) {
                final IntBuffer x = stack.mallocInt(1);
                final IntBuffer y = stack.mallocInt(1);
                final IntBuffer comp = stack.mallocInt(1);

                ByteBuffer buffer = GameWindowGLFW.streamToBuffer(stream);
                try {
                    returnBuf = Objects.requireNonNull(STBImage.stbi_load_from_memory(buffer, x, y, comp, 4), STBImage::stbi_failure_reason);
                } finally {
                    // The encoded bytes are no longer needed once decoded, or once decoding failed.
                    MemoryUtil.memFree(buffer);
                }
            }

            return returnBuf;
        } catch (Exception e) {
            LOGGER.error("Couldn't open icon image...", e);
            return null;
        }
    }

    /**
     * Copies the whole stream into a buffer from memAlloc, one byte at a time, starting from the
     * estimate that available() gives. The returned buffer is flipped to cover exactly the bytes
     * read, and the caller must memFree it.
     */
    public static ByteBuffer streamToBuffer(@NotNull InputStream stream) throws IOException {
        ByteBuffer byteBuffer = MemoryUtil.memAlloc(stream.available());

        for (int read = stream.read(); read != -1; read = stream.read()) {
            if (byteBuffer.remaining() == 0) {
                ByteBuffer oldBuf = byteBuffer;

                final int size = oldBuf.capacity();
                // always grow by at least one byte, even from an empty buffer
                final int newSize = Math.max((int) (size * 1.25F), size + 1);

                byteBuffer = MemoryUtil.memAlloc(newSize);

                // Flipping the old buffer makes put copy its bytes from index 0 up to the last
                // byte written.
                oldBuf.flip();
                byteBuffer.put(oldBuf);

                MemoryUtil.memFree(oldBuf);
            }
            byteBuffer.put((byte) read);
        }

        return byteBuffer.flip();
    }
}
