// Engine stand-in: the world: blocks and light in chunks, block updates and ticks, entities, weather, seasons, saving and loading.
package net.minecraft.core.world;

import com.mojang.logging.LogUtils;
import com.mojang.nbt.NbtIo;
import com.mojang.nbt.tags.CompoundTag;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.PlayerRemote;
import net.minecraft.client.net.handler.PacketHandlerClient;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.material.Material;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.EntityDispatcher;
import net.minecraft.core.entity.EntityItem;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.LightLayer;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.player.gamemode.Gamemode;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.sound.SoundCategory;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.util.phys.HitResult;
import net.minecraft.core.world.biome.Biome;
import net.minecraft.core.world.biome.Biomes;
import net.minecraft.core.world.chunk.Chunk;
import net.minecraft.core.world.chunk.provider.ChunkProvider;
import net.minecraft.core.world.noise.FractalNoise2D;
import net.minecraft.core.world.noise.ImprovedPerlinNoise;
import net.minecraft.core.world.pathfinder.Path;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;
import net.minecraft.core.world.season.SeasonManager;
import net.minecraft.core.world.settings.WorldConfiguration;
import net.minecraft.core.world.type.WorldType;
import net.minecraft.core.world.type.WorldTypes;
import net.minecraft.core.world.weather.Weather;
import net.minecraft.core.world.weather.WeatherManager;

import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.joml.primitives.AABBdc;
import org.slf4j.Logger;

public class World implements WorldSource {
	private static final Logger LOGGER = LogUtils.getLogger();
	private static final List<Gamemode> GAMEMODES = List.of(Gamemodes.SURVIVAL, Gamemodes.CREATIVE, Gamemodes.ADVENTURE, Gamemodes.SPECTATOR, Gamemodes.HARDCORE);
	private static int[] lightBlockTable;
	private static int[] emissionTable;
	private static boolean[] tickingTable;

	public final Random rand = new Random();
	public boolean isClientSide;
	/** While set (during decoration), a scheduled update runs at once instead of later. */
	public boolean scheduledUpdatesAreImmediate;
	public final Dimension dimension = Dimension.OVERWORLD;
	public final List<Entity> loadedEntityList = new ArrayList<>();
	public final List<TileEntity> loadedTileEntityList = new ArrayList<>();
	protected final List<WorldListener> listeners = new ArrayList<>();
	public final File saveDir;
	private final WorldType worldType;
	private final long seed;
	private final int minY;
	private final int maxY;
	private long worldTime;
	private final ChunkProvider chunkProvider;
	private final SeasonManager seasonManager;
	private final WeatherManager weatherManager;
	private final FractalNoise2D<ImprovedPerlinNoise> temperatureNoise;
	private final FractalNoise2D<ImprovedPerlinNoise> humidityNoise;
	private final TreeSet<ScheduledTick> tickQueue = new TreeSet<>(Comparator.comparingLong(ScheduledTick::time).thenComparingLong(ScheduledTick::seq));
	private final Set<List<Integer>> tickKeys = new HashSet<>();
	private long tickSeq;
	private int immediateDepth;
	private int[] deferredLightBox;
	private boolean deferLight;
	private String levelName = "";
	private Gamemode gamemode = Gamemodes.SURVIVAL;
	private boolean cheats;
	private TilePos spawn = new TilePos(0, 64, 0);
	private CompoundTag savedPlayerTag;

	public record ScheduledTick(int x, int y, int z, int blockId, long time, long seq) {
	}

	public World(File saveDir, WorldType worldType, long seed) {
		this(saveDir, worldType, seed, true);
	}

	protected World(File saveDir, WorldType worldType, long seed, boolean generate) {
		this.saveDir = saveDir;
		this.worldType = worldType;
		this.seed = seed;
		this.minY = worldType.getMinY(this);
		this.maxY = worldType.getMaxY(this);
		this.temperatureNoise = new FractalNoise2D<>(ImprovedPerlinNoise.genOctaves(seed, 4, 0x40));
		this.humidityNoise = new FractalNoise2D<>(ImprovedPerlinNoise.genOctaves(seed, 4, 0x41));
		this.seasonManager = worldType.createSeasonManager(this);
		this.weatherManager = new WeatherManager(this);
		this.chunkProvider = new ChunkProvider(this, saveDir == null ? null : new File(saveDir, "region"), generate ? worldType.createChunkGenerator(this) : null);
	}

	// ---- creating, loading and saving

	public static World create(File dir, WorldConfiguration cfg) {
		dir.mkdirs();
		World world = new World(dir, cfg.getWorldType(), cfg.getNumericSeed());
		world.levelName = cfg.getWorldName();
		world.gamemode = cfg.getGamemode();
		world.cheats = cfg.getCheatsEnabled();
		world.findSpawn();
		world.saveWorld(null);
		return world;
	}

	public static World load(File dir) {
		CompoundTag tag = readLevelData(dir);
		World world = new World(dir, WorldTypes.byId(tag.getString("WorldType")), tag.getLong("RandomSeed"));
		world.levelName = tag.getString("LevelName");
		world.worldTime = tag.getLong("Time");
		world.gamemode = GAMEMODES.get(Math.max(0, Math.min(GAMEMODES.size() - 1, tag.getInteger("Gamemode"))));
		world.cheats = tag.getBoolean("Cheats");
		world.spawn = new TilePos(tag.getInteger("SpawnX"), tag.getInteger("SpawnY"), tag.getInteger("SpawnZ"));
		world.savedPlayerTag = tag.getCompoundOrDefault("Player", null);
		world.chunkProvider.setCurrentChunkOver(world.spawn.x >> 4, world.spawn.z >> 4);
		return world;
	}

