// Engine stand-in: one GLFW gamepad's live state (buttons, d-pad, sticks) and the GUI cursor it moves.
package net.minecraft.client.input.controller;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.container.ScreenContainerAbstract;
import net.minecraft.core.player.inventory.slot.Slot;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWGamepadState;

public class ControllerInput {
	private static final float DEADZONE = 0.15F;
	private static final float CURSOR_SPEED = 4.0F;

	public static class Joystick {
		private float x, y;
		private final Button button = new Button();

		public float getX() {
			return this.x;
		}

		public float getY() {
			return this.y;
		}

		public Button getButton() {
			return this.button;
		}

		void update(float x, float y, boolean clicked) {
			this.x = Math.abs(x) < DEADZONE ? 0.0F : x;
			this.y = Math.abs(y) < DEADZONE ? 0.0F : y;
			this.button.update(clicked);
		}
	}

	public static class DigitalPad {
		public final Button up = new Button(), down = new Button(), left = new Button(), right = new Button();
	}

	public static class Controller {
		private final String name;

		Controller(String name) {
			this.name = name;
		}

		public String getName() {
			return this.name;
		}
	}

	public final Button buttonA = new Button(), buttonB = new Button(), buttonX = new Button(), buttonY = new Button();
	public final Button buttonStart = new Button(), buttonBack = new Button();
	public final Button buttonLeftShoulder = new Button(), buttonRightShoulder = new Button();
	public final Button buttonLeftTrigger = new Button(), buttonRightTrigger = new Button();
	public final DigitalPad digitalPad = new DigitalPad();
	public final Joystick joyLeft = new Joystick(), joyRight = new Joystick();
	public float cursorX, cursorY;
	private final int joystickId;
	private final Controller controller;
	private final ControllerType type;
	private final GLFWGamepadState state = GLFWGamepadState.create();

	public ControllerInput(int joystickId) {
		this.joystickId = joystickId;
		String name = GLFW.glfwGetGamepadName(joystickId);
		this.controller = new Controller(name != null ? name : "Controller " + joystickId);
		this.type = ControllerType.fromName(name);
	}

	public Controller getController() {
		return this.controller;
	}

	public String getGUID() {
		return GLFW.glfwGetJoystickGUID(this.joystickId);
	}

	public ControllerType getType() {
		return this.type;
	}

	/** Once a frame: reads the gamepad and moves the cursor with the left stick. */
	public void update() {
		if (!GLFW.glfwGetGamepadState(this.joystickId, this.state)) return;
		this.buttonA.update(pressed(GLFW.GLFW_GAMEPAD_BUTTON_A));
		this.buttonB.update(pressed(GLFW.GLFW_GAMEPAD_BUTTON_B));
		this.buttonX.update(pressed(GLFW.GLFW_GAMEPAD_BUTTON_X));
		this.buttonY.update(pressed(GLFW.GLFW_GAMEPAD_BUTTON_Y));
		this.buttonStart.update(pressed(GLFW.GLFW_GAMEPAD_BUTTON_START));
		this.buttonBack.update(pressed(GLFW.GLFW_GAMEPAD_BUTTON_BACK));
		this.buttonLeftShoulder.update(pressed(GLFW.GLFW_GAMEPAD_BUTTON_LEFT_BUMPER));
		this.buttonRightShoulder.update(pressed(GLFW.GLFW_GAMEPAD_BUTTON_RIGHT_BUMPER));
		this.buttonLeftTrigger.update(this.state.axes(GLFW.GLFW_GAMEPAD_AXIS_LEFT_TRIGGER) > 0.5F);
		this.buttonRightTrigger.update(this.state.axes(GLFW.GLFW_GAMEPAD_AXIS_RIGHT_TRIGGER) > 0.5F);
		this.digitalPad.up.update(pressed(GLFW.GLFW_GAMEPAD_BUTTON_DPAD_UP));
		this.digitalPad.down.update(pressed(GLFW.GLFW_GAMEPAD_BUTTON_DPAD_DOWN));
		this.digitalPad.left.update(pressed(GLFW.GLFW_GAMEPAD_BUTTON_DPAD_LEFT));
		this.digitalPad.right.update(pressed(GLFW.GLFW_GAMEPAD_BUTTON_DPAD_RIGHT));
		this.joyLeft.update(this.state.axes(GLFW.GLFW_GAMEPAD_AXIS_LEFT_X), this.state.axes(GLFW.GLFW_GAMEPAD_AXIS_LEFT_Y), pressed(GLFW.GLFW_GAMEPAD_BUTTON_LEFT_THUMB));
		this.joyRight.update(this.state.axes(GLFW.GLFW_GAMEPAD_AXIS_RIGHT_X), this.state.axes(GLFW.GLFW_GAMEPAD_AXIS_RIGHT_Y), pressed(GLFW.GLFW_GAMEPAD_BUTTON_RIGHT_THUMB));
		Minecraft mc = Minecraft.getMinecraft();
		this.cursorX = Math.max(0, Math.min(mc.resolution.getScaledWidthScreenCoords() - 1, this.cursorX + this.joyLeft.getX() * CURSOR_SPEED));
		this.cursorY = Math.max(0, Math.min(mc.resolution.getScaledHeightScreenCoords() - 1, this.cursorY + this.joyLeft.getY() * CURSOR_SPEED));
	}

	private boolean pressed(int button) {
		return this.state.buttons(button) == GLFW.GLFW_PRESS;
	}

	public Slot getSlotAtCursor(ScreenContainerAbstract screen) {
		return screen.getSlotAtPosition((int) this.cursorX, (int) this.cursorY);
	}

	public void snapToSlot(ScreenContainerAbstract screen, Slot slot) {
		if (slot == null) return;
		this.cursorX = (screen.width - screen.xSize) / 2.0F + slot.x + 8;
		this.cursorY = (screen.height - screen.ySize) / 2.0F + slot.y + 8;
	}
}
