/*
 * Tints oak leaves with the parent's biome colour and, during the overworld fall season, moves the
 * green channel up or down with smooth Perlin noise. The shift peaks mid-season and is clamped,
 * and red and blue are left as they are.
 */
package net.minecraft.client.render.block.color;

import java.util.Random;

import net.minecraft.client.render.colorizer.Colorizer;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.noise.ImprovedPerlinNoise;
import net.minecraft.core.world.pos.TilePosc;
import net.minecraft.core.world.season.Season;
import net.minecraft.core.world.season.Seasons;

import org.jetbrains.annotations.NotNull;

public class BlockColorLeavesOak extends BlockColorCustom {

	public BlockColorLeavesOak(Colorizer colorizer) {
		super(colorizer);
	}

	@Override
	public int getWorldColor(@NotNull WorldSource source, @NotNull TilePosc tilePos, int tintIndex) {
		// The biome colour is computed first; with no current season it is returned unchanged.
		int color = super.getWorldColor(source, tilePos, tintIndex);
		Season season = source.getSeasonManager().getCurrentSeason();
		if (season == null) return color;
		float progress = source.getSeasonManager().getSeasonProgress();
		if (season == Seasons.OVERWORLD_FALL) {
			// Intensity rises linearly from 0 at the start of the season to 1 at the midpoint,
			// then falls back to 0: progress 0.25 gives 0.5, and progress 0.5 gives 1.
			float offsetIntensity = 1.0f - Math.abs(progress * 2 - 1);
			//Get Green value
			float green = ((color & 0xff00) >> 8) / 255.0f;
			//sample noise
			float greenOffset = (float) fallColorPerlin.getValue(tilePos.x() / 10.0, tilePos.y() / 10.0, tilePos.z() / 10.0) * offsetIntensity * 0.5f;
			//manage overflow
			if (green + greenOffset > 0.8f) greenOffset = 0.8f - green;
			// Green is clamped to the range 0 to 0.8. For example, green 0.7 with an offset of 0.2
			// would reach 0.9, so the offset becomes 0.1.
			if (green + greenOffset < 0.0f) greenOffset = -green;
			//apply to gradient
			int newGreen = (int) ((green + greenOffset) * 255f) & 0x0ff;
			// The mask clears the green byte and the top byte, keeping only red and blue before
			// the new green is ORed in.
			color &= 0x00FF00FF;
			color |= newGreen << 8;
		}
		return color;
	}

	/**
	 * The fixed seed gives the same fall pattern on every run. Coordinates are divided by 10
	 * before sampling, so neighbouring leaves change colour gradually.
	 */
	@NotNull
	private static final ImprovedPerlinNoise fallColorPerlin = new ImprovedPerlinNoise(new Random(0));
}
