// Engine stand-in: a block type (id, key, material, hardness, light, tags, tile entity, item) with its logic.
package net.minecraft.core.block;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.achievement.stat.Stat;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.material.Material;
import net.minecraft.core.block.material.MaterialColor;
import net.minecraft.core.data.tag.Tag;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.block.ItemBlock;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;
import org.joml.primitives.AABBdc;

public final class Block<T extends BlockLogic> {
	public final String key;
	public final String namespaceID;
	private final int id;
	private final T logic;
	public float blockHardness;
	public float blastResistance;
	public int emission;
	public int lightBlock;
	private boolean ticking;
	private @Nullable Supplier<TileEntity> entitySupplier;
	private @Nullable Supplier<Item> blockItemSupplier;
	private final Set<Tag<Block<?>>> tags = new HashSet<>();

	public Block(String name, int id, Function<? super Block<T>, T> logic) {
		this.key = "tile." + name;
		this.namespaceID = "minecraft:" + name;
		this.id = id;
		this.lightBlock = 15;
		this.logic = logic.apply(this);
	}

	public int id() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public T getLogic() {
		return logic;
	}

	public static boolean hasLogicClass(@Nullable Block<?> block, Class<?> logicClass) {
		return block != null && logicClass.isInstance(block.getLogic());
	}

	public Block<T> withHardness(float hardness) {
		blockHardness = hardness;
		return this;
	}

	public Block<T> withBlastResistance(float resistance) {
		blastResistance = resistance;
		return this;
	}

	public Block<T> withLightEmission(int emission) {
		this.emission = emission;
		return this;
	}

	/** How much light the block takes away (0 = transparent, 15 = opaque). */
	public Block<T> withLightBlock(int lightBlock) {
		this.lightBlock = lightBlock;
		return this;
	}

	@SafeVarargs
	public final Block<T> withTags(Tag<Block<?>>... tags) {
		this.tags.addAll(Set.of(tags));
		return this;
	}

	public Block<T> withEntity(Supplier<TileEntity> supplier) {
		entitySupplier = supplier;
		return this;
	}

	public Block<T> setTicking(boolean ticking) {
		this.ticking = ticking;
		return this;
	}

	public void setBlockItem(Supplier<Item> supplier) {
		blockItemSupplier = supplier;
	}

	/** Creates this block's item (called once, after every block exists). */
	Item createBlockItem() {
		return blockItemSupplier != null ? blockItemSupplier.get() : new ItemBlock<>(this);
	}

	public boolean isTicking() {
		return ticking;
	}

	public boolean hasTag(Tag<Block<?>> tag) {
		return tags.contains(tag);
	}

	public boolean isEntityTile() {
		return entitySupplier != null;
	}

	public @Nullable TileEntity newTileEntity() {
		return entitySupplier != null ? entitySupplier.get() : null;
	}

	public int getLightEmission() {
		return emission;
	}

	public int getLightBlock() {
		return lightBlock;
	}

	public float getHardness() {
		return blockHardness;
	}

	public ItemStack getDefaultStack() {
		return new ItemStack(this);
	}

	public Material getMaterial() {
		return logic.getMaterial();
	}

	public MaterialColor getMaterialColor() {
		return logic.getMaterialColor();
	}

	/** A full opaque cube. */
	public boolean solid() {
		return logic.isSolidRender() && logic.isCubeShaped();
	}

	public boolean isSolidRender() {
		return logic.isSolidRender();
	}

	public boolean isCubeShaped() {
		return logic.isCubeShaped();
	}

	public AABBdc getBounds() {
		return logic.getBounds();
	}

	public AABBdc getBoundsFromState(WorldSource source, TilePosc tilePos) {
		return logic.getBoundsFromState(source, tilePos);
	}

	public @Nullable AABBdc getCollisionBoundingBoxFromPool(World world, int x, int y, int z) {
		return logic.getCollisionBoundingBox(world, new TilePos(x, y, z));
	}

	public boolean isCollidable() {
		return logic.isCollidable();
	}

	public boolean canCollideCheck(int data, boolean includeLiquid) {
		return logic.canCollideCheck(data, includeLiquid);
	}

	public int tickDelay() {
		return logic.tickDelay();
	}

	public float getBlastResistance(@Nullable Entity exploder) {
		return logic.getBlastResistance(exploder);
	}

	public float getBrightness(WorldSource source, TilePosc tilePos) {
		return logic.getBrightness(source, tilePos);
	}

	public boolean isSignalSource() {
		return logic.isSignalSource();
	}

	public void updateTick(World world, TilePosc tilePos, Random rand, boolean isRandomTick) {
		logic.updateTick(world, tilePos, rand, isRandomTick);
	}

	public void animationTick(World world, TilePosc tilePos, Random rand) {
		logic.animationTick(world, tilePos, rand);
	}

	public void onPlacedByWorld(World world, TilePosc tilePos) {
		logic.onPlacedByWorld(world, tilePos);
	}

	public void onDestroyedByExplosion(World world, TilePosc tilePos) {
		logic.onDestroyedByExplosion(world, tilePos);
	}

	public void onEntityWalkedOn(World world, TilePosc tilePos, Entity entity) {
		logic.onEntityWalkedOn(world, tilePos, entity);
	}

	public void onEntityInside(World world, TilePosc tilePos, Entity entity, Vector3d velocityDirection) {
		logic.onEntityInside(world, tilePos, entity, velocityDirection);
	}

	public void onAttacked(World world, TilePosc tilePos, Player player, Side side, double xHit, double yHit) {
		logic.onAttacked(world, tilePos, player, side, xHit, yHit);
	}

	public boolean onInteracted(World world, TilePosc tilePos, Player player, @Nullable Side side, double xHit, double yHit) {
		return logic.onInteracted(world, tilePos, player, side, xHit, yHit);
	}

	public void dropWithCause(World world, EnumDropCause cause, TilePosc tilePos, int data, @Nullable TileEntity tileEntity, @Nullable Player player) {
		logic.dropWithCause(world, cause, tilePos, data, tileEntity, player);
	}

	public @NotNull ItemStack @Nullable [] getBreakResult(World world, EnumDropCause cause, int data, @Nullable TileEntity tileEntity) {
		return logic.getBreakResult(world, cause, data, tileEntity);
	}

	/** A player broke the block: counts it as mined and drops its break result. */
	public void onHarvest(World world, Player player, TilePosc tilePos, int data, @Nullable TileEntity tileEntity) {
		Item item = Item.itemsList[id];
		Stat mined = item != null ? item.getStat("stat_mined") : null;
		if (mined != null) player.addStat(mined, 1);
		logic.dropWithCause(world, EnumDropCause.PROPER_TOOL, tilePos, data, tileEntity, player);
	}

	@Override
	public String toString() {
		return namespaceID + "#" + id;
	}
}
