/*
 * Base camera that follows a mob and places the eye at the mob's head height. Position and
 * rotation are linearly interpolated by partialTick between the mob's previous-tick and
 * current-tick values. The frustum is created once in the constructor and bound to this camera.
 * tick() snapshots the head height, so getY can blend between the last snapshot and the current
 * value.
 */
package net.minecraft.client.render.camera;

import net.minecraft.client.Minecraft;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.culling.CameraFrustum;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.util.helper.MathHelper;

import org.jetbrains.annotations.NotNull;

public abstract class EntityCamera implements ICamera {
	
	@NotNull
	protected final Minecraft mc;
	
	@NotNull
	private final CameraFrustum frustum;
	
	@NotNull
	public final Mob mob;
	
	/**
	 * NaN until the first tick(); getY fills it lazily if it is read before then.
	 */
	private double cachedHeadHeight = Double.NaN;
	
	
	public EntityCamera(@NotNull Minecraft mc, @NotNull Mob mob) {
		this.mc = mc;
		this.mob = mob;
		this.frustum = new CameraFrustum(this);
	}

	@Override
	public boolean showPlayer() {
		return false;
	}

	@Override
	public void tick() {
		this.cachedHeadHeight = this.mob.getHeadHeight();
	}
	
	@Override
	public void applyGlTransformations() { }

	@Override
	public double getX(float partialTick) {
		// At partialTick 1, or for a removed mob, the current value is returned directly and no
		// interpolation is done.
		if(partialTick == 1f || this.mob.isRemoved())
			return mob.x;
		return mob.xo + (mob.x - mob.xo) * partialTick;
	}

	@Override
	public double getY(float partialTick) {
		if(partialTick == 1f || this.mob.isRemoved())
			return mob.y + mob.getHeadHeight();
		if(!Double.isFinite(this.cachedHeadHeight))
			this.cachedHeadHeight = this.mob.getHeadHeight();
		// Body and eye height are interpolated separately; e.g. yo = 10, y = 11, partialTick 0.5,
		// cached head 1.6 and current head 1.8 give 10.5 + 1.7 = 12.2.
		return mob.yo + (mob.y - mob.yo) * partialTick + MathHelper.lerp(this.cachedHeadHeight, this.mob.getHeadHeight(), partialTick);
	}

	@Override
	public double getZ(float partialTick) {
		if(partialTick == 1f || this.mob.isRemoved())
			return mob.z;
		return mob.zo + (mob.z - mob.zo) * partialTick;
	}

	@Override
	public double getXRot(float partialTick) {
		if(partialTick == 1f || this.mob.isRemoved())
			return mob.xRot;
		return mob.xRotO + (mob.xRot - mob.xRotO) * partialTick;
	}

	@Override
	public double getYRot(float partialTick) {
		if(partialTick == 1f || this.mob.isRemoved())
			return mob.yRot;
		return mob.yRotO + (mob.yRot - mob.yRotO) * partialTick;
	}

	@Override
	public double getFov() {
		return GameSettings.FOV.get();
	}
	
	@Override
	@NotNull
	public CameraFrustum getFrustum() {
		return this.frustum;
	}
}
