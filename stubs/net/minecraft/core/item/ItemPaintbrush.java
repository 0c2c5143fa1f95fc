// Engine stand-in: the paintbrush; its metadata is the dye colour it paints paintable blocks with.
package net.minecraft.core.item;

import net.minecraft.core.block.IPaintable;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.util.helper.DyeColor;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.Nullable;

public class ItemPaintbrush extends Item {
	public ItemPaintbrush(String name, int id) {
		super(name, id);
		setMaxStackSize(1);
	}

	@Override
	public boolean onUseItemOnBlock(ItemStack stack, @Nullable Player player, World world, TilePosc tilePos, Side side, double xHit, double yHit) {
		if (!(world.getBlockType(tilePos).getLogic() instanceof IPaintable paintable)) return false;
		for (DyeColor color : DyeColor.values()) {
			if (color.itemMeta == stack.getMetadata()) {
				paintable.setColor(world, tilePos, color);
				return true;
			}
		}
		return false;
	}
}
