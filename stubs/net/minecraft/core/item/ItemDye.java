// Engine stand-in: dyes; the white one (bone meal, metadata 15) makes bonemealable blocks grow.
package net.minecraft.core.item;

import net.minecraft.core.entity.player.Player;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.Nullable;

public class ItemDye extends Item {
	public static final int BONE_MEAL = 15;

	public ItemDye(String name, int id) {
		super(name, id);
	}

	@Override
	public String getLanguageKey(ItemStack stack) {
		return key + "." + stack.getMetadata();
	}

	@Override
	public boolean onUseItemOnBlock(ItemStack stack, @Nullable Player player, World world, TilePosc tilePos, Side side, double xHit, double yHit) {
		if (stack.getMetadata() == BONE_MEAL && world.getBlockType(tilePos).getLogic() instanceof IBonemealable b) {
			return b.onBonemealUsed(stack, player, world, tilePos, side, xHit, yHit);
		}
		return false;
	}
}
