// Engine stand-in: a row that edits one game option; its tooltip key is the option's key with ".desc".
package net.minecraft.client.gui.options.components;

import net.minecraft.client.gui.options.ScreenOptions;
import net.minecraft.client.option.Option;
import net.minecraft.core.lang.I18n;

import org.jetbrains.annotations.Nullable;

public abstract class OptionComponent<O extends Option<?>> extends OptionsComponent {
	public final O option;

	protected OptionComponent(O option) {
		this.option = option;
	}

	@Override
	public void render(ScreenOptions screen, int x, int y, int width, int relativeMouseX, int relativeMouseY) {
		this.renderRow(screen, I18n.getInstance().translateKey(this.option.getTranslationKey()), this.option.getDisplayString(), x, y, width, relativeMouseX, relativeMouseY);
	}

	@Override
	@Nullable
	public String getTooltipTranslationKey() {
		return this.labelHovered ? this.option.getTranslationKey() + ".desc" : null;
	}
}
