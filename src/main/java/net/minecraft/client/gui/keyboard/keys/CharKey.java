/*
 * Implements an on-screen keyboard key that types one character when released. The key holds one
 * CharGroup per keyboard group index, and each group holds lower/upper character pairs. A short
 * press types the first pair of the current group. Holding past EXTRAS_HOLD_LENGTH opens a radial
 * ring where the mouse offset or the controller's left stick picks a pair, and the same pick is
 * used on release. The nested Serializer converts keys to and from JSON through CharKeyBuilder,
 * which gathers settings and groups before constructing the key.
 */
package net.minecraft.client.gui.keyboard.keys;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.keyboard.ScreenKeyboard;
import net.minecraft.client.input.InputType;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.core.util.helper.MathHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.lwjgl.input.Keyboard;

public class CharKey extends Key {

    /**
     * Hold time past which the radial ring appears and direction-based selection starts. The
     * ring's grow animation spans the next 100 units of hold time.
     */
    private static final int EXTRAS_HOLD_LENGTH = 300;

    /**
     * When false, render draws only the base key and skips every character, hint and the ring.
     */
    protected boolean renderChar = true;
    /**
     * Last radial pick made outside the deadzone, reused while the pointer sits near the key
     * centre. It is reset to 0 whenever hold time is below the threshold.
     */
    protected int lastRadial = 0;

    /**
     * Indexed by keyboard group number. getGroup maps indexes at or past the end to element 0, so
     * the array needs at least one group.
     */
    protected final CharGroup @NotNull [] groups;

    protected CharKey(int x, int y, int width, int height, boolean renderChar, CharGroup @NotNull [] groups) {
        super(x, y, width, height);
        this.renderChar = renderChar;
        this.groups = groups;
    }

