// Engine stand-in: math helpers (rounding, trig, clamps, lerps, box expand/grow and ray clip).
package net.minecraft.core.util.helper;

import net.minecraft.core.util.phys.HitResult;

import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;

public final class MathHelper {
	public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);

	private MathHelper() {}

	public static int floor(double d) {
		return (int) Math.floor(d);
	}

	public static int floor_float(float f) {
		return (int) Math.floor(f);
	}

	public static int ceil(double d) {
		return (int) Math.ceil(d);
	}

	public static float sqrt(double d) {
		return (float) Math.sqrt(d);
	}

	public static float sqrt_float(float f) {
		return (float) Math.sqrt(f);
	}

	/**
	 * Computed with Math.sin in this stub, unlike the engine's MathHelper, which reads sine (and
	 * cosine) from a precomputed table, so results can differ slightly from the engine's.
	 */
	public static float sin(float f) {
		return (float) Math.sin(f);
	}

	public static float cos(float f) {
		return (float) Math.cos(f);
	}

	public static float abs(float f) {
		return Math.abs(f);
	}

	public static int clamp(int v, int min, int max) {
		return v < min ? min : Math.min(v, max);
	}

	public static float clamp(float v, float min, float max) {
		return v < min ? min : Math.min(v, max);
	}

	public static double clamp(double v, double min, double max) {
		return v < min ? min : Math.min(v, max);
	}

	public static float lerp(float a, float b, float t) {
		return a + (b - a) * t;
	}

	public static double lerp(double a, double b, double t) {
		return a + (b - a) * t;
	}

	/** Wraps an angle in degrees into [-180, 180). */
	public static double normalizeRotation(double deg) {
		deg %= 360.0;
		if (deg >= 180.0) deg -= 360.0;
		if (deg < -180.0) deg += 360.0;
		return deg;
	}

	/** Stretches the box along (x, y, z): the side in that direction moves, the other stays. */
	public static AABBd aabbExpand(AABBdc box, double x, double y, double z, AABBd dest) {
		double maxX = box.maxX() + Math.max(x, 0), maxY = box.maxY() + Math.max(y, 0), maxZ = box.maxZ() + Math.max(z, 0);
		dest.setMin(box.minX() + Math.min(x, 0), box.minY() + Math.min(y, 0), box.minZ() + Math.min(z, 0));
		return dest.setMax(maxX, maxY, maxZ);
	}

	/** Grows the box by x, y, z on every side. */
	public static AABBd aabbGrow(AABBdc box, double x, double y, double z, AABBd dest) {
		double maxX = box.maxX() + x, maxY = box.maxY() + y, maxZ = box.maxZ() + z;
		dest.setMin(box.minX() - x, box.minY() - y, box.minZ() - z);
		return dest.setMax(maxX, maxY, maxZ);
	}

	/** The first point where the segment from → to enters the box, with the face it crosses; null when it misses. */
	public static HitResult aabbClip(AABBdc box, Vector3dc from, Vector3dc to) {
		double dx = to.x() - from.x(), dy = to.y() - from.y(), dz = to.z() - from.z();
		double best = Double.MAX_VALUE;
		Side side = null;
		double[] t = {
				dx != 0 ? (box.minX() - from.x()) / dx : -1, dx != 0 ? (box.maxX() - from.x()) / dx : -1,
				dy != 0 ? (box.minY() - from.y()) / dy : -1, dy != 0 ? (box.maxY() - from.y()) / dy : -1,
				dz != 0 ? (box.minZ() - from.z()) / dz : -1, dz != 0 ? (box.maxZ() - from.z()) / dz : -1 };
		Side[] sides = { Side.WEST, Side.EAST, Side.BOTTOM, Side.TOP, Side.NORTH, Side.SOUTH };
		for (int i = 0; i < 6; i++) {
			double f = t[i];
			if (f < 0 || f > 1 || f >= best) continue;
			double px = from.x() + dx * f, py = from.y() + dy * f, pz = from.z() + dz * f;
			int axis = i / 2;
			boolean inside = (axis == 0 || (px >= box.minX() && px <= box.maxX()))
					&& (axis == 1 || (py >= box.minY() && py <= box.maxY()))
					&& (axis == 2 || (pz >= box.minZ() && pz <= box.maxZ()));
			if (inside) {
				best = f;
				side = sides[i];
			}
		}
		if (side == null) return null;
		return new HitResult(side, new Vector3d(from.x() + dx * best, from.y() + dy * best, from.z() + dz * best));
	}
}
