/*
 * Shows which controller is active, lets the player cycle through the connected controllers, and
 * draws a live diagram of that controller's inputs. The top button's label comes from
 * updateDisplay, which runs in init, after each click and whenever tick sees mc.controllerInput
 * change by reference. A click on it moves to the next non-null entry of InputHandler.controllers,
 * or back to keyboard input after the last one, and saves the choice to the game settings. render
 * places sticks, d-pad, face, shoulder, trigger and meta buttons at fixed offsets over a
 * background image; each sprite comes from the controller type's own texture sheet, with the
 * pressed frame directly below the normal one.
 */
package net.minecraft.client.gui;

import java.util.Arrays;

import net.minecraft.client.input.InputHandler;
import net.minecraft.client.input.InputType;
import net.minecraft.client.input.controller.Button;
import net.minecraft.client.input.controller.ControllerInput;
import net.minecraft.client.input.controller.ControllerType;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.core.lang.I18n;

import org.jetbrains.annotations.NotNull;

public class ScreenControllerSetup extends Screen {
    /**
     * Controller seen on the previous tick, compared by reference; null matches the keyboard-only
     * state, so no refresh fires while nothing is selected.
     */
    private ControllerInput lastController = null;
    private ButtonElement controllerButton;

    public ScreenControllerSetup(Screen parentScreen) {
        super(parentScreen);
    }

    @Override
    public void init() {
        // Id 0 is the id buttonClicked reacts to for cycling controllers; the empty label is
        // filled by updateDisplay at the end of init.
        this.controllerButton = new ButtonElement(0, 0, 0, "");
        this.controllerButton.xPosition = this.width / 2 - 100;
        this.controllerButton.yPosition = 16;
        this.controllerButton.width = 200;
        this.controllerButton.height = 20;
        this.buttons.add(this.controllerButton);
        // Id -1 is ignored by buttonClicked; this button works only through its listener, which
        // returns to the parent screen.
        this.buttons.add((new ButtonElement(-1, this.width / 2 - 100, this.height - 40, I18n.getInstance().translateKey("gui.controller_setup.button.back")))
                .setListener(e -> mc.displayScreen(parentScreen)));
        this.updateDisplay();
    }

    @Override
    public void tick() {
        super.tick();
        // buttonClicked already refreshes the label itself, so this check makes the label also
        // follow changes to mc.controllerInput that were not made through this screen's button.
        if (this.mc.controllerInput != this.lastController) {
            this.updateDisplay();
            this.lastController = this.mc.controllerInput;
        }

    }

