// Engine stand-in: the camera 4 blocks behind the mob's eyes, looking the way the camera faces.
package net.minecraft.client.render.camera;

import net.minecraft.client.Minecraft;
import net.minecraft.core.entity.Mob;

import org.jetbrains.annotations.NotNull;

public class EntityCameraThirdPersonRear extends EntityCamera {
	protected static final double DISTANCE = 4.0;

	public EntityCameraThirdPersonRear(@NotNull Minecraft mc, @NotNull Mob mob) {
		super(mc, mob);
	}

	@Override
	public boolean showPlayer() {
		return true;
	}

	@Override
	public double getX(float partialTick) {
		return super.getX(partialTick) - this.getViewVector(partialTick).x() * DISTANCE;
	}

	@Override
	public double getY(float partialTick) {
		return super.getY(partialTick) - this.getViewVector(partialTick).y() * DISTANCE;
	}

	@Override
	public double getZ(float partialTick) {
		return super.getZ(partialTick) - this.getViewVector(partialTick).z() * DISTANCE;
	}
}
