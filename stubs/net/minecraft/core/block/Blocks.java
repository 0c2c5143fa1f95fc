// Engine stand-in: the block registry (ids, keys, materials, hardness, light, tags and logic of every block).
package net.minecraft.core.block;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.entity.TileEntityJarButterfly;
import net.minecraft.core.block.entity.TileEntityMobSpawner;
import net.minecraft.core.block.entity.TileEntitySign;
import net.minecraft.core.block.entity.TileEntityStatue;
import net.minecraft.core.block.entity.TileEntityFlag;
import net.minecraft.core.block.material.Material;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.block.piston.BlockLogicPistonBase;
import net.minecraft.core.block.piston.BlockLogicPistonBaseSteel;
import net.minecraft.core.block.piston.BlockLogicPistonHead;
import net.minecraft.core.block.piston.BlockLogicPistonMoving;
import net.minecraft.core.block.tag.BlockTags;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;

public class Blocks {
	public static final Block<?>[] blocksList = new Block<?>[Item.ITEM_ID_OFFSET];
	private static int nextId = 0;

	public static final Block<BlockLogicSimple> AIR = register("air", b -> new BlockLogicAir(b));
	public static final Block<BlockLogicSimple> STONE = simple("stone", Materials.STONE, 1.5f, 10);
	/**
	 * Grass here is a plain block that never spreads onto nearby dirt or dies under cover, unlike
	 * the game's grass.
	 */
	public static final Block<BlockLogicSimple> GRASS = simple("grass", Materials.GRASS, 0.6f, 0.6f);
	public static final Block<BlockLogicSimple> DIRT = simple("dirt", Materials.DIRT, 0.5f, 0.5f);
	public static final Block<BlockLogicSimple> MUD = simple("mud", Materials.DIRT, 0.5f, 0.5f);
	public static final Block<BlockLogicSimple> MUD_BAKED = simple("mud.baked", Materials.STONE, 1.0f, 5);
	public static final Block<BlockLogicSimple> DIRT_SCORCHED = simple("dirt.scorched", Materials.DIRT, 0.5f, 0.5f);
	public static final Block<BlockLogicSimple> DIRT_SCORCHED_RICH = simple("dirt.scorched.rich", Materials.DIRT, 0.5f, 0.5f);
	public static final Block<BlockLogicSimple> COBBLE_STONE = simple("cobble.stone", Materials.STONE, 2.0f, 10);
	public static final Block<BlockLogicSimple> COBBLE_STONE_MOSSY = simple("cobble.stone.mossy", Materials.STONE, 2.0f, 10);
	public static final Block<BlockLogicSimple> STONE_POLISHED = simple("stone.polished", Materials.STONE, 1.5f, 10);
	public static final Block<BlockLogicSimple> BASALT = simple("basalt", Materials.STONE, 1.5f, 10);
	public static final Block<BlockLogicSimple> COBBLE_BASALT = simple("cobble.basalt", Materials.STONE, 2.0f, 10);
	public static final Block<BlockLogicSimple> GRANITE = simple("granite", Materials.STONE, 1.5f, 10);
	public static final Block<BlockLogicSimple> COBBLE_GRANITE = simple("cobble.granite", Materials.STONE, 2.0f, 10);
	public static final Block<BlockLogicSimple> LIMESTONE = simple("limestone", Materials.STONE, 1.5f, 10);
	public static final Block<BlockLogicSimple> COBBLE_LIMESTONE = simple("cobble.limestone", Materials.STONE, 2.0f, 10);
	public static final Block<BlockLogicSimple> MARBLE = simple("marble", Materials.STONE, 1.5f, 10);
	public static final Block<BlockLogicSimple> SLATE = simple("slate", Materials.STONE, 1.5f, 10);
	public static final Block<BlockLogicSimple> PERMAFROST = simple("permafrost", Materials.STONE, 1.5f, 10);
	public static final Block<BlockLogicSimple> COBBLE_PERMAFROST = simple("cobble.permafrost", Materials.STONE, 2.0f, 10);
	public static final Block<BlockLogicSimple> GLOOMSTONE = simple("gloomstone", Materials.STONE, 1.5f, 10);
	public static final Block<BlockLogicSimple> COBBLE_GLOOMSTONE = simple("cobble.gloomstone", Materials.STONE, 2.0f, 10);
	public static final Block<BlockLogicSimple> NETHERRACK = simple("netherrack", Materials.STONE, 0.4f, 2);
	public static final Block<BlockLogicSimple> COBBLE_NETHERRACK = simple("cobble.netherrack", Materials.STONE, 0.6f, 3);
	public static final Block<BlockLogicSimple> MAGMA = register("magma", b -> new BlockLogicSimple(b, Materials.STONE).vents()).withHardness(1.5f).withLightEmission(8);
	public static final Block<BlockLogicSimple> MOSS_STONE = simple("moss.stone", Materials.STONE, 1.5f, 10);
	public static final Block<BlockLogicSimple> MOSS_BASALT = simple("moss.basalt", Materials.STONE, 1.5f, 10);
	public static final Block<BlockLogicSimple> MOSS_LIMESTONE = simple("moss.limestone", Materials.STONE, 1.5f, 10);
	public static final Block<BlockLogicSimple> MOSS_GRANITE = simple("moss.granite", Materials.STONE, 1.5f, 10);
	public static final Block<BlockLogicSimple> BEDROCK = simple("bedrock", Materials.STONE, -1.0f, 6000000);
	public static final Block<BlockLogicSimple> OBSIDIAN = simple("obsidian", Materials.STONE, 10.0f, 2000);
	public static final Block<BlockLogicSimple> BRICK_CLAY = simple("brick.clay", Materials.STONE, 2.0f, 10);
	public static final Block<BlockLogicSimple> BLOCK_CLAY = simple("block.clay", Materials.CLAY, 0.6f, 0.6f);
	public static final Block<BlockLogicSimple> BLOCK_SNOW = simple("block.snow", Materials.SNOW, 0.2f, 0.2f);
	public static final Block<BlockLogicSimple> BLOCK_ASH = simple("block.ash", Materials.SAND, 0.5f, 0.5f);
	public static final Block<BlockLogicSimple> BLOCK_SUGARCANE = simple("block.sugarcane", Materials.VEGETABLE, 0.5f, 0.5f);
	public static final Block<BlockLogicSimple> BLOCK_SUGARCANE_BAKED = simple("block.sugarcane.baked", Materials.VEGETABLE, 0.5f, 0.5f);
	public static final Block<BlockLogicSimple> SOULSAND = simple("soulsand", Materials.SAND, 0.5f, 0.5f);
	public static final Block<BlockLogicSimple> PLANKS_OAK = simple("planks.oak", Materials.WOOD, 2.0f, 5);
	public static final Block<BlockLogicSimple> LOG_OAK = simple("log.oak", Materials.WOOD, 2.0f, 2);
	public static final Block<BlockLogicSimple> LOG_PETRIFIED = simple("log.petrified", Materials.STONE, 1.5f, 10);
	public static final Block<BlockLogicSimple> WOOL = simple("wool", Materials.CLOTH, 0.8f, 0.8f);
	/**
	 * Both sponges here are plain blocks, so a dry sponge soaks up no water and never turns wet,
	 * unlike the game's dry sponge.
	 */
	public static final Block<BlockLogicSimple> SPONGE_DRY = simple("sponge.dry", Materials.CLOTH, 0.6f, 0.6f);
	public static final Block<BlockLogicSimple> SPONGE_WET = simple("sponge.wet", Materials.CLOTH, 0.6f, 0.6f);
	public static final Block<BlockLogicSimple> PUMPKIN = simple("pumpkin", Materials.VEGETABLE, 1.0f, 1);
	public static final Block<BlockLogicSimple> GLASS = transparent("glass", Materials.GLASS, 0.3f);
	/**
	 * Ice here is a plain transparent block that never melts near light and leaves no water when
	 * broken, unlike the game's ice.
	 */
	public static final Block<BlockLogicSimple> ICE = transparent("ice", Materials.ICE, 0.5f);
	public static final Block<BlockLogicSimple> LEAVES_OAK = leaves("leaves.oak");
	public static final Block<BlockLogicSimple> LEAVES_BIRCH = leaves("leaves.birch");
	public static final Block<BlockLogicSimple> LEAVES_PINE = leaves("leaves.pine");
	public static final Block<BlockLogicSimple> LEAVES_CHERRY = leaves("leaves.cherry");
	public static final Block<BlockLogicSimple> LEAVES_CHERRY_FLOWERING = leaves("leaves.cherry.flowering");
	public static final Block<BlockLogicSimple> LEAVES_EUCALYPTUS = leaves("leaves.eucalyptus");
	public static final Block<BlockLogicSimple> LEAVES_CACAO = leaves("leaves.cacao");
	public static final Block<BlockLogicSimple> LEAVES_SHRUB = leaves("leaves.shrub");
	public static final Block<BlockLogicSimple> LEAVES_THORN = leaves("leaves.thorn");
	public static final Block<BlockLogicSimple> LEAVES_PALM = leaves("leaves.palm");
	public static final Block<BlockLogicSimple> LAYER_SNOW = register("layer.snow", b -> new BlockLogicSimple(b, Materials.SNOW).shape(0, 0, 0, 1, 0.125, 1)).withHardness(0.1f);
	public static final Block<BlockLogicSimple> LAYER_LEAVES_OAK = register("layer.leaves.oak", b -> new BlockLogicSimple(b, Materials.REPLACEABLE_PLANT).shape(0, 0, 0, 1, 0.125, 1)).withHardness(0.1f);
	public static final Block<BlockLogicSimple> ALGAE = register("algae", b -> new BlockLogicSimple(b, Materials.REPLACEABLE_PLANT).shape(0, 0, 0, 1, 0.015625, 1));
	public static final Block<BlockLogicFallingBlock> SAND = register("sand", b -> new BlockLogicFallingBlock(b, Materials.SAND)).withHardness(0.5f);
	public static final Block<BlockLogicFallingBlock> GRAVEL = register("gravel", b -> new BlockLogicFallingBlock(b, Materials.SAND)).withHardness(0.6f);
	public static final Block<BlockLogicFallingBlock> BRIMSAND = register("brimsand", b -> new BlockLogicFallingBlock(b, Materials.SAND)).withHardness(0.5f);
	public static final Block<BlockLogicFluid> FLUID_WATER_FLOWING = fluid("fluid.water.flowing", Materials.WATER, new FluidWater(), false);
	public static final Block<BlockLogicFluid> FLUID_WATER_STILL = fluid("fluid.water.still", Materials.WATER, new FluidWater(), true);
	public static final Block<BlockLogicFluid> FLUID_LAVA_FLOWING = fluid("fluid.lava.flowing", Materials.LAVA, new FluidLava(), false).withLightEmission(15);
	public static final Block<BlockLogicFluid> FLUID_LAVA_STILL = fluid("fluid.lava.still", Materials.LAVA, new FluidLava(), true).withLightEmission(15);
	public static final Block<BlockLogicFire> FIRE = register("fire", BlockLogicFire::new).withLightEmission(15);
	public static final Block<BlockLogicOreCoal> ORE_COAL_STONE = register("ore.coal.stone", BlockLogicOreCoal::new).withHardness(3.0f);
	public static final Block<BlockLogicOreIron> ORE_IRON_STONE = register("ore.iron.stone", BlockLogicOreIron::new).withHardness(3.0f);
	public static final Block<BlockLogicOreGold> ORE_GOLD_STONE = register("ore.gold.stone", BlockLogicOreGold::new).withHardness(3.0f);
	public static final Block<BlockLogicOreRedstone> ORE_REDSTONE_STONE = register("ore.redstone.stone", BlockLogicOreRedstone::new).withHardness(3.0f);
	public static final Block<BlockLogicOreDiamond> ORE_DIAMOND_STONE = register("ore.diamond.stone", BlockLogicOreDiamond::new).withHardness(3.0f);
	public static final Block<BlockLogicOreLapis> ORE_LAPIS_STONE = register("ore.lapis.stone", BlockLogicOreLapis::new).withHardness(3.0f);
	public static final Block<BlockLogicOre> ORE_NETHERCOAL_NETHERRACK = register("ore.nethercoal.netherrack", b -> new BlockLogicOre(b, () -> new ItemStack(Items.NETHERCOAL), 0)).withHardness(1.0f);
	public static final Block<BlockLogicFlower> FLOWER_YELLOW = register("flower.yellow", BlockLogicFlower::new);
	public static final Block<BlockLogicFlower> FLOWER_RED = register("flower.red", BlockLogicFlower::new);
	public static final Block<BlockLogicFlower> MUSHROOM_BROWN = register("mushroom.brown", BlockLogicFlower::new);
	public static final Block<BlockLogicFlower> MUSHROOM_RED = register("mushroom.red", BlockLogicFlower::new);
	public static final Block<BlockLogicFlower> TALLGRASS = register("tallgrass", b -> new BlockLogicFlower(b, Materials.REPLACEABLE_PLANT));
	public static final Block<BlockLogicFlower> TALLGRASS_FERN = register("tallgrass.fern", b -> new BlockLogicFlower(b, Materials.REPLACEABLE_PLANT));
	public static final Block<BlockLogicFlower> SUGARCANE = register("sugarcane", BlockLogicFlower::new);
	public static final Block<BlockLogicDeadBush> DEADBUSH = register("deadbush", BlockLogicDeadBush::new);
	public static final Block<BlockLogicSoulcatcher> SOULCATCHER = register("soulcatcher", BlockLogicSoulcatcher::new);
	public static final Block<BlockLogicCactus> CACTUS = register("cactus", BlockLogicCactus::new).withHardness(0.4f);
	public static final Block<BlockLogicChest> CHEST_PLANKS_OAK = register("chest.planks.oak", b -> new BlockLogicChest(b, Materials.WOOD)).withHardness(2.5f);
	public static final Block<BlockLogicChestPainted> CHEST_PLANKS_OAK_PAINTED = register("chest.planks.oak.painted", b -> new BlockLogicChestPainted(b, Materials.WOOD)).withHardness(2.5f);
	public static final Block<BlockLogicSlab> SLAB_STONE_POLISHED = register("slab.stone.polished", b -> new BlockLogicSlab(b, STONE_POLISHED));
	public static final Block<BlockLogicPumpkinRedstone> PUMPKIN_REDSTONE = register("pumpkin.redstone", BlockLogicPumpkinRedstone::new).withHardness(1.0f);
	public static final Block<BlockLogicWireRedstone> WIRE_REDSTONE = register("wire.redstone", BlockLogicWireRedstone::new);
	public static final Block<BlockLogicRail> RAIL = register("rail", b -> new BlockLogicRail(b, false)).withHardness(0.7f);
	public static final Block<BlockLogicRailDetector> RAIL_DETECTOR = register("rail.detector", BlockLogicRailDetector::new).withHardness(0.7f);
	public static final Block<BlockLogicMeshGold> MESH_GOLD = register("mesh.gold", BlockLogicMeshGold::new).withHardness(1.0f);
	public static final Block<BlockLogicActivator> ACTIVATOR = register("activator", BlockLogicActivator::new).withHardness(3.5f);
	public static final Block<BlockLogicFlowerJar> FLOWER_JAR = register("jar.flower", BlockLogicFlowerJar::new).withHardness(0.3f);
	public static final Block<BlockLogicSimple> JAR_BUTTERFLY = entity("jar.butterfly", Materials.GLASS, 0.3f, TileEntityJarButterfly::new);
	public static final Block<BlockLogicSimple> MOBSPAWNER = entity("mobspawner", Materials.METAL, 5.0f, TileEntityMobSpawner::new);
	public static final Block<BlockLogicSimple> SIGN = entity("sign", Materials.WOOD, 1.0f, TileEntitySign::new);
	public static final Block<BlockLogicSimple> FLAG = entity("flag", Materials.CLOTH, 1.0f, TileEntityFlag::new);
	public static final Block<BlockLogicSimple> STATUE_STONE_LOWER = statue("statue.stone.lower");
	public static final Block<BlockLogicSimple> STATUE_BASALT_LOWER = statue("statue.basalt.lower");
	public static final Block<BlockLogicSimple> STATUE_GRANITE_LOWER = statue("statue.granite.lower");
	public static final Block<BlockLogicSimple> STATUE_LIMESTONE_LOWER = statue("statue.limestone.lower");
	public static final Block<BlockLogicSimple> STATUE_MARBLE_LOWER = statue("statue.marble.lower");
	public static final Block<BlockLogicSimple> STATUE_PIGMAN_LOWER = statue("statue.pigman.lower");
	public static final Block<BlockLogicPistonBase> PISTON_BASE = register("piston.base", b -> new BlockLogicPistonBase(b, 12)).withHardness(0.5f);
	public static final Block<BlockLogicPistonBaseSteel> PISTON_BASE_STEEL = register("piston.base.steel", BlockLogicPistonBaseSteel::new).withHardness(1.0f);
	public static final Block<BlockLogicPistonHead> PISTON_HEAD = register("piston.head", BlockLogicPistonHead::new);
	public static final Block<BlockLogicPistonHead> PISTON_HEAD_STEEL = register("piston.head.steel", BlockLogicPistonHead::new);
	public static final Block<BlockLogicPistonMoving> PISTON_MOVING = register("piston.moving", BlockLogicPistonMoving::new);

