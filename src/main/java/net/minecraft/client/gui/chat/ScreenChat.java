/*
 * Chat input screen that edits one message string through a TextFieldEditor, sends it on Enter and
 * closes. Up and Down either cycle command suggestions, when the suggestions element reports an
 * active command index, or walk the player's message history, saving the unsent draft so it can be
 * restored. A small button at the bottom left toggles an emote picker, and characters chosen in it
 * are inserted through the editor. The mouse wheel scrolls either that picker or the chat log.
 * When the on-screen keyboard is forced or input comes from a controller, init hands control to a
 * ScreenKeyboard that shares the editor, and tick closes chat once that keyboard is no longer the
 * current screen.
 */
package net.minecraft.client.gui.chat;

import com.mojang.logging.LogUtils;

import net.minecraft.client.gui.Screen;
import net.minecraft.client.gui.hud.component.ComponentAnchor;
import net.minecraft.client.gui.keyboard.ScreenKeyboard;
import net.minecraft.client.gui.text.ITextField;
import net.minecraft.client.gui.text.TextFieldEditor;
import net.minecraft.client.input.InputType;
import net.minecraft.client.option.GameSettings;
import net.minecraft.core.net.ChatEmotes;
import net.minecraft.core.util.helper.MathHelper;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.slf4j.Logger;

public class ScreenChat extends Screen implements ITextField {

    protected static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The text being edited; the editor writes it through setText, render draws it, and Enter
     * sends its trimmed form.
     */
    public String message;
    /**
     * How many steps back into message history the box currently shows; 0 means the user's own
     * draft and 1 the newest history entry.
     */
    private int currentIndex = 0;
    /**
     * Draft saved when Up leaves index 0, restored when Down returns to index 0.
     */
    private String originalMessage;

    /**
     * Tick count driving the cursor blink in render: the cursor is visible while updateCounter / 6
     * is even, so six ticks on and six off.
     */
    private int updateCounter;
    private final TextFieldEditor editor;

    protected GuiElementChatEmotePicker emotePicker;
    protected boolean showEmotePicker = false;
    private GuiElementChatSuggestions suggestionsElement;

    public ScreenChat() {
        this("");
    }

    public ScreenChat(String initialMessage) {
        message = initialMessage;
        updateCounter = 0;
        editor = new TextFieldEditor(this);
        // 10000 is far above maxLength's 256, placing the cursor past the last character; render
        // draws any cursor at or beyond the message length at the end of the text.
        editor.setCursor(10000);
    }

    @Override
    public void init() {
        Keyboard.enableRepeatEvents(true);

        try {
            // The picker has five columns, and its row count is ceil(emote count / 5) clamped to
            // 0..4: 12 emotes give ceil(2.4) = 3 rows, while 30 emotes give 6, clamped to 4.
            int emotePickerYCells = (int) MathHelper.clamp(Math.ceil(ChatEmotes.getEmotes().size() / 5.0), 0.0, 4.0);
            emotePicker = new GuiElementChatEmotePicker(mc, this, 5, emotePickerYCells);
            showEmotePicker = false;

            // The x function puts suggestions at the text bar's left edge, 16, shifted by
            // defaultParameterPosition - 1 when following parameters; y is 14 above the bottom of
            // the scaled screen, the input bar's row.
            suggestionsElement = new GuiElementChatSuggestions(mc, editor, this,
                    (parent, child, minecraft, followParameters) -> 16 + (followParameters ? (suggestionsElement.getDefaultParameterPosition() - 1) : 0),
                    (parent, child, minecraft, followParameters) -> (minecraft.resolution.getScaledHeightScreenCoords() - 14),
                    ComponentAnchor.BOTTOM_LEFT);

            // Suggestions are only shown for commands, and a message opened with a leading slash
            // gets them computed immediately.
            if (!getText().startsWith("/")) {
                suggestionsElement.hidden = true;
            } else {
                suggestionsElement.updateSuggestions();
            }

            // In keyboard mode this screen is replaced by a ScreenKeyboard that shares this
            // editor. Its submit callback calls sendMessage, and its key and change callbacks
            // re-check whether the text is a command before forwarding to the suggestions element.
            if (GameSettings.FORCE_ONSCREEN_KEYBOARD.value || mc.inputType == InputType.CONTROLLER) {
                suggestionsElement.hidden = true;
                mc.displayScreen(new ScreenKeyboard(this, editor,
                        workingString -> sendMessage(), (c, k, workingString) -> {
                    suggestionsElement.hidden = !getText().startsWith("/");
                    suggestionsElement.keyTyped(c, k);
                }, s -> {
                    suggestionsElement.hidden = !getText().startsWith("/");
                    suggestionsElement.updateSuggestions();
                }));
            }
        } catch (Exception e) {
            // A failure during setup is logged rather than thrown, which can leave
            // suggestionsElement null; tick, keyPressed and mouseClicked check for that.
            LOGGER.error("Exception while attempting to initialize chat screen!", e);
        }
    }

