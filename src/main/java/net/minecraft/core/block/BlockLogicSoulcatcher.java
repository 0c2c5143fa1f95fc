/*
 * Defines a flower-like plant with slightly inset bounds. It slows entities moving through it
 * horizontally and can stay only on a block that renders solid. It drops itself only when
 * silk-touched or pick-blocked.
 */
package net.minecraft.core.block;

import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlockLogicSoulcatcher extends BlockLogicFlower {
	public BlockLogicSoulcatcher(@NotNull Block<?> block) {
		super(block);
		setBlockBounds(0.1f, 0.0f, 0.1f, 0.9f, 0.8f, 0.9f);
	}
    
    @Override
    public void onEntityCollision(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Entity entity) {
        // Each collision scales horizontal speed to 40%, so 1.0 becomes 0.4; vertical speed is
        // left alone.
        entity.xd *= 0.4;
        entity.zd *= 0.4;
    }
	
    @Override
    public boolean canStay(@NotNull World world, @NotNull TilePosc tilePos) {
		// Tests the block directly below with mayPlaceOn, so losing a solid-rendering base makes
		// this return false.
		return mayPlaceOn(world.getBlockType(tilePos.down(new TilePos())));
    }
	
	@Override
	public boolean mayPlaceOn(@NotNull Block<?> block) {
		return block.isSolidRender();
	}
	
	@Override
	public @NotNull ItemStack @Nullable [] getBreakResult(@NotNull World world, @NotNull EnumDropCause dropCause, int meta, @Nullable TileEntity tile) {
		return switch (dropCause) {
			// Any other cause returns null, so ordinary breaking drops nothing.
			case SILK_TOUCH, PICK_BLOCK -> new ItemStack[] { new ItemStack(this) };
			default -> null;
		};
	}
}
