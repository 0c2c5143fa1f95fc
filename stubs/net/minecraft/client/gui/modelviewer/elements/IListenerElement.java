// Engine stand-in: a GUI element that its screen hands typed keys to.
package net.minecraft.client.gui.modelviewer.elements;

public interface IListenerElement<T> {
	void onKeyTyped(char c, int key);
}
