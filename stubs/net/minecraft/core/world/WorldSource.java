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

	Block<?> getBlockType(TilePosc pos);

	int getBlockData(TilePosc pos);

	TileEntity getTileEntity(TilePosc pos);

	Material getBlockMaterial(TilePosc pos);

	boolean isAirBlock(TilePosc pos);

	boolean isBlockOpaqueCube(TilePosc pos);

	boolean isBlockNormalCube(TilePosc pos);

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
