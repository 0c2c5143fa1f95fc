// Engine stand-in: when item tooltips show the description: on the description key (with or without the prompt
// line telling of the key), or always.
package net.minecraft.client.option.enums;

import net.minecraft.client.option.GameSettings;

public enum DescriptionPromptEnum {
	PROMPT, NEVER_PROMPT, ALWAYS_SHOW;

	public static boolean showDescription() {
		return GameSettings.ITEM_DESCRIPTIONS.value == ALWAYS_SHOW || GameSettings.KEY_DESCRIPTION.isPressed();
	}
}
