// Engine stand-in: the entity model viewer; the game opens it from nowhere here, so it only leaves with Esc.
package net.minecraft.client.gui.modelviewer;

import net.minecraft.client.gui.Screen;

public class ScreenModelViewer extends Screen {
	public ScreenModelViewer(Screen parent) {
		super(parent);
	}
}
