// Engine stand-in: a popup element with a value that the popup hands to its close listeners under the element's key.
package net.minecraft.client.gui.popup;

public abstract class InteractivePopupComponent<T> extends PopupComponent {
	public InteractivePopupComponent(int width) {
		super(width);
	}

	public abstract T getOutput();
}
