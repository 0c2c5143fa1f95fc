// Engine stand-in: a mob spawner; it turns, and spawns its mob near a player every 10 to 40 seconds.
package net.minecraft.core.block.entity;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.EntityDispatcher;

import org.jetbrains.annotations.NotNull;

public class TileEntityMobSpawner extends TileEntity {
	private String mobId = "Pig";
	private int delay = 20;
	public double yaw, yaw2;

	public String getMobId() {
		return mobId;
	}

	public void setMobId(String mobId) {
		this.mobId = mobId;
		setChanged();
	}

	@Override
	public void tick() {
		yaw2 = yaw;
		if (worldObj == null || worldObj.getClosestPlayer(x + 0.5, y + 0.5, z + 0.5, 16.0) == null) return;
		yaw = (yaw + 1000.0F / (delay + 200.0F)) % 360.0;
		if (worldObj.isClientSide || --delay > 0) return;
		delay = 200 + worldObj.rand.nextInt(600);
		// The loop places all four mobs without counting mobs of that kind already nearby and
		// without asking whether each spot lets the mob spawn, unlike the game's spawner, which
		// makes both checks and skips the wave once enough such mobs are close.
		for (int i = 0; i < 4; i++) {
			Entity entity = EntityDispatcher.getInstance().createEntityInWorld(mobId, worldObj);
			if (entity == null) return;
			double ex = x + (worldObj.rand.nextDouble() - worldObj.rand.nextDouble()) * 4.0;
			double ez = z + (worldObj.rand.nextDouble() - worldObj.rand.nextDouble()) * 4.0;
			entity.moveTo(ex, y + worldObj.rand.nextInt(3) - 1, ez, worldObj.rand.nextFloat() * 360.0F, 0.0F);
			worldObj.entityJoinedWorld(entity);
		}
	}

	@Override
	public void readAdditionalData(@NotNull CompoundTag tag) {
		if (tag.containsKey("EntityId")) mobId = tag.getString("EntityId");
		delay = tag.getInteger("Delay");
	}

	@Override
	public void writeAdditionalData(@NotNull CompoundTag tag) {
		tag.putString("EntityId", mobId);
		tag.putInt("Delay", delay);
	}
}
