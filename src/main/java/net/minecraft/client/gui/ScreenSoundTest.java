/*
 * A sound test screen that steps through the sound events listed by the repository, plays a
 * variant of the selected one with a typed volume and pitch, and stops it again. The event list is
 * read at construction and again after a reload, and entryIndex and currentEntry are set together
 * by initRepos and cycleEntry. init lays out the buttons and two text fields, and their listeners
 * write the volume and pitch fields that playEntry reads. render shows the selected event's id and
 * subtitle each frame, and playback and stopping share the source name "debug".
 */
package net.minecraft.client.gui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.modelviewer.elements.IListenerElement;
import net.minecraft.client.gui.modelviewer.elements.ListenerButtonElement;
import net.minecraft.client.gui.modelviewer.elements.ListenerTextFieldElement;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.sound.SoundEngine;
import net.minecraft.client.sound.SoundEvent;
import net.minecraft.client.sound.SoundRepository;
import net.minecraft.client.util.helper.FileOpener;
import net.minecraft.core.lang.I18n;
import net.minecraft.core.sound.SoundCategory;
import net.minecraft.core.util.helper.MathHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.lwjgl.input.Keyboard;

import paulscode.sound.SoundSystem;

public class ScreenSoundTest extends Screen {
    private static final int TOP_SPACING = 24;
    private static final int BUTTON_SPACING = 4;

    protected int top;
    protected int bottom;

    protected int entryIndex = 0; // keeps track of the index in the all entries list
    @Nullable
    protected SoundEvent currentEntry;
    protected List<SoundEvent> allEntries;

    protected ListenerButtonElement previousEntryButton;

    /**
     * Both start at 1 and are overwritten only when the matching field's text parses as a float,
     * so invalid text keeps the last good value.
     */
    protected float volume = 1;
    protected float pitch = 1;
    protected boolean showURL = true;

    public ScreenSoundTest(Screen parent) {
        super(parent);
        initRepos();
    }

    /**
     * Called from the constructor and from the reload button, so the selection always restarts at
     * the first event of a freshly read list.
     */
    public void initRepos() {
        this.allEntries = SoundRepository.SOUNDS.getAllEvents();
        this.currentEntry = this.allEntries.get(0);
        this.entryIndex = 0;
    }

    @Override
    public void keyPressed(char eventCharacter, int eventKey, int mx, int my) {
        // Escape does not return early, so the loop below still passes the same key to a hovered
        // listener element.
        if(eventKey == Keyboard.KEY_ESCAPE) this.mc.displayScreen(this.parentScreen);
        // Iterates over a copy so a listener that changes the button list cannot break the loop;
        // keys reach only the element under the mouse.
        for(ButtonElement button : new ArrayList<>(this.buttons)) {
            if(button instanceof IListenerElement<?> element && button.isHovered(mx, my)) {
                element.onKeyTyped(eventCharacter, eventKey);
            }
        }
    }

    @Override
    public void tick() {
        // The copy protects this loop in the same way if a tick changes the button list.
        for(ButtonElement button : new ArrayList<>(this.buttons)) {
            if(button instanceof ListenerButtonElement) {
                ((ListenerButtonElement)button).tick();
            }
        }
    }

