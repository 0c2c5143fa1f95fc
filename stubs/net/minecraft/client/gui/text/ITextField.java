// Engine stand-in: a text that a TextFieldEditor edits.
package net.minecraft.client.gui.text;

public interface ITextField {
	void setText(String text);

	String getText();

	int maxLength();
}