    @Override
    public void removed() {
        // Undoes the key repeat enabled in init and resets the chat log scroll that the wheel
        // moved while this screen was open.
        Keyboard.enableRepeatEvents(false);
        mc.hudIngame.chatScroll = 0;
    }

    @Override
    public void tick() {
        // In keyboard mode chat only stays open behind a ScreenKeyboard; as soon as the current
        // screen is anything else, including this one, it closes.
        if (GameSettings.FORCE_ONSCREEN_KEYBOARD.value || mc.inputType == InputType.CONTROLLER) {
            if (!(mc.currentScreen instanceof ScreenKeyboard)) {
                mc.displayScreen(null);
                return;
            }
        }

        updateCounter++;

        try {
            // Scroll chat (or the emote picker) if the scroll wheel is used
            int dWheel = Mouse.getDWheel();
            // getDWheel returns the wheel movement since its previous call, so it is read once per
            // tick and the same value is also handed to the suggestions element below.
            if (dWheel != 0) {
                if (showEmotePicker) {
                    // The picker gets ten times the negated delta, so a delta of 120 becomes
                    // -1200; the chat scroll takes the raw delta.
                    emotePicker.scrollOffset((int) (-dWheel / 0.1f));
                } else {
                    mc.hudIngame.chatScroll += dWheel;
                }
            }

            if (suggestionsElement != null) {
                // Visibility is recomputed every tick, so suggestions appear or vanish as soon as
                // the text gains or loses its leading slash.
                suggestionsElement.hidden = !getText().startsWith("/");
                suggestionsElement.updateScreen(dWheel);
            }
        } catch (Exception e) {
            LOGGER.error("Exception while attempting to tick chat!", e);
        }
    }

    @Override
    public void keyPressed(char eventCharacter, int eventKey, int mx, int my) {
        try {
            boolean handled = false;

            if (eventKey == Keyboard.KEY_UP) {
                // A command index other than -1 means suggestions are active, so the arrow moves
                // through them instead of through history.
                if (suggestionsElement != null && suggestionsElement.getCommandIndex() != -1) {
                    suggestionsElement.cycleThroughSuggestions(-1);
                    handled = true;
                }

                if (!handled) {
                    if (!mc.thePlayer.messageHistory.isEmpty()) {
                        // When stepping into history from the draft, the draft is saved so Down
                        // can bring it back.
                        if (currentIndex == 0) {
                            originalMessage = getText();
                        }
                        // At the oldest entry, where currentIndex equals the history size, Up
                        // leaves the text unchanged but still counts as handled.
                        if (currentIndex < mc.thePlayer.messageHistory.size()) {
                            currentIndex++;
                            setText(getMessage(currentIndex));
                            editor.setCursor(10000);
                        }
                        editor.setCursor(10000);

                        if (suggestionsElement != null) {
                            suggestionsElement.updateSuggestions();
                        }
                        handled = true;
                    }
                }
            }

            // Down mirrors Up: it cycles suggestions forward if they are active, and otherwise
            // steps toward newer history.
            if (eventKey == Keyboard.KEY_DOWN) {
                if (suggestionsElement != null && suggestionsElement.getCommandIndex() != -1) {
                    suggestionsElement.cycleThroughSuggestions();
                    handled = true;
                }

                if (!handled) {
                    if (currentIndex > 0) {
                        // Stepping from index 1 to 0 restores the saved draft instead of reading
                        // history, since getMessage(0) would index one past the end of the list.
                        if ((currentIndex - 1) == 0) {
                            currentIndex--;
                            setText(originalMessage);
                            editor.setCursor(10000);
                        } else {
                            currentIndex--;
                            setText(getMessage(currentIndex));
                            editor.setCursor(10000);
                        }
                        editor.setCursor(10000);

                        if (suggestionsElement != null) {
                            suggestionsElement.updateSuggestions();
                        }
                        handled = true;
                    }
                }
            }

            // Escape closes chat, except on ScreenSleepMP instances.
            if (eventKey == Keyboard.KEY_ESCAPE && !(this instanceof ScreenSleepMP)) {
                mc.displayScreen(null);
                handled = true;
            }

            // Enter sends the trimmed text only if it is not blank, but closes the screen in
            // either case.
            if (eventKey == Keyboard.KEY_RETURN || eventKey == Keyboard.KEY_NUMPADENTER) {
                if (!message.trim().isEmpty()) {
                    mc.thePlayer.sendChatMessage(message.trim());
                }

                mc.displayScreen(null);
                handled = true;
            }

            // Only keys not consumed above reach the editor, while the suggestions element is told
            // about every key, handled or not.
            if (!handled) {
                editor.handleInput(eventKey, eventCharacter);
            }

            if (suggestionsElement != null) {
                suggestionsElement.keyTyped(eventCharacter, eventKey);
            }
        } catch (Exception e) {
            LOGGER.error("Exception while attempting to type key!", e);
        }
    }

    /**
     * Sends the message the way Enter does but leaves the screen open; the on-screen keyboard uses
     * it as its submit callback.
     */
    public void sendMessage() {
        if (!message.trim().isEmpty()) {
            mc.thePlayer.sendChatMessage(message.trim());
        }
    }


