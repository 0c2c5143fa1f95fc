/*
 * Keeps a shadow copy of OpenGL render state, four matrix stacks and the values shaders read as
 * uniforms, so callers change state through static methods instead of raw GL calls. Fixed-function
 * setters such as depth, cull, blend and masks record a value and forward it to GL at once, while
 * color, alpha test, line width and light index live only here and reach the GPU as uniforms.
 * pushFrame snapshots every tracked value into parallel arrays at stackIndex, and popFrame
 * restores them, calling GL only for values that changed. render binds buffers and the current
 * shader, then globalSetUniforms uploads matrices, fog and lighting, rewriting the shared uniform
 * blocks only when their dirty flags are set.
 */
package net.minecraft.client.render.renderer;

import com.mojang.logging.LogUtils;

import java.nio.FloatBuffer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.FogManager;
import net.minecraft.client.render.Lighting;
import net.minecraft.client.render.shader.Shader;
import net.minecraft.client.render.tessellator.RenderBuffer;
import net.minecraft.client.render.tessellator.TessellatorShader;
import net.minecraft.client.render.uniform.UniformBlockManager;
import net.minecraft.core.util.helper.Color;
import net.minecraft.core.util.helper.LightIndexHelper;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.joml.Vector3dc;
import org.joml.Vector3fc;
import org.joml.Vector4dc;
import org.joml.Vector4f;
import org.joml.Vector4fc;
import org.lwjgl.BufferUtils;
import org.slf4j.Logger;

import static org.lwjgl.opengl.GL41.*;

/**
 * Unified controller for render state, matrices and global shader uniforms.
 *
 * @see org.lwjgl.opengl.GL41
 */
public class GLRenderer {

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Set true to enable detailed check for pop/push frames.<br>
     * One should only enable this debug flag when one does some heavy and very deep render stuff.<br>
     * Turning this on captures a stack trace on every push and pop, which costs performance.
     */
    public static boolean DEBUG = false;
    /**
     * Sizes every per-frame array and the capacity of all four matrix stacks, so it bounds how
     * deeply pushFrame calls may nest.
     */
    public static final int RENDER_FRAMES_STACK_SIZE = 64;

    /**
     * The single instance that owns all stacks and current values; every static method reads or
     * writes its fields, so state is shared across all callers on the render thread.
     */
    @NotNull
    private static final GLRenderer instance = new GLRenderer();

    // Global Uniforms (Other than Matrixes)
    // Light
    private static boolean LIGHT_ENABLED = false;
    /**
     * Uploaded as lightModelAmbient only while LIGHT_ENABLED is true; callers change it through
     * the getter, which returns this same object.
     */
    @NotNull
    private static final Vector4f LIGHT_MODEL_AMBIENT = new Vector4f(0.2F, 0.2F, 0.2F, 1.0F);
    @NotNull
    private static final Lighting.LightSource LIGHT_0 = new Lighting.LightSource();
    @NotNull
    private static final Lighting.LightSource LIGHT_1 = new Lighting.LightSource();
    /**
     * Starts as identity and is sent as the normalTransform uniform on every globalSetUniforms
     * call, whether or not lighting is on; callers change it in place through the getter.
     */
    @NotNull
    private static final Matrix4f NORMAL_TRANSFORM_MATRIX = new Matrix4f().identity();

    /**
     * Only changes which lighting values globalSetUniforms sends next; no GL state is touched
     * here.
     */
    public static void globalSetLightEnabled(boolean enabled) {
        GLRenderer.LIGHT_ENABLED = enabled;
    }

    @NotNull
    public static Vector4f globalGetLightModelAmbient() {
        return GLRenderer.LIGHT_MODEL_AMBIENT;
    }

    @NotNull
    public static Lighting.LightSource globalGetLight0() {
        return GLRenderer.LIGHT_0;
    }

    @NotNull
    public static Lighting.LightSource globalGetLight1() {
        return GLRenderer.LIGHT_1;
    }

    @NotNull
    public static Matrix4f globalGetNormalTransformMatrix() {
        return GLRenderer.NORMAL_TRANSFORM_MATRIX;
    }

    private static final StackWalker STACK_WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

