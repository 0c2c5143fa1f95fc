// Engine stand-in: a weather that falls from the sky.
package net.minecraft.core.world.weather;

public interface IPrecipitation {
	enum Type {
		RAIN_LIKE, INVERTED_RAIN_LIKE, SNOW_LIKE
	}

	Type getPrecipitationType();

	boolean spawnRainParticles();

	String getPrecipitationTexturePath(float power, float intensity);
}
