// Engine stand-in: the item of a block; using it on a block face places the block and calls its placement hooks.
package net.minecraft.core.item.block;

import java.util.List;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.Nullable;
import org.joml.primitives.AABBdc;

public class ItemBlock<T extends BlockLogic> extends Item {
	public final Block<T> block;

	public ItemBlock(Block<T> block) {
		super(block.getKey(), block.namespaceID, block.id());
		this.block = block;
		addStat("stat_mined", "stat.mineBlock");
	}

	/** The position the block goes to: the clicked one when it can be replaced, else the one beside the clicked face. */
	protected TilePos getPlacePos(World world, TilePosc tilePos, Side side) {
		if (world.getBlockMaterial(tilePos).isReplaceable()) return new TilePos(tilePos);
		return tilePos.add(side.getDirection(), new TilePos());
	}

	@Override
	public boolean onUseItemOnBlock(ItemStack stack, @Nullable Player player, World world, TilePosc tilePos, Side side, double xHit, double yHit) {
		if (stack.stackSize <= 0) return false;
		TilePos pos = getPlacePos(world, tilePos, side);
		return placeAt(stack, player, world, pos, side, xHit, yHit, stack.getMetadata());
	}

	protected boolean placeAt(ItemStack stack, @Nullable Player player, World world, TilePos pos, Side side, double xHit, double yHit, int data) {
		if (!world.getBlockMaterial(pos).isReplaceable() || !block.getLogic().canPlaceAt(world, pos)) return false;
		AABBdc box = block.getCollisionBoundingBoxFromPool(world, pos.x, pos.y, pos.z);
		if (box != null) {
			List<Entity> inside = world.getEntitiesWithinAABB(Entity.class, box);
			if (!inside.isEmpty()) return false;
		}
		if (!world.setBlockTypeDataNotify(pos, block, data)) return false;
		if (world.getBlockType(pos) == block) {
			if (player != null) {
				block.getLogic().onPlacedByMob(world, pos, side, player, xHit, yHit);
			} else {
				block.getLogic().onPlacedOnSide(world, pos, side, xHit, yHit);
			}
		}
		// Plays no placing sound, unlike the engine's block item, which plays the block's sound
		// when placed.
		stack.consumeItem(player);
		return true;
	}
}
