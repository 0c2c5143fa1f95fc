// Engine stand-in: controller families, told apart by the gamepad's name; each has its own button art.
package net.minecraft.client.input.controller;

import java.util.Locale;

public enum ControllerType {
	XBOX("Xbox", "xbox", Layout.XBOX),
	PLAYSTATION("PlayStation", "playstation", Layout.PLAYSTATION),
	NINTENDO("Nintendo", "nintendo", Layout.NINTENDO),
	GENERIC("Generic", "generic", Layout.GENERIC);

	public enum Layout {
		XBOX, PLAYSTATION, NINTENDO, GENERIC
	}

	private final String printableName, assetName;
	private final Layout layout;

	ControllerType(String printableName, String assetName, Layout layout) {
		this.printableName = printableName;
		this.assetName = assetName;
		this.layout = layout;
	}

	public static ControllerType fromName(String name) {
		String n = name == null ? "" : name.toLowerCase(Locale.ROOT);
		if (n.contains("xbox") || n.contains("xinput")) return XBOX;
		if (n.contains("playstation") || n.contains("ps3") || n.contains("ps4") || n.contains("ps5") || n.contains("dual")) return PLAYSTATION;
		if (n.contains("nintendo") || n.contains("switch")) return NINTENDO;
		return GENERIC;
	}

	public String getPrintableName() {
		return this.printableName;
	}

	public String getAssetName() {
		return this.assetName;
	}

	public Layout getLayout() {
		return this.layout;
	}
}
