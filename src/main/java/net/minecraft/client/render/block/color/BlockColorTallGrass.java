/*
 * Tints tall grass and ferns by adding noise to the block's temperature and humidity before
 * looking up the grass colorizer. Each position gets its own shift, so neighbouring plants vary
 * slightly. The result always comes from Colorizers.grass.
 */
package net.minecraft.client.render.block.color;

import java.util.Random;

import net.minecraft.client.render.colorizer.Colorizer;
import net.minecraft.client.render.colorizer.Colorizers;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.noise.ImprovedPerlinNoise;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class BlockColorTallGrass extends BlockColorCustom {
	protected static ImprovedPerlinNoise grassColorPerlin = new ImprovedPerlinNoise(new Random(0L));

	public BlockColorTallGrass(@NotNull Colorizer colorizer) {
		super(colorizer);
	}

	@Override
	public int getWorldColor(@NotNull WorldSource source,  @NotNull TilePosc tilePos, int tintIndex) {
		double localTemperature = source.getBlockTemperature(tilePos);
		double localHumidity = source.getBlockHumidity(tilePos);

		// Hashes the block position into a seed. Squaring it and multiplying by a constant spreads
		// small coordinate changes across the higher bits read below.
		long seed = tilePos.x() * 3129871L + tilePos.z() * 6129781L + tilePos.y();
		seed = seed * seed * 42317861L + seed * 11L;

		// Bits 14–18, 19–23 and 24–28 of the seed each give an offset from 0 to 31 that shifts one
		// coordinate of the noise sample.
		int noiseX = (int) (tilePos.x() + (seed >> 14 & 31L));
		int noiseY = (int) (tilePos.y() + (seed >> 19 & 31L));
		int noiseZ = (int) (tilePos.z() + (seed >> 24 & 31L));

		// Dividing by 2.5 shrinks each noise sample before it is added. The temperature sample
		// keeps z unshifted, and the humidity sample keeps x unshifted, so the two offsets come
		// from different points.
		float offsetT = (float) grassColorPerlin.getValue(noiseX / 32.0, noiseY / 32.0, tilePos.z() / 32.0) / 2.5f;
		float offsetH = (float) grassColorPerlin.getValue(tilePos.x() / 32.0, noiseY / 32.0, noiseZ / 32.0) / 2.5f;

		localTemperature = localTemperature + offsetT;
		localHumidity = localHumidity + offsetH;
		return Colorizers.grass.getColor(localTemperature, localHumidity);
	}
}