    @Override
    public void render(Minecraft mc, ScreenKeyboard keyboard, int originX, int originY, int mouseX, int mouseY) {
        super.render(mc, keyboard, originX, originY, mouseX, mouseY);
        if (!renderChar) return;

        boolean hovered = isHovered(originX, originY, mouseX, mouseY);
        int texColor = hovered ? 0xffffa0 : 0xe0e0e0;

        // Groups one step before and after the current one, used for the small corner hints. The
        // comparisons below are by reference, so two indexes that resolve to the same group object
        // count as equal.
        CharGroup currentGroup = getGroup(keyboard.getGroup());
        CharGroup nextGroup = getGroup(keyboard.getShiftedGroup(1));
        CharGroup lastGroup = getGroup(keyboard.getShiftedGroup(-1));

        // The previous-group hint at the top-left is also skipped when it equals the next group.
        // With exactly two distinct groups, only the right-hand hint is drawn.
        if (lastGroup != currentGroup && lastGroup != nextGroup) {
            GLRenderer.pushFrame();
            GLRenderer.setColor4f(0.75f, 0.75f, 0.75f, 1f);
            GLRenderer.modelM4f().translate(this.x + originX + 4, this.y + originY + 2, 0);
            GLRenderer.modelM4f().scale(0.75f, 0.75f, 1);
            // Hints show only the first pair of the neighbour group, in the case chosen by the
            // shift modifier.
            drawStringCenteredShadow(mc.font, String.valueOf(keyboard.isModifierActive("mod_shift") ? lastGroup.collections[0].upper : lastGroup.collections[0].lower), 0, 0, 0xe0e0e0);
            GLRenderer.popFrame();
        }
        if (nextGroup != currentGroup) {
            GLRenderer.pushFrame();
            GLRenderer.setColor4f(0.75f, 0.75f, 0.75f, 1f);
            // Placed 4 pixels in from the key's right edge, mirroring the left hint's 4 pixels in
            // from the left edge.
            GLRenderer.modelM4f().translate((this.x + this.width) + originX - 4, this.y + originY + 2, 0);
            GLRenderer.modelM4f().scale(0.75f, 0.75f, 1);
            drawStringCenteredShadow(mc.font, String.valueOf(keyboard.isModifierActive("mod_shift") ? nextGroup.collections[0].upper : nextGroup.collections[0].lower), 0, 0, 0xe0e0e0);
            GLRenderer.popFrame();
        }
        if (this.getHoldTime() > EXTRAS_HOLD_LENGTH) {
            // Example: a hold time of 350 gives (350 - 300) / 100 = 0.5, so the background is 32
            // pixels and the ring radius is 10. At 400 or more, progress clamps to 1.0, giving 64
            // pixels and radius 20.
            double animProgress = MathHelper.clamp((this.getHoldTime() - EXTRAS_HOLD_LENGTH) / 100.0, 0.0, 1.0);

            GLRenderer.pushFrame();
            GLRenderer.enableState(State.BLEND);
            GLRenderer.enableState(State.DEPTH_TEST);
            // The ring is moved forward on z with depth testing on, so it draws over neighbouring
            // keys.
            GLRenderer.modelM4f().translate(0F, 0F, 10F);
            int size = (int) (64 * animProgress);
            drawTexturedIcon(this.x + (this.width - size) / 2 + originX, this.y + (this.height - size) / 2 + originY + 2, size, size, TextureRegistry.getTexture("minecraft:gui/screen/keyboard/radial_background"));
            drawStringCenteredShadow(mc.font, String.valueOf(getActiveChar(mc, keyboard, originX, originY, mouseX, mouseY)), this.x + (this.width / 2) + originX, this.y + (mc.font.getFont().fontHeight() / 2) + 4 + originY, texColor);
            double dx;
            double dy;
            // Stick axes are scaled by 20, so a full deflection lies well outside the 7-unit
            // deadzone in getRadialIndex. Mouse input uses the pointer's offset from the key
            // centre instead.
            if (mc.inputType == InputType.CONTROLLER && mc.controllerInput != null) {
                dx = mc.controllerInput.joyLeft.getX() * 20.0f;
                dy = mc.controllerInput.joyLeft.getY() * 20.0f;
            } else {
                dx = mouseX - (this.x + (this.width / 2.0) + originX);
                dy = mouseY - (this.y + (this.height / 2.0) + originY);
            }
            int radialIndex = getRadialIndex(mc, keyboard, dx, dy);
            // r is the angle per pair. Pair i sits at angle r*i - π/2, so pair 0 is straight up
            // and the rest follow clockwise on screen. With 4 pairs: 0 up, 1 right, 2 down, 3
            // left. This matches the sectors in getRadialIndex.
            double r = (Math.PI * 2) / currentGroup.collections.length;
            for (int i = 0; i < currentGroup.collections.length; i++) {
                CharCollection collection = currentGroup.collections[i];
                int charX = MathHelper.floor(this.x + originX + (this.width / 2.0) + (Math.cos(r * i - (Math.PI / 2)) * 20 * animProgress));
                int charY = MathHelper.floor(this.y + originY + (this.height / 2.0) + (Math.sin(r * i - (Math.PI / 2)) * 20 * animProgress)) - 3;
                // The pair the pointer currently selects is drawn in the hover colour.
                drawStringCenteredShadow(mc.font, String.valueOf(keyboard.isModifierActive("mod_shift") ? collection.upper : collection.lower), charX, charY, (i == radialIndex) ? 0xffffa0 : 0xe0e0e0);
            }
            GLRenderer.disableState(State.BLEND);
            GLRenderer.popFrame();
        } else {
            // Below the threshold getRadialIndex returns 0, so this draws the first pair of the
            // current group.
            drawStringCenteredShadow(mc.font, String.valueOf(getActiveChar(mc, keyboard, originX, originY, mouseX, mouseY)), this.x + (this.width / 2) + originX, this.y + (mc.font.getFont().fontHeight() / 2) + 4 + originY, texColor);
        }

        // Resets the colour so the grey hint tint does not carry into later drawing.
        GLRenderer.setColor4f(1f, 1f, 1f, 1f);
    }

    /**
     * Turns a pointer offset into a pair index whose sectors line up with the ring drawn in
     * render. As a side effect it updates lastRadial, which both render and getActiveChar rely on.
     */
    protected int getRadialIndex(Minecraft mc, ScreenKeyboard keyboard, double dx, double dy) {
        if (this.getHoldTime() < EXTRAS_HOLD_LENGTH) {
            this.lastRadial = 0;
            return 0;
        }
        int deadzone = 7;
        // Inside a 7-unit radius the direction is unreliable, so the earlier pick is kept.
        // Releasing the pointer near the centre therefore still types the last highlighted pair.
        if (Math.hypot(dx, dy) < deadzone) return this.lastRadial; // return whatever was selected last

        CharGroup currentGroup = getGroup(keyboard.getGroup());
        double r = (2.0 * Math.PI) / currentGroup.collections.length;
        // atan2 is 0 pointing right and -π/2 pointing up on screen. Adding π/2 makes up 0, and
        // adding r/2 centres each sector on its pair. With 4 pairs (r = π/2), pointing right gives
        // 0 + π/2 + π/4 = 3π/4; divided by r that is 1.5, which floors to index 1.
        double pointerAngle = (Math.atan2(dy, dx) + (Math.PI / 2) + (r / 2));
        // atan2 can reach -π (pointing left), which makes the sum -π/2 + r/2, often negative.
        // Adding one full turn wraps it back into range.
        if (pointerAngle < 0) pointerAngle += (Math.PI * 2);

        // The sum can exceed 2π, for example π + π/2 + r/2 when pointing left. The modulo wraps
        // the resulting index of length back to 0.
        int radial = MathHelper.floor(pointerAngle / r) % currentGroup.collections.length;
        this.lastRadial = radial;
        return radial;
    }

