// Engine stand-in: the world types that exist: the b173 overworld, the hell overworld and the winter overworld.
package net.minecraft.core.world.type;

import java.util.List;
import java.util.Set;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.biome.Biomes;
import net.minecraft.core.world.generate.LargeFeature;
import net.minecraft.core.world.generate.RetroCavesLargeFeature;
import net.minecraft.core.world.generate.chunk.perlin.ChunkGeneratorPerlin;
import net.minecraft.core.world.generate.chunk.perlin.overworld.SurfaceGeneratorOverworld;
import net.minecraft.core.world.generate.chunk.perlin.overworld.TerrainGeneratorOverworld;
import net.minecraft.core.world.generate.chunk.perlin.overworld.b173.ChunkGeneratorOverworldB173;
import net.minecraft.core.world.generate.chunk.perlin.overworld.hell.ChunkDecoratorOverworldHell;
import net.minecraft.core.world.season.SeasonManagerCycle;
import net.minecraft.core.world.season.Seasons;
import net.minecraft.core.world.type.tag.WorldTypeTags;
import net.minecraft.core.world.weather.Weather;
import net.minecraft.core.world.weather.Weathers;

public final class WorldTypes {
	public static final WorldType OVERWORLD_B173 = new WorldType("overworld.b173", 0, 127, 64, () -> Blocks.STONE, () -> Blocks.FLUID_WATER_STILL,
			new Weather[]{Weathers.OVERWORLD_CLEAR, Weathers.OVERWORLD_RAIN, Weathers.OVERWORLD_STORM, Weathers.OVERWORLD_SNOW, Weathers.OVERWORLD_FOG},
			Set.of(WorldTypeTags.OVERWORLD), ChunkGeneratorOverworldB173::new,
			w -> new SeasonManagerCycle(w, 7, Seasons.OVERWORLD_SPRING, Seasons.OVERWORLD_SUMMER, Seasons.OVERWORLD_FALL, Seasons.OVERWORLD_WINTER), null);
	public static final WorldType OVERWORLD_HELL = new WorldType("overworld.hell", 0, 127, 64, () -> Blocks.STONE, () -> Blocks.FLUID_LAVA_STILL,
			new Weather[]{Weathers.OVERWORLD_CLEAR, Weathers.OVERWORLD_RAIN_BLOOD, Weathers.OVERWORLD_FOG},
			Set.of(WorldTypeTags.OVERWORLD, WorldTypeTags.HOT),
			w -> new ChunkGeneratorPerlin(w, new ChunkDecoratorOverworldHell(w), new TerrainGeneratorOverworld(w), new SurfaceGeneratorOverworld(w),
					new LargeFeature[]{new RetroCavesLargeFeature(0, 128)}),
			w -> new SeasonManagerCycle(w, 7, Seasons.OVERWORLD_SPRING, Seasons.OVERWORLD_SUMMER, Seasons.OVERWORLD_FALL, Seasons.OVERWORLD_WINTER), null);
	public static final WorldType OVERWORLD_WINTER = new WorldType("overworld.winter", 0, 127, 64, () -> Blocks.STONE, () -> Blocks.FLUID_WATER_STILL,
			new Weather[]{Weathers.OVERWORLD_CLEAR, Weathers.OVERWORLD_WINTER_SNOW, Weathers.OVERWORLD_FOG},
			Set.of(WorldTypeTags.OVERWORLD, WorldTypeTags.COLD, WorldTypeTags.ENDLESS_SNOW), ChunkGeneratorOverworldB173::new,
			w -> new SeasonManagerCycle(w, 7, Seasons.OVERWORLD_WINTER), Biomes.OVERWORLD_LEGACY_TUNDRA);

	public static final List<WorldType> ALL = List.of(OVERWORLD_B173, OVERWORLD_HELL, OVERWORLD_WINTER);

	public static WorldType byId(String id) {
		for (WorldType type : ALL) {
			if (type.getId().equals(id)) return type;
		}
		return OVERWORLD_B173;
	}
}