    @Override
    public void render(int mx, int my, float partialTick) {
        this.renderBackground();
        super.render(mx, my, partialTick);
        ControllerInput controller = this.mc.controllerInput;
        if (controller != null) {
            // On Xbox and Nintendo layouts the left stick takes outer slot 0 and the d-pad inner
            // slot 1; every other layout swaps them.
            boolean swapJoystickAndDPad = controller.getType().getLayout() == ControllerType.Layout.XBOX || controller.getType().getLayout() == ControllerType.Layout.NINTENDO;
            // Centres the 232 by 164 layout image: x is half the width minus 116 and y is half the
            // height minus 82.
            int x = this.width / 2 - 58 * 2;
            int y = this.height / 2 - 41 * 2;
            // Offsets from the layout image's top-left corner: two stick or d-pad slots on the
            // left, then the right stick slot and the face-button cluster.
            int[][] slots = new int[][]{{23, 36}, {64, 67}, {122, 67}, {163, 36}};
            int[][] shoulderSlots = new int[][]{{28, 15}, {179, 15}};
            int[][] triggerSlots = new int[][]{{36, 0}, {179, 0}};
            int[][] metaSlots = new int[][]{{92, 40}, {125, 40}};
            int dPadSlot = swapJoystickAndDPad ? 1 : 0;
            int joyLeftSlot = swapJoystickAndDPad ? 0 : 1;
            int joyRightSlot = 2;
            int faceButtonsSlot = 3;
            // Drawing happens between pushFrame and popFrame with depth testing off, so
            // overlapping sprites such as the thumb over the stick base appear in call order.
            GLRenderer.pushFrame();
            GLRenderer.disableState(State.DEPTH_TEST);
            this.drawStringCenteredNoShadow(this.fontRenderer, "(" + controller.getType().getPrintableName() + ")", this.width / 2, 40, 16777215);
            this.mc.textureManager.loadTexture("/assets/minecraft/textures/gui/controller/layout.png").bind();
            this.drawTexturedModalRect(x, y, 0, 0, 232, 164);
            // drawJoystick turns the raw axis values into a thumb offset; the stick's click
            // decides the thumb sprite.
            this.drawJoystick(controller, x + slots[joyLeftSlot][0], y + slots[joyLeftSlot][1], controller.joyLeft.getX(), controller.joyLeft.getY(), controller.joyLeft.getButton().isPressed());
            this.drawJoystick(controller, x + slots[joyRightSlot][0], y + slots[joyRightSlot][1], controller.joyRight.getX(), controller.joyRight.getY(), controller.joyRight.getButton().isPressed());
            this.drawButton(controller, controller.buttonBack, x + metaSlots[0][0], y + metaSlots[0][1], controller.buttonBack.isPressed());
            this.drawButton(controller, controller.buttonStart, x + metaSlots[1][0], y + metaSlots[1][1], controller.buttonStart.isPressed());
            this.drawButton(controller, controller.buttonLeftTrigger, x + triggerSlots[0][0], y + triggerSlots[0][1], controller.buttonLeftTrigger.isPressed());
            this.drawButton(controller, controller.buttonRightTrigger, x + triggerSlots[1][0], y + triggerSlots[1][1], controller.buttonRightTrigger.isPressed());
            this.drawButton(controller, controller.buttonLeftShoulder, x + shoulderSlots[0][0], y + shoulderSlots[0][1], controller.buttonLeftShoulder.isPressed());
            this.drawButton(controller, controller.buttonRightShoulder, x + shoulderSlots[1][0], y + shoulderSlots[1][1], controller.buttonRightShoulder.isPressed());
            this.drawButtons(controller, x + slots[faceButtonsSlot][0], y + slots[faceButtonsSlot][1]);
            this.drawDPad(controller, x + slots[dPadSlot][0], y + slots[dPadSlot][1], controller.digitalPad.up.isPressed(), controller.digitalPad.right.isPressed(), controller.digitalPad.down.isPressed(), controller.digitalPad.left.isPressed());
            GLRenderer.popFrame();
        }
    }

    /**
     * Lays the four face buttons out as a diamond on a 14-pixel grid: Y at top (14,0), X at left
     * (0,14), B at right (28,14) and A at bottom (14,28).
     */
    private void drawButtons(ControllerInput controller, int x, int y) {
        int w = 14;
        this.drawButton(controller, controller.buttonA, x + w, y + w * 2, controller.buttonA.isPressed());
        this.drawButton(controller, controller.buttonB, x + w * 2, y + w, controller.buttonB.isPressed());
        this.drawButton(controller, controller.buttonX, x + 0, y + w, controller.buttonX.isPressed());
        this.drawButton(controller, controller.buttonY, x + w, y + 0, controller.buttonY.isPressed());
    }

    @Override
    public void keyPressed(char eventCharacter, int eventKey, int mx, int my) {
    }

    @Override
    protected void buttonClicked(@NotNull ButtonElement button) {
        super.buttonClicked(button);
        if (button.id == 0) {
            int index;
            if (this.mc.controllerInput == null) {
                index = -1;
            } else {
                // indexOf compares with equals; if the current controller is no longer in the
                // array it yields -1, and the search below starts from index 0.
                index = Arrays.asList(InputHandler.controllers).indexOf(this.mc.controllerInput);
            }

            // Steps to the next non-null slot, and running off the end means keyboard. With
            // controllers [c0, null, c2]: from c0 it skips index 1 and picks c2, from c2 index 3
            // is past the end so keyboard is chosen, and from keyboard it starts at 0 and picks
            // c0.
            do {
                ++index;
                if (index >= InputHandler.controllers.length) {
                    index = -1;
                    break;
                }
            } while (InputHandler.controllers[index] == null);

            if (index == -1) {
                this.mc.controllerInput = null;
                this.mc.setInputType(InputType.KEYBOARD);
            } else {
                this.mc.controllerInput = InputHandler.controllers[index];
                this.mc.setInputType(InputType.CONTROLLER);
            }

            // lastController is not updated here, so tick will see the new controller and call
            // updateDisplay once more.
            this.updateDisplay();
            this.save();
        }
    }

