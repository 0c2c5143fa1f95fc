// Engine stand-in: the camera of a sleeping mob, held at the bed where it lay down.
package net.minecraft.client.render.camera;

import net.minecraft.client.Minecraft;
import net.minecraft.core.entity.Mob;

import org.jetbrains.annotations.NotNull;

public class EntityCameraSleeping extends EntityCamera {
	private final double x, y, z, yRot, xRot;

	public EntityCameraSleeping(@NotNull Minecraft mc, @NotNull Mob mob, int bedX, int bedY, int bedZ, double x, double y, double z, double yRot, double xRot) {
		super(mc, mob);
		this.x = bedX + 0.5;
		this.y = Math.min(y, bedY + 0.6875 + 0.3);
		this.z = bedZ + 0.5;
		this.yRot = yRot;
		this.xRot = xRot;
	}

	@Override
	public double getX(float partialTick) {
		return this.x;
	}

	@Override
	public double getY(float partialTick) {
		return this.y;
	}

	@Override
	public double getZ(float partialTick) {
		return this.z;
	}

	@Override
	public double getYRot(float partialTick) {
		return this.yRot;
	}

	@Override
	public double getXRot(float partialTick) {
		return this.xRot;
	}
}
