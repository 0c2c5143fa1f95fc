/*
 * Builds colour-grading values (brightness, contrast, exposure, saturation, per-channel
 * multipliers and heat haze) each tick from the player's height, block temperature and humidity,
 * world tags, season and weather. tick() first snapshots the previous target into oldCurrent and
 * clears current to neutral values. It then adds every contribution, scales the result by the
 * colour correction setting and eases it 5% of the way from oldCurrent. render(partialTick)
 * interpolates between oldCurrent and current into the public lerped object, so per-frame values
 * always trail the state that tick() last wrote.
 */
package net.minecraft.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.option.GameSettings;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.season.Seasons;
import net.minecraft.core.world.type.tag.WorldTypeTags;
import net.minecraft.core.world.weather.Weather;
import net.minecraft.core.world.weather.Weathers;

import org.jetbrains.annotations.NotNull;

public class PostProcessingManager {

	/**
	 * Neutral values are 0 for the additive fields and 1 for the channel multipliers rMod, gMod
	 * and bMod, so a fresh or reset config changes nothing.
	 */
	public static class PostProcessingConfig {
		public float brightness = 0f;
		public float contrast = 0f;
		public float exposure = 0f;
		public float saturation = 0f;
		public float rMod = 1f;
		public float gMod = 1f;
		public float bMod = 1f;
		public float heatHaze = 0f;

		public void reset() {
			this.brightness = 0f;
			this.contrast = 0f;
			this.exposure = 0f;
			this.saturation = 0f;
			this.rMod = 1f;
			this.gMod = 1f;
			this.bMod = 1f;
			this.heatHaze = 0f;
		}

		/**
		 * Copies all eight fields by value; reset() in the outer class relies on this to snapshot
		 * current into oldCurrent.
		 */
		public void set(@NotNull PostProcessingConfig config) {
			this.brightness = config.brightness;
			this.contrast = config.contrast;
			this.exposure = config.exposure;
			this.saturation = config.saturation;
			this.rMod = config.rMod;
			this.gMod = config.gMod;
			this.bMod = config.bMod;
			this.heatHaze = config.heatHaze;
		}
	}

	@NotNull
	private final Minecraft mc;

	/**
	 * Holds the target from the previous tick; it is the start point both for smoothLerp in tick()
	 * and for the interpolation in render().
	 */
	@NotNull
	private final PostProcessingConfig oldCurrent = new PostProcessingConfig();
	@NotNull
	private final PostProcessingConfig current = new PostProcessingConfig();

	/**
	 * Only written by render(); callers read it after render() has run for the frame.
	 */
	@NotNull
	public final PostProcessingConfig lerped = new PostProcessingConfig();

	public boolean enabled = true;

	/**
	 * Cached climate readings, reused whenever the world reports negative infinity for the
	 * player's block.
	 */
	private double lastTemperature = 0;
	private double lastHumidity = 0;

	public PostProcessingManager(@NotNull Minecraft mc) {
		this.mc = mc;
	}

	/**
	 * The snapshot must come before the clear, otherwise oldCurrent would hold neutral values and
	 * smoothing would restart from zero every tick.
	 */
	public void reset() {
		this.oldCurrent.set(this.current);
		this.current.reset();
	}