	/** The level.dat tag of a saved world. */
	public static CompoundTag readLevelData(File dir) {
		try (InputStream in = new FileInputStream(new File(dir, "level.dat"))) {
			return NbtIo.readCompressed(in);
		} catch (IOException e) {
			throw new RuntimeException("Cannot read the level of " + dir, e);
		}
	}

	/** Writes every changed chunk and level.dat with the player's tag. */
	public void saveWorld(CompoundTag playerTag) {
		if (saveDir == null) return;
		if (playerTag != null) savedPlayerTag = playerTag;
		chunkProvider.saveAll();
		CompoundTag tag = new CompoundTag();
		tag.putString("LevelName", levelName);
		tag.putLong("RandomSeed", seed);
		tag.putString("WorldType", worldType.getId());
		tag.putInt("Gamemode", Math.max(0, GAMEMODES.indexOf(gamemode)));
		tag.putBoolean("Cheats", cheats);
		tag.putLong("Time", worldTime);
		tag.putInt("SpawnX", spawn.x);
		tag.putInt("SpawnY", spawn.y);
		tag.putInt("SpawnZ", spawn.z);
		if (savedPlayerTag != null) tag.putCompound("Player", savedPlayerTag);
		try (OutputStream out = new FileOutputStream(new File(saveDir, "level.dat"))) {
			NbtIo.writeCompressed(tag, out);
		} catch (IOException e) {
			LOGGER.error("Cannot save the level of {}", saveDir, e);
		}
	}

	private void findSpawn() {
		int grass = Blocks.GRASS.id(), sand = Blocks.SAND.id();
		for (int i = 0; i < 64; i++) {
			int x = i == 0 ? 0 : rand.nextInt(32 * i) - 16 * i, z = i == 0 ? 0 : rand.nextInt(32 * i) - 16 * i;
			if (chunkProvider.provideChunk(x >> 4, z >> 4) == null) break;
			int y = getHeightValue(x, z);
			int top = getBlockId(x, y - 1, z);
			if (top == grass || top == sand) {
				spawn = new TilePos(x, y, z);
				break;
			}
		}
		chunkProvider.setCurrentChunkOver(spawn.x >> 4, spawn.z >> 4);
	}

	public Gamemode getLevelGamemode() {
		return gamemode;
	}

	public TilePos getSpawnPoint() {
		return new TilePos(spawn);
	}

	public CompoundTag getSavedPlayerTag() {
		return savedPlayerTag;
	}

	/** A multiplayer client's world: generated from the server's seed, never saved. */
	public static World createClientWorld(long seed, WorldType type, Gamemode gamemode) {
		World world = new World(null, type, seed);
		world.isClientSide = true;
		world.gamemode = gamemode;
		world.findSpawn();
		return world;
	}

	/** Leaving a multiplayer world: the connection sends its quitting packet and closes (nothing in single player). */
	public void sendQuittingDisconnectingPacket() {
		PacketHandlerClient queue = Minecraft.getMinecraft().getSendQueue();
		if (queue != null) queue.disconnect();
	}

	// ---- basic state

	public WorldType getWorldType() {
		return worldType;
	}

	public long getRandomSeed() {
		return seed;
	}

	public long getWorldTime() {
		return worldTime;
	}

	public void setWorldTime(long time) {
		this.worldTime = time;
	}

	public SeasonManager getSeasonManager() {
		return seasonManager;
	}

	public WeatherManager getWeatherManager() {
		return weatherManager;
	}

	public Weather getCurrentWeather() {
		return weatherManager.getCurrentWeather();
	}

	public ChunkProvider getChunkProvider() {
		return chunkProvider;
	}

	public int getHeightBlocks() {
		return maxY - minY + 1;
	}

	/** The fraction of the day, 0 at noon-rise (sunrise is 0.75). */
	public float getCelestialAngle(float partialTick) {
		float t = ((worldTime % 24000L) + partialTick) / 24000.0F - 0.25F;
		return t < 0.0F ? t + 1.0F : t;
	}

	/** How much the sky light is dimmed now: 0 by day up to 11 at night. */
	public int getSkyDarken() {
		float f = (float) Math.cos(getCelestialAngle(1.0F) * Math.PI * 2.0) * 2.0F + 0.5F;
		return (int) ((1.0F - Math.max(0.0F, Math.min(1.0F, f))) * 11.0F);
	}

	public void addWorldAccess(WorldListener listener) {
		listeners.add(listener);
	}

	public void removeWorldAccess(WorldListener listener) {
		listeners.remove(listener);
	}

	// ---- chunks

	public Chunk getChunkFromBlockCoords(int x, int z) {
		return chunkProvider.getLoadedChunk(x >> 4, z >> 4);
	}

	public boolean isChunkLoaded(int chunkX, int chunkZ) {
		return chunkProvider.getLoadedChunk(chunkX, chunkZ) != null;
	}

	public boolean areBlocksLoaded(TilePosc pos, int radius) {
		for (int cx = (pos.x() - radius) >> 4; cx <= (pos.x() + radius) >> 4; cx++) {
			for (int cz = (pos.z() - radius) >> 4; cz <= (pos.z() + radius) >> 4; cz++) {
				if (!isChunkLoaded(cx, cz)) return false;
			}
		}
		return true;
	}

	/** Called by the chunk provider when a chunk arrives: its tile entities join, it is lit if new, and listeners redraw it. */
	public void onChunkLoaded(Chunk chunk, boolean generated) {
		for (TileEntity te : chunk.tileEntities.values()) loadedTileEntityList.add(te);
		int x0 = chunk.pos.x * 16, z0 = chunk.pos.z * 16;
		// Relighting marks the box itself.
		if (generated) relightBlockBox(x0, minY, z0, x0 + 15, maxY, z0 + 15);
		else for (WorldListener l : listeners) l.markBlocksDirty(x0 - 1, minY, z0 - 1, x0 + 16, maxY, z0 + 16);
	}

