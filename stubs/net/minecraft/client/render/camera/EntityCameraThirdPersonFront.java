// Engine stand-in: the camera in front of the mob, turned around to face it.
package net.minecraft.client.render.camera;

import net.minecraft.client.Minecraft;
import net.minecraft.core.entity.Mob;

import org.jetbrains.annotations.NotNull;

public class EntityCameraThirdPersonFront extends EntityCameraThirdPersonRear {
	public EntityCameraThirdPersonFront(@NotNull Minecraft mc, @NotNull Mob mob) {
		super(mc, mob);
	}

	@Override
	public double getXRot(float partialTick) {
		return -super.getXRot(partialTick);
	}

	@Override
	public double getYRot(float partialTick) {
		return super.getYRot(partialTick) + 180.0;
	}
}
