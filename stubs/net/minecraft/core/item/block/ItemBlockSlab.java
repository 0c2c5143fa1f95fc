// Engine stand-in: the item of a slab; using it on the open half of the same slab makes a double slab.
package net.minecraft.core.item.block;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.Nullable;

public class ItemBlockSlab<T extends BlockLogic> extends ItemBlock<T> {
	public ItemBlockSlab(Block<T> block) {
		super(block);
	}

	@Override
	public boolean onUseItemOnBlock(ItemStack stack, @Nullable Player player, World world, TilePosc tilePos, Side side, double xHit, double yHit) {
		if (stack.stackSize <= 0) return false;
		if (side.isVertical() && joinSlab(stack, player, world, tilePos, side == Side.TOP ? 0 : 2)) return true;
		TilePos pos = getPlacePos(world, tilePos, side);
		boolean moved = !pos.equals(tilePos);
		if (moved && joinSlab(stack, player, world, pos, -1)) return true;
		if (!placeAt(stack, player, world, pos, side, xHit, yHit, stack.getMetadata())) return false;
		// The placement hooks write the whole data word; keep the item's upper data bits.
		if (world.getBlockType(pos) == block) {
			world.setBlockData(pos, (world.getBlockData(pos) & 3) | (stack.getMetadata() & 0xF0));
		}
		return true;
	}

	/** Turns a single slab of this block at pos into a double slab; state -1 accepts either half. */
	private boolean joinSlab(ItemStack stack, @Nullable Player player, World world, TilePosc pos, int state) {
		if (world.getBlockType(pos) != block) return false;
		int data = world.getBlockData(pos);
		int s = data & 3;
		if (s == 1 || (state >= 0 && s != state) || (data & 0xF0) != (stack.getMetadata() & 0xF0)) return false;
		world.setBlockDataNotify(pos, (data & ~3) | 1);
		stack.consumeItem(player);
		return true;
	}
}