    @Override
    public void removed() {
        // Leaving the screen while controller input is active grabs the mouse cursor; keyboard
        // mode leaves the cursor as it is.
        if (this.mc.inputType == InputType.CONTROLLER) {
            this.mc.mouseInput.grabCursor();
        }

    }

    private void updateDisplay() {
        if (mc.controllerInput != null) {
            // Labels the button with the device name; substring(19) drops exactly the 19-character
            // "SDL GameController " prefix when it is there.
            this.controllerButton.displayString = mc.controllerInput.getController().getName();
            if (this.controllerButton.displayString.startsWith("SDL GameController ")) {
                this.controllerButton.displayString = this.controllerButton.displayString.substring(19);
            }
        } else {
            this.controllerButton.displayString = I18n.getInstance().translateKey("gui.controller_setup.label.no_controller_selected");
        }

    }

    private void save() {
        if (this.mc.controllerInput != null) {
            // The controller's GUID is what the setting stores; with no controller the setting is
            // cleared to an empty string before the options are written.
            GameSettings.SELECTED_CONTROLLER.value = mc.controllerInput.getGUID();
        } else {
            GameSettings.SELECTED_CONTROLLER.value = "";
        }

        GameSettings.saveOptions();
    }

    /**
     * Reads the sprite rectangle from the four lookup methods; pressing shifts v down by the
     * sprite height, so the pressed frame sits right below. For the left shoulder (u 97, v 0, 25
     * by 13) the pressed frame is read from v 13.
     */
    private void drawButton(ControllerInput controller, Button button, int x, int y, boolean pressed) {
        int u = this.getButtonU(controller, button);
        int v = this.getButtonV(controller, button);
        int sizeU = this.getButtonSizeU(controller, button);
        int sizeV = this.getButtonSizeV(controller, button);
        int vOffset = 0;
        if (pressed) {
            vOffset = sizeV;
        }

        // The texture sheet is chosen by the controller type's asset name and bound on each call,
        // since the layout image was bound before.
        this.mc.textureManager.loadTexture("/assets/minecraft/textures/gui/controller/" + controller.getType().getAssetName() + ".png").bind();
        this.drawTexturedModalRect(x, y, u, v + vOffset, sizeU, sizeV);
    }

    /**
     * Draws the whole 46 by 46 pad from (0,72), then for each pressed direction overlays the
     * matching 15-pixel edge of a highlighted pad copy at u 46. Right uses u 77 and x+31 and down
     * uses v 103 and y+31, which is 46+31 and 72+31, so each strip lines up with the base.
     */
    private void drawDPad(ControllerInput controllerInput, int x, int y, boolean up, boolean right, boolean down, boolean left) {
        int u = 0;
        int v = 72;
        int sizeU = 46;
        int sizeV = 46;
        this.mc.textureManager.loadTexture("/assets/minecraft/textures/gui/controller/" + controllerInput.getType().getAssetName() + ".png").bind();
        this.drawTexturedModalRect(x, y, u, v, sizeU, sizeV);
        if (up) {
            this.drawTexturedModalRect(x, y, 46, 72, 46, 15);
        }

        if (right) {
            this.drawTexturedModalRect(x + 31, y, 77, 72, 15, 46);
        }

        if (down) {
            this.drawTexturedModalRect(x, y + 31, 46, 103, 46, 15);
        }

        if (left) {
            this.drawTexturedModalRect(x, y, 46, 72, 15, 46);
        }

    }