	public void tick() {
		// Without a world or player nothing is reset, so current and oldCurrent keep their last
		// values and render() keeps producing them.
		if (this.mc.currentWorld == null || this.mc.thePlayer == null) return;
		// reset parameters
		this.reset();
		// color correction turned off in the settings
		if (GameSettings.COLOR_CORRECTION.value == 0f) return;

		// base it on Y-level; fade in between the quarter and half height of the world
		final float y = (float) this.mc.thePlayer.y;
		// Example: minY 0 and maxY 256 give rangeY 256, halfY 128 and quarterY 64.
		final int maxY = this.mc.currentWorld.getWorldType().getMaxY(this.mc.currentWorld);
		final int minY = this.mc.currentWorld.getWorldType().getMinY(this.mc.currentWorld);
		final int rangeY = maxY - minY;
		final int halfY = minY + rangeY / 2;
		final int quarterY = minY + rangeY / 4;

		// halfY - quarterY = hToQ range, y - quarterY = y to quarter range
		final int hToQRange = halfY - quarterY;
		float adjustedY = y - quarterY;

		// With the example bounds, y 96 gives (96 - 64) / 64 = 0.5; at or below 64 the clamp
		// yields 0 and at or above 128 it yields 1, so most effects scaled by it fade out
		// underground.
		float surfaceness = adjustedY / hToQRange;
		surfaceness = MathHelper.clamp(surfaceness, 0f, 1f);

		// fall back to the last known values when none are available
		double t = this.mc.currentWorld.getBlockTemperature(new TilePos(this.mc.thePlayer));
		// Negative infinity is the sentinel for an unavailable reading; the last value is used
		// instead, and the cache is refreshed every tick.
		if (t == Double.NEGATIVE_INFINITY) t = this.lastTemperature;
		double temperature = t;
		this.lastTemperature = temperature;

		double h = this.mc.currentWorld.getBlockHumidity(new TilePos(this.mc.thePlayer));
		if (h == Double.NEGATIVE_INFINITY) h = this.lastHumidity;
		double humidity = h;
		this.lastHumidity = humidity;


		if (this.mc.currentWorld.getWorldType().hasTag(WorldTypeTags.OVERWORLD)) {
			this.lastTemperature = temperature;

			// for overworld, more temperature = warmer, slight less contrast, more saturation
			double tt = temperature * 2 - 1;
			// tt maps temperature 0 to -1 and 1 to 1; temperature 0.75 at full surfaceness gives
			// tt 0.5, saturation +0.125 and contrast -0.05.
			this.current.saturation += 0.25 * tt * surfaceness;

			// for overworld, colder = more contrast
			this.current.contrast += -0.1 * tt * surfaceness;

		}

		// for hot dimensions, cooler spots are less saturated
		if (this.mc.currentWorld.getWorldType().hasTag(WorldTypeTags.HOT)) {
			this.lastTemperature = temperature;

			// Example: temperature 0.25 gives tt 0.5, so saturation drops by 0.25; unlike the
			// overworld terms this is not scaled by surfaceness.
			if (temperature < 0.5) {
				double tt = temperature * 2;
				this.current.saturation -= 0.5 * (1f - tt);
			}
		}

		// get progress within the season, we want "range" for seasons so that we don't get an instant color change but a 'blend' like humidity's!
		float seasonProgress = this.mc.currentWorld.getSeasonManager().getSeasonProgress();
		// multiplied by 2 minus 1 makes this a mountain around the middle of the season -> we get a mid-season value to see what extremes we lean to!
		seasonProgress = seasonProgress * 2f - 1f;
		// Together with the next line this folds progress into a peak: 0 or 1 gives 0, 0.25 gives
		// 0.5 and 0.5 gives 1.
		seasonProgress = Math.abs(seasonProgress);
		seasonProgress = -seasonProgress + 1f;

		// Only these four seasons add anything; any other season leaves the values untouched.
		if (this.mc.currentWorld.getSeasonManager().getCurrentSeason() == Seasons.OVERWORLD_SPRING) {
			// adds saturation in spring
			this.current.saturation += 0.1f * seasonProgress * surfaceness;

		} else if (this.mc.currentWorld.getSeasonManager().getCurrentSeason() == Seasons.OVERWORLD_SUMMER) {
			// more oranger colors!
			this.current.rMod += 0.1f * seasonProgress * surfaceness;
			this.current.gMod += 0.1f * seasonProgress * surfaceness;

		} else if (this.mc.currentWorld.getSeasonManager().getCurrentSeason() == Seasons.OVERWORLD_FALL) {
			// less contrast & more reds in fall
			this.current.contrast -= 0.1f * seasonProgress * surfaceness;
			this.current.rMod += 0.1f * seasonProgress * surfaceness;

		} else if (this.mc.currentWorld.getSeasonManager().getCurrentSeason() == Seasons.OVERWORLD_WINTER) {
			// less contrast & more colder in winter
			this.current.contrast -= 0.1f * seasonProgress * surfaceness;
			this.current.bMod += 0.1f * seasonProgress * surfaceness;

		}

		// weather tints
		final Weather activeWeather = this.mc.currentWorld.getCurrentWeather();
		if (activeWeather != null) {
			// Intensity is squared, so half-strength weather (0.5) applies only a quarter (0.25)
			// of each tint.
			float intensity = this.mc.currentWorld.getWeatherManager().getWeatherIntensity() * this.mc.currentWorld.getWeatherManager().getWeatherIntensity();

			if (activeWeather == Weathers.OVERWORLD_SNOW || activeWeather == Weathers.OVERWORLD_WINTER_SNOW) { // bluish tint in snow & snow less contrast
				this.current.contrast += -0.125f * intensity * surfaceness;
				this.current.saturation += -0.25f * intensity * surfaceness;
				this.current.bMod += 0.25f * intensity * surfaceness;

			} else if (activeWeather == Weathers.OVERWORLD_RAIN_BLOOD) {
				this.current.rMod += 0.4f * intensity * surfaceness;
				this.current.gMod += 0.1f * intensity * surfaceness;
				this.current.saturation += 0.125f * intensity * surfaceness;
				this.current.exposure += -0.125f * intensity * surfaceness;

			} else if (activeWeather == Weathers.OVERWORLD_RAIN) { // slight blue tint in rain
				this.current.bMod += 0.1f * intensity * surfaceness;
				this.current.saturation += -0.125f * intensity * surfaceness;
				this.current.brightness += -0.0625f * intensity * surfaceness;

			} else if (activeWeather == Weathers.OVERWORLD_STORM) { // storm matches rain but more pronounced
				this.current.bMod += 0.1f * intensity * surfaceness;
				this.current.saturation += -0.2f * intensity * surfaceness;
				this.current.brightness += -0.1f * intensity * surfaceness;

			} else if (activeWeather == Weathers.OVERWORLD_FOG && GameSettings.FOG.value) { // less saturation w/less contrast
				this.current.saturation += -0.4f * intensity * surfaceness;
				this.current.contrast += -0.25f * intensity * surfaceness;
			}
		}

		// hot dimensions!
		if (this.mc.currentWorld.getWorldType().hasTag(WorldTypeTags.HOT)) {
			// Outside the nether, or in the nether at temperature 0.5 or above, scale stays 1; a
			// nether temperature of 0.3 gives 0.6. The exposure, contrast and brightness offsets
			// below ignore scale.
			float scale = 1f;
			if (this.mc.currentWorld.getWorldType().hasTag(WorldTypeTags.NETHER)) {
				if (temperature < 0.5)
					scale = (float) temperature * 2;
			}

			this.current.rMod += 1.2f * scale;
			this.current.gMod += 0.3f * scale;
			this.current.saturation += 0.125f * scale;
			this.current.exposure += -0.125f;
			this.current.contrast -= 0.05f;
			this.current.brightness -= 0.05f;

			// Overwrites rather than adds; the overworld heat-haze branch below can replace this
			// value in turn.
			this.current.heatHaze = scale;
		}

		// heat haze!
		if (this.mc.currentWorld.getWorldType().hasTag(WorldTypeTags.OVERWORLD) && (this.mc.currentWorld.getSeasonManager().getCurrentSeason() == Seasons.OVERWORLD_SUMMER || this.mc.currentWorld.getSeasonManager().getCurrentSeason() == Seasons.OVERWORLD_FALL)) {
			// Example: temperature 0.925 and humidity 0.075 give 0.5 * 0.5 = 0.25; the clamp
			// bounds the product when temperature exceeds 1 or the factors go out of range.
			if (temperature >= 0.85 && humidity <= 0.15) {
				// get a percentage of this temp range
				double tPercentage = (temperature - 0.85) / 0.15;
				// invert the percentage of this humidity range (lower = more heat haze!)
				double hPercentage = 1.0 - humidity / 0.15;
				// multiply
				double percentage = tPercentage * hPercentage;
				percentage = MathHelper.clamp(percentage, 0.0, 1.0);

				this.current.heatHaze = (float) percentage;
			}
		}


		// color correction!
		if (GameSettings.COLOR_CORRECTION.value != 0f) {
			// Additive values shrink toward 0 while multipliers shrink their distance from 1; at a
			// setting of 0.5, an rMod of 1.2 becomes 1.1.
			current.brightness *= GameSettings.COLOR_CORRECTION.value;
			current.contrast *= GameSettings.COLOR_CORRECTION.value;
			current.exposure *= GameSettings.COLOR_CORRECTION.value;
			current.saturation *= GameSettings.COLOR_CORRECTION.value;
			current.rMod = 1f - (1f - current.rMod) * GameSettings.COLOR_CORRECTION.value;
			current.gMod = 1f - (1f - current.gMod) * GameSettings.COLOR_CORRECTION.value;
			current.bMod = 1f - (1f - current.bMod) * GameSettings.COLOR_CORRECTION.value;
		}

		// ease towards the new values
		current.brightness = smoothLerp(oldCurrent.brightness, current.brightness);
		current.contrast = smoothLerp(oldCurrent.contrast, current.contrast);
		current.exposure = smoothLerp(oldCurrent.exposure, current.exposure);
		current.saturation = smoothLerp(oldCurrent.saturation, current.saturation);

		current.rMod = smoothLerp(oldCurrent.rMod, current.rMod);
		current.gMod = smoothLerp(oldCurrent.gMod, current.gMod);
		current.bMod = smoothLerp(oldCurrent.bMod, current.bMod);

		// The value stored in current is therefore the eased step, not the raw target, so the next
		// tick continues from it.
		current.heatHaze = smoothLerp(oldCurrent.heatHaze, current.heatHaze);
	}

