// Engine stand-in: the flower jar; using a flower on the empty jar puts the flower in (kept by its tile entity).
package net.minecraft.core.block;

import net.minecraft.core.block.entity.TileEntityFlowerJar;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.block.ItemBlock;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlockLogicFlowerJar extends BlockLogicSimple {
	public BlockLogicFlowerJar(@NotNull Block<?> block) {
		super(block, Materials.GLASS);
		shape(0.25, 0.0, 0.25, 0.75, 0.75, 0.75);
		block.withEntity(TileEntityFlowerJar::new);
	}

	@Override
	public boolean onInteracted(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Player player, @Nullable Side side, double xHit, double yHit) {
		ItemStack held = player.inventory.getCurrentItem();
		if (!(world.getTileEntity(tilePos) instanceof TileEntityFlowerJar jar) || jar.flowerInPot != 0 || held == null) return false;
		if (!(held.getItem() instanceof ItemBlock<?> item) || !(item.block.getLogic() instanceof BlockLogicFlower)) return false;
		jar.flowerInPot = item.block.id();
		jar.flowerData = held.getMetadata();
		jar.setChanged();
		world.markBlockDirty(tilePos);
		held.consumeItem(player);
		if (held.stackSize <= 0) player.destroyCurrentEquippedItem();
		return true;
	}
}