	/** Called by the chunk provider when a chunk leaves: its tile entities, ticks and entities go with it. */
	public void onChunkUnloaded(Chunk chunk) {
		loadedTileEntityList.removeAll(chunk.tileEntities.values());
		tickQueue.removeIf(t -> {
			boolean in = t.x >> 4 == chunk.pos.x && t.z >> 4 == chunk.pos.z;
			if (in) tickKeys.remove(List.of(t.x, t.y, t.z, t.blockId));
			return in;
		});
		loadedEntityList.removeIf(e -> !(e instanceof Player) && inChunk(e, chunk));
	}

	public static boolean inChunk(Entity e, Chunk chunk) {
		return ((int) Math.floor(e.x)) >> 4 == chunk.pos.x && ((int) Math.floor(e.z)) >> 4 == chunk.pos.z;
	}

	/** The scheduled ticks inside a chunk, for saving. */
	public List<ScheduledTick> getTicksInChunk(Chunk chunk) {
		List<ScheduledTick> list = new ArrayList<>();
		for (ScheduledTick t : tickQueue) {
			if (t.x >> 4 == chunk.pos.x && t.z >> 4 == chunk.pos.z) list.add(t);
		}
		return list;
	}

	/** Decorates a chunk once; light changes are gathered and recomputed once at the end. */
	public void decorateChunk(Chunk chunk, Runnable decoration) {
		deferLight = true;
		try {
			decoration.run();
		} finally {
			deferLight = false;
		}
		int[] b = deferredLightBox;
		deferredLightBox = null;
		if (b != null) relightBlockBox(b[0], b[1], b[2], b[3], b[4], b[5]);
	}

	// ---- biomes and climate

	private double temperature(int x, int z) {
		return Math.max(0.0, Math.min(1.0, temperatureNoise.getValue(x * 0.025, z * 0.025) * 0.09 + 0.75));
	}

	private double humidity(int x, int z) {
		return Math.max(0.0, Math.min(1.0, humidityNoise.getValue(x * 0.05, z * 0.05) * 0.11 + 0.6));
	}

	/** The biome the generator gives a column. */
	public Biome getBiomeForColumn(int x, int z) {
		return worldType.fixedBiome != null ? worldType.fixedBiome : Biomes.getLegacyBiome(temperature(x, z), humidity(x, z));
	}

	public Biome getBlockBiome(int x, int y, int z) {
		Chunk c = getChunkFromBlockCoords(x, z);
		return c != null ? c.getBiome(x & 15, z & 15) : getBiomeForColumn(x, z);
	}

	@Override
	public Biome getBlockBiome(TilePosc pos) {
		return getBlockBiome(pos.x(), pos.y(), pos.z());
	}

	@Override
	public double getBlockTemperature(TilePosc pos) {
		if (getChunkFromBlockCoords(pos.x(), pos.z()) == null) return Double.NEGATIVE_INFINITY;
		return worldType.fixedBiome != null ? temperature(pos.x(), pos.z()) * 0.2 : temperature(pos.x(), pos.z());
	}

	@Override
	public double getBlockHumidity(TilePosc pos) {
		if (getChunkFromBlockCoords(pos.x(), pos.z()) == null) return Double.NEGATIVE_INFINITY;
		return humidity(pos.x(), pos.z());
	}

	// ---- block queries

	public static Block<?> blockOf(int id) {
		Block<?> block = id > 0 && id < Blocks.blocksList.length ? Blocks.blocksList[id] : null;
		return block != null ? block : Blocks.AIR;
	}

	@Override
	public int getBlockId(int x, int y, int z) {
		if (y < minY || y > maxY) return 0;
		Chunk c = getChunkFromBlockCoords(x, z);
		return c == null ? 0 : c.getBlockId(x & 15, y, z & 15);
	}

	public int getBlockMetadata(int x, int y, int z) {
		if (y < minY || y > maxY) return 0;
		Chunk c = getChunkFromBlockCoords(x, z);
		return c == null ? 0 : c.getData(x & 15, y, z & 15);
	}

	public Block<?> getBlock(int x, int y, int z) {
		return blockOf(getBlockId(x, y, z));
	}

	@Override
	public int getBlockData(TilePosc pos) {
		return getBlockMetadata(pos.x(), pos.y(), pos.z());
	}

	public Material getBlockMaterial(int x, int y, int z) {
		return getBlock(x, y, z).getMaterial();
	}

	public boolean isAirBlock(int x, int y, int z) {
		return getBlockId(x, y, z) == 0;
	}

	public int getHeightValue(int x, int z) {
		Chunk c = getChunkFromBlockCoords(x, z);
		return c == null ? 0 : c.getHeight(x & 15, z & 15);
	}

	/** One above the highest block that stops motion or is a liquid. */
	public int findTopSolidBlock(int x, int z) {
		Chunk c = getChunkFromBlockCoords(x, z);
		if (c == null) return minY;
		for (int y = maxY; y >= minY; y--) {
			Material m = blockOf(c.getBlockId(x & 15, y, z & 15)).getMaterial();
			if (m.blocksMotion() || m.isLiquid()) return y + 1;
		}
		return minY;
	}

	// ---- block changes

