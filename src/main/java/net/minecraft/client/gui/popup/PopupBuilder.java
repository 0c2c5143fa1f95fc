package net.minecraft.client.gui.popup;

import it.unimi.dsi.fastutil.ints.IntIntPair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Screen;
import net.minecraft.core.lang.I18n;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A class for building a {@link PopupScreen} with customizable
 * properties. Customizable properties include:
 * <ul>
 *     <li>Components, or GUI elements to render on the screen such
 *     as labels, button(s), and text input fields</li>
 *     <li>General popup formatting, such as which key presses should
 *     close the popup</li>
 * </ul>
 * <p></p>
 * Note that by default (unless otherwise changed), the popup will only
 * close via the {@link PopupScreen#close(int)} method--that is, it won't
 * close itself or set the status code in any way. However, the
 * {@link PopupBuilder} can be configured to and will automatically close
 * the popup with option-dependent statuses if:
 * <ul>
 *     <li>The ESC key was clicked in the popup</li>
 *     <li>The ENTER key was clicked in the popup</li>
 *     <li>The user clicked outside the popup</li>
 * </ul>
 *
 */
public class PopupBuilder {
    /**
     * Null is allowed. The popup then draws nothing behind itself and leaves no screen open when
     * it closes.
     */
    @Nullable private final Screen parent;
    private final int width;
    /**
     * A null status code leaves the matching close trigger off. The closeOn methods set it, and a
     * later call replaces an earlier one.
     */
    @Nullable
    private Integer statusCodeOnEsc = null;
    @Nullable
    private Integer statusCodeOnEnter = null;
    @Nullable
    private Integer statusCodeOnClickOut = null;
    /**
     * Components are laid out top to bottom in the order they are added.
     */
    @NotNull
    private final List<@NotNull PopupComponent> components = new ArrayList<>();
    /**
     * Maps key to component, so that the key can be used to retrieve the
     * component's output later.
     */
    @NotNull
    private final Map<@NotNull PopupComponent, @NotNull String> componentKeyMap = new HashMap<>();
    /**
     * Listeners run in the order added, and each gets the same status code and results map.
     */
    @NotNull
    private final List<@NotNull PopupCloseListener> onCloseListeners = new ArrayList<>();
    /**
     * Null means the configured GUI background color is used for both gradient ends.
     */
    @Nullable
    private IntIntPair backgroundColor = null;

    /**
     * @param parent The parent screen. Probably will either be the current screen or null.
     * @param width The width of the popup. The height of the popup depends
     *              on how many {@link PopupComponent}s are added to it.
     */
    public PopupBuilder(@Nullable Screen parent, int width) {
        this.parent = parent;
        this.width = width;
    }

    /**
     * Builds the actual {@link PopupScreen}.
     * @return The {@link PopupScreen}.
     */
    @NotNull
    public PopupScreen build() {
        // The lists and the map are handed over as they are. Components or listeners added to this
        // builder afterwards therefore also reach popups already built, while the height stays as
        // computed here.
        PopupScreen popup = new PopupScreen(
            this.parent,
            this.width,
            this.getHeight(),
            this.statusCodeOnEsc,
            this.statusCodeOnEnter,
            this.statusCodeOnClickOut,
            this.components,
            this.componentKeyMap,
            this.onCloseListeners,
            backgroundColor
        );
        // A component belongs to the last popup built with it. Building twice moves every
        // component to the second popup.
        for(@NotNull PopupComponent component : this.components) {
            // set component's parent
            component.setParent(popup);
        }
        return popup;
    }

    private int getHeight() {
        // Must match the stacking in PopupScreen.render. Example with components 20 and 40 tall: 8
        // + 20 + 4 + 40 + 4 - 4 + 8 = 76. With no components the result is 8 - 4 + 8 = 12.
        int accY = PopupScreen.VERTICAL_MARGIN;
        for(@NotNull PopupComponent component : this.components) {
            accY += component.getHeight();
            accY += PopupScreen.COMPONENT_GAP;
        }
        // there is no gap after the last component, so take the extra one back off
        accY -= PopupScreen.COMPONENT_GAP;
        accY += PopupScreen.VERTICAL_MARGIN;
        return accY;
    }

    /**
     * Makes the popup close with the given status code when the ESC key is pressed.
     * @param statusCode the status code. Use whatever you like.
     * @return The Builder Design Pattern
     */
    @NotNull
    public PopupBuilder closeOnEsc(int statusCode) {
        this.statusCodeOnEsc = statusCode;
        return this;
    }

    /**
     * Makes the popup close with the given status code when the ENTER key is pressed.
     * @param statusCode the status code. Use whatever you like.
     * @return The Builder Design Pattern
     */
    @NotNull
    public PopupBuilder closeOnEnter(int statusCode) {
        this.statusCodeOnEnter = statusCode;
        return this;
    }

    /**
     * Makes the popup close with the given status code when the user clicks
     * outside of it.
     * @param statusCode the status code. Use whatever you like.
     * @return The Builder Design Pattern
     */
    @NotNull
    public PopupBuilder closeOnClickOut(int statusCode) {
        this.statusCodeOnClickOut = statusCode;
        return this;
    }

    /**
     * Adds a {@link LabelComponent} to the popup.
     * @param text The text of the label.
     * @param color The color of the label.
     * @return The Builder Design Pattern
     */
    @NotNull
    public PopupBuilder withLabelLiteral(@NotNull String text, int color) {
        // Labels get the full popup width, while every other component gets the width minus both
        // horizontal margins (200 - 16 = 184 for a width of 200). Labels are not keyed, so they
        // add nothing to the close results.
        @NotNull PopupComponent component = new LabelComponent(this.width, text, color);
        this.components.add(component);
        return this;
    }

    /**
     * Adds a {@link LabelComponent} to the popup. The color defaults to -1.
     * @param text The text of the label.
     * @return The Builder Design Pattern
     */
    @NotNull
    public PopupBuilder withLabelLiteral(@NotNull String text) {
        // -1 is passed through to LabelComponent as the color.
        return this.withLabelLiteral(text, -1);
    }

    /**
     * Adds a {@link LabelComponent} to the popup. The label's text will be the
     * translation of the given translation key.
     * @param translationKey The translation key of the label's text.
     * @param color The color of the label.
     * @return The Builder Design Pattern
     */
    @NotNull
    public PopupBuilder withLabel(@NotNull String translationKey, int color) {
        // The key is translated when this method is called, not when the popup is shown.
        return this.withLabelLiteral(I18n.getInstance().translateKey(translationKey), color);
    }

    /**
     * Adds a {@link LabelComponent} to the popup. The label's text will be the
     * translation of the given translation key. The color will be -1.
     * @param translationKey The translation key of the label's text.
     * @return The Builder Design Pattern
     */
    @NotNull
    public PopupBuilder withLabel(@NotNull String translationKey) {
        return this.withLabel(translationKey, -1);
    }

    /**
     * Adds a {@link TextInputComponent} to the popup.
     * @param key The key at which this component's output will be stored in
     *            the output of the {@link PopupScreen}'s {@link PopupCloseListener}s.
     * @param defaultText The default text to display in the field.
     * @return The Builder Design Pattern
     */
    @NotNull
    public PopupBuilder withTextField(@NotNull String key, @NotNull String defaultText) {
        // This overload passes an empty string as the placeholder.
        @NotNull PopupComponent component = new TextInputComponent(this.width - PopupScreen.HORIZONTAL_MARGIN * 2, defaultText, "");
        this.components.add(component);
        // Each keyed component's output appears in the close results under its key. If two
        // components share a key, only one output survives, and which one depends on HashMap
        // iteration order.
        this.componentKeyMap.put(component, key);
        return this;
    }

    /**
     * Adds a {@link TextInputComponent} to the popup.
     * @param key The key at which this component's output will be stored in
     *            the output of the {@link PopupScreen}'s {@link PopupCloseListener}s.
     * @param defaultText The default text to display in the field.
     * @param placeholderTranslationKey The translation key of the placeholder text.
     * @return The Builder Design Pattern
     */
    @NotNull
    public PopupBuilder withTextField(@NotNull String key, @NotNull String defaultText, @NotNull String placeholderTranslationKey) {
        @NotNull PopupComponent component = new TextInputComponent(this.width - PopupScreen.HORIZONTAL_MARGIN * 2, defaultText, I18n.getInstance().translateKey(placeholderTranslationKey));
        this.components.add(component);
        this.componentKeyMap.put(component, key);
        return this;
    }

    /**
     * Adds a {@link ButtonGroupComponent} to the popup.
     * @param key The key at which this component's output will be stored in
     *            the output of the {@link PopupScreen}'s {@link PopupCloseListener}s.
     * @param buttonTranslationKeys The translation keys of the buttons.
     * @param buttonStatusCodes The status codes which should be used as the {@link PopupScreen}'s
     *                          status when the buttons are clicked.
     * @return The Builder Design Pattern
     */
    @NotNull
    public PopupBuilder withButtonGroup(@NotNull String key, @NotNull String @NotNull [] buttonTranslationKeys, int @NotNull [] buttonStatusCodes) {
        // Labels and enabled flags are sized from the translation keys. The status codes are
        // passed on as given.
        @NotNull String @NotNull [] buttonLabels = new String[buttonTranslationKeys.length];
        for(int i = 0; i < buttonTranslationKeys.length; i++) {
            buttonLabels[i] = I18n.getInstance().translateKey(buttonTranslationKeys[i]);
        }

        boolean @NotNull [] enabled = new boolean[buttonTranslationKeys.length];
        // This overload starts every button enabled.
        Arrays.fill(enabled, true);

        @NotNull PopupComponent component = new ButtonGroupComponent(this.width - PopupScreen.HORIZONTAL_MARGIN * 2, buttonLabels, buttonStatusCodes, enabled);
        this.components.add(component);
        this.componentKeyMap.put(component, key);
        return this;
    }

    /**
     * Adds a {@link ButtonGroupComponent} to the popup.
     * @param key The key at which this component's output will be stored in
     *            the output of the {@link PopupScreen}'s {@link PopupCloseListener}s.
     * @param buttonTranslationKeys The translation keys of the buttons.
     * @param buttonStatusCodes The status codes which should be used as the {@link PopupScreen}'s
     *                          status when the buttons are clicked.
     * @param enabled An array of booleans, where each element determines
     *                whether the button at the index of the element should
     *                be enabled (true) or disabled (false).
     * @return The Builder Design Pattern
     */
    public PopupBuilder withButtonGroup(@NotNull String key, @NotNull String @NotNull [] buttonTranslationKeys, int @NotNull [] buttonStatusCodes, boolean @NotNull [] enabled) {
        @NotNull String @NotNull [] buttonLabels = new String[buttonTranslationKeys.length];
        for(int i = 0; i < buttonTranslationKeys.length; i++) {
            buttonLabels[i] = I18n.getInstance().translateKey(buttonTranslationKeys[i]);
        }

        @NotNull PopupComponent component = new ButtonGroupComponent(this.width - PopupScreen.HORIZONTAL_MARGIN * 2, buttonLabels, buttonStatusCodes, enabled);
        this.components.add(component);
        this.componentKeyMap.put(component, key);
        return this;
    }

    /**
     * Adds a {@link ListComponent} to the popup.
     * @param key The key at which this component's output will be stored in
     *            the output of the {@link PopupScreen}'s {@link PopupCloseListener}s.
     * @param height The height the list should be in pixels.
     * @param buttons The buttons to be added to the list.
     * @param buttonDescs The button descriptions.
     * @param selectedItem The item which should be selected by default.
     * @param closeOnItemSelected Whether the popup should close as soon as
     *                            the user selects a list item.
     * @return The Builder Design Pattern
     */
    @NotNull
    public PopupBuilder withList(@NotNull String key, int height, @NotNull String @NotNull [] buttons, @NotNull String @Nullable [] buttonDescs, int selectedItem, boolean closeOnItemSelected) {
        // The list gets the inner width and the given height. Its output is the selected index,
        // and with closeOnItemSelected a selection closes the popup with status 1.
        @NotNull PopupComponent component = new ListComponent(this.width - PopupScreen.HORIZONTAL_MARGIN * 2, height, buttons, buttonDescs, selectedItem, closeOnItemSelected);
        this.components.add(component);
        this.componentKeyMap.put(component, key);
        return this;
    }

    /**
     * Adds a {@link MessageBoxComponent} to the popup.
     * @param key The key at which this component's output will be stored in
     *            the output of the {@link PopupScreen}'s {@link PopupCloseListener}s.
     * @param height The height of the message box, in pixels.
     * @param text The text to display in the message box.
     * @param chars The character count passed on to the message box.
     * @return The Builder Design Pattern
     */
    @NotNull
    public PopupBuilder withMessageBox(@NotNull String key, int height, @NotNull String text, int chars) {
        @NotNull PopupComponent component = new MessageBoxComponent(this.width - PopupScreen.HORIZONTAL_MARGIN * 2, height, text, chars);
        this.components.add(component);
        // Only InteractivePopupComponent instances contribute an output when the popup closes. For
        // any other component the key has no effect.
        this.componentKeyMap.put(component, key);
        return this;
    }

    /**
     * Adds a {@link ButtonComponent} to the popup.
     * @param key The key at which this component's output will be stored in
     *            the output of the {@link PopupScreen}'s {@link PopupCloseListener}s.
     * @param labelTranslationKey The translation key of the component's label.
     * @param defaultValue The index of the value that should be selected by default.
     * @param valueTranslationKeys The translation keys of the possible values that
     *                             this component can have.
     * @return The Builder Design Pattern
     */
    @NotNull
    public PopupBuilder withButton(@NotNull String key, @NotNull String labelTranslationKey, int defaultValue, @NotNull String @NotNull ... valueTranslationKeys) {
        // Unlike the other builder methods, this one passes the label and value keys on as given,
        // without translating them here.
        PopupComponent component = new ButtonComponent(this.width - PopupScreen.HORIZONTAL_MARGIN * 2, labelTranslationKey, valueTranslationKeys, defaultValue);
        this.components.add(component);
        this.componentKeyMap.put(component, key);
        return this;
    }

    /**
     * Adds a {@link SwitchComponent} to the popup.
     * @param key The key at which this component's output will be stored in
     *            the output of the {@link PopupScreen}'s {@link PopupCloseListener}s.
     * @param defaultState The default state of the switch.
     * @param onTextTranslationKey The translation key of the label's "on" text.
     * @param offTextTranslationKey The translation key of the label's "off" text.
     * @return The Builder Design Pattern
     */
    @NotNull
    public PopupBuilder withSwitch(@NotNull String key, boolean defaultState, @NotNull String onTextTranslationKey, @NotNull String offTextTranslationKey) {
        // The on and off texts are translated here, before the switch is created.
        PopupComponent component = new SwitchComponent(this.width - PopupScreen.HORIZONTAL_MARGIN * 2, defaultState, I18n.getInstance().translateKey(onTextTranslationKey), I18n.getInstance().translateKey(offTextTranslationKey));
        this.components.add(component);
        this.componentKeyMap.put(component, key);
        return this;
    }

    /**
     * Sets the background gradient color.
     * @param color The first gradient color
     * @param color2 The second gradient color
     * @return The Builder Design Pattern
     */
    @NotNull
    public PopupBuilder withBackgroundColor(int color, int color2) {
        // Replaces any earlier color. The two values become the two ends of the full-screen
        // gradient drawn behind the popup.
        backgroundColor = IntIntPair.of(color, color2);
        return this;
    }

    /**
     * Adds a {@link PopupCloseListener} to the popup.
     * @param listener The listener.
     * @return The Builder Design Pattern
     */
    @NotNull
    public PopupBuilder withOnCloseListener(@NotNull PopupCloseListener listener) {
        // Listeners run in the order they are added.
        this.onCloseListeners.add(listener);
        return this;
    }

}
