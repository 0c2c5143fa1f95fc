// Engine stand-in: a page of the options screen: its name key, icon and rows.
package net.minecraft.client.gui.options.data;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.options.components.OptionsComponent;
import net.minecraft.core.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class OptionsPage {
	private final String translationKey;
	private final ItemStack icon;
	private final List<OptionsComponent> components = new ArrayList<>();

	public OptionsPage(String translationKey, ItemStack icon) {
		this.translationKey = translationKey;
		this.icon = icon;
	}

	public OptionsPage withComponent(OptionsComponent component) {
		this.components.add(component);
		return this;
	}

	public boolean isVisible(@NotNull Minecraft mc) {
		return true;
	}

	public String getTranslationKey() {
		return this.translationKey;
	}

	public ItemStack getIcon() {
		return this.icon;
	}

	/** When the page is shown. */
	public void initComponents(Minecraft mc) {
		for (OptionsComponent component : this.components) component.init(mc);
	}

	public List<OptionsComponent> getComponents() {
		return this.components;
	}
}
