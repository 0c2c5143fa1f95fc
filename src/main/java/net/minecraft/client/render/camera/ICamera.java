package net.minecraft.client.render.camera;

import net.minecraft.client.render.culling.CameraFrustum;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.world.pos.TilePos;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * partialTick is the fraction of the way from the previous tick's state to the current one. 1f
 * means current-tick values, which is what every no-argument overload passes.
 */
public interface ICamera {
	
	/**
	 * Should be called every game tick
	 */
	void tick();
	
	/**
	 * Should never apply a Translation or a Matrix Transformation
	 */
	void applyGlTransformations();
	
	/**
	 * Determines whether the player model should be rendered or not
	 * @return <code>false</code> if you want to hide the player.
	 */
	boolean showPlayer();
	
	/**
	 * @param partialTick
	 * @return the x-position of the camera
	 */
	double getX(float partialTick);
	
	/**
	 * @return same as <code>ICamera::getX(1f)</code>
	 */
	default double getX() {
		return getX(1f);
	}
	
	/**
	 * @param partialTick
	 * @return the y-position of the camera
	 */
	double getY(float partialTick);
	
	/**
	 * @return same as <code>ICamera::getY(1f)</code>
	 */
	default double getY() {
		return getY(1f);
	}
	
	/**
	 * @param partialTick
	 * @return the z-position of the camera
	 */
	double getZ(float partialTick);
	
	/**
	 * @return same as <code>ICamera::getZ(1f)</code>
	 */
	default double getZ() {
		return getZ(1f);
	}
	
	@NotNull
	default TilePos getTilePos(float partialTick) {
		return new TilePos(getX(partialTick), getY(partialTick), getZ(partialTick));
	}
	
	@NotNull
	default TilePos getTilePos() {
		return getTilePos(1f);
	}
	
	/**
	 * @param partialTick
	 * @return a {@link Vector3dc} representing the camera's position
	 */
	@NotNull
	default Vector3dc getPosition(float partialTick) {
		// Allocates a new vector on each call; the overload taking out avoids that.
		return new Vector3d(getX(partialTick), getY(partialTick), getZ(partialTick));
	}
	
	/**
	 * @return same as <code>ICamera::getPosition(1f)</code>
	 */
	@NotNull
	default Vector3dc getPosition() {
		return getPosition(1f);
	}
	
	/**
	 * Functions the same as {@link ICamera#getPosition(float)} but modifies an existing {@link Vector3d} instead of instantiating a new one
	 * @param partialTick
	 * @param out the {@link Vector3d} that should be modified
	 * @return <code>out</code>
	 */
	@NotNull
	default Vector3d getPosition(float partialTick, @NotNull Vector3d out) {
		out.x = getX(partialTick);
		out.y = getY(partialTick);
		out.z = getZ(partialTick);
		return out;
	}
	
	
	/**
	 * Functions the same as {@link ICamera#getPosition()} but modifies an existing {@link Vector3d} instead of instantiating a new one
	 * @param out the {@link Vector3d} that should be modified
	 * @return <code>out</code>
	 */
	@NotNull
	default Vector3d getPosition(@NotNull Vector3d out) {
		return getPosition(1f, out);
	}
	
	/**
	 * @param partialTick
	 * @return the x-rotation value of the camera's view direction.
	 * <p>
	 * e.g. {forward = 0}
	 */
	double getXRot(float partialTick);
	
	/**
	 * @return same as <code>ICamera::getXRot(1f)</code>
	 */
	default double getXRot() {
		return getXRot(1f);
	}
	
	/**
	 * @param partialTick
	 * @return the y-rotation value of the camera's view direction.
	 * <p>
	 * e.g. {forward = 0}
	 */
	double getYRot(float partialTick);
	
	/**
	 * @return same as <code>ICamera::getYRot(1f)</code>
	 */
	default double getYRot() {
		return getYRot(1f);
	}
	
	/**
	 * @param partialTick
	 * @return a {@link Vector3d} representing the camera's view direction
	 */
	@NotNull
	default Vector3dc getViewVector(float partialTick) {
		double pitch = Math.toRadians(this.getXRot(partialTick));
		double yaw = Math.toRadians(this.getYRot(partialTick));
		// Pitch and yaw arrive in degrees. The horizontal part is scaled by the cosine of pitch
		// and y is the sine, so the result always has length 1.
		final float xzLen = -MathHelper.cos(-(float)pitch);
		final float x = MathHelper.sin((float)(-yaw - Math.PI));
		final float y = MathHelper.sin(-(float)pitch);
		final float z = MathHelper.cos((float)(-yaw - Math.PI));
		// Pitch 0 and yaw 0 give (0, 0, 1). Pitch 90 gives (0, -1, 0), which is straight down.
		return new Vector3d(x * xzLen, y, z * xzLen);
	}
	
	/**
	 * @return same as <code>ICamera::getViewVector(1f)</code>
	 */
	@NotNull
	default Vector3dc getViewVector() {
		return getViewVector(1f);
	}
	
	/**
	 * @return the (maybe virtual) fov of the camera.
	 */
	double getFov();
	
	@NotNull
	CameraFrustum getFrustum();
	
	/**
	 * @param x
	 * @param y
	 * @param z
	 * @param partialTick
	 * @return the squared distance between the camera's position, and the given position
	 */
	default double distanceToSqr(double x, double y, double z, float partialTick) {
		// The differences are narrowed to float before squaring, so the result has only float
		// precision even though it is returned as a double.
		final float dx = (float) (this.getX(partialTick) - x);
		final float dy = (float) (this.getY(partialTick) - y);
		final float dz = (float) (this.getZ(partialTick) - z);
		return dx * dx + dy * dy + dz * dz;
	}
	
	/**
	 * @param x
	 * @param y
	 * @param z
	 * @return same as <code>ICamera::distanceToSqr(x, y, z, 1f)</code>
	 */
	default double distanceToSqr(double x, double y, double z) {
		return distanceToSqr(x, y, z, 1f);
	}
	
	/**
	 * @param e
	 * @param partialTick
	 * @return the distance between the camera's position, and the position of the given entity
	 */
	default double distanceTo(@NotNull Entity e, float partialTick) {
		// Measures to the entity's raw x, y and z, with no interpolation and no head height added.
		return distanceTo(e.x, e.y, e.z, partialTick);
	}
	
	/**
	 * @param e
	 * @return same as <code>ICamera::distanceTo(e, partialTick)</code> with <code>partialTick</code> set to 1f
	 */
	default double distanceTo(@NotNull Entity e) {
		return distanceTo(e, 1f);
	}
	
	/**
	 * @param x
	 * @param y
	 * @param z
	 * @param partialTick
	 * @return the distance between the camera's position, and the given position
	 */
	default double distanceTo(double x, double y, double z, float partialTick) {
		// Same narrowing as distanceToSqr, then a square root.
		return MathHelper.sqrt(distanceToSqr(x, y, z, partialTick));
	}
	
	/**
	 * @param x
	 * @param y
	 * @param z
	 * @return same as <code>ICamera::distanceTo(x, y, z, partialTick)</code> with <code>partialTick</code> set to 1f
	 */
	default double distanceTo(double x, double y, double z) {
		return distanceTo(x, y, z, 1f);
	}
}