    @Override
    public void pressAction(Minecraft mc, ScreenKeyboard keyboard, int originX, int originY, int mouseX, int mouseY) {
        super.pressAction(mc, keyboard, originX, originY, mouseX, mouseY);
    }

    @Override
    public void releaseAction(Minecraft mc, ScreenKeyboard keyboard, int originX, int originY, int mouseX, int mouseY) {
        super.releaseAction(mc, keyboard, originX, originY, mouseX, mouseY);
        // The character is resolved at release time and typed with KEY_NONE as its key code, so
        // only the character carries meaning.
        keyboard.typeChar(Keyboard.KEY_NONE, getActiveChar(mc, keyboard, originX, originY, mouseX, mouseY));
    }

    /**
     * Recomputes the same pointer offset as render, so the typed character matches the highlighted
     * one. Calling it also refreshes lastRadial through getRadialIndex.
     */
    protected char getActiveChar(Minecraft mc, ScreenKeyboard keyboard, int originX, int originY, int mouseX, int mouseY) {
        CharGroup group = getGroup(keyboard.getGroup());
        double dx;
        double dy;
        if (mc.inputType == InputType.CONTROLLER && mc.controllerInput != null) {
            dx = mc.controllerInput.joyLeft.getX() * 20.0f;
            dy = mc.controllerInput.joyLeft.getY() * 20.0f;
        } else {
            dx = mouseX - (this.x + (this.width / 2.0) + originX);
            dy = mouseY - (this.y + (this.height / 2.0) + originY);
        }
        int radialIndex = getRadialIndex(mc, keyboard, dx, dy);
        return keyboard.isModifierActive("mod_shift") ? group.collections[radialIndex].upper : group.collections[radialIndex].lower;
    }

    /**
     * Only indexes at or past the end fall back to the first group.
     */
    protected CharGroup getGroup(int group) {
        if (group >= this.groups.length) return this.groups[0];
        return this.groups[group];
    }

    @Override
    public boolean isDown(Minecraft mc, ScreenKeyboard keyboard) {
        return super.isDown(mc, keyboard);
    }

    @Override
    public int highestGroup() {
        return groups.length - 1;
    }

    /**
     * One entry per keyboard group. Its collections are the radial slots, and the first is what a
     * short press types and what neighbour hints display.
     */
    protected static class CharGroup {
        protected final CharCollection @NotNull [] collections;

        public CharGroup(CharCollection @NotNull [] collections) {
            this.collections = collections;
        }
    }

    /**
     * Character pair where the shift modifier picks upper over lower.
     */
    protected static class CharCollection {
        public char lower;
        public char upper;

        public CharCollection(char lower, char upper) {
            this.lower = lower;
            this.upper = upper;
        }
    }

    /**
     * The serializer omits fields equal to the defaults below, and the deserializer fills missing
     * fields with the same defaults, so a round trip keeps the values. The "type" field written by
     * serialize is not read back by deserialize.
     */
    public static class Serializer implements JsonSerializer<CharKey>, JsonDeserializer<CharKey> {
        public static final int DEFAULT_WIDTH = 18;
        public static final int DEFAULT_HEIGHT = 18;
        public static final boolean DEFAULT_RENDER_CHAR = true;
        public final static String DEFAULT_TEXTURE_UP = "minecraft:gui/widgets/keyboard/key/up";
        public final static String DEFAULT_TEXTURE_DOWN = "minecraft:gui/widgets/keyboard/key/down";
        public final static String DEFAULT_TEXTURE_UP_HOVERED = "minecraft:gui/widgets/keyboard/key/up_hovered";
        public final static String DEFAULT_TEXTURE_DOWN_HOVERED = "minecraft:gui/widgets/keyboard/key/down_hovered";

