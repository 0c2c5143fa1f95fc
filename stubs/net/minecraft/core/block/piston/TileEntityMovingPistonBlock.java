// Engine stand-in: a block being moved by a piston; progress runs from 0 to 1, then the moved block is set in place.
package net.minecraft.core.block.piston;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.world.pos.TilePos;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TileEntityMovingPistonBlock extends TileEntity {
	private int movedId;
	private int movedData;
	private @Nullable TileEntity movedEntity;
	private Direction direction = Direction.UP;
	private boolean extending;
	private boolean sourcePiston;
	private float progress, lastProgress;

	public TileEntityMovingPistonBlock() {
	}

	public TileEntityMovingPistonBlock(int movedId, int movedData, @Nullable TileEntity movedEntity, Direction direction, boolean extending, boolean sourcePiston) {
		this.movedId = movedId;
		this.movedData = movedData;
		this.movedEntity = movedEntity;
		this.direction = direction;
		this.extending = extending;
		this.sourcePiston = sourcePiston;
	}

	public Block<?> getMovedBlock() {
		return Blocks.getBlock(movedId);
	}

	public int getMovedData() {
		return movedData;
	}

	public @Nullable TileEntity getMovedEntity() {
		return movedEntity;
	}

	public boolean isExtending() {
		return extending;
	}

	public boolean isSourcePiston() {
		return sourcePiston;
	}

	public float getProgress(float partialTick) {
		return Math.min(1.0F, lastProgress + (progress - lastProgress) * partialTick);
	}

	/** The offset of the drawn block from this position: it starts one block back along the movement. */
	private float offset(float partialTick, int axis) {
		float back = extending ? getProgress(partialTick) - 1.0F : 1.0F - getProgress(partialTick);
		return back * axis;
	}

	public float getXOff(float partialTick) {
		return offset(partialTick, direction.getOffsetX());
	}

	public float getYOff(float partialTick) {
		return offset(partialTick, direction.getOffsetY());
	}

	public float getZOff(float partialTick) {
		return offset(partialTick, direction.getOffsetZ());
	}

	@Override
	public void tick() {
		lastProgress = progress;
		if (progress >= 1.0F) {
			TilePos pos = new TilePos(x, y, z);
			if (worldObj.getTileEntity(pos) == this && !worldObj.isClientSide) {
				// A retracting head leaves air behind; anything else lands as the moved block.
				worldObj.setBlockTypeDataNotify(pos, sourcePiston && !extending ? Blocks.AIR : getMovedBlock(), movedData);
			}
			return;
		}
		// Progress here only advances; nothing moves entities standing in the block's path, unlike
		// the game's moving-piston tile entity, which pushes them along on each tick of the move.
		progress = Math.min(1.0F, progress + 0.5F);
	}

	@Override
	public void readAdditionalData(@NotNull CompoundTag tag) {
		movedId = tag.getInteger("blockId");
		movedData = tag.getInteger("blockData");
		direction = Direction.values()[tag.getInteger("facing")];
		extending = tag.getBoolean("extending");
		sourcePiston = tag.getBoolean("source");
		progress = lastProgress = tag.getFloat("progress");
	}

	@Override
	public void writeAdditionalData(@NotNull CompoundTag tag) {
		tag.putInt("blockId", movedId);
		tag.putInt("blockData", movedData);
		tag.putInt("facing", direction.ordinal());
		tag.putBoolean("extending", extending);
		tag.putBoolean("source", sourcePiston);
		tag.putFloat("progress", progress);
	}
}
