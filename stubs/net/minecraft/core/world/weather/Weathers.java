// Engine stand-in: the known weathers.
package net.minecraft.core.world.weather;

import net.minecraft.core.world.weather.IPrecipitation.Type;

public final class Weathers {
	public static final Weather OVERWORLD_CLEAR = new Weather("overworld.clear");
	public static final Weather OVERWORLD_FOG = new Weather("overworld.fog");
	public static final Weather OVERWORLD_RAIN = new Weather.Precipitation("overworld.rain", Type.RAIN_LIKE, "rain");
	public static final Weather OVERWORLD_STORM = new Weather.Precipitation("overworld.storm", Type.RAIN_LIKE, "rain");
	public static final Weather OVERWORLD_RAIN_BLOOD = new Weather.Precipitation("overworld.rain.blood", Type.INVERTED_RAIN_LIKE, "bloodrain");
	public static final Weather OVERWORLD_SNOW = new Weather.Precipitation("overworld.snow", Type.SNOW_LIKE, "snow");
	public static final Weather OVERWORLD_WINTER_SNOW = new Weather.Precipitation("overworld.winter.snow", Type.SNOW_LIKE, "snow");
}