	/** Sets id and data. With hooks, the old block's onRemoved, tile entity removal, the new tile entity and onPlacedByWorld run. */
	protected boolean setBlockRaw(int x, int y, int z, int id, int data, boolean hooks) {
		if (y < minY || y > maxY) return false;
		Chunk c = getChunkFromBlockCoords(x, z);
		if (c == null) return false;
		int lx = x & 15, lz = z & 15;
		int oldId = c.getBlockId(lx, y, lz), oldData = c.getData(lx, y, lz);
		if (oldId == id && oldData == data) return false;
		c.setBlockIdRaw(lx, y, lz, id);
		c.setData(lx, y, lz, data);
		c.isModified = true;
		TilePos pos = new TilePos(x, y, z);
		if (hooks && oldId != id) {
			if (oldId != 0) blockOf(oldId).getLogic().onRemoved(this, pos, oldData);
			TileEntity old = c.tileEntities.remove(Chunk.tileKey(lx, y, lz));
			if (old != null) {
				loadedTileEntityList.remove(old);
				old.dropContents(this, x, y, z);
			}
			if (getBlockId(x, y, z) == id && id != 0) {
				TileEntity te = blockOf(id).newTileEntity();
				if (te != null) setTileEntity(pos, te);
				blockOf(id).getLogic().onPlacedByWorld(this, pos);
			}
		}
		if (oldId != id) updateLight(c, x, y, z, oldId, id);
		markBlockDirty(x, y, z);
		return true;
	}

	public boolean setBlock(int x, int y, int z, int id) {
		return setBlockRaw(x, y, z, id, 0, true);
	}

	public boolean setBlockAndData(int x, int y, int z, int id, int data) {
		return setBlockRaw(x, y, z, id, data, true);
	}

	public boolean setBlockWithNotify(int x, int y, int z, int id) {
		return setBlockAndDataWithNotify(x, y, z, id, 0);
	}

	public boolean setBlockAndDataWithNotify(int x, int y, int z, int id, int data) {
		if (!setBlockRaw(x, y, z, id, data, true)) return false;
		notifyBlocksOfNeighborChange(new TilePos(x, y, z), blockOf(id));
		return true;
	}

	public boolean setBlockTypeNotify(TilePosc pos, Block<?> block) {
		return setBlockAndDataWithNotify(pos.x(), pos.y(), pos.z(), block.id(), 0);
	}

	public boolean setBlockTypeDataNotify(TilePosc pos, Block<?> block, int data) {
		return setBlockAndDataWithNotify(pos.x(), pos.y(), pos.z(), block.id(), data);
	}

	/** Sets block and data without any hook, notification or tile entity change. */
	public boolean setBlockTypeDataRaw(TilePosc pos, Block<?> block, int data) {
		return setBlockRaw(pos.x(), pos.y(), pos.z(), block.id(), data, false);
	}

	public void setBlockData(TilePosc pos, int data) {
		setBlockRaw(pos.x(), pos.y(), pos.z(), getBlockId(pos.x(), pos.y(), pos.z()), data, false);
	}

	public void setBlockDataNotify(TilePosc pos, int data) {
		if (setBlockRaw(pos.x(), pos.y(), pos.z(), getBlockId(pos.x(), pos.y(), pos.z()), data, false)) {
			notifyBlocksOfNeighborChange(pos, getBlockType(pos));
		}
	}

	/** Tells the six neighbours of pos that the block at pos changed. */
	public void notifyBlocksOfNeighborChange(TilePosc pos, Block<?> block) {
		TilePos n = new TilePos();
		for (int i = 0; i < 6; i++) {
			offset(pos, Side.getSideById(i), n);
			int id = getBlockId(n.x, n.y, n.z);
			if (id != 0) blockOf(id).getLogic().onNeighborChanged(this, new TilePos(n), block);
		}
	}

	public void markBlockDirty(int x, int y, int z) {
		for (WorldListener l : listeners) l.markBlockDirty(x, y, z);
	}

	public void markBlockDirty(TilePosc pos) {
		markBlockDirty(pos.x(), pos.y(), pos.z());
	}

	public static TilePos offset(TilePosc pos, Side side, TilePos dest) {
		return pos.add(side.getOffsetX(), side.getOffsetY(), side.getOffsetZ(), dest);
	}

	// ---- tile entities

	@Override
	public TileEntity getTileEntity(TilePosc pos) {
		Chunk c = getChunkFromBlockCoords(pos.x(), pos.z());
		if (c == null || pos.y() < minY || pos.y() > maxY) return null;
		TileEntity te = c.tileEntities.get(Chunk.tileKey(pos.x() & 15, pos.y(), pos.z() & 15));
		if (te == null) {
			int id = getBlockId(pos.x(), pos.y(), pos.z());
			te = id == 0 ? null : blockOf(id).newTileEntity();
			if (te != null) setTileEntity(pos, te);
		}
		return te;
	}

	public void setTileEntity(TilePosc pos, TileEntity te) {
		Chunk c = getChunkFromBlockCoords(pos.x(), pos.z());
		if (c == null) return;
		te.worldObj = this;
		te.x = pos.x();
		te.y = pos.y();
		te.z = pos.z();
		TileEntity old = c.tileEntities.put(Chunk.tileKey(pos.x() & 15, pos.y(), pos.z() & 15), te);
		if (old != null) loadedTileEntityList.remove(old);
		loadedTileEntityList.add(te);
		c.isModified = true;
	}

	/** A tile entity's data changed: its chunk is saved again. */
	public void markTileEntityChanged(int x, int y, int z) {
		Chunk c = getChunkFromBlockCoords(x, z);
		if (c != null) c.isModified = true;
	}

	// ---- light

	private static void buildTables() {
		int n = Blocks.blocksList.length;
		int[] lb = new int[n], em = new int[n];
		boolean[] tk = new boolean[n];
		for (int i = 1; i < n; i++) {
			Block<?> b = Blocks.blocksList[i];
			if (b == null) continue;
			lb[i] = b.isSolidRender() ? 15 : b.getLightBlock() >= 15 ? 0 : Math.max(0, b.getLightBlock());
			em[i] = Math.max(0, Math.min(15, b.getLightEmission()));
			tk[i] = b.isTicking();
		}
		emissionTable = em;
		tickingTable = tk;
		lightBlockTable = lb;
	}

