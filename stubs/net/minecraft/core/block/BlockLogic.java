// Engine stand-in: the behaviour of a block type. Every hook has the plain default here; the block logics override them.
package net.minecraft.core.block;

import java.util.Random;

import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.material.Material;
import net.minecraft.core.block.material.MaterialColor;
import net.minecraft.core.block.support.FullSupport;
import net.minecraft.core.block.support.ISupport;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;
import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;

public abstract class BlockLogic {
	public final @NotNull Block<?> block;
	protected final @NotNull Material material;
	protected final AABBd bounds = new AABBd(0, 0, 0, 1, 1, 1);

	public BlockLogic(@NotNull Block<?> block, @NotNull Material material) {
		this.block = block;
		this.material = material;
	}

	public int id() {
		return block.id();
	}

	public void setBlockBounds(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		bounds.setMin(minX, minY, minZ).setMax(maxX, maxY, maxZ);
	}

	public @NotNull AABBdc getBounds() {
		return bounds;
	}

	/** The block-local box (0..1) of the block at this position. */
	public @NotNull AABBdc getBoundsFromState(@NotNull WorldSource blockAccess, @NotNull TilePosc tilePos) {
		return bounds;
	}

	/** The world-space collision box, or null for blocks that do not block motion. */
	public @Nullable AABBdc getCollisionBoundingBox(@NotNull World world, @NotNull TilePosc tilePos) {
		if (!getMaterial().blocksMotion()) return null;
		return new AABBd(getBoundsFromState(world, tilePos)).translate(tilePos.x(), tilePos.y(), tilePos.z());
	}

	public void initializeBlock() {
	}

	public @NotNull Material getMaterial() {
		return material;
	}

	public @NotNull MaterialColor getMaterialColor() {
		return getMaterial().color;
	}

	public boolean isSolidRender() {
		return true;
	}

	public boolean isCubeShaped() {
		return true;
	}

	public boolean renderAsNormalBlockOnCondition(@NotNull WorldSource blockAccess, @NotNull TilePosc tilePos) {
		return isCubeShaped();
	}

	public boolean canPlaceOnSurfaceOnCondition(@NotNull World world, @NotNull TilePosc tilePos) {
		return isSolidRender();
	}

	public @NotNull ISupport getSupport(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side) {
		return FullSupport.INSTANCE;
	}

	public boolean isCollidable() {
		return true;
	}

	public boolean canCollideCheck(int data, boolean includeLiquid) {
		return isCollidable();
	}

	public int tickDelay() {
		return 10;
	}

	public float getBlastResistance(@Nullable Entity exploder) {
		return block.blastResistance;
	}

	public float getBrightness(@NotNull WorldSource blockAccess, @NotNull TilePosc tilePos) {
		return blockAccess.getLightBrightness(tilePos);
	}

	public boolean canPlaceAt(@NotNull World world, @NotNull TilePosc tilePos) {
		return world.getBlockMaterial(tilePos).isReplaceable() && canStay(world, tilePos);
	}

	public boolean canStay(@NotNull World world, @NotNull TilePosc tilePos) {
		return true;
	}

	/** Drops the block and clears its place when it can no longer stay there; true when it stays. */
	protected boolean checkStay(@NotNull World world, @NotNull TilePosc tilePos) {
		if (canStay(world, tilePos)) return true;
		dropWithCause(world, EnumDropCause.WORLD, tilePos, world.getBlockData(tilePos), null, null);
		world.setBlockTypeNotify(tilePos, Blocks.AIR);
		return false;
	}

	/** The stacks dropped when the block breaks; null drops nothing. */
	public @NotNull ItemStack @Nullable [] getBreakResult(@NotNull World world, @NotNull EnumDropCause dropCause, int data, @Nullable TileEntity tileEntity) {
		return new ItemStack[] { new ItemStack(block) };
	}

	/** Spawns the break result of the block at this position into the world. */
	public void dropWithCause(@NotNull World world, @NotNull EnumDropCause dropCause, @NotNull TilePosc tilePos, int data, @Nullable TileEntity tileEntity, @Nullable Player player) {
		if (world.isClientSide) return;
		ItemStack[] drops = getBreakResult(world, dropCause, data, tileEntity);
		if (drops == null) return;
		for (ItemStack stack : drops) {
			if (stack != null && stack.stackSize > 0) world.dropItem(tilePos.x(), tilePos.y(), tilePos.z(), stack);
		}
	}

	public void updateTick(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Random rand, boolean isRandomTick) {
	}

	public void animationTick(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Random rand) {
	}

	public void onNeighborChanged(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Block<?> block) {
	}

	/** The block was set into the world (by anything). */
	public void onPlacedByWorld(@NotNull World world, @NotNull TilePosc tilePos) {
	}

	/** A mob placed the block against the clicked side. */
	public void onPlacedByMob(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side, @NotNull Mob mob, double xHit, double yHit) {
	}

	/** The block was placed against a side without a mob (e.g. by a machine). */
	public void onPlacedOnSide(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side, double xHit, double yHit) {
	}

	public void onRemoved(@NotNull World world, @NotNull TilePosc tilePos, int data) {
	}

	public void onDestroyedByExplosion(@NotNull World world, @NotNull TilePosc tilePos) {
	}

	public void onEntityCollision(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Entity entity) {
	}

	public void onEntityWalkedOn(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Entity entity) {
	}

	public void onEntityInside(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Entity entity, @NotNull Vector3d velocityDirection) {
	}

	public void onAttacked(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Player player, @NotNull Side side, double xHit, double yHit) {
	}

	/** A player used the block; true when that was handled (no item is used then). */
	public boolean onInteracted(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Player player, @Nullable Side side, double xHit, double yHit) {
		return false;
	}

	public boolean isSignalSource() {
		return false;
	}

	public boolean isEmittingSignal(@NotNull WorldSource source, @NotNull TilePosc tilePos, @NotNull Side side) {
		return false;
	}

	public boolean isEmittingDirectSignal(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side) {
		return false;
	}

	public int getPistonPushReaction(@NotNull World world, @NotNull TilePosc tilePos) {
		return 0;
	}
}
