// Engine stand-in: a painting hanging on a wall.
package net.minecraft.core.entity;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.client.Minecraft;
import net.minecraft.core.entity.player.Player;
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

	/** A player's use shows the next motif, which becomes that player's choice for paintings (the controller tells a server). */
	@Override
	public boolean interact(Player player) {
		this.art = ArtType.values()[(this.art.ordinal() + 1) % ArtType.values().length];
		Minecraft mc = Minecraft.getMinecraft();
		if (mc != null && player == mc.thePlayer) mc.playerController.setPaintingType(this.art);
		return true;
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
