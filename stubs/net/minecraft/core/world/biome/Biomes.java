// Engine stand-in: the biomes, registered in Registries.BIOMES, and the temperature/humidity table that picks them.
package net.minecraft.core.world.biome;

import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.data.registry.Registries;
import net.minecraft.core.data.tag.Tag;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.entity.animal.MobChicken;
import net.minecraft.core.entity.animal.MobCow;
import net.minecraft.core.entity.animal.MobDeer;
import net.minecraft.core.entity.animal.MobPig;
import net.minecraft.core.entity.animal.MobSheep;
import net.minecraft.core.entity.animal.MobWolf;
import net.minecraft.core.entity.monster.MobCreeper;
import net.minecraft.core.entity.monster.MobSkeleton;
import net.minecraft.core.entity.monster.MobSpider;
import net.minecraft.core.entity.monster.MobZombie;
import net.minecraft.core.world.weather.Weather;
import net.minecraft.core.world.weather.Weathers;

public final class Biomes {
	private static final List<Class<? extends Mob>> ANIMALS = List.of(MobPig.class, MobCow.class, MobSheep.class, MobChicken.class, MobDeer.class);
	private static final List<Class<? extends Mob>> WOODS = List.of(MobPig.class, MobCow.class, MobSheep.class, MobChicken.class, MobDeer.class, MobWolf.class);
	private static final List<Class<? extends Mob>> MONSTERS = List.of(MobZombie.class, MobSkeleton.class, MobSpider.class, MobCreeper.class);
	private static final Set<Weather> DRY = Set.of(Weathers.OVERWORLD_RAIN, Weathers.OVERWORLD_STORM, Weathers.OVERWORLD_SNOW, Weathers.OVERWORLD_RAIN_BLOOD);
	private static final Set<Tag<Biome>> SNOWY = Set.of(BiomeTags.HAS_SURFACE_SNOW, BiomeTags.HAS_SURFACE_ICE);

	public static final Biome OVERWORLD_LEGACY_RAINFOREST = register("overworld.legacy.rainforest", Set.of(), Set.of(), () -> Blocks.GRASS, () -> Blocks.DIRT, WOODS);
	public static final Biome OVERWORLD_LEGACY_SWAMPLAND = register("overworld.legacy.swampland", Set.of(), Set.of(), () -> Blocks.GRASS, () -> Blocks.DIRT, ANIMALS);
	public static final Biome OVERWORLD_LEGACY_SEASONAL_FOREST = register("overworld.legacy.seasonal_forest", Set.of(), Set.of(), () -> Blocks.GRASS, () -> Blocks.DIRT, WOODS);
	public static final Biome OVERWORLD_LEGACY_FOREST = register("overworld.legacy.forest", Set.of(), Set.of(), () -> Blocks.GRASS, () -> Blocks.DIRT, WOODS);
	public static final Biome OVERWORLD_LEGACY_SAVANNA = register("overworld.legacy.savanna", Set.of(), Set.of(), () -> Blocks.GRASS, () -> Blocks.DIRT, ANIMALS);
	public static final Biome OVERWORLD_LEGACY_SHRUBLAND = register("overworld.legacy.shrubland", Set.of(), Set.of(), () -> Blocks.GRASS, () -> Blocks.DIRT, ANIMALS);
	public static final Biome OVERWORLD_LEGACY_TAIGA = register("overworld.legacy.taiga", SNOWY, Set.of(), () -> Blocks.GRASS, () -> Blocks.DIRT, WOODS);
	public static final Biome OVERWORLD_LEGACY_DESERT = register("overworld.legacy.desert", Set.of(), DRY, () -> Blocks.SAND, () -> Blocks.SAND, List.of());
	public static final Biome OVERWORLD_LEGACY_PLAINS = register("overworld.legacy.plains", Set.of(), Set.of(), () -> Blocks.GRASS, () -> Blocks.DIRT, ANIMALS);
	public static final Biome OVERWORLD_LEGACY_TUNDRA = register("overworld.legacy.tundra", SNOWY, Set.of(), () -> Blocks.GRASS, () -> Blocks.DIRT, ANIMALS);
	public static final Biome OVERWORLD_GRASSLANDS = register("overworld.grasslands", Set.of(), Set.of(), () -> Blocks.GRASS, () -> Blocks.DIRT, ANIMALS);

	private static Biome register(String key, Set<Tag<Biome>> tags, Set<Weather> blocked, Supplier<Block<?>> top, Supplier<Block<?>> filler, List<Class<? extends Mob>> creatures) {
		Biome biome = new Biome("minecraft:" + key, tags, blocked, top, filler, creatures, MONSTERS);
		Registries.BIOMES.register(biome.key, biome);
		return biome;
	}

	/** The legacy biome for a temperature and humidity, both 0 to 1. */
	public static Biome getLegacyBiome(double temperature, double humidity) {
		humidity *= temperature;
		if (temperature < 0.1) return OVERWORLD_LEGACY_TUNDRA;
		if (humidity < 0.2) return temperature < 0.5 ? OVERWORLD_LEGACY_TUNDRA : temperature < 0.95 ? OVERWORLD_LEGACY_SAVANNA : OVERWORLD_LEGACY_DESERT;
		if (humidity > 0.5 && temperature < 0.7) return OVERWORLD_LEGACY_SWAMPLAND;
		if (temperature < 0.5) return OVERWORLD_LEGACY_TAIGA;
		if (temperature < 0.97) return humidity < 0.35 ? OVERWORLD_LEGACY_SHRUBLAND : OVERWORLD_LEGACY_FOREST;
		return humidity < 0.45 ? OVERWORLD_LEGACY_PLAINS : humidity < 0.9 ? OVERWORLD_LEGACY_SEASONAL_FOREST : OVERWORLD_LEGACY_RAINFOREST;
	}

	/** The biome stored under a numeric id of Registries.BIOMES, or null. */
	public static Biome byRegistryId(int id) {
		List<Biome> all = Registries.BIOMES.getItems();
		return id >= 0 && id < all.size() ? all.get(id) : null;
	}
}
