// Engine stand-in: one page of a ScreenPaged: a name, an icon and the components shown when it is selected.
package net.minecraft.client.gui.paged;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.item.ItemStack;

public class Page {
	private final String translationKey;
	private final ItemStack icon;
	private final List<PageComponent> components = new ArrayList<>();

	public Page(String translationKey, ItemStack icon) {
		this.translationKey = translationKey;
		this.icon = icon;
	}

	public String getTranslationKey() {
		return this.translationKey;
	}

	public ItemStack getIcon() {
		return this.icon;
	}

	public List<PageComponent> getComponents() {
		return this.components;
	}

	public Page withComponent(PageComponent component) {
		this.components.add(component);
		return this;
	}

	public void clearComponents() {
		this.components.clear();
	}

	public void initComponents(Minecraft mc) {
		for (PageComponent component : this.components) component.init(mc);
	}
}
