// Engine stand-in: photo mode: the world seen from above through an isometric camera; the arrow keys pan, Q and E
// turn, R and F tilt, the wheel zooms, Esc goes back.
package net.minecraft.client.gui;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class ScreenPhotoMode extends Screen {
	private float tilt = 30.0F, rotation, zoom = 5.0F, panX, panY;
	private float tiltO = 30.0F, rotationO, zoomO = 5.0F, panXO, panYO;

	public ScreenPhotoMode(Screen parent) {
		super(parent);
	}

	@Override
	public void tick() {
		this.tiltO = this.tilt;
		this.rotationO = this.rotation;
		this.zoomO = this.zoom;
		this.panXO = this.panX;
		this.panYO = this.panY;
		if (Keyboard.isKeyDown(Keyboard.KEY_LEFT)) this.panX += 1.0F;
		if (Keyboard.isKeyDown(Keyboard.KEY_RIGHT)) this.panX -= 1.0F;
		if (Keyboard.isKeyDown(Keyboard.KEY_UP)) this.panY += 1.0F;
		if (Keyboard.isKeyDown(Keyboard.KEY_DOWN)) this.panY -= 1.0F;
		if (Keyboard.isKeyDown(Keyboard.KEY_R)) this.tilt = Math.min(90.0F, this.tilt + 2.0F);
		if (Keyboard.isKeyDown(Keyboard.KEY_F)) this.tilt = Math.max(0.0F, this.tilt - 2.0F);
	}

	@Override
	public void keyPressed(char eventCharacter, int eventKey, int mx, int my) {
		if (eventKey == Keyboard.KEY_Q) this.rotation -= 1.0F;
		else if (eventKey == Keyboard.KEY_E) this.rotation += 1.0F;
		else super.keyPressed(eventCharacter, eventKey, mx, my);
	}

	@Override
	public void render(int mx, int my, float partialTick) {
		int wheel = Mouse.getDWheel();
		if (wheel != 0) this.zoom = Math.max(0.0F, Math.min(8.0F, this.zoom + wheel * 0.25F));
		super.render(mx, my, partialTick);
	}

	private static float lerp(float old, float now, float partialTick) {
		return old + (now - old) * partialTick;
	}

	public float getTilt(float partialTick) {
		return lerp(this.tiltO, this.tilt, partialTick);
	}

	public float getRotation(float partialTick) {
		return lerp(this.rotationO, this.rotation, partialTick);
	}

	public float getZoom(float partialTick) {
		return lerp(this.zoomO, this.zoom, partialTick);
	}

	public float getPanX(float partialTick) {
		return lerp(this.panXO, this.panX, partialTick);
	}

	public float getPanY(float partialTick) {
		return lerp(this.panYO, this.panY, partialTick);
	}
}
