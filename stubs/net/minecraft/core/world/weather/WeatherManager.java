// Engine stand-in: the current weather of a world; it changes now and then among the world type's weathers and fades in.
package net.minecraft.core.world.weather;

import net.minecraft.core.world.World;

public class WeatherManager {
	private final World world;
	private Weather current;
	private long nextChange;
	private float intensity;

	public WeatherManager(World world) {
		this.world = world;
		this.current = world.getWorldType().getDefaultWeather();
	}

	public Weather getCurrentWeather() {
		return current;
	}

	public float getWeatherIntensity() {
		return intensity;
	}

	public float getWeatherPower() {
		return current == Weathers.OVERWORLD_STORM ? 1.0F : 0.5F;
	}

	public void tick() {
		if (world.getWorldTime() >= nextChange) {
			Weather[] options = world.getWorldType().getWeathers();
			Weather next = world.rand.nextInt(3) == 0 ? options[world.rand.nextInt(options.length)] : world.getWorldType().getDefaultWeather();
			if (nextChange != 0 || current == null) current = next;
			nextChange = world.getWorldTime() + 12000 + world.rand.nextInt(24000);
			intensity = 0.0F;
		}
		intensity = Math.min(1.0F, intensity + 0.005F);
	}
}
