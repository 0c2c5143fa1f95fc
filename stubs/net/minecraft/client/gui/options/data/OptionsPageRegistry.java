// Engine stand-in: the options pages in the order the options screen lists them.
package net.minecraft.client.gui.options.data;

import java.util.ArrayList;
import java.util.List;

public class OptionsPageRegistry {
	private static final OptionsPageRegistry INSTANCE = new OptionsPageRegistry();
	private final List<OptionsPage> pages = new ArrayList<>();

	public static OptionsPageRegistry getInstance() {
		OptionsPages.init();
		return INSTANCE;
	}

	public OptionsPage register(OptionsPage page) {
		this.pages.add(page);
		return page;
	}

	public List<OptionsPage> getPages() {
		return this.pages;
	}
}