    /**
     * Draws the screen and all the components in it. Args : mouseX, mouseY, renderPartialTicks
     */
    @Override
    public void render(int mx, int my, float partialTick) {
        try {
            int emotePickerButtonColor = 0x80000000;
            int emotePickerTextColor = 14737632;

            // The emote button is the 12-pixel square at x 2..13, y height-14..height-3, and
            // hovering brightens it; mouseClicked tests the same bounds.
            if (mx >= 2 && mx < 14 && my >= this.height - 14 && my < this.height - 2) {
                emotePickerButtonColor = 0x80FFFFFF;
                emotePickerTextColor = 0xFFFFFFA0;
            }

            drawRect(2, this.height - 14, 14, this.height - 2, emotePickerButtonColor);
            drawStringCenteredShadow(fontRenderer, Character.toString((char) 9786), 8, this.height - 12, emotePickerTextColor);
            // The input bar runs from x 16 to width - 2 on the same rows, and the message is drawn
            // 2 pixels inside it at x 18.
            drawRect(16, this.height - 14, this.width - 2, this.height - 2, 0x80000000);
            drawStringShadow(fontRenderer, suggestionsElement.getSuggestionPreview(), 16 + suggestionsElement.getDefaultParameterPosition(), mc.resolution.getScaledHeightScreenCoords() - 12, 0xFFFFFF);
            boolean drawCursor = updateCounter / 6 % 2 == 0;

            int cursor = editor.getCursor();
            drawStringShadow(fontRenderer, suggestionsElement.colorCodeText(message, true), 18, this.height - 12, 14737632);

            if (drawCursor) {
                //Offset by string length
                int width = MathHelper.ceil(fontRenderer.stringWidthDouble(message));
                // The cursor's x is the width of the text before it, and a cursor at or past the
                // end uses the full width. For example, "hello" with the cursor at 2 puts the
                // underscore after the width of "he".
                if (cursor < message.length()) {
                    width = MathHelper.ceil(fontRenderer.stringWidthDouble(message.substring(0, cursor)));
                }

                drawStringShadow(fontRenderer, "_", 18 + width, this.height - 12, 14737632);
            }

            if (showEmotePicker) {
                // The picker's top-left is drawn at (2, height - 16 - picker height), just above
                // the input bar; mouseClicked subtracts this same origin before asking the picker
                // which cell was hit.
                emotePicker.draw(2, this.height - 16 - emotePicker.getHeight(), mx, my);
            }

            // Suggestions are drawn after super.render so they appear over the rest of the screen.
            super.render(mx, my, partialTick);
            if (suggestionsElement != null) {
                suggestionsElement.drawScreen();
            }
        } catch (Exception e) {
            LOGGER.error("Exception while attempting to render chat gui!", e);
        }
    }


    /**
     * Called when the mouse is clicked. Args: mouseX, mouseY, clickedButton
     */
    @Override
    public void mouseClicked(int mx, int my, int buttonNum) {
        // The base class sees every click first; the logic below handles only the left button.
        super.mouseClicked(mx, my, buttonNum);

        try {
            boolean handled = false;

            if (buttonNum == 0) {
                if (mx >= 2 && mx < 14 && my >= this.height - 14 && my < this.height - 2) {
                    showEmotePicker = !showEmotePicker;
                    handled = true;
                }

                if (!handled && showEmotePicker) {
                    // Converts the click to picker-local coordinates using the origin render drew
                    // the picker at. A null result means no emote was hit, and the click falls
                    // through to the suggestions.
                    Character c = emotePicker.click(mx - 2, my - (this.height - 16 - emotePicker.getHeight()));

                    if (c != null) {
                        // The emote is passed as a character with key code 0, so the editor
                        // handles it as character input.
                        editor.handleInput(0, c);

                        // Close the picker if neither shift is pressed.
                        if (!(Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT))) {
                            showEmotePicker = false;
                        }

                        handled = true;
                    }
                }

                // Suggestions only receive clicks that neither toggled the picker nor picked an
                // emote.
                if (!handled && suggestionsElement != null) {
                    suggestionsElement.mouseClicked(mx, my, buttonNum);
                }
            }
        } catch (Exception e) {
            LOGGER.error("Exception while attempting to click mouse!", e);
        }
    }

    @Override
    public void setText(String text) {
        this.message = text;
    }

    @Override
    public String getText() {
        return this.message;
    }

    @Override
    public int maxLength() {
        // Length limit this screen reports through ITextField.
        return 256;
    }

    /*
     * Returns the history message the given number of steps back from the newest
     */
    private String getMessage(int currentIndex) {
        // Counts back from the end of the list: with 5 entries, index 1 reads element 4 (the
        // newest) and index 5 reads element 0 (the oldest). Callers keep currentIndex between 1
        // and the history size.
        return mc.thePlayer.messageHistory.get(mc.thePlayer.messageHistory.size() - currentIndex);
    }
}
