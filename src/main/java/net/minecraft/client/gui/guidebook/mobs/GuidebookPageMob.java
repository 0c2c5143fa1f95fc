/*
 * A guidebook page for one mob kind: it builds a preview instance of the mob in an empty world and
 * one display slot per listed drop, then draws the name, health, score, wrapped description and
 * drop grid beside a live 3D model. Discovery comes from the mob encounter stat and is recomputed
 * in each renderForeground call, with creative mode or a disabled hide setting forcing it on.
 * renderMob, renderOverlay and onMouseDown all read the value that call left. While the mob is
 * undiscovered, the name is masked with question marks and the stats, drops, model and tooltips
 * stay hidden. renderForeground also places the drop slots, which renderOverlay then hit-tests for
 * tooltips.
 */
package net.minecraft.client.gui.guidebook.mobs;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ItemElement;
import net.minecraft.client.gui.TooltipElement;
import net.minecraft.client.gui.guidebook.GuidebookPage;
import net.minecraft.client.gui.guidebook.GuidebookSection;
import net.minecraft.client.gui.guidebook.SlotGuidebook;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.option.enums.DescriptionPromptEnum;
import net.minecraft.client.render.EntityRendererDispatcher;
import net.minecraft.client.render.Lighting;
import net.minecraft.client.render.Scissor;
import net.minecraft.client.render.TextureManager;
import net.minecraft.client.render.font.FontRenderer;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.Shaders;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.client.world.WorldEmpty;
import net.minecraft.core.achievement.stat.StatList;
import net.minecraft.core.data.registry.recipe.RecipeSymbol;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.EntityDispatcher;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.lang.I18n;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.player.inventory.slot.Slot;
import net.minecraft.core.util.helper.MathHelper;

import org.slf4j.Logger;

public class GuidebookPageMob extends GuidebookPage {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Class<? extends Entity> mobClass;
    private final MobInfoRegistry.MobInfo mobInfo;
    /**
     * Null when creation failed; renderMob and onMouseDown then return early.
     */
    private final Mob example;
    /**
     * Stays null when the mob has no drops; otherwise holds one slot per drop, in the drops
     * array's order.
     */
    private List<SlotGuidebook> slots;
    private Map<MobInfoRegistry.MobDrop, SlotGuidebook> dropSlotMap;
    private static final Minecraft mc = Minecraft.getMinecraft();
    private static final ItemElement itemElement = new ItemElement(mc);
    private static final TooltipElement tooltipElement = new TooltipElement(mc);

    private boolean discovered;

    public GuidebookPageMob(GuidebookSection section, Class<? extends Mob> mobClass, MobInfoRegistry.MobInfo mobInfo) {
        super(section);
        this.mobClass = mobClass;
        this.mobInfo = mobInfo;
        Mob example = null;
        // Any exception while creating the instance is logged and leaves example null, so the page
        // still builds without a model.
        try {
            example = (Mob) EntityDispatcher.getInstance().createEntityInWorld(mobClass, WorldEmpty.INSTANCE);
        } catch (Exception e) {
            LOGGER.error("Failed to create example instance of mob '{}'!", mobClass.getSimpleName(), e);
        }
        this.example = example;

        // Starts the preview on variant 0; clicks on the model cycle it from there.
        if(example != null)
            this.example.setSkinVariant(0);

        if(this.mobInfo.getDrops() != null && this.mobInfo.getDrops().length > 0) {
            slots = new ArrayList<>();
            dropSlotMap = new HashMap<>();
            for (int i = 0; i < this.mobInfo.getDrops().length; i++) {
                MobInfoRegistry.MobDrop drop = this.mobInfo.getDrops()[i];
                // Each slot's id is its drop's array index, and it is built with discovered false,
                // so its own getIsDiscovered falls back to the player's pickup stat.
                SlotGuidebook slot = new SlotGuidebook(i, 0, 0, new RecipeSymbol(drop.getStack()), false, null);
                slots.add(slot);
                dropSlotMap.put(drop, slot);
            }
        }
        EntityDispatcher.EntityDispatcherEntry<?> entry = EntityDispatcher.getInstance().entryForClass(mobClass);
        // Initial discovery state; a class with no dispatcher entry is looked up with a null key.
        discovered = mc.statsCounter.readStat(StatList.mobEncounterStats.get(entry != null ? entry.namespaceID : null)) > 0;
    }

