// Engine stand-in: a button that runs its own action when clicked, so its screen needs no buttonClicked.
package net.minecraft.client.gui.modelviewer.elements;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ButtonElement;

public class ListenerButtonElement extends ButtonElement implements IListenerElement<ListenerButtonElement> {
	protected Runnable actionListener;

	public ListenerButtonElement(int id, int x, int y, int width, int height, String text) {
		super(id, x, y, width, height, text);
	}

	public ListenerButtonElement setActionListener(Runnable actionListener) {
		this.actionListener = actionListener;
		return this;
	}

	@Override
	public boolean mouseClicked(Minecraft mc, int mouseX, int mouseY) {
		boolean hit = super.mouseClicked(mc, mouseX, mouseY);
		if (hit && this.actionListener != null) this.actionListener.run();
		return hit;
	}

	/** Once a tick, by its screen. */
	public void tick() {
	}

	@Override
	public void onKeyTyped(char c, int key) {
	}
}