	public void render(float partialTick) {
		// partialTick 0 yields oldCurrent and 1 yields current; with old 0, current 0.1 and
		// partialTick 0.5 the result is 0.05.
		this.lerped.brightness = this.oldCurrent.brightness + (this.current.brightness - this.oldCurrent.brightness) * partialTick;
		this.lerped.contrast = this.oldCurrent.contrast + (this.current.contrast - this.oldCurrent.contrast) * partialTick;
		this.lerped.exposure = this.oldCurrent.exposure + (this.current.exposure - this.oldCurrent.exposure) * partialTick;
		this.lerped.saturation = this.oldCurrent.saturation + (this.current.saturation - this.oldCurrent.saturation) * partialTick;
		this.lerped.rMod = this.oldCurrent.rMod + (this.current.rMod - this.oldCurrent.rMod) * partialTick;
		this.lerped.gMod = this.oldCurrent.gMod + (this.current.gMod - this.oldCurrent.gMod) * partialTick;
		this.lerped.bMod = this.oldCurrent.bMod + (this.current.bMod - this.oldCurrent.bMod) * partialTick;
		this.lerped.heatHaze = this.oldCurrent.heatHaze + (this.current.heatHaze - this.oldCurrent.heatHaze) * partialTick;
	}

	/**
	 * Moves 5% of the remaining gap per call, so jumping from 0 to a target of 1 gives 0.05, then
	 * about 0.0975; a sudden change in conditions fades in over many ticks instead of snapping.
	 */
	private static float smoothLerp(float oldValue, float newValue) {
		final float LERP_SPEED = 0.05f;
		return oldValue + (newValue - oldValue) * LERP_SPEED;
	}
}