    private void drawJoystick(ControllerInput controllerInput, int x, int y, float axisX, float axisY, boolean clicked) {
        int u = 92;
        int v = 72;
        int sizeU = 46;
        int sizeV = 46;
        this.mc.textureManager.loadTexture("/assets/minecraft/textures/gui/controller/" + controllerInput.getType().getAssetName() + ".png").bind();
        this.drawTexturedModalRect(x, y, u, v, sizeU, sizeV);
        int thumbU = clicked ? 184 : 138;
        int thumbV = 72;
        // The thumb moves by a third of the 46-pixel size per unit of axis, so an axis of 1.0
        // shifts it about 15 pixels. The sum is cast to int after adding the offset: x 100 with
        // axis -0.5 gives 92.33, drawn at 92. A clicked stick uses the thumb sprite at u 184, one
        // sprite width right of 138.
        this.drawTexturedModalRect((int) (x + axisX * sizeU / 3.0F), (int) (y + axisY * sizeV / 3.0F), thumbU, thumbV, sizeU, sizeV);
    }

    /**
     * Matches by reference. Face buttons share sheet columns with the d-pad directions in 18-pixel
     * steps: A and up 0, B and right 18, X and down 36, Y and left 54. Any unmatched button gets
     * 0.
     */
    private int getButtonU(ControllerInput controller, Button button) {
        if (button != controller.buttonA && button != controller.digitalPad.up) {
            if (button != controller.buttonB && button != controller.digitalPad.right) {
                if (button != controller.buttonX && button != controller.digitalPad.down) {
                    if (button != controller.buttonY && button != controller.digitalPad.left) {
                        if (button == controller.buttonLeftShoulder) {
                            return 97;
                        } else if (button == controller.buttonRightShoulder) {
                            return 72;
                        } else if (button == controller.buttonLeftTrigger) {
                            return 139;
                        } else if (button == controller.buttonRightTrigger) {
                            return 122;
                        } else if (button == controller.buttonStart) {
                            return 72;
                        } else {
                            return button == controller.buttonBack ? 87 : 0;
                        }
                    } else {
                        return 54;
                    }
                } else {
                    return 36;
                }
            } else {
                return 18;
            }
        } else {
            return 0;
        }
    }

    private int getButtonV(ControllerInput controller, Button button) {
        // Row lookup: face, shoulder and trigger buttons use row 0, d-pad directions row 36, start
        // and back row 26, and anything else 0.
        return button != controller.buttonA && button != controller.buttonB && button != controller.buttonX && button != controller.buttonY && button != controller.buttonLeftShoulder && button != controller.buttonRightShoulder && button != controller.buttonLeftTrigger && button != controller.buttonRightTrigger ? (button != controller.digitalPad.up && button != controller.digitalPad.right && button != controller.digitalPad.down && button != controller.digitalPad.left ? (button != controller.buttonStart && button != controller.buttonBack ? 0 : 26) : 36) : 0;
    }

    /**
     * Widths: 18 for face buttons and d-pad directions, 25 for shoulders, 17 for triggers, 15 for
     * start and back, 0 for any other button.
     */
    private int getButtonSizeU(ControllerInput controller, Button button) {
        if (button != controller.buttonA && button != controller.buttonB && button != controller.buttonX && button != controller.buttonY && button != controller.digitalPad.up && button != controller.digitalPad.right && button != controller.digitalPad.down && button != controller.digitalPad.left) {
            if (button != controller.buttonLeftShoulder && button != controller.buttonRightShoulder) {
                if (button != controller.buttonLeftTrigger && button != controller.buttonRightTrigger) {
                    return button != controller.buttonStart && button != controller.buttonBack ? 0 : 15;
                } else {
                    return 17;
                }
            } else {
                return 25;
            }
        } else {
            return 18;
        }
    }

    /**
     * Heights follow the same grouping as the widths: 18, then 13 for shoulders, 15 for triggers
     * and 15 for start and back, else 0.
     */
    private int getButtonSizeV(ControllerInput controller, Button button) {
        if (button != controller.buttonA && button != controller.buttonB && button != controller.buttonX && button != controller.buttonY && button != controller.digitalPad.up && button != controller.digitalPad.right && button != controller.digitalPad.down && button != controller.digitalPad.left) {
            if (button != controller.buttonLeftShoulder && button != controller.buttonRightShoulder) {
                if (button != controller.buttonLeftTrigger && button != controller.buttonRightTrigger) {
                    return button != controller.buttonStart && button != controller.buttonBack ? 0 : 15;
                } else {
                    return 15;
                }
            } else {
                return 13;
            }
        } else {
            return 18;
        }
    }
}