	/** How much a block holds back light, 0 (air) to 15 (opaque). */
	public static int getLightBlock(int id) {
		if (lightBlockTable == null) buildTables();
		return id > 0 && id < lightBlockTable.length ? lightBlockTable[id] : 0;
	}

	public static int getLightEmission(int id) {
		if (emissionTable == null) buildTables();
		return id > 0 && id < emissionTable.length ? emissionTable[id] : 0;
	}

	private static boolean isTicking(int id) {
		if (tickingTable == null) buildTables();
		return id > 0 && id < tickingTable.length && tickingTable[id];
	}

	private void updateLight(Chunk c, int x, int y, int z, int oldId, int newId) {
		if (getLightBlock(oldId) != getLightBlock(newId)) {
			int lowest = c.relightColumn(x & 15, z & 15);
			if (lowest <= maxY) {
				for (WorldListener l : listeners) l.markBlocksDirty(x - 1, lowest, z - 1, x + 1, Math.max(y, lowest), z + 1);
			}
		}
		if (getLightEmission(oldId) == getLightEmission(newId)) {
			if (getLightBlock(oldId) == getLightBlock(newId)) return;
			boolean lit = getBlockLight(x, y, z) > 0;
			TilePos here = new TilePos(x, y, z), n = new TilePos();
			for (int i = 0; i < 6 && !lit; i++) {
				offset(here, Side.getSideById(i), n);
				lit = getBlockLight(n.x, n.y, n.z) > 0;
			}
			if (!lit) return;
		}
		int r = 15;
		if (deferLight) {
			int[] b = deferredLightBox;
			deferredLightBox = b == null ? new int[]{x - r, y - r, z - r, x + r, y + r, z + r}
					: new int[]{Math.min(b[0], x - r), Math.min(b[1], y - r), Math.min(b[2], z - r), Math.max(b[3], x + r), Math.max(b[4], y + r), Math.max(b[5], z + r)};
		} else {
			relightBlockBox(x - r, y - r, z - r, x + r, y + r, z + r);
		}
	}

	private int getBlockLight(int x, int y, int z) {
		Chunk c = getChunkFromBlockCoords(x, z);
		return c == null || y < minY || y > maxY ? 0 : c.getBlockLight(x & 15, y, z & 15);
	}

	private int getSkyLight(int x, int y, int z) {
		Chunk c = getChunkFromBlockCoords(x, z);
		return c == null ? (y < minY ? 0 : 15) : c.getSkyLight(x & 15, y, z & 15);
	}

	/** Recomputes block light inside a box: cleared, then flooded from the emitters inside and the light around it. */
	public void relightBlockBox(int x0, int y0, int z0, int x1, int y1, int z1) {
		y0 = Math.max(y0, minY);
		y1 = Math.min(y1, maxY);
		ArrayDeque<TilePos> queue = new ArrayDeque<>();
		for (int x = x0; x <= x1; x++) {
			for (int z = z0; z <= z1; z++) {
				Chunk c = getChunkFromBlockCoords(x, z);
				if (c == null) continue;
				for (int y = y0; y <= y1; y++) {
					int e = getLightEmission(c.getBlockId(x & 15, y, z & 15));
					c.setBlockLight(x & 15, y, z & 15, e);
					if (e > 1) queue.add(new TilePos(x, y, z));
				}
			}
		}
		for (int x = x0 - 1; x <= x1 + 1; x++) {
			for (int z = z0 - 1; z <= z1 + 1; z++) {
				boolean edge = x < x0 || x > x1 || z < z0 || z > z1;
				for (int y = y0 - 1; y <= y1 + 1; y++) {
					if ((edge || y < y0 || y > y1) && getBlockLight(x, y, z) > 1) queue.add(new TilePos(x, y, z));
					if (!edge && y == y0) y = y1;
				}
			}
		}
		TilePos n = new TilePos();
		while (!queue.isEmpty()) {
			TilePos p = queue.poll();
			int light = getBlockLight(p.x, p.y, p.z);
			for (int i = 0; i < 6; i++) {
				offset(p, Side.getSideById(i), n);
				if (n.x < x0 || n.x > x1 || n.y < y0 || n.y > y1 || n.z < z0 || n.z > z1) continue;
				Chunk c = getChunkFromBlockCoords(n.x, n.z);
				if (c == null) continue;
				int lb = getLightBlock(c.getBlockId(n.x & 15, n.y, n.z & 15));
				int nl = light - Math.max(1, lb);
				if (lb < 15 && nl > c.getBlockLight(n.x & 15, n.y, n.z & 15)) {
					c.setBlockLight(n.x & 15, n.y, n.z & 15, nl);
					if (nl > 1) queue.add(new TilePos(n.x, n.y, n.z));
				}
			}
		}
		for (WorldListener l : listeners) l.markBlocksDirty(x0 - 1, y0, z0 - 1, x1 + 1, y1, z1 + 1);
	}

	@Override
	public int getSavedLightValue(LightLayer layer, TilePosc pos) {
		return layer == LightLayer.Sky ? getSkyLight(pos.x(), pos.y(), pos.z()) : getBlockLight(pos.x(), pos.y(), pos.z());
	}

	/** The light level after the night dims the sky: max(sky - darkening, block). */
	public int getBlockLightValue(int x, int y, int z) {
		return Math.max(getSkyLight(x, y, z) - getSkyDarken(), getBlockLight(x, y, z));
	}