	static {
		GRASS.withTags(BlockTags.GROWS_FLOWERS);
		DIRT.withTags(BlockTags.GROWS_FLOWERS);
		MUD.withTags(BlockTags.GROWS_FLOWERS);
		SAND.withTags(BlockTags.GROWS_CACTI);
		CACTUS.withTags(BlockTags.GROWS_CACTI);
		BlockLogicOreCoal.variantMap.put(STONE, ORE_COAL_STONE);
		BlockLogicOreIron.variantMap.put(STONE, ORE_IRON_STONE);
		BlockLogicOreGold.variantMap.put(STONE, ORE_GOLD_STONE);
		BlockLogicOreRedstone.variantMap.put(STONE, ORE_REDSTONE_STONE);
		BlockLogicOreDiamond.variantMap.put(STONE, ORE_DIAMOND_STONE);
		BlockLogicOreLapis.variantMap.put(STONE, ORE_LAPIS_STONE);
		for (Block<?> block : blocksList) {
			if (block == null) continue;
			block.getLogic().initializeBlock();
			if (block != AIR) block.createBlockItem();
		}
	}

	public static Block<?> getBlock(int id) {
		Block<?> block = id >= 0 && id < blocksList.length ? blocksList[id] : null;
		return block != null ? block : AIR;
	}

