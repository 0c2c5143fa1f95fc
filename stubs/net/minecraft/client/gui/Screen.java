// Engine stand-in: the base of every screen: its buttons (drawn, clicked with a click sound, listener and
// buttonClicked), Esc back to the parent, the darkened or textured background and the wanted cursor shape.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.input.controller.ControllerInput;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.font.FontRenderer;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.Shaders;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.client.render.window.CursorShape;
import net.minecraft.core.sound.SoundCategory;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.input.Keyboard;

public class Screen extends Gui {
	public Minecraft mc;
	public int width, height;
	public final List<ButtonElement> buttons = new ArrayList<>();
	public FontRenderer fontRenderer;
	public Screen parentScreen;
	/** Whether the game keeps taking input while this screen is open (not used by this engine). */
	public boolean passEvents;
	private CursorShape desiredCursor = CursorShape.ARROW;
	private ButtonElement selectedButton;

	public Screen() {
		this(null);
	}

	public Screen(Screen parentScreen) {
		this.parentScreen = parentScreen;
	}

	public void init() {
	}

	public void tick() {
	}

	public void removed() {
	}

	public void render(int mx, int my, float partialTick) {
		for (ButtonElement button : new ArrayList<>(this.buttons)) {
			button.drawButton(this.mc, mx, my);
		}
	}

	public void keyPressed(char eventCharacter, int eventKey, int mx, int my) {
		if (eventKey == Keyboard.KEY_ESCAPE) this.mc.displayScreen(this.getParentScreen());
	}

	public void mouseClicked(int mx, int my, int buttonNum) {
		if (buttonNum != 0) return;
		for (ButtonElement button : new ArrayList<>(this.buttons)) {
			if (button.mouseClicked(this.mc, mx, my)) {
				this.selectedButton = button;
				if (button.playSound) this.mc.sndManager.playSound("random.click", SoundCategory.GUI_SOUNDS, 1.0F, 1.0F);
				if (button.listener != null) button.listener.listen(button);
				this.buttonClicked(button);
				return;
			}
		}
	}

	/** A release of a button, or a move of the mouse with buttonNum -1. */
	public void mouseReleased(int mx, int my, int buttonNum) {
		if (this.selectedButton != null && buttonNum == 0) {
			ButtonElement button = this.selectedButton;
			this.selectedButton = null;
			button.mouseReleased(mx, my);
			this.buttonReleased(button);
		}
	}

	protected void buttonClicked(@NotNull ButtonElement button) {
	}

	protected void buttonReleased(@NotNull ButtonElement button) {
	}

	public <T extends ButtonElement> T add(T button) {
		this.buttons.add(button);
		return button;
	}

	public Screen getParentScreen() {
		return this.parentScreen;
	}

	public boolean isPauseScreen() {
		return true;
	}

	/** Tab in a text field moves the focus on; screens with several fields override this. */
	public void selectNextField() {
	}

	public void updateFont() {
		this.fontRenderer = this.mc.font;
	}

	public void setDesiredCursor(CursorShape shape) {
		this.desiredCursor = shape;
	}

	public CursorShape getDesiredCursor() {
		return this.desiredCursor;
	}

	/** Over a world the world shows darkened through; otherwise the textured background. */
	public void renderBackground() {
		if (this.mc.currentWorld != null) {
			int color = GameSettings.GUI_BACKGROUND_COLOR.value.getARGB();
			this.drawGradientRect(0, 0, this.width, this.height, color, color);
		} else {
			this.renderTexturedBackground();
		}
	}

	/** The background texture tiled in 32 px squares, darkened. */
	public void renderTexturedBackground() {
		GLRenderer.pushFrame();
		GLRenderer.setShader(Shaders.INTERFACE);
		this.mc.textureManager.loadTexture("/assets/minecraft/textures/gui/background.png").bind();
		GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		TessellatorGeneral t = GLRenderer.getTessellator();
		float scale = 32.0F;
		t.startDrawingQuads();
		t.setColorOpaque1i(0x404040);
		t.addVertexWithUV(0.0, this.height, 0.0, 0.0, this.height / scale);
		t.addVertexWithUV(this.width, this.height, 0.0, this.width / scale, this.height / scale);
		t.addVertexWithUV(this.width, 0.0, 0.0, this.width / scale, 0.0);
		t.addVertexWithUV(0.0, 0.0, 0.0, 0.0, 0.0);
		t.draw();
		GLRenderer.popFrame();
	}

	/** With a controller, the cursor it moves. */
	public void drawControllerCursor() {
		if (this.mc.controllerInput == null) return;
		this.drawGuiIcon((int) this.mc.controllerInput.cursorX - 8, (int) this.mc.controllerInput.cursorY - 8, 16, 16, TextureRegistry.getTexture("minecraft:gui/controller/cursor"));
	}

	public void controllerInput(@NotNull ControllerInput controller) {
		this.guiSpecificControllerInput(controller);
	}

	public void guiSpecificControllerInput(@NotNull ControllerInput controller) {
	}
}
