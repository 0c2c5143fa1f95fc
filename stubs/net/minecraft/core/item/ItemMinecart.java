// Engine stand-in: the minecart item; used on a rail it puts a minecart there.
package net.minecraft.core.item;

import net.minecraft.core.block.BlockLogicRail;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.entity.vehicle.EntityMinecart;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.Nullable;

public class ItemMinecart extends Item {
	public ItemMinecart(String name, int id) {
		super(name, id);
		setMaxStackSize(1);
	}

	@Override
	public boolean onUseItemOnBlock(ItemStack stack, @Nullable Player player, World world, TilePosc tilePos, Side side, double xHit, double yHit) {
		if (!(world.getBlockType(tilePos).getLogic() instanceof BlockLogicRail)) return false;
		if (!world.isClientSide) {
			world.entityJoinedWorld(new EntityMinecart(world, tilePos.x() + 0.5, tilePos.y() + 0.5, tilePos.z() + 0.5));
		}
		stack.consumeItem(player);
		return true;
	}
}