        @Override
        public CharKey deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject obj = json.getAsJsonObject();
            // x and y are required. Gson's get returns null for a missing member, so getAsInt
            // would then throw NullPointerException.
            CharKeyBuilder charKeyBuilder = new CharKeyBuilder(obj.get("x").getAsInt(), obj.get("y").getAsInt());
            charKeyBuilder.setWidth(obj.has("width") ? obj.get("width").getAsInt() : DEFAULT_WIDTH);
            charKeyBuilder.setHeight(obj.has("height") ? obj.get("height").getAsInt() : DEFAULT_HEIGHT);
            // The button name is matched case-insensitively by upper-casing it with the root
            // locale. An unknown name makes valueOf throw IllegalArgumentException.
            charKeyBuilder.setButton(obj.has("button") ? ButtonEnum.valueOf(obj.get("button").getAsString().toUpperCase(Locale.ROOT)) : null);
            charKeyBuilder.setRenderChar(obj.has("renderChar") ? obj.get("renderChar").getAsBoolean() : DEFAULT_RENDER_CHAR);
            String texUp = DEFAULT_TEXTURE_UP;
            String texDown = DEFAULT_TEXTURE_DOWN;
            String texUpHovered = DEFAULT_TEXTURE_UP_HOVERED;
            String texDownHovered = DEFAULT_TEXTURE_DOWN_HOVERED;
            // Each texture entry is optional on its own; any that are absent keep their default.
            if (obj.has("textures")) {
                JsonObject textures = obj.getAsJsonObject("textures");
                if (textures.has("up")) texUp = textures.get("up").getAsString();
                if (textures.has("down")) texDown = textures.get("down").getAsString();
                if (textures.has("up_hovered")) texUpHovered = textures.get("up_hovered").getAsString();
                if (textures.has("down_hovered")) texDownHovered = textures.get("down_hovered").getAsString();
            }
            charKeyBuilder.setTextures(texUp, texDown, texUpHovered, texDownHovered);

            // "groups" is required. Each group is an array of objects whose "lower" and optional
            // "upper" are numeric UTF-16 code units; the cast to char keeps only the low 16 bits.
            JsonArray groups = obj.getAsJsonArray("groups");
            for (JsonElement groupElement : groups) {
                JsonArray collections = groupElement.getAsJsonArray();
                CharCollection[] charCollections = new CharCollection[collections.size()];
                int i = 0;
                for (JsonElement collectionElement : collections) {
                    JsonObject collection = collectionElement.getAsJsonObject();
                    char lower = (char) collection.get("lower").getAsInt();
                    // Example: {"lower": 97} gives lower 'a' and upper 'A' through
                    // Character.toUpperCase.
                    char upper = collection.has("upper") ? (char) collection.get("upper").getAsInt() : Character.toUpperCase(lower);
                    charCollections[i++] = new CharCollection(lower, upper);
                }
                charKeyBuilder.addGroup(new CharGroup(charCollections));
            }

            return charKeyBuilder.build();
        }

