// Engine stand-in: the block tags.
package net.minecraft.core.block.tag;

import net.minecraft.core.block.Block;
import net.minecraft.core.data.tag.Tag;

public class BlockTags {
	public static final Tag<Block<?>> GROWS_CACTI = Tag.of("grows_cacti");
	public static final Tag<Block<?>> GROWS_FLOWERS = Tag.of("grows_flowers");
}
