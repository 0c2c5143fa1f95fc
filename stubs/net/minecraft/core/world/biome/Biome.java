// Engine stand-in: a biome: translation key, tags, surface blocks, blocked weathers, trees and the mobs that spawn in it.
package net.minecraft.core.world.biome;

import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.data.tag.Tag;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.world.generate.feature.WorldFeature;
import net.minecraft.core.world.generate.feature.tree.WorldFeatureTree;
import net.minecraft.core.world.generate.feature.tree.WorldFeatureTreeFancy;
import net.minecraft.core.world.weather.Weather;

public class Biome {
	public final String key;
	public final String translationKey;
	public final Set<Weather> blockedWeathers;
	private final Set<Tag<Biome>> tags;
	private final Supplier<Block<?>> top;
	private final Supplier<Block<?>> filler;
	public final List<Class<? extends Mob>> creatures;
	public final List<Class<? extends Mob>> monsters;

	public Biome(String key, Set<Tag<Biome>> tags, Set<Weather> blockedWeathers, Supplier<Block<?>> top, Supplier<Block<?>> filler, List<Class<? extends Mob>> creatures, List<Class<? extends Mob>> monsters) {
		this.key = key;
		this.translationKey = "biome." + key.substring(key.indexOf(':') + 1);
		this.tags = tags;
		this.blockedWeathers = blockedWeathers;
		this.top = top;
		this.filler = filler;
		this.creatures = creatures;
		this.monsters = monsters;
	}

	public boolean hasTag(Tag<Biome> tag) {
		return tags.contains(tag);
	}

	public int getTopBlockId() {
		return top.get().id();
	}

	public int getFillerBlockId() {
		return filler.get().id();
	}

	/** A tree for this biome: mostly plain oaks, one in ten a large one. */
	public WorldFeature getTreeFeature(Random rand) {
		if (rand.nextInt(10) == 0) {
			return new WorldFeatureTreeFancy(Blocks.LEAVES_OAK.id(), Blocks.LOG_OAK.id());
		}
		return new WorldFeatureTree(Blocks.LEAVES_OAK.id(), Blocks.LOG_OAK.id(), 4);
	}
}
