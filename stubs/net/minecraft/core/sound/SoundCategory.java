// Engine stand-in: sound categories (each with its own volume option).
package net.minecraft.core.sound;

public enum SoundCategory {
	MUSIC, GUI_SOUNDS, WORLD_SOUNDS, ENTITY_SOUNDS, WEATHER_SOUNDS
}
