// Engine stand-in: a GUI element with a position and a size.
package net.minecraft.client.gui;

public interface GuiElement {
	int getX();

	int getY();

	int getWidth();

	int getHeight();

	void setX(int x);

	void setY(int y);

	void setWidth(int width);

	void setHeight(int height);
}