	public float getLightBrightness(int x, int y, int z) {
		float f = getBlockLightValue(x, y, z) / 15.0F;
		return 0.05F + 0.95F * f / (3.0F - 2.0F * f);
	}

	@Override
	public float getLightBrightness(TilePosc pos) {
		return getLightBrightness(pos.x(), pos.y(), pos.z());
	}

	/** Sky light in the high four bits, block light (at least minBlockLight) in the low four. */
	@Override
	public byte getLightIndex(TilePosc pos, int minBlockLight) {
		return (byte) getLightmapCoord(pos.x(), pos.y(), pos.z(), minBlockLight);
	}

	public int getLightmapCoord(int x, int y, int z, int minBlockLight) {
		return (getSkyLight(x, y, z) & 15) << 4 | Math.max(getBlockLight(x, y, z), minBlockLight) & 15;
	}

	// ---- redstone (the side handed to a block is the one from the receiving block toward it)

	/** Whether a signal reaches pos from its neighbour in dir: that block emits toward pos, or is a full block with a direct signal. */
	public boolean isSignalFrom(TilePosc pos, Direction dir) {
		TilePos n = pos.add(dir, new TilePos());
		Block<?> b = getBlockType(n);
		if (b.isSignalSource()) return b.getLogic().isEmittingSignal(this, n, dir.getSide());
		return b.solid() && isGettingDirectSignal(n);
	}

	/** Whether a neighbour gives the block at pos a direct (strong) signal. */
	public boolean isGettingDirectSignal(TilePosc pos) {
		TilePos n = new TilePos();
		for (Direction dir : Direction.directions) {
			Block<?> b = getBlockType(pos.add(dir, n));
			if (b.isSignalSource() && b.getLogic().isEmittingDirectSignal(this, n, dir.getSide())) return true;
		}
		return false;
	}

	// ---- scheduled updates

	public void scheduleBlockUpdate(TilePosc pos, Block<?> block, int delay) {
		if (scheduledUpdatesAreImmediate && immediateDepth < 64) {
			if (block.id() != 0 && areBlocksLoaded(pos, 8) && getBlockId(pos.x(), pos.y(), pos.z()) == block.id()) {
				immediateDepth++;
				try {
					block.getLogic().updateTick(this, new TilePos(pos), rand, false);
				} finally {
					immediateDepth--;
				}
			}
			return;
		}
		addScheduledTick(pos.x(), pos.y(), pos.z(), block.id(), worldTime + delay);
	}

	public void addScheduledTick(int x, int y, int z, int blockId, long time) {
		if (tickKeys.add(List.of(x, y, z, blockId))) tickQueue.add(new ScheduledTick(x, y, z, blockId, time, tickSeq++));
	}

	// ---- ticking

	public void tick() {
		worldTime++;
		weatherManager.tick();
		for (int i = 0; i < loadedEntityList.size(); i++) {
			if (loadedEntityList.get(i) instanceof Player p && !(p instanceof PlayerRemote)) chunkProvider.setCurrentChunkOver(((int) Math.floor(p.x)) >> 4, ((int) Math.floor(p.z)) >> 4);
		}
		for (int n = 0; n < 1000 && !tickQueue.isEmpty() && tickQueue.first().time <= worldTime; n++) {
			ScheduledTick t = tickQueue.pollFirst();
			tickKeys.remove(List.of(t.x, t.y, t.z, t.blockId));
			if (t.blockId != 0 && getBlockId(t.x, t.y, t.z) == t.blockId) {
				blockOf(t.blockId).getLogic().updateTick(this, new TilePos(t.x, t.y, t.z), rand, false);
			}
		}
		if (!isClientSide) {
			for (Chunk c : new ArrayList<>(chunkProvider.getLoadedChunks())) {
				for (int s = 0; s < c.sections.length; s++) {
					if (c.sections[s] == null) continue;
					for (int i = 0; i < 3; i++) {
						int x = rand.nextInt(16), y = minY + s * 16 + rand.nextInt(16), z = rand.nextInt(16);
						int id = c.getBlockId(x, y, z);
						if (isTicking(id)) blockOf(id).getLogic().updateTick(this, new TilePos(c.pos.x * 16 + x, y, c.pos.z * 16 + z), rand, true);
					}
				}
			}
		}
		for (int i = 0; i < loadedEntityList.size(); i++) {
			Entity e = loadedEntityList.get(i);
			if (e.removed || !isChunkLoaded(((int) Math.floor(e.x)) >> 4, ((int) Math.floor(e.z)) >> 4)) continue;
			e.tick();
			if (!e.removed) collideWithBlocks(e);
		}
		loadedEntityList.removeIf(e -> e.removed);
		for (TileEntity te : new ArrayList<>(loadedTileEntityList)) {
			if (te.worldObj == this) te.tick();
		}
		if (!isClientSide && worldTime % 40 == 0) spawnMobs();
		animateAroundPlayers();
	}

	private void collideWithBlocks(Entity e) {
		AABBdc bb = e.bb;
		TilePos pos = new TilePos();
		for (int x = (int) Math.floor(bb.minX() + 0.001); x <= (int) Math.floor(bb.maxX() - 0.001); x++) {
			for (int y = (int) Math.floor(bb.minY() + 0.001); y <= (int) Math.floor(bb.maxY() - 0.001); y++) {
				for (int z = (int) Math.floor(bb.minZ() + 0.001); z <= (int) Math.floor(bb.maxZ() - 0.001); z++) {
					int id = getBlockId(x, y, z);
					if (id != 0) blockOf(id).getLogic().onEntityCollision(this, pos.set(x, y, z), e);
				}
			}
		}
	}

