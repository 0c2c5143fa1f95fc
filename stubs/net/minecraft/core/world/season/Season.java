// Engine stand-in: a season with its id and translated name.
package net.minecraft.core.world.season;

import net.minecraft.core.lang.I18n;

public class Season {
	private final String id;

	public Season(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getTranslatedName() {
		return I18n.getInstance().translateKey("season." + id + ".name");
	}
}
