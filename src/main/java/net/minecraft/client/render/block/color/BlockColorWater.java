/*
 * Water tint that returns -1 instead of a biome colour when the biome water setting is off or the
 * world type has the retro tag. Otherwise it defers to the parent.
 */
package net.minecraft.client.render.block.color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.colorizer.Colorizer;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePosc;
import net.minecraft.core.world.type.tag.WorldTypeTags;

import org.jetbrains.annotations.NotNull;

public class BlockColorWater extends BlockColorCustom {
	/**
	 * The client is captured when the provider is constructed, and read later by getFallbackColor.
	 */
	public Minecraft mc = Minecraft.getMinecraft();

	public BlockColorWater(@NotNull Colorizer colorizer) {
		super(colorizer);
	}

	@Override
	public int getFallbackColor(int meta, int tintIndex) {
		// With no current world, only the setting is checked; otherwise the retro tag on the
		// client's current world also applies.
		if(!GameSettings.BIOME_WATER.value || (mc.currentWorld != null && mc.currentWorld.getWorldType().hasTag(WorldTypeTags.RETRO))) return -1;
		return super.getFallbackColor(meta, tintIndex);
	}

	@Override
	public int getWorldColor(@NotNull WorldSource source, @NotNull TilePosc tilePos, int tintIndex) {
		// Here the retro check uses the world type of the given source, not the client's current
		// world.
		if(!GameSettings.BIOME_WATER.value || source.getWorldType().hasTag(WorldTypeTags.RETRO)) return -1;
		return super.getWorldColor(source, tilePos, tintIndex);
	}
}
