// Engine stand-in: a painting hanging on a wall.
package net.minecraft.core.entity;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.enums.ArtType;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.world.World;

public class EntityPainting extends Entity {
	public ArtType art = ArtType.SMALL;
	public Direction direction = Direction.NORTH;

	public EntityPainting(World world) {
		super(world);
		setSize(0.5F, 0.5F);
	}

	@Override
	public boolean isSelectable() {
		return !this.removed;
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		tag.putString("Motive", this.art.name());
		tag.putInt("Dir", this.direction.ordinal());
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		this.art = ArtType.valueOf(tag.getStringOrDefault("Motive", ArtType.SMALL.name()));
		this.direction = Direction.values()[tag.getInteger("Dir")];
	}
}
