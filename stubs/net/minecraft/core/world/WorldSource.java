// Engine stand-in: read access to blocks, light and climate, shared by the world and scratch block containers.
package net.minecraft.core.world;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.material.Material;
import net.minecraft.core.enums.LightLayer;
import net.minecraft.core.world.biome.Biome;
import net.minecraft.core.world.pos.TilePosc;
import net.minecraft.core.world.season.SeasonManager;
import net.minecraft.core.world.type.WorldType;

public interface WorldSource {
	int getBlockId(int x, int y, int z);

	default Block<?> getBlockType(TilePosc pos) {
		return World.blockOf(getBlockId(pos.x(), pos.y(), pos.z()));
	}

	int getBlockData(TilePosc pos);

	TileEntity getTileEntity(TilePosc pos);

	default Material getBlockMaterial(TilePosc pos) {
		return getBlockType(pos).getMaterial();
	}

	default boolean isAirBlock(TilePosc pos) {
		return getBlockId(pos.x(), pos.y(), pos.z()) == 0;
	}

	default boolean isBlockOpaqueCube(TilePosc pos) {
		int id = getBlockId(pos.x(), pos.y(), pos.z());
		return id != 0 && World.blockOf(id).isSolidRender();
	}

	default boolean isBlockNormalCube(TilePosc pos) {
		int id = getBlockId(pos.x(), pos.y(), pos.z());
		return id != 0 && World.blockOf(id).getMaterial().isSolid() && World.blockOf(id).isCubeShaped();
	}

	int getSavedLightValue(LightLayer layer, TilePosc pos);

	float getLightBrightness(TilePosc pos);

	byte getLightIndex(TilePosc pos, int minBlockLight);

	/** Temperature 0 to 1 at the position, NEGATIVE_INFINITY when unknown. */
	double getBlockTemperature(TilePosc pos);

	/** Humidity 0 to 1 at the position, NEGATIVE_INFINITY when unknown. */
	double getBlockHumidity(TilePosc pos);

	Biome getBlockBiome(TilePosc pos);

	WorldType getWorldType();

	SeasonManager getSeasonManager();
}