	private void animateAroundPlayers() {
		for (Entity e : new ArrayList<>(loadedEntityList)) {
			if (!(e instanceof Player)) continue;
			TilePos pos = new TilePos();
			int px = (int) Math.floor(e.x), py = (int) Math.floor(e.y), pz = (int) Math.floor(e.z);
			for (int i = 0; i < 500; i++) {
				pos.set(px + rand.nextInt(33) - 16, py + rand.nextInt(33) - 16, pz + rand.nextInt(33) - 16);
				int id = getBlockId(pos.x, pos.y, pos.z);
				if (id != 0) blockOf(id).getLogic().animationTick(this, pos, rand);
			}
		}
	}

	/** Now and then a group of animals (by day, in the open) or monsters (in the dark) appears near a player, within the caps. */
	private void spawnMobs() {
		for (Entity e : new ArrayList<>(loadedEntityList)) {
			if (!(e instanceof Player player)) continue;
			int cx = (((int) Math.floor(player.x)) >> 4) + rand.nextInt(13) - 6, cz = (((int) Math.floor(player.z)) >> 4) + rand.nextInt(13) - 6;
			Chunk c = chunkProvider.getLoadedChunk(cx, cz);
			if (c == null || !c.isTerrainPopulated) continue;
			int x = cx * 16 + rand.nextInt(16), z = cz * 16 + rand.nextInt(16);
			int y = rand.nextBoolean() ? getHeightValue(x, z) : minY + 1 + rand.nextInt(Math.max(1, getHeightValue(x, z) - minY));
			if ((x - player.x) * (x - player.x) + (z - player.z) * (z - player.z) < 24 * 24) continue;
			if (!isAirBlock(x, y, z) || !isAirBlock(x, y + 1, z) || !getBlockMaterial(x, y - 1, z).blocksMotion()) continue;
			boolean dark = getBlockLightValue(x, y, z) <= 7;
			Biome biome = getBlockBiome(x, y, z);
			List<Class<? extends Mob>> kinds = dark ? (player.getGamemode().hasHostileMobs() ? biome.monsters : List.of()) : getBlockId(x, y - 1, z) == Blocks.GRASS.id() ? biome.creatures : List.of();
			if (kinds.isEmpty()) continue;
			int total = 0;
			for (Entity other : loadedEntityList) {
				if (kinds.contains(other.getClass())) total++;
			}
			if (total >= (dark ? 40 : 20)) continue;
			Class<? extends Mob> kind = kinds.get(rand.nextInt(kinds.size()));
			int inChunk = 0;
			for (Entity other : loadedEntityList) {
				if (other.getClass() == kind && inChunk(other, c)) inChunk++;
			}
			int group = 1 + rand.nextInt(3);
			for (int i = 0; i < group; i++) {
				Mob mob = (Mob) EntityDispatcher.getInstance().createEntityInWorld(kind, this);
				if (mob == null || inChunk >= mob.getMaxSpawnedInChunk()) break;
				int mx = x + (i == 0 ? 0 : rand.nextInt(3) - 1), mz = z + (i == 0 ? 0 : rand.nextInt(3) - 1);
				if (!isAirBlock(mx, y, mz) || !getBlockMaterial(mx, y - 1, mz).blocksMotion()) continue;
				mob.moveTo(mx + 0.5, y, mz + 0.5, rand.nextFloat() * 360.0F, 0.0F);
				entityJoinedWorld(mob);
				inChunk++;
			}
		}
	}

	// ---- entities

	public boolean entityJoinedWorld(Entity entity) {
		// Always returns true and only adds the entity to the list in this stub; the engine's
		// version also registers the entity with its chunk and tells the world listeners, and
		// refuses a non-player entity whose chunk is not loaded.
		if (!loadedEntityList.contains(entity)) loadedEntityList.add(entity);
		return true;
	}

	private static boolean overlaps(AABBdc a, AABBdc b) {
		return a.maxX() > b.minX() && a.minX() < b.maxX() && a.maxY() > b.minY() && a.minY() < b.maxY() && a.maxZ() > b.minZ() && a.minZ() < b.maxZ();
	}

	public <T> List<T> getEntitiesWithinAABB(Class<T> type, AABBdc box) {
		List<T> list = new ArrayList<>();
		for (Entity e : loadedEntityList) {
			if (!e.removed && type.isInstance(e) && overlaps(e.bb, box)) list.add(type.cast(e));
		}
		return list;
	}

	public List<Entity> getEntitiesWithinAABBExcludingEntity(Entity exclude, AABBdc box) {
		List<Entity> list = new ArrayList<>();
		for (Entity e : loadedEntityList) {
			if (e != exclude && !e.removed && overlaps(e.bb, box)) list.add(e);
		}
		return list;
	}

	/** The nearest player within distance (any distance when negative), or null. */
	public Player getClosestPlayer(double x, double y, double z, double distance) {
		Player best = null;
		double bestSq = distance < 0 ? Double.MAX_VALUE : distance * distance;
		for (Entity e : loadedEntityList) {
			if (!(e instanceof Player p) || e.removed) continue;
			double d = (p.x - x) * (p.x - x) + (p.y - y) * (p.y - y) + (p.z - z) * (p.z - z);
			if (d < bestSq) {
				bestSq = d;
				best = p;
			}
		}
		return best;
	}

	/** The collision boxes of the blocks within box, for moving an entity. */
	public List<AABBdc> getCubes(Entity entity, AABBdc box) {
		List<AABBdc> list = new ArrayList<>();
		for (int x = (int) Math.floor(box.minX()); x < (int) Math.floor(box.maxX() + 1.0); x++) {
			for (int z = (int) Math.floor(box.minZ()); z < (int) Math.floor(box.maxZ() + 1.0); z++) {
				if (getChunkFromBlockCoords(x, z) == null) continue;
				for (int y = (int) Math.floor(box.minY()) - 1; y < (int) Math.floor(box.maxY() + 1.0); y++) {
					int id = getBlockId(x, y, z);
					if (id == 0) continue;
					AABBdc cube = blockOf(id).getCollisionBoundingBoxFromPool(this, x, y, z);
					if (cube != null && overlaps(cube, box)) list.add(cube);
				}
			}
		}
		return list;
	}

