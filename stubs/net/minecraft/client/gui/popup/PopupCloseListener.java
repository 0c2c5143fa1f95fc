// Engine stand-in: told when a popup closes: its status and the outputs of its keyed elements.
package net.minecraft.client.gui.popup;

import java.util.Map;

@FunctionalInterface
public interface PopupCloseListener {
	void onClosed(int statusCode, Map<String, Object> results);
}