    @Override
    public void init() {
        // top and bottom bound the middle band drawn by renderBackground; for a height of 240,
        // bottom is 240 - 24 - 4 = 212.
        top = TOP_SPACING;
        bottom = height - TOP_SPACING - 4;
        // Unlike Escape, Done closes to no screen at all rather than to the parent.
        this.add(new ListenerButtonElement(0, this.width / 2 - 100, this.height - TOP_SPACING, 200, 20, I18n.getInstance().translateKey("gui.sound_test.button.done")).setActionListener(() -> {
            this.removed();
            this.mc.displayScreen(null);
        }));

        // The "<" button is kept in a field because render right-aligns the entry label against
        // its position; for a width of 427 it sits at x 379 and ">" sits at x 403.
        previousEntryButton = this.add(new ListenerButtonElement(11, this.width - TOP_SPACING * 2, bottom - TOP_SPACING * 2, 20, 20, "<").setActionListener(() -> this.cycleEntry(-1)));
        this.add(new ListenerButtonElement(12, this.width - TOP_SPACING, bottom - TOP_SPACING * 2, 20, 20, ">").setActionListener(() -> this.cycleEntry(+1)));

        ListenerButtonElement playButton = this.add(new ListenerButtonElement(20, this.width / 2 - 100, bottom - TOP_SPACING, 200, 20, I18n.getInstance().translateKey("gui.sound_test.button.play")).setActionListener(this::playEntry));
        // Only the play button has playSound cleared.
        playButton.playSound = false;

        this.add(new ListenerButtonElement(22, this.width / 2 + 100 + BUTTON_SPACING, bottom - TOP_SPACING, 20, 20, "X").setActionListener(this::stopSound));

        // Opens the "resources" folder inside the game directory, drawn with folder textures
        // instead of text.
        this.add(new ListenerButtonElement(30, BUTTON_SPACING, bottom - TOP_SPACING, 20, 20, "").setActionListener(() -> FileOpener.open(new File(this.mc.getMinecraftDir(), "resources"))).setTextures("minecraft:gui/misc/button_folder", "minecraft:gui/misc/button_folder_highlighted", "minecraft:gui/misc/button_folder"));
        this.add(new ListenerButtonElement(31, BUTTON_SPACING + 24, bottom - TOP_SPACING, 20, 20, "V")).setActionListener(() -> this.showURL = !this.showURL);
        // Reload swaps in a new, initialised sound engine and then re-reads the events, which
        // resets the selection to index 0.
        this.add(new ListenerButtonElement(32, BUTTON_SPACING + 48, bottom - TOP_SPACING, 40, 20, I18n.getInstance().translateKey("gui.sound_test.button.reload"))).setActionListener(() -> {
            this.mc.sndManager = new SoundEngine();
            this.mc.sndManager.init();
            this.initRepos();
        });


        // The volume field sits one row above the arrow buttons, and the pitch field one row above
        // it.
        ListenerTextFieldElement volumeField = new ListenerTextFieldElement(this.parentScreen, mc.font, this.width - BUTTON_SPACING - 60, bottom - TOP_SPACING * 3, 60, 20, String.valueOf(this.volume), "Volume");
        // The text is re-parsed after every key, so "0.5" sets the volume once typed while "0.5x"
        // is ignored; activating the field with left Ctrl held resets both the text and the value
        // to 1.
        this.add(volumeField).setPrefaceText("Vol: ").setKeyListener(key -> {
            try {
                this.volume = Float.parseFloat(volumeField.getText());
            } catch (Exception ignored) {
            }
        }).setActionListener(() -> {
            if (Keyboard.isKeyDown(Keyboard.KEY_LCONTROL)) {
                volumeField.setText(String.valueOf(1));
                this.volume = 1;
            }
        });

        // Uses the same parse-on-key and Ctrl-reset scheme as the volume field, applied to pitch.
        ListenerTextFieldElement pitchField = new ListenerTextFieldElement(this.parentScreen, mc.font, this.width - BUTTON_SPACING - 60, bottom - TOP_SPACING * 4, 60, 20, String.valueOf(this.pitch), "Pitch");
        this.add(pitchField).setPrefaceText("Pitch: ").setKeyListener(key -> {
            try {
                this.pitch = Float.parseFloat(pitchField.getText());
            } catch (Exception ignored) {
            }
        }).setActionListener(() -> {
            if (Keyboard.isKeyDown(Keyboard.KEY_LCONTROL)) {
                pitchField.setText(String.valueOf(1));
                this.pitch = 1;
            }
        });
    }

    /**
     * Left empty because every button acts through its own action listener.
     */
    @Override
    protected void buttonClicked(@NotNull ButtonElement button) {
    }

    @Override
    protected void buttonReleased(@NotNull ButtonElement button) {
    }

    protected void cycleEntry(int offset) {
        if (this.allEntries.size() <= 0) {
            return;
        }
        // Adding the size before the modulo keeps the result non-negative for offsets down to
        // minus the size: with 50 events, index 0 and offset -1 give (0 - 1 + 50) % 50 = 49, and
        // index 49 with +1 gives 0.
        int index = (this.entryIndex + offset + this.allEntries.size()) % this.allEntries.size();
        this.currentEntry = this.allEntries.get(index);
        this.entryIndex = index;
    }

