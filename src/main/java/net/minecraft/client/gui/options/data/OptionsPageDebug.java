/*
 * Options page that the page list shows only while the developer-mode setting is on; otherwise it
 * behaves like any OptionsPage built from a translation key and icon.
 */
package net.minecraft.client.gui.options.data;

import net.minecraft.client.Minecraft;
import net.minecraft.client.option.GameSettings;
import net.minecraft.core.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class OptionsPageDebug extends OptionsPage {
    public OptionsPageDebug(String translationKey, ItemStack icon) {
        super(translationKey, icon);
    }

    @Override
    public boolean isVisible(@NotNull Minecraft mc) {
        return GameSettings.DEVELOPER_MODE.value;
    }
}