        @Override
        public JsonElement serialize(CharKey src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject object = new JsonObject();
            // Writes the type id registered for the runtime class in
            // Key.Serializer.KEY_CLASS_TO_ID.
            object.addProperty("type", Key.Serializer.KEY_CLASS_TO_ID.get(src.getClass()));
            object.addProperty("x", src.x);
            object.addProperty("y", src.y);
            if (src.width != DEFAULT_WIDTH) object.addProperty("width", src.width);
            if (src.height != DEFAULT_HEIGHT) object.addProperty("height", src.height);
            if (src.controllerButton != null) object.addProperty("button", src.controllerButton.name().toLowerCase(Locale.ROOT));
            if (src.renderChar != DEFAULT_RENDER_CHAR) object.addProperty("renderChar", src.renderChar);
            // Textures are compared by their namespace id text. The textures object is written
            // only if at least one differs, and it holds only the differing entries.
            boolean customUp = !src.keyUp.namespaceId.toString().equals(DEFAULT_TEXTURE_UP);
            boolean customDown = !src.keyDown.namespaceId.toString().equals(DEFAULT_TEXTURE_DOWN);
            boolean customUpHovered = !src.keyUpHovered.namespaceId.toString().equals(DEFAULT_TEXTURE_UP_HOVERED);
            boolean customDownHovered = !src.keyDownHovered.namespaceId.toString().equals(DEFAULT_TEXTURE_DOWN_HOVERED);
            if (customUp || customDown || customUpHovered || customDownHovered) {
                JsonObject textureObject = new JsonObject();
                if (customUp) textureObject.addProperty("up", src.keyUp.namespaceId.toString());
                if (customDown) textureObject.addProperty("down", src.keyDown.namespaceId.toString());
                if (customUpHovered) textureObject.addProperty("up_hovered", src.keyUpHovered.namespaceId.toString());
                if (customDownHovered) textureObject.addProperty("down_hovered", src.keyDownHovered.namespaceId.toString());
                object.add("textures", textureObject);
            }

            JsonArray groups = new JsonArray(src.groups.length);
            for (CharGroup group : src.groups) {
                JsonArray collections = new JsonArray(group.collections.length);
                for (CharCollection collection : group.collections) {
                    JsonObject collectionObject = new JsonObject();
                    // Both lower and upper are always written as int code units, even when upper
                    // equals toUpperCase(lower).
                    collectionObject.addProperty("lower", (int) collection.lower);
                    collectionObject.addProperty("upper", (int) collection.upper);
                    collections.add(collectionObject);
                }
                groups.add(collections);
            }

            object.add("groups", groups);

            return object;
        }
    }

    /**
     * Defaults match the Serializer constants. Groups keep the order of the addGroup calls, and
     * that order becomes the keyboard group index.
     */
    public static class CharKeyBuilder {
        private final int x;
        private final int y;
        private int width = Serializer.DEFAULT_WIDTH;
        private int height = Serializer.DEFAULT_HEIGHT;
        private ButtonEnum controllerButton = null;
        private boolean renderChar = Serializer.DEFAULT_RENDER_CHAR;
        private String texUp = Serializer.DEFAULT_TEXTURE_UP;
        private String texDown = Serializer.DEFAULT_TEXTURE_DOWN;
        private String texUpHovered = Serializer.DEFAULT_TEXTURE_UP_HOVERED;
        private String texDownHovered = Serializer.DEFAULT_TEXTURE_DOWN_HOVERED;
        private final List<CharGroup> groups = new ArrayList<>();

        public CharKeyBuilder(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public CharKeyBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public CharKeyBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public CharKeyBuilder setButton(@Nullable ButtonEnum button) {
            this.controllerButton = button;
            return this;
        }

        public CharKeyBuilder setRenderChar(boolean renderChar) {
            this.renderChar = renderChar;
            return this;
        }

        public CharKeyBuilder setTextures(String keyUp, String keyDown, String keyUpHovered, String keyDownHovered) {
            this.texUp = keyUp;
            this.texDown = keyDown;
            this.texUpHovered = keyUpHovered;
            this.texDownHovered = keyDownHovered;
            return this;
        }

        public CharKeyBuilder addGroup(char c) {
            // Makes a single-slot group, so this key never shows a choice of characters in the
            // radial ring. The upper case comes from Character.toUpperCase.
            CharCollection collection = new CharCollection(c, Character.toUpperCase(c));
            this.groups.add(new CharGroup(new CharCollection[]{collection}));
            return this;
        }

        public CharKeyBuilder addGroup(char lower, char upper) {
            CharCollection collection = new CharCollection(lower, upper);
            this.groups.add(new CharGroup(new CharCollection[]{collection}));
            return this;
        }

        /**
         * Each char array becomes one radial slot. Two or more chars give an explicit lower/upper
         * pair and extra chars are ignored, while a single char derives its upper case. For
         * example, addGroup(new char[]{'a'}, new char[]{'1','!'}) yields slots a/A and 1/!. An
         * empty array throws ArrayIndexOutOfBoundsException.
         */
        public CharKeyBuilder addGroup(char[]... group) {
            CharCollection[] collections = new CharCollection[group.length];
            for (int i = 0; i < group.length; i++) {
                char[] arr = group[i];
                if (arr.length > 1) collections[i] = new CharCollection(arr[0], arr[1]);
                else collections[i] = new CharCollection(arr[0], Character.toUpperCase(arr[0]));
            }
            this.groups.add(new CharGroup(collections));
            return this;
        }

        /**
         * Takes a group that is already built, as the deserializer does after reading its
         * collections.
         */
        protected CharKeyBuilder addGroup(CharGroup group) {
            this.groups.add(group);
            return this;
        }

        public CharKey build() {
            // Copies the list into an array, so addGroup calls made after build do not change an
            // existing key.
            CharGroup[] compiledGroups = this.groups.toArray(new CharGroup[0]);
            CharKey key = new CharKey(x, y, width, height, renderChar, compiledGroups);
            // The controller button and textures are not constructor parameters and are applied
            // through Key's setters once the key exists.
            key.setControllerButton(controllerButton).setTextures(texUp, texDown, texUpHovered, texDownHovered);
            return key;
        }
    }
}