    @Override
    public void render(int mx, int my, float partialTick) {
        // The order is background first, then the inherited render, then the labels on top.
        this.renderBackground();

        super.render(mx, my, partialTick);

        this.drawStringCenteredNoShadow(this.fontRenderer, I18n.getInstance().translateKey("gui.sound_test.label.title"), this.width / 2, 5, 0xffffff);

        String msg = I18n.getInstance().translateKey("gui.sound_test.label.select_entry");
        // Right-aligns the label with its right edge one spacing left of the "<" button, rounding
        // the text width up to whole pixels.
        this.drawStringNoShadow(this.fontRenderer, msg, this.previousEntryButton.getX() - BUTTON_SPACING - MathHelper.ceil(this.fontRenderer.stringWidthDouble(msg)), this.previousEntryButton.getY() + 6, 0xffffff);

        StringBuilder builder = new StringBuilder();
        // With no selection, null is passed to the formatter for each argument; the lines are
        // joined by newlines and wrapped to the width minus 10, starting at x 5.
        builder.append(I18n.getInstance().translateKeyAndFormat("gui.sound_test.label.id", (this.currentEntry == null ? null : this.currentEntry.getEventID()))).append("\n");
        builder.append(I18n.getInstance().translateKeyAndFormat("gui.sound_test.label.subtitle", (this.currentEntry == null ? null : this.currentEntry.getSubtitleKey()), (this.currentEntry == null ? null : this.currentEntry.getSubtitleTranslated()))).append("\n");
        this.fontRenderer.renderWidthConstrained(builder, 5, top + 30, width - 10).setShadow().setColor(0xBBBBBB).call();
    }

    @Override
    public void renderBackground() {
        super.renderBackground();
        // With no world loaded, a textured band fills the area between top and bottom; inside a
        // world, only the strips above top and below bottom are darkened with translucent black.
        if (this.mc.currentWorld == null) {
            TessellatorGeneral tessellator = GLRenderer.getTessellator();
            this.mc.textureManager.loadTexture("/assets/minecraft/textures/gui/background.png").bind();
            GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            // UV equals the pixel coordinate divided by 32, so the texture repeats every 32
            // pixels; a bottom of 212 maps to v = 6.625.
            float scale = 32;

            tessellator.startDrawingQuads();
            tessellator.setColorOpaque1i(0x202020);
            tessellator.addVertexWithUV(0D, this.bottom, 0D, 0 / scale, this.bottom / scale);
            tessellator.addVertexWithUV(this.width, this.bottom, 0D, this.width / scale, this.bottom / scale);
            tessellator.addVertexWithUV(this.width, this.top, 0D, this.width / scale, this.top / scale);
            tessellator.addVertexWithUV(0D, this.top, 0D, 0 / scale, this.top / scale);
            tessellator.draw();
        } else {
            this.drawRect(0, 0, this.width, this.top, 0x5f000000);
            this.drawRect(0, this.bottom, this.width, this.height, 0x5f000000);
        }
    }

    public void playEntry() {
        // Returns when no event is selected.
        if(currentEntry == null) return;
        // The source name "debug" is the one stopSound stops. The sound plays at the origin with
        // the volume and pitch typed in the fields.
        this.mc.sndManager.playSoundWithIdAtPos(this.currentEntry.getRandomEntry(), SoundCategory.ENTITY_SOUNDS, 0, 0, 0, this.volume, this.pitch, "debug");
    }

    /**
     * Does nothing when the sound system is not available; otherwise it stops the "debug" source
     * that playEntry uses.
     */
    public void stopSound() {
        SoundSystem soundSystem = SoundEngine.getSoundSystem();
        if(soundSystem == null) return;
        soundSystem.stop("debug");
    }

    /**
     * Tiles the background texture over the given rectangle at a lighter tint than
     * renderBackground, and only when no world is loaded.
     */
    private void overlayBackground(int minX, int maxX, int minY, int maxY) {
        if (this.mc.currentWorld == null) {
            TessellatorGeneral tessellator = GLRenderer.getTessellator();
            this.mc.textureManager.loadTexture("/assets/minecraft/textures/gui/background.png").bind();
            GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            float scale = 32.0F;

            tessellator.startDrawingQuads();
            tessellator.setColorOpaque1i(0x404040);
            tessellator.addVertexWithUV(minX, maxY, 0.0, (double) minX / scale, (double) maxY / scale);
            tessellator.addVertexWithUV(maxX, maxY, 0.0D, (double) maxX / scale, (double) maxY / scale);
            tessellator.setColorOpaque1i(0x404040);
            tessellator.addVertexWithUV(maxX, minY, 0.0D, (double) maxX / scale, (double) minY / scale);
            tessellator.addVertexWithUV(minX, minY, 0.0D, (double) minX / scale, (double) minY / scale);
            tessellator.draw();
        }
    }
}