    static {
        // Runs once when the class loads, before any uniform upload can read LIGHT_0.
        GLRenderer.LIGHT_0.diffuse.set(1.0F, 1.0F, 1.0F, 1.0F);
        GLRenderer.LIGHT_0.specular.set(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Filled only when DEBUG is true: each slot holds the caller of the pushFrame or popFrame that
     * used that depth, so a failed check can log where every frame came from.
     */
    private final StackTraceElement[] pushListenStack = new StackTraceElement[RENDER_FRAMES_STACK_SIZE];
    private final StackTraceElement[] popListenStack = new StackTraceElement[RENDER_FRAMES_STACK_SIZE];
    /**
     * Indicate that projection/view matrices changed
     */
    private boolean viewProjMatDirty = true;
    @NotNull
    private final Matrix4fStack projectionMatrixStack = new Matrix4fStack(RENDER_FRAMES_STACK_SIZE);
    @NotNull
    private final Matrix4fStack viewMatrixStack = new Matrix4fStack(RENDER_FRAMES_STACK_SIZE);
    @NotNull
    private final Matrix4fStack modelMatrixStack = new Matrix4fStack(RENDER_FRAMES_STACK_SIZE);
    @NotNull
    private final Matrix4fStack textureMatrixStack = new Matrix4fStack(RENDER_FRAMES_STACK_SIZE);
    private final long[] stateConfigStack = new long[RENDER_FRAMES_STACK_SIZE];
    /**
     * Starts with the DITHER and MULTISAMPLE bits set without any glEnable call, so the tracked
     * mask treats those two caps as already on in the context.
     */
    private long currentStateConfig = State.DITHER.bitMask | State.MULTISAMPLE.bitMask;
    private final int[] colorStack = new int[RENDER_FRAMES_STACK_SIZE];
    /**
     * Opaque white, so drawing before any setColor call leaves texture and vertex colors unchanged
     * by uColor.
     */
    private int currentColor = Color.intToIntARGB(255, 255, 255, 255);
    private final Shader[] shaderStack = new Shader[RENDER_FRAMES_STACK_SIZE];
    @NotNull
    private Shader currentShader = Shaders.INTERFACE;
    // Automatic Dirty FogState
    private final FogManager.FogState[] fogStateStack = new FogManager.FogState[RENDER_FRAMES_STACK_SIZE];
    @NotNull
    private FogManager.FogState currentFogState = new FogManager.FogState().disable();
    private boolean fogStateDirty = true;
    private final CompareFunc[] depthFuncStack = new CompareFunc[RENDER_FRAMES_STACK_SIZE];
    @NotNull
    private CompareFunc currentDepthFunc = CompareFunc.LESS;
    private final CullFace[] cullFaceStack = new CullFace[RENDER_FRAMES_STACK_SIZE];
    @NotNull
    private CullFace currentCullFace = CullFace.BACK;
    private final BlendFactor[] sFactorStack = new BlendFactor[RENDER_FRAMES_STACK_SIZE];
    private final BlendFactor[] dFactorStack = new BlendFactor[RENDER_FRAMES_STACK_SIZE];
    @NotNull
    private BlendFactor currentSFactor = BlendFactor.ONE;
    @NotNull
    private BlendFactor currentDFactor = BlendFactor.ZERO;
    private final FrontFace[] frontFaceStack = new FrontFace[RENDER_FRAMES_STACK_SIZE];
    @NotNull
    private FrontFace currentFrontFace = FrontFace.CCW;
    // Bits: 0bRGBA; a cleared bit masks that color channel off
    private final byte[] colorMaskStack = new byte[RENDER_FRAMES_STACK_SIZE];
    /**
     * Example: setColorMask(true, false, true, true) stores 0b1011, and popFrame decodes the same
     * bits back into four booleans.
     */
    private byte currentColorMask = 0b1111;
    private final boolean[] depthMaskStack = new boolean[RENDER_FRAMES_STACK_SIZE];
    private boolean currentDepthMask = true;
    private final float[] lineWidthStack = new float[RENDER_FRAMES_STACK_SIZE];
    private float currentLineWidth = 1.0F;
    private final float[] polygonFactorStack = new float[RENDER_FRAMES_STACK_SIZE];
    private final float[] polygonUnitsStack = new float[RENDER_FRAMES_STACK_SIZE];
    private float currentPolygonFactor = 0.0F, currentPolygonUnits = 0.0F;
    private final byte[] lightIndexStack = new byte[RENDER_FRAMES_STACK_SIZE];
    /**
     * Stored as a byte, so any index passed to setLightmapCoord1i keeps only its low 8 bits.
     */
    private byte currentLightIndex = LightIndexHelper.lightIndex2i(15, 15);
    private final float[] alphaTestStack = new float[RENDER_FRAMES_STACK_SIZE];
    /**
     * Sent as the uAlphaTest uniform; no GL alpha test is involved.
     */
    private float currentAlphaTest = 0.1F;
    // This moves on, up until full. It can be used to access slot for next frame.
    private int stackIndex = 0;

    // Runtime

    @NotNull
    private final Minecraft mc = Minecraft.getMinecraft();
    /**
     * Sized for exactly 16 floats, one 4x4 matrix.
     */
    private final FloatBuffer mat4fBuf = BufferUtils.createFloatBuffer(16);
    @NotNull
    private final TessellatorShader tessellatorShader = new TessellatorShader("GLRender Tessellator", 2 * 1024 * 1024);

    /**
     * The empty body still matters: calling it forces this class to load, which runs the static
     * initializers that build the instance and set the light defaults before first use.
     */
    public static void init() {
        // Preheat
    }

    /**
     * Must run after the shader is chosen and immediately before a draw, since it binds the shader
     * and reads the current matrices, color, fog and lighting at that moment.
     */
    public static void globalSetUniforms(@NotNull Shader shader) {
        /* Bind Starts */

        shader.bind();

        /* Uniform Blocks Starts */

        // Matrix block
        if (instance.viewProjMatDirty) {
            // Layout of the matrix block: projection at byte 0, its inverse at 64, view at 128,
            // its inverse at 192, each a 4x4 float matrix of 16 x 4 = 64 bytes.
            glBindBuffer(GL_UNIFORM_BUFFER, UniformBlockManager.BLOCK_MATRICES.ubo);
            UniformBlockManager.BLOCK_MATRICES.adapter.bufferData(GLRenderer.projectionM4f(), 0, UniformBlockManager.BLOCK_MATRICES.buffer);
            // invert writes into matBuf, so the stack top itself is left unchanged and only the
            // copy is inverted.
            UniformBlockManager.BLOCK_MATRICES.adapter.bufferData(GLRenderer.projectionM4f().invert(matBuf), 64, UniformBlockManager.BLOCK_MATRICES.buffer);
            UniformBlockManager.BLOCK_MATRICES.adapter.bufferData(GLRenderer.viewM4f(), 128, UniformBlockManager.BLOCK_MATRICES.buffer);
            UniformBlockManager.BLOCK_MATRICES.adapter.bufferData(GLRenderer.viewM4f().invert(matBuf), 192, UniformBlockManager.BLOCK_MATRICES.buffer);
            // All four matrices are gathered in the block's client buffer first and then sent in
            // one upload starting at offset 0.
            glBufferSubData(GL_UNIFORM_BUFFER, 0L, UniformBlockManager.BLOCK_MATRICES.buffer);
            glBindBuffer(GL_UNIFORM_BUFFER, 0);
            instance.viewProjMatDirty = false;
        }

        // Model and texture matrices are plain uniforms sent on every call, so they need no dirty
        // flag, unlike the shared view and projection block.
        final Matrix4f modelMatrix = GLRenderer.modelM4f();
        final Matrix4f textureMatrix = GLRenderer.textureM4f();
        final float alphaTest = GLRenderer.getAlphaTest();
        final int argb = GLRenderer.getColor();
        // Whole ticks plus the fraction of the current tick; for example 100 ticks run and
        // partialTicks 0.25 give 100.25.
        final float currentTick = instance.mc.ticksRan + instance.mc.timer.partialTicks;
        final float partialTick = instance.mc.timer.partialTicks;
        final float lineWidth = GLRenderer.getLineWidth();
        // Viewport size
        final double renderScale = (float) GameSettings.RENDER_SCALE.value.scale;
        // Example: render scale 0.5 on a 1920 by 1080 window gives a viewport of 960 by 540; the
        // int cast drops any fraction.
        final int viewPortWidth = (int) (renderScale * instance.mc.gameWindow.getWidthPixels());
        final int viewPortHeight = (int) (renderScale * instance.mc.gameWindow.getHeightPixels());

        shader.uniformMat4f("model", modelMatrix);
        shader.uniformMat4f("texture", textureMatrix);
        shader.uniformFloat("uAlphaTest", alphaTest);
        // Each 8-bit channel of the packed ARGB color is divided by 255, so 255 becomes 1.0 and
        // 128 about 0.502.
        shader.uniformVec4f("uColor",
                Color.redFromInt(argb) / 255.0F,
                Color.greenFromInt(argb) / 255.0F,
                Color.blueFromInt(argb) / 255.0F,
                Color.alphaFromInt(argb) / 255.0F);
        shader.uniformFloat("uCurrentTick", currentTick);
        shader.uniformFloat("uPartialTick", partialTick);
        shader.uniformFloat("uLineWidth", lineWidth);
        shader.uniformVec2f("uViewPortSize", viewPortWidth, viewPortHeight);

        // Fog State
        if (instance.fogStateDirty) {
            glBindBuffer(GL_UNIFORM_BUFFER, UniformBlockManager.BLOCK_FOG_STATE.ubo);
            // clear() resets the buffer position so the adapter writes the fog state from offset 0
            // each time.
            glBufferSubData(GL_UNIFORM_BUFFER, 0L,
                    UniformBlockManager.BLOCK_FOG_STATE.adapter.bufferData(instance.currentFogState, 0, UniformBlockManager.BLOCK_FOG_STATE.buffer.clear()));
            glBindBuffer(GL_UNIFORM_BUFFER, 0);
            instance.fogStateDirty = false;
        }

        /* Non-Block Uniforms Starts */

        shader.uniformMat4f("normalTransform", GLRenderer.NORMAL_TRANSFORM_MATRIX);

        // When lighting is off, ambient is full white and both diffuse terms are zero, while
        // positions are still sent so every uniform the shader reads has a value.
        if (LIGHT_ENABLED) {
            shader.uniformVec4f("lightModelAmbient", LIGHT_MODEL_AMBIENT);

            shader.uniformVec4f("lightSourcePosition1", LIGHT_0.position);
            shader.uniformVec4f("lightSourcePosition2", LIGHT_1.position);
            shader.uniformVec4f("lightSourceDiffuse1", LIGHT_0.diffuse);
            shader.uniformVec4f("lightSourceDiffuse2", LIGHT_1.diffuse);
        } else {
            shader.uniformVec4f("lightModelAmbient", 1.0F, 1.0F, 1.0F, 1.0F);

            shader.uniformVec4f("lightSourcePosition1", LIGHT_0.position);
            shader.uniformVec4f("lightSourcePosition2", LIGHT_1.position);
            shader.uniformVec4f("lightSourceDiffuse1", 0.0F, 0.0F, 0.0F, 0.0F);
            shader.uniformVec4f("lightSourceDiffuse2", 0.0F, 0.0F, 0.0F, 0.0F);
        }
    }

    /**
     * Forwards the buffer's VAO, VBO, offset, count and mode unchanged to the overload below.
     */
    public static void render(@NotNull RenderBuffer renderBuffer) {
        render(renderBuffer.vao(), renderBuffer.vbo(), renderBuffer.offset(), renderBuffer.count(), renderBuffer.drawMode());
    }

    /**
     * Draws with the current shader and state; count vertices are read starting at vertex offset
     * in the given draw mode.
     */
    public static void render(int vao, int vbo, int offset, int count, @NotNull DrawMode drawMode) {
        glBindVertexArray(vao);
        glBindBuffer(GL_ARRAY_BUFFER, vbo);
        // Conventional build-in uniform assignment
        instance.currentShader.bind();
        // Uniforms are set after the VAO and program are bound, since uniform calls apply to the
        // bound program.
        globalSetUniforms(instance.currentShader);
        glDrawArrays(drawMode.cap, offset, count);
        // OpenGL Context Reset
        glUseProgram(0);
        glBindVertexArray(0);
    }

    /**
     * Updates the tracked bit and GL together, so the mask that pushFrame saves matches the real
     * context.
     */
    public static void enableState(@NotNull State state) {
        instance.currentStateConfig |= state.bitMask;
        glEnable(state.cap);
    }

    public static void disableState(@NotNull State state) {
        // Clears only this state's bit; other bits in the mask are unaffected.
        instance.currentStateConfig &= ~state.bitMask;
        glDisable(state.cap);
    }

    public static boolean isStateEnabled(@NotNull State state) {
        return state.isEnabled(instance.currentStateConfig);
    }

    /**
     * Returns the live stack top for the caller to mutate, so the flag is set on every call and
     * the next globalSetUniforms rewrites the matrix block.
     */
    @NotNull
    public static Matrix4f projectionM4f() {
        instance.viewProjMatDirty = true;
        return instance.projectionMatrixStack;
    }

    @NotNull
    public static Matrix4f viewM4f() {
        instance.viewProjMatDirty = true;
        return instance.viewMatrixStack;
    }

    /**
     * No dirty flag is needed: the model matrix is sent on every draw.
     */
    @NotNull
    public static Matrix4f modelM4f() {
        return instance.modelMatrixStack;
    }

    @NotNull
    public static Matrix4f textureM4f() {
        return instance.textureMatrixStack;
    }

    /**
     * Only records the shader; it is bound when render runs, and popFrame restores the one saved
     * by pushFrame.
     */
    public static void setShader(@NotNull Shader shader) {
        instance.currentShader = shader;
    }

    @NotNull
    public static Shader getShader() {
        return instance.currentShader;
    }

    /**
     * Marks fog dirty on every call, because the caller gets the live object and may change it;
     * the next globalSetUniforms rewrites the fog block.
     */
    @NotNull
    public static FogManager.FogState getFogState() {
        instance.fogStateDirty = true;
        return instance.currentFogState;
    }

    public static void setDepthFunc(@NotNull CompareFunc func) {
        instance.currentDepthFunc = func;
        glDepthFunc(func.cap);
    }

    @NotNull
    public static CompareFunc getDepthFunc() {
        return instance.currentDepthFunc;
    }

    public static void setCullFace(@NotNull CullFace cullFace) {
        instance.currentCullFace = cullFace;
        glCullFace(cullFace.cap);
    }

    public static void setBlendFunc(@NotNull BlendFactor srcFactor, @NotNull BlendFactor destFactor) {
        instance.currentSFactor = srcFactor;
        instance.currentDFactor = destFactor;
        glBlendFunc(srcFactor.cap, destFactor.cap);
    }

    @NotNull
    public static BlendFactor getBlendSFactor() {
        return instance.currentSFactor;
    }

    @NotNull
    public static BlendFactor getBlendDFactor() {
        return instance.currentDFactor;
    }

    public static void setFrontFace(@NotNull FrontFace frontFace) {
        instance.currentFrontFace = frontFace;
        glFrontFace(frontFace.cap);
    }

    @NotNull
    public static FrontFace getFrontFace() {
        return instance.currentFrontFace;
    }

    /**
     * No glLineWidth call: the width is stored and sent only as the uLineWidth uniform.
     */
    public static void setLineWidth(float lineWidth) {
        instance.currentLineWidth = lineWidth;
    }

    public static float getLineWidth() {
        return instance.currentLineWidth;
    }

    public static void setColorMask(boolean red, boolean green, boolean blue, boolean alpha) {
        // Packs the four flags into bits 3 to 0 in RGBA order, so popFrame can compare masks as
        // one byte.
        instance.currentColorMask = (byte) ((red ? 0b1000 : 0) | (green ? 0b0100 : 0) | (blue ? 0b0010 : 0) | (alpha ? 0b0001 : 0));
        glColorMask(red, green, blue, alpha);
    }

    public static byte getColorMask() {
        return instance.currentColorMask;
    }

    public static void setDepthMask(boolean enabled) {
        instance.currentDepthMask = enabled;
        glDepthMask(enabled);
    }

    public static boolean getDepthMask() {
        return instance.currentDepthMask;
    }

    public static void setPolygonOffset(float factor, float units) {
        instance.currentPolygonFactor = factor;
        instance.currentPolygonUnits = units;
        glPolygonOffset(factor, units);
    }

    public static float getPolygonFactor() {
        return instance.currentPolygonFactor;
    }

    public static float getPolygonUnits() {
        return instance.currentPolygonUnits;
    }

    /**
     * The cast keeps the low 8 bits of the index; the 2i and 2f variants below build the index
     * with LightIndexHelper and pass it here.
     */
    public static void setLightmapCoord1i(int lightIndex) {
        instance.currentLightIndex = (byte) lightIndex;
    }

    public static void setLightmapCoord2i(int skyLight, int blockLight) {
        GLRenderer.setLightmapCoord1i(LightIndexHelper.lightIndex2i(skyLight, blockLight));
    }

    public static void setLightmapCoord2f(float skyLight, float blockLight) {
        GLRenderer.setLightmapCoord1i(LightIndexHelper.lightIndex2f(skyLight, blockLight));
    }

    public static byte getLightIndex() {
        return instance.currentLightIndex;
    }

    public static void setAlphaTest(float alphaTest) {
        instance.currentAlphaTest = alphaTest;
    }

    public static float getAlphaTest() {
        return instance.currentAlphaTest;
    }

    /**
     * Stores the packed ARGB value as is; every other setColor variant ends up here.
     */
    public static void setColor1i(int argb) {
        instance.currentColor = argb;
    }

    public static void setColor4f(float r, float g, float b, float a) {
        // Color.floatToIntARGB takes alpha first, so the arguments are reordered from r, g, b, a
        // to a, r, g, b.
        GLRenderer.setColor1i(Color.floatToIntARGB(a, r, g, b));
    }

    public static void setColor4d(double r, double g, double b, double a) {
        GLRenderer.setColor1i(Color.doubleToIntARGB(a, r, g, b));
    }

    public static void setColor4i(int r, int g, int b, int a) {
        GLRenderer.setColor1i(Color.intToIntARGB(a, r, g, b));
    }

    public static void setColor3f(float r, float g, float b) {
        // The 3-channel variants fix alpha at fully opaque: 1.0 for float and double, 255 for int.
        GLRenderer.setColor4f(r, g, b, 1.0F);
    }

    public static void setColor(@NotNull Color color) {
        GLRenderer.setColor1i(color.value);
    }

    public static void setColor3fv(@NotNull Vector3fc colorVec) {
        GLRenderer.setColor4f(colorVec.x(), colorVec.y(), colorVec.z(), 1.0F);
    }

    public static void setColor4fv(@NotNull Vector4fc colorVec) {
        GLRenderer.setColor4f(colorVec.x(), colorVec.y(), colorVec.z(), colorVec.w());
    }

    public static void setColor3dv(@NotNull Vector3dc colorVec) {
        GLRenderer.setColor4d(colorVec.x(), colorVec.y(), colorVec.z(), 1.0);
    }

    public static void setColor4dv(@NotNull Vector4dc colorVec) {
        GLRenderer.setColor4d(colorVec.x(), colorVec.y(), colorVec.z(), colorVec.w());
    }

    public static void setColor3d(double r, double g, double b) {
        GLRenderer.setColor4d(r, g, b, 1.0);
    }

    public static void setColor3i(int r, int g, int b) {
        GLRenderer.setColor4i(r, g, b, 255);
    }

    public static int getColor() {
        return instance.currentColor;
    }

    @NotNull
    public static TessellatorShader getTessellator() {
        return instance.tessellatorShader;
    }

    /**
     * Saves every tracked value at the current stackIndex, then advances the index and pushes all
     * four matrix stacks, so each pushFrame must be paired with exactly one popFrame.
     */
    public static void pushFrame() {
        instance.stateConfigStack[instance.stackIndex] = instance.currentStateConfig;
        instance.colorStack[instance.stackIndex] = instance.currentColor;

        instance.shaderStack[instance.stackIndex] = instance.currentShader;

        // A copy is saved because callers mutate the live fog state through getFogState; storing
        // the same object would let those changes alter the snapshot.
        instance.fogStateStack[instance.stackIndex] = instance.currentFogState.copy();

        instance.depthFuncStack[instance.stackIndex] = instance.currentDepthFunc;

        instance.cullFaceStack[instance.stackIndex] = instance.currentCullFace;

        instance.sFactorStack[instance.stackIndex] = instance.currentSFactor;
        instance.dFactorStack[instance.stackIndex] = instance.currentDFactor;

        instance.frontFaceStack[instance.stackIndex] = instance.currentFrontFace;

        instance.lineWidthStack[instance.stackIndex] = instance.currentLineWidth;

        instance.colorMaskStack[instance.stackIndex] = instance.currentColorMask;
        instance.depthMaskStack[instance.stackIndex] = instance.currentDepthMask;

        instance.polygonFactorStack[instance.stackIndex] = instance.currentPolygonFactor;
        instance.polygonUnitsStack[instance.stackIndex] = instance.currentPolygonUnits;

        instance.lightIndexStack[instance.stackIndex] = instance.currentLightIndex;

        instance.alphaTestStack[instance.stackIndex] = instance.currentAlphaTest;

        if (DEBUG) {

            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            // Element 0 is the getStackTrace call and element 1 is pushFrame, so element 2 is the
            // method that called pushFrame.
            instance.pushListenStack[instance.stackIndex] = stackTrace[2];

            // Check Stack Limit
            if (instance.stackIndex >= RENDER_FRAMES_STACK_SIZE - 1) {
                for (int i = 0; i < RENDER_FRAMES_STACK_SIZE; i++) {
                    StackTraceElement pushE = instance.pushListenStack[i];
                    if (pushE != null) {
                        LOGGER.error("Index: {} \t {}.{}({}.java:{})", i,
                                pushE.getClassName(), pushE.getMethodName(),
                                pushE.getClassName().substring(pushE.getClassName().lastIndexOf(".") + 1), pushE.getLineNumber());
                    }
                }
                GLRenderer.reset();

                throw new RuntimeException("Stack Limit Exceeded");
            }
        }

        // Matrix uniforms are uploaded lazily at render time
        instance.stackIndex++;

        instance.projectionMatrixStack.pushMatrix();
        instance.viewMatrixStack.pushMatrix();
        // The view and projection block is flagged for re-upload so the next draw after the push
        // sends the current stack tops.
        instance.viewProjMatDirty = true;
        instance.modelMatrixStack.pushMatrix();
        instance.textureMatrixStack.pushMatrix();
    }

    /**
     * Decrements first and then reads the same slot that the matching pushFrame wrote before it
     * incremented.
     */
    public static void popFrame() {
        instance.stackIndex--;

        if (DEBUG) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

            // Check Stack Error
            if (instance.stackIndex < 0) {
                for (int i = 0; i < RENDER_FRAMES_STACK_SIZE; i++) {
                    StackTraceElement pushE = instance.pushListenStack[i];
                    StackTraceElement popE = instance.popListenStack[i];
                    if (pushE != null) {
                        LOGGER.error("Index: {} \t {}.{}({}.java:{})", i,
                                pushE.getClassName(), pushE.getMethodName(),
                                pushE.getClassName().substring(pushE.getClassName().lastIndexOf(".") + 1), pushE.getLineNumber());
                    }
                    if (popE != null) {
                        LOGGER.error("Index: {} \t {}.{}({}.java:{})", i,
                                popE.getClassName(), popE.getMethodName(),
                                popE.getClassName().substring(popE.getClassName().lastIndexOf(".") + 1), popE.getLineNumber());
                    }

                }
                GLRenderer.reset();

                throw new RuntimeException("Stack Limit Exceeded");
            }
            // Saved only after the underflow check, since a negative index would be out of range
            // for this array.
            instance.popListenStack[instance.stackIndex] = stackTrace[2];
        }

        instance.projectionMatrixStack.popMatrix();
        instance.viewMatrixStack.popMatrix();
        instance.viewProjMatDirty = true;
        instance.modelMatrixStack.popMatrix();
        instance.textureMatrixStack.popMatrix();

        long newConfig = instance.stateConfigStack[instance.stackIndex];
        // State.setStateConfig receives both the outgoing and the restored bit mask before the
        // tracked mask is replaced.
        State.setStateConfig(instance.currentStateConfig, newConfig);
        instance.currentStateConfig = newConfig;

        instance.currentColor = instance.colorStack[instance.stackIndex];

        instance.currentShader = instance.shaderStack[instance.stackIndex];

        // Fog is compared by equals rather than by reference, since the saved object is a copy;
        // the block is re-uploaded only when contents differ.
        if (!instance.currentFogState.equals(instance.fogStateStack[instance.stackIndex])) {
            instance.fogStateDirty = true;
        }
        // The saved copy becomes the live object, so later getFogState calls mutate it directly.
        instance.currentFogState = instance.fogStateStack[instance.stackIndex];

        // This and the checks below call GL only when the restored value differs from the current
        // one, which skips needless state changes.
        if (instance.currentDepthFunc != instance.depthFuncStack[instance.stackIndex]) {
            instance.currentDepthFunc = instance.depthFuncStack[instance.stackIndex];
            glDepthFunc(instance.currentDepthFunc.cap);
        }

        if (instance.currentCullFace != instance.cullFaceStack[instance.stackIndex]) {
            instance.currentCullFace = instance.cullFaceStack[instance.stackIndex];
            glCullFace(instance.currentCullFace.cap);
        }

        if (instance.currentSFactor != instance.sFactorStack[instance.stackIndex]
                || instance.currentDFactor != instance.dFactorStack[instance.stackIndex]) {
            instance.currentSFactor = instance.sFactorStack[instance.stackIndex];
            instance.currentDFactor = instance.dFactorStack[instance.stackIndex];
            glBlendFunc(instance.currentSFactor.cap, instance.currentDFactor.cap);
        }

        if (instance.currentFrontFace != instance.frontFaceStack[instance.stackIndex]) {
            instance.currentFrontFace = instance.frontFaceStack[instance.stackIndex];
            glFrontFace(instance.currentFrontFace.cap);
        }

        // Line width, color, light index and alpha test need no GL call when restored, since they
        // reach the GPU only as uniforms on the next draw.
        instance.currentLineWidth = instance.lineWidthStack[instance.stackIndex];

        if (instance.currentColorMask != instance.colorMaskStack[instance.stackIndex]) {
            instance.currentColorMask = instance.colorMaskStack[instance.stackIndex];
            // Decodes the packed mask back into RGBA flags; for example 0b1011 gives red true,
            // green false, blue true, alpha true.
            glColorMask((instance.currentColorMask & 0b1000) != 0, (instance.currentColorMask & 0b0100) != 0, (instance.currentColorMask & 0b0010) != 0, (instance.currentColorMask & 0b0001) != 0);
        }
        if (instance.currentDepthMask != instance.depthMaskStack[instance.stackIndex]) {
            instance.currentDepthMask = instance.depthMaskStack[instance.stackIndex];
            glDepthMask(instance.currentDepthMask);
        }

        if (instance.currentPolygonFactor != instance.polygonFactorStack[instance.stackIndex] || instance.currentPolygonUnits != instance.polygonUnitsStack[instance.stackIndex]) {
            instance.currentPolygonFactor = instance.polygonFactorStack[instance.stackIndex];
            instance.currentPolygonUnits = instance.polygonUnitsStack[instance.stackIndex];
            glPolygonOffset(instance.currentPolygonFactor, instance.currentPolygonUnits);
        }

        instance.currentLightIndex = instance.lightIndexStack[instance.stackIndex];

        instance.currentAlphaTest = instance.alphaTestStack[instance.stackIndex];
    }

    /**
     * Used by the DEBUG checks before they throw: it sets stackIndex to 1 and the shader to
     * INTERFACE, and leaves the matrix stacks and other tracked values unchanged.
     */
    protected static void reset() {
        instance.stackIndex = 1;

        GLRenderer.setShader(Shaders.INTERFACE);
    }

    /**
     * Scratch target for the inverted matrices in globalSetUniforms; it is shared and static, so
     * its contents last only until the next inversion.
     */
    private static final Matrix4f matBuf = new Matrix4f();
}
