// Engine stand-in: a world type: height range, ocean level and blocks, weathers, seasons, tags and its chunk generator.
package net.minecraft.core.world.type;

import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.block.Block;
import net.minecraft.core.data.tag.Tag;
import net.minecraft.core.world.World;
import net.minecraft.core.world.biome.Biome;
import net.minecraft.core.world.generate.chunk.perlin.ChunkGeneratorPerlin;
import net.minecraft.core.world.season.SeasonManager;
import net.minecraft.core.world.weather.Weather;

public class WorldType {
	private final String id;
	private final int minY;
	private final int maxY;
	private final int oceanY;
	private final Supplier<Block<?>> filler;
	private final Supplier<Block<?>> ocean;
	private final Weather[] weathers;
	private final Set<Tag<WorldType>> tags;
	private final Function<World, ChunkGeneratorPerlin> generator;
	private final Function<World, SeasonManager> seasons;
	/** The one biome of the whole world, or null to pick biomes by temperature and humidity. */
	public final Biome fixedBiome;

	public WorldType(String id, int minY, int maxY, int oceanY, Supplier<Block<?>> filler, Supplier<Block<?>> ocean, Weather[] weathers, Set<Tag<WorldType>> tags, Function<World, ChunkGeneratorPerlin> generator, Function<World, SeasonManager> seasons, Biome fixedBiome) {
		this.id = id;
		this.minY = minY;
		this.maxY = maxY;
		this.oceanY = oceanY;
		this.filler = filler;
		this.ocean = ocean;
		this.weathers = weathers;
		this.tags = tags;
		this.generator = generator;
		this.seasons = seasons;
		this.fixedBiome = fixedBiome;
	}

	public String getId() {
		return id;
	}

	public String getLanguageKey() {
		return "worldType." + id;
	}

	public int getMinY(World world) {
		return minY;
	}

	public int getMaxY(World world) {
		return maxY;
	}

	public int getOceanY() {
		return oceanY;
	}

	public int getFillerBlockId() {
		return filler.get().id();
	}

	public int getOceanBlockId() {
		return ocean.get().id();
	}

	public Weather getDefaultWeather() {
		return weathers[0];
	}

	public Weather[] getWeathers() {
		return weathers;
	}

	public boolean hasTag(Tag<WorldType> tag) {
		return tags.contains(tag);
	}

	public ChunkGeneratorPerlin createChunkGenerator(World world) {
		return generator.apply(world);
	}

	public SeasonManager createSeasonManager(World world) {
		return seasons.apply(world);
	}
}