    /**
     * Word-wraps the translated text at 142 pixels. A word that would push the current line past
     * that width starts a new line, and a newline inside a word forces a break there. Every word
     * keeps a trailing space, and the last partial line is always added, so the result never has
     * fewer than one element. A first word wider than 142 yields an empty leading line.
     */
    private static String[] createDescLines(FontRenderer sr, String languageKey) {
        String[] words = I18n.getInstance().translateKey(languageKey).split(" ");
        // split into lines
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : words) {
            // The width is measured with the space that joins the word, so the line "Big " plus
            // "cat" is tested as "Big  cat".
            if(sr.stringWidthDouble(line + " " + word) > 142) {
                lines.add(line.toString());
                line = new StringBuilder();
            }
            if(word.contains("\n")) {
                // Carriage returns are dropped so CRLF text splits the same way as LF text.
                String safeWord = word.replace("\r", "");
                String[] wordParts = safeWord.split("\n");
                for(int i = 0; i < wordParts.length; i++) {
                    // Each part after the first starts a new line, so "end.\nNext" puts "end. "
                    // and "Next " on separate lines.
                    if(i > 0) {
                        lines.add(line.toString());
                        line = new StringBuilder();
                    }
                    line.append(wordParts[i]).append(" ");
                }
            } else {
                line.append(word).append(" ");
            }
        }
        lines.add(line.toString());
        return lines.toArray(new String[0]);
    }

    @Override
    protected void renderBackground(TextureManager re, int x, int y) {
        GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        re.bindTexture(re.loadTexture("/assets/minecraft/textures/gui/container/guidebook/mob.png"));
        // 158 by 220 is the page size, also used to centre the no-results text.
        drawTexturedModalRect(x, y, 0, 0, 158, 220);
    }

    @Override
    protected void renderForeground(TextureManager re, FontRenderer sr, int x, int y, int mouseX, int mouseY, float partialTicks) {
        // Recomputed every frame so a mob met while the book is open is revealed right away.
        EntityDispatcher.EntityDispatcherEntry<?> entry = EntityDispatcher.getInstance().entryForClass(mobClass);
        discovered = mc.statsCounter.readStat(StatList.mobEncounterStats.get(entry != null ? entry.namespaceID : null)) > 0;
        if(mc.thePlayer.getGamemode() == Gamemodes.CREATIVE ||
                !GameSettings.HIDE_UNDISCOVERED_ITEMS.value
        )
            discovered = true;
        Lighting.disable();

        if(mobInfo != null) {
            I18n i18n = I18n.getInstance();
            String[] lines;
            if(!discovered) {
                lines = createDescLines(sr, "guidebook.section.mob.undiscovered");
            } else
                lines = createDescLines(sr, mobInfo.getDescriptionTranslationKey());

            int yOffset = y + 8;
            String name = i18n.translateKey(mobInfo.getNameTranslationKey());
            // The mask keeps the translated length: a char array of that length holds only NUL
            // characters, and each one is replaced by '?', so a five-letter name becomes "?????".
            if(!discovered) {
                // hide the name behind question marks
                name = new String(new char[name.length()]).replace("\0", "?");
            }
            drawStringNoShadow(sr, name, x + 66, y + 8, 0x000000);
            if(discovered) {
                if (mobInfo.getHealth() > 0) {
                    // Above 40 points, more than two rows of ten hearts, one heart with an "x N"
                    // label replaces the rows. N is health/2 rounded down, so 60 shows "x 30".
                    if (mobInfo.getHealth() > 40) {
                        yOffset += 12;
                        drawStringNoShadow(sr, i18n.translateKey("guidebook.section.mob.health"), x + 66, yOffset, 0x505050);
                        yOffset += 6;

                        GLRenderer.setColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                        yOffset += 4;
                        drawGuiIcon(x + 66, yOffset, 9, 9, TextureRegistry.getTexture("minecraft:gui/hud/heart/container"));
                        drawGuiIcon(x + 66, yOffset, 9, 9, TextureRegistry.getTexture("minecraft:gui/hud/heart/full"));
                        drawStringNoShadow(sr, "x " + (mobInfo.getHealth() / 2), x + 66 + 12, yOffset, 0x505050);
                    } else {
                        yOffset += 12;
                        drawStringNoShadow(sr, i18n.translateKey("guidebook.section.mob.health"), x + 66, yOffset, 0x505050);
                        yOffset += 6;

                        GLRenderer.setColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                        // Draws one full heart per two points, ten per row, 8 pixels apart. Every
                        // index divisible by 10, the first included, moves yOffset down 4, so 30
                        // health draws 10 hearts in the first row and 5 in the second.
                        for (int i = 0; i < mobInfo.getHealth() / 2; i++) {
                            if (i % 10 == 0) {
                                yOffset += 4;
                            }
                            drawGuiIcon(x + 66 + i % 10 * 8, yOffset, 9, 9, TextureRegistry.getTexture("minecraft:gui/hud/heart/container"));
                            drawGuiIcon(x + 66 + i % 10 * 8, yOffset, 9, 9, TextureRegistry.getTexture("minecraft:gui/hud/heart/full"));
                        }

                        // An odd value adds a half heart at the next column, so 7 health gives
                        // three full hearts and a half heart at column 3.
                        if (mobInfo.getHealth() % 2 == 1) {
                            drawGuiIcon(x + 66 + (mobInfo.getHealth() / 2) % 10 * 8, yOffset, 9, 9, TextureRegistry.getTexture("minecraft:gui/hud/heart/container"));
                            drawGuiIcon(x + 66 + (mobInfo.getHealth() / 2) % 10 * 8, yOffset, 9, 9, TextureRegistry.getTexture("minecraft:gui/hud/heart/half"));
                        }
                    }
                }
                if (mobInfo.getScore() > 0) {
                    yOffset += 11;
                    drawStringNoShadow(sr, i18n.translateKeyAndFormat("guidebook.section.mob.score", mobInfo.getScore()), x + 66, yOffset, 0x505050);
                }
            }

            // The description always starts 84 pixels below the page top, however many stat lines
            // were drawn above it.
            yOffset = y + 84;
            for (String descLine : lines) {
                drawStringNoShadow(sr, descLine, x + 8, yOffset, 0x505050);
                yOffset += 10;
            }

            // slots is non-null here because the constructor built it under the same drop check.
            if(discovered && mobInfo.getDrops() != null && mobInfo.getDrops().length > 0) {
                yOffset += 4;
                drawStringNoShadow(sr, i18n.translateKey("guidebook.section.mob.drops"), x + 8, yOffset, 0x000000);

                yOffset += 12;

                for (int i = 0; i < this.mobInfo.getDrops().length; i++) {
                    SlotGuidebook slot = slots.get(i);
                    // Slot coordinates are stored relative to the page origin, seven per row, 21
                    // pixels across and 20 down, so drop 8 lands in row 1, column 1 at x 28.
                    // getIsMouseOverSlot in renderOverlay reads these values.
                    slot.x = 7 + (i % 7) * 21;
                    slot.y = (yOffset - y) + ((i / 7) * 20);

                    MobInfoRegistry.MobDrop drop = this.mobInfo.getDrops()[i];
                    boolean mouseOver = getIsMouseOverSlot(slot, x, y, mouseX, mouseY);
                    drawSlot(x + 7 + (i % 7) * 21, yOffset + ((i / 7) * 20), -1);
                    GLRenderer.pushFrame();
                    // Raised in z so the item draws above the slot background.
                    GLRenderer.modelM4f().translate(0, 0, 50);
                    itemElement.render(slot.getItemStack(), x + 8 + (i % 7) * 21, yOffset + 1 + ((i / 7) * 20), mouseOver, slot);
                    GLRenderer.popFrame();

                    if (slot.getIsDiscovered(mc.thePlayer)) {
                        // A fixed amount shows one number and a range shows "min-max", such as
                        // "1-3".
                        String amountString = drop.getMinAmount() == drop.getMaxAmount() ? String.valueOf(drop.getMinAmount()) : drop.getMinAmount() + "-" + drop.getMaxAmount();
                        int width = MathHelper.ceil(sr.stringWidthDouble(amountString));
                        // Right-aligned one pixel past the right edge of the slot's 16-pixel item
                        // area, 10 pixels below the slot top.
                        drawStringShadow(sr, amountString, x + 8 + (i % 7) * 21 + 16 - width + 1, yOffset + 10 + ((i / 7) * 20), -1);
                    }
                }
            }
        } else {
            // Reached only when mobInfo is null; centred on the 158 by 220 page.
            drawStringCenteredNoShadow(sr, "No results :(", x + 158 / 2, y + 220 / 2, 0xFF808080);
        }

        renderMob(x, y, mouseX, mouseY, partialTicks);
    }

    @Override
    public void onMouseDown(int x, int y, int mouseX, int mouseY, int button) {
        super.onMouseDown(x, y, mouseX, mouseY, button);
        if(example == null) return;

        // Clicks inside the 52 by 70 model box of a discovered mob cycle its variant. When cycling
        // returns true and the mob has a living sound, that sound plays at volume 0.25 with a
        // pitch between 0.8 and 1.2. The sound is read before cycling.
        if(discovered && mouseX > x + 9 && mouseX < x + 9 + 52 && mouseY > y + 9 && mouseY < y + 9 + 70) {
            // play mob sound
            String livingSound = example.getLivingSound();
            if (example.cycleVariant() && livingSound != null) {
                Minecraft mc = Minecraft.getMinecraft();
                Random random = new Random();
                mc.currentWorld.playSoundAtEntity(null, mc.thePlayer, livingSound, 0.25f,
                        (random.nextFloat() - random.nextFloat()) * 0.2f + 1.0f);
            }
        }
    }

    /**
     * Draws the model inside a scissored 52 by 70 box near the page's top left, posed to face the
     * cursor. The frame is moved to the box's base point, scaled by 30 with x mirrored, and turned
     * 180 degrees around z.
     */
    private void renderMob(int x, int y, int mouseX, int mouseY, float partialTicks) {
        if(example == null) return;
        if(!discovered) return;
        // dy is measured from a point heightFactor times bbHeight above the base point, not from
        // the base itself.
        float heightFactor = 27.777779F;
        GLRenderer.setColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        Scissor.enable(x + 9, y + 9, 52, 70);
        GLRenderer.enableState(State.DEPTH_TEST);
        GLRenderer.pushFrame();
        GLRenderer.setShader(Shaders.WORLD);
        GLRenderer.modelM4f().translate(x + 34, y + 44 + 32, 50.0f);
        float scale = 30;
        GLRenderer.modelM4f().scale(-scale, scale, scale);
        GLRenderer.modelM4f().rotateZ(org.joml.Math.toRadians(180.0f));

        float dx = (float)(x + 34) - mouseX;
        float dy = (y + 44 + 32) - heightFactor * example.bbHeight - mouseY;

        // render mob
        GLRenderer.modelM4f().rotateY(org.joml.Math.toRadians(135.0f));
        // Lighting is enabled while the frame is turned 135 degrees, and the turn is undone right
        // after, so only the light setup sees it.
        Lighting.enableLight();
        GLRenderer.modelM4f().rotateY(org.joml.Math.toRadians(-135.0f));
        // atan keeps every angle bounded however far the cursor is: about ±31 degrees for this
        // tilt and the body yaw, and about ±63 degrees for the head yaw set below.
        GLRenderer.modelM4f().rotateX(org.joml.Math.toRadians(-(float) Math.atan(dy / 40.0f) * 20.0f));

        example.yBodyRot = (float) Math.atan(dx / 40.0f) * 20.0f;
        example.yRot = (float) Math.atan(dx / 40.0f) * 40.0f;
        example.xRot = -(float) Math.atan(dy / 40.0f) * 20.0f;
        example.entityBrightness = 1;

        GLRenderer.modelM4f().translate(0.0f, example.heightOffset, 0.0f);

        EntityRendererDispatcher.instance.viewLerpYaw = 180.0F;
        // mirror normal transform matrix
        GLRenderer.globalGetNormalTransformMatrix().scale(1.0f, -1.0f, 1.0f);
        EntityRendererDispatcher.instance.renderEntityPreviewWithPosYaw(GLRenderer.getTessellator(), example, 0.0, 0.0, 0.0, 0.0f, 1.0f);
        // Undoes the setup in reverse order: frame, lighting, depth test, then scissor.
        GLRenderer.popFrame();
        Lighting.disable();
        GLRenderer.disableState(State.DEPTH_TEST);
        Scissor.disable();
    }

    @Override
    protected void renderOverlay(TextureManager re, FontRenderer sr, int x, int y, int mouseX, int mouseY, float partialTicks) {
        super.renderOverlay(re, sr, x, y, mouseX, mouseY, partialTicks);
        // Without drops, or while the mob is undiscovered, no tooltip is drawn.
        if(slots == null || !discovered) return;
        SlotGuidebook mouseOverSlot = null;
        for (SlotGuidebook slot : slots) {
            if (getIsMouseOverSlot(slot, x, y, mouseX, mouseY)) {
                mouseOverSlot = slot;
            }

            GLRenderer.setColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            if (mouseOverSlot != null && mouseOverSlot.hasItem()) {
                boolean showDescription = DescriptionPromptEnum.showDescription();
                String tooltipText = tooltipElement.getTooltipText(mouseOverSlot.getItemStack(), showDescription, mouseOverSlot);

                if (!tooltipText.isEmpty()) {
                    tooltipElement.render(tooltipText, mouseX, mouseY, 8, -8);
                }
            }
        }
    }

    /**
     * The hit box is the 16 by 16 item area grown by one pixel on each side, with slot.x and
     * slot.y taken relative to x and y. For slot.x 7, it covers mouseX from x+6 up to but not
     * including x+24.
     */
    public boolean getIsMouseOverSlot(Slot slot, int x, int y, int mouseX, int mouseY) {
        return mouseX >= x + slot.x - 1 && mouseX < x + slot.x + 16 + 1 && mouseY >= y + slot.y - 1 && mouseY < y + slot.y + 16 + 1;
    }
}