	/** Loads the registry (the block items included). */
	public static void init() {
	}

	/**
	 * Ids here come from declaration order starting at 0, so adding or moving a field shifts the
	 * id of every block declared after it, whereas the game gives each block a fixed numeric id.
	 */
	private static <T extends BlockLogic> Block<T> register(String name, Function<Block<?>, T> logic) {
		Block<T> block = new Block<>(name, nextId, logic);
		blocksList[nextId++] = block;
		return block;
	}

	private static Block<BlockLogicSimple> simple(String name, Material material, float hardness, float resistance) {
		return register(name, b -> new BlockLogicSimple(b, material)).withHardness(hardness).withBlastResistance(resistance);
	}

	private static Block<BlockLogicSimple> transparent(String name, Material material, float hardness) {
		return register(name, b -> new BlockLogicSimple(b, material).transparent()).withHardness(hardness);
	}

	/**
	 * Leaves here are plain transparent blocks that never decay, unlike the game's leaves, which
	 * decay when no log is near.
	 */
	private static Block<BlockLogicSimple> leaves(String name) {
		return transparent(name, Materials.LEAVES, 0.2f);
	}

	private static Block<BlockLogicFluid> fluid(String name, Material material, Fluid fluid, boolean still) {
		return register(name, b -> new BlockLogicFluid(b, material, fluid, still)).withHardness(100.0f);
	}

	private static Block<BlockLogicSimple> entity(String name, Material material, float hardness, Supplier<TileEntity> te) {
		return register(name, b -> new BlockLogicSimple(b, material).transparent()).withHardness(hardness).withEntity(te);
	}

	private static Block<BlockLogicSimple> statue(String name) {
		return entity(name, Materials.STONE, 1.5f, TileEntityStatue::new);
	}

	/** Air: nothing to collide with, see, drop or hit. */
	private static class BlockLogicAir extends BlockLogicSimple {
		BlockLogicAir(@NotNull Block<?> block) {
			super(block, Materials.AIR);
			transparent();
			block.withLightBlock(0);
		}

		@Override
		public boolean isCollidable() {
			return false;
		}

		@Override
		public boolean isCubeShaped() {
			return false;
		}

		@Override
		public ItemStack[] getBreakResult(@NotNull World world, @NotNull EnumDropCause cause, int data, TileEntity te) {
			return null;
		}
	}
}
