// Engine stand-in: the registry of the HUD components and their default layouts.
package net.minecraft.client.gui.hud.component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.hud.component.layout.LayoutAbsolute;
import net.minecraft.client.gui.hud.component.layout.LayoutSnap;

public final class HudComponents {
	private static final List<HudComponentMovable> COMPONENTS = new ArrayList<>();
	public static HudComponentMovable HOTBAR, OXYGEN_BAR, ROTATION_LOCK, INFO_OVERLAY, LOG, SUBTITLES;

	private HudComponents() {}

	/** Creates the components once; the client and its texture registry must exist. */
	public static void init() {
		if (!COMPONENTS.isEmpty()) return;
		HOTBAR = register(new HudComponentHotbar("hotbar", new LayoutAbsolute(ComponentAnchor.BOTTOM_CENTER)));
		OXYGEN_BAR = register(new HudComponentOxygenBar("oxygen_bar", new LayoutSnap(HOTBAR, ComponentAnchor.TOP_RIGHT, ComponentAnchor.BOTTOM_RIGHT)));
		ROTATION_LOCK = register(new HudComponentRotationLock("rotation_lock", new LayoutSnap(HOTBAR, ComponentAnchor.CENTER_LEFT, ComponentAnchor.CENTER_RIGHT)));
		INFO_OVERLAY = register(new HudComponentInfoOverlay("info_overlay", new LayoutAbsolute(ComponentAnchor.TOP_LEFT)));
		LOG = register(new HudComponentLog("log", new LayoutAbsolute(ComponentAnchor.TOP_RIGHT)));
		SUBTITLES = register(new HudComponentSubtitles("subtitles", 160, 80, new LayoutAbsolute(1.0F, 1.0F, -2, -30, ComponentAnchor.BOTTOM_RIGHT)));
	}

	private static HudComponentMovable register(HudComponentMovable component) {
		COMPONENTS.add(component);
		return component;
	}

	public static List<HudComponentMovable> getComponents() {
		return Collections.unmodifiableList(COMPONENTS);
	}
}
