// Engine stand-in: the activator; using it opens its inventory screen.
package net.minecraft.core.block;

import net.minecraft.core.block.entity.TileEntityActivator;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlockLogicActivator extends BlockLogicVeryRotatable {
	public BlockLogicActivator(@NotNull Block<?> block) {
		super(block, Materials.STONE);
		block.withEntity(TileEntityActivator::new);
	}

	@Override
	public boolean onInteracted(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Player player, @Nullable Side side, double xHit, double yHit) {
		if (!world.isClientSide && world.getTileEntity(tilePos) instanceof TileEntityActivator activator) {
			player.displayActivatorScreen(activator);
		}
		return true;
	}
}
