// Engine stand-in: a scratch set of blocks over a world (everything else is air), lit and climated by the world, for drawing blocks out of place.
package net.minecraft.core.world;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.enums.LightLayer;
import net.minecraft.core.world.biome.Biome;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;
import net.minecraft.core.world.season.SeasonManager;
import net.minecraft.core.world.type.WorldType;

public class BlocksContainer implements WorldSource {
	private record Entry(int id, int data, TileEntity tileEntity) {
	}

	public final World world;
	private final Map<List<Integer>, Entry> blocks = new HashMap<>();
	private Entity lightReference;

	public BlocksContainer(World world) {
		this.world = world;
	}

	public void setBlock(int x, int y, int z, int id, int data, TileEntity tileEntity) {
		blocks.put(List.of(x, y, z), new Entry(id, data, tileEntity));
	}

	/** Light is read at this entity's position instead of the block's (null: at the block). */
	public void setLightReferenceEntity(Entity entity) {
		this.lightReference = entity;
	}

	public void clear() {
		blocks.clear();
	}

	private Entry entry(int x, int y, int z) {
		return blocks.get(List.of(x, y, z));
	}

	private TilePosc lightPos(TilePosc pos) {
		return lightReference != null ? new TilePos(lightReference) : pos;
	}

	@Override
	public int getBlockId(int x, int y, int z) {
		Entry e = entry(x, y, z);
		return e == null ? 0 : e.id;
	}

	@Override
	public int getBlockData(TilePosc pos) {
		Entry e = entry(pos.x(), pos.y(), pos.z());
		return e == null ? 0 : e.data;
	}

	@Override
	public TileEntity getTileEntity(TilePosc pos) {
		Entry e = entry(pos.x(), pos.y(), pos.z());
		return e == null ? null : e.tileEntity;
	}

	@Override
	public int getSavedLightValue(LightLayer layer, TilePosc pos) {
		return world.getSavedLightValue(layer, lightPos(pos));
	}

	@Override
	public float getLightBrightness(TilePosc pos) {
		return world.getLightBrightness(lightPos(pos));
	}

	@Override
	public byte getLightIndex(TilePosc pos, int minBlockLight) {
		return world.getLightIndex(lightPos(pos), minBlockLight);
	}

	@Override
	public double getBlockTemperature(TilePosc pos) {
		return world.getBlockTemperature(pos);
	}

	@Override
	public double getBlockHumidity(TilePosc pos) {
		return world.getBlockHumidity(pos);
	}

	@Override
	public Biome getBlockBiome(TilePosc pos) {
		return world.getBlockBiome(pos);
	}

	@Override
	public WorldType getWorldType() {
		return world.getWorldType();
	}

	@Override
	public SeasonManager getSeasonManager() {
		return world.getSeasonManager();
	}
}