	public Path getEntityPathToTilePos(Mob mob, TilePos target, int range) {
		return Path.find(this, new TilePos(mob), target, range);
	}

	/** Drops a stack at the centre of a block as an item entity. */
	public EntityItem dropItem(int x, int y, int z, ItemStack stack) {
		EntityItem item = new EntityItem(this, x + 0.5 + (rand.nextFloat() - 0.5) * 0.5, y + 0.5 + (rand.nextFloat() - 0.5) * 0.5, z + 0.5 + (rand.nextFloat() - 0.5) * 0.5, stack);
		item.pickupDelay = 10;
		entityJoinedWorld(item);
		return item;
	}

	// ---- effects

	public void spawnParticle(String name, double x, double y, double z, double xd, double yd, double zd, int data) {
		for (WorldListener l : listeners) l.spawnParticle(name, x, y, z, xd, yd, zd, data);
	}

	public void playSoundEffect(Entity player, SoundCategory category, double x, double y, double z, String sound, float volume, float pitch) {
		for (WorldListener l : listeners) l.playSound(player, sound, category, x, y, z, volume, pitch);
	}

	public void playSoundAtEntity(Entity player, Entity entity, String sound, float volume, float pitch) {
		playSoundEffect(player, SoundCategory.ENTITY_SOUNDS, entity.x, entity.y, entity.z, sound, volume, pitch);
	}

	// ---- ray cast

	public HitResult checkBlockCollisionBetweenPoints(Vector3dc from, Vector3dc to) {
		return checkBlockCollisionBetweenPoints(from, to, false);
	}

	/** The first block face hit on the way from one point to the other (liquids count when asked), or null. */
	public HitResult checkBlockCollisionBetweenPoints(Vector3dc from, Vector3dc to, boolean hitLiquids) {
		double dx = to.x() - from.x(), dy = to.y() - from.y(), dz = to.z() - from.z();
		int x = (int) Math.floor(from.x()), y = (int) Math.floor(from.y()), z = (int) Math.floor(from.z());
		int ex = (int) Math.floor(to.x()), ey = (int) Math.floor(to.y()), ez = (int) Math.floor(to.z());
		int sx = dx > 0 ? 1 : -1, sy = dy > 0 ? 1 : -1, sz = dz > 0 ? 1 : -1;
		double tdx = dx == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dx), tdy = dy == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dy), tdz = dz == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dz);
		double tx = dx == 0 ? Double.MAX_VALUE : (dx > 0 ? x + 1 - from.x() : from.x() - x) * tdx;
		double ty = dy == 0 ? Double.MAX_VALUE : (dy > 0 ? y + 1 - from.y() : from.y() - y) * tdy;
		double tz = dz == 0 ? Double.MAX_VALUE : (dz > 0 ? z + 1 - from.z() : from.z() - z) * tdz;
		TilePos pos = new TilePos();
		for (int i = 0; i < 512; i++) {
			int id = getBlockId(x, y, z);
			if (id != 0) {
				Block<?> block = blockOf(id);
				Material m = block.getMaterial();
				if (block.getLogic().isCollidable() || hitLiquids && m.isLiquid()) {
					HitResult hit = clip(block.getLogic().getBoundsFromState(this, pos.set(x, y, z)), x, y, z, from, dx, dy, dz);
					if (hit != null) return hit;
				}
			}
			if (x == ex && y == ey && z == ez) break;
			if (tx < ty && tx < tz) {
				if (tx > 1.0) break;
				x += sx;
				tx += tdx;
			} else if (ty < tz) {
				if (ty > 1.0) break;
				y += sy;
				ty += tdy;
			} else {
				if (tz > 1.0) break;
				z += sz;
				tz += tdz;
			}
		}
		return null;
	}

	/** Where the segment from + t * d (t in 0..1) enters a block-local box placed at x, y, z, with the side entered. */
	private static HitResult clip(AABBdc box, int x, int y, int z, Vector3dc from, double dx, double dy, double dz) {
		double[] min = {box.minX() + x, box.minY() + y, box.minZ() + z}, max = {box.maxX() + x, box.maxY() + y, box.maxZ() + z};
		double[] o = {from.x(), from.y(), from.z()}, d = {dx, dy, dz};
		double tNear = 0.0, tFar = 1.0;
		int axis = -1;
		for (int a = 0; a < 3; a++) {
			if (Math.abs(d[a]) < 1.0E-9) {
				if (o[a] < min[a] || o[a] > max[a]) return null;
				continue;
			}
			double t1 = (min[a] - o[a]) / d[a], t2 = (max[a] - o[a]) / d[a];
			if (t1 > t2) {
				double t = t1;
				t1 = t2;
				t2 = t;
			}
			if (t1 > tNear) {
				tNear = t1;
				axis = a;
			}
			tFar = Math.min(tFar, t2);
			if (tNear > tFar) return null;
		}
		if (axis < 0) return null;
		Side side = switch (axis) {
			case 0 -> dx > 0 ? Side.WEST : Side.EAST;
			case 1 -> dy > 0 ? Side.BOTTOM : Side.TOP;
			default -> dz > 0 ? Side.NORTH : Side.SOUTH;
		};
		return new HitResult.Tile(x, y, z, side, new Vector3d(o[0] + dx * tNear, o[1] + dy * tNear, o[2] + dz * tNear));
	}
}
