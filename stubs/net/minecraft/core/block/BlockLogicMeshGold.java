// Engine stand-in: the gold mesh; using an item on it sets the item as its filter (kept by its tile entity).
package net.minecraft.core.block;

import net.minecraft.core.block.entity.TileEntityMeshGold;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlockLogicMeshGold extends BlockLogic {
	public BlockLogicMeshGold(@NotNull Block<?> block) {
		super(block, Materials.METAL);
		block.withEntity(TileEntityMeshGold::new);
		block.withLightBlock(0);
	}

	@Override
	public boolean onInteracted(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Player player, @Nullable Side side, double xHit, double yHit) {
		if (world.getTileEntity(tilePos) instanceof TileEntityMeshGold mesh) {
			boolean changed = mesh.setFilterItem(player, player.inventory.getCurrentItem());
			if (player.getCurrentEquippedItem() != null && player.getCurrentEquippedItem().stackSize <= 0) player.destroyCurrentEquippedItem();
			return changed;
		}
		return false;
	}

	@Override
	public boolean isSolidRender() {
		return false;
	}
}
