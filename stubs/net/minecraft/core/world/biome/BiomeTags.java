// Engine stand-in: tags of biomes.
package net.minecraft.core.world.biome;

import net.minecraft.core.data.tag.Tag;

public final class BiomeTags {
	public static final Tag<Biome> HAS_SURFACE_SNOW = Tag.of("has_surface_snow");
	public static final Tag<Biome> HAS_SURFACE_ICE = Tag.of("has_surface_ice");
}
