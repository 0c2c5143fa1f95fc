// Engine stand-in: a block falling (sand, gravel); it is set down where it lands.
package net.minecraft.core.entity;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.world.World;

public class EntityFallingBlock extends Entity {
	public int blockId, data;

	public EntityFallingBlock(World world) {
		super(world);
		setSize(0.98F, 0.98F);
	}

	public EntityFallingBlock(World world, double x, double y, double z, int blockId, int data) {
		this(world);
		this.blockId = blockId;
		this.data = data;
		moveTo(x, y, z, 0.0F, 0.0F);
	}

	@Override
	public void tick() {
		super.tick();
		this.yd -= 0.04;
		move(this.xd, this.yd, this.zd);
		this.xd *= 0.98;
		this.yd *= 0.98;
		this.zd *= 0.98;
		// Lands by setting only the block id wherever it stops, and a block that falls too long is
		// just removed; in the game, a falling block that cannot be placed, or falls too long,
		// drops as an item instead.
		if (this.onGround && !this.world.isClientSide) {
			remove();
			this.world.setBlockWithNotify(MathHelper.floor(this.x), MathHelper.floor(this.y + 0.5), MathHelper.floor(this.z), this.blockId);
		} else if (this.tickCount > 600) {
			remove();
		}
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		tag.putInt("Tile", this.blockId);
		tag.putInt("Data", this.data);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		this.blockId = tag.getInteger("Tile");
		this.data = tag.getInteger("Data");
	}
}
