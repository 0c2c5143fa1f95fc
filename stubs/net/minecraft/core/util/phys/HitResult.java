// Engine stand-in: what a ray hit: a point with the crossed face, a block (Tile) or an entity.
package net.minecraft.core.util.phys;

import net.minecraft.core.util.helper.Side;

import org.joml.Vector3d;
import org.joml.Vector3dc;

public class HitResult {
	public final Vector3dc location;
	public final Side side;

	public HitResult(Side side, Vector3dc location) {
		this.side = side;
		this.location = location;
	}

	public static class Tile extends HitResult {
		public final int x, y, z;

		public Tile(int x, int y, int z, Side side, Vector3dc location) {
			super(side, location);
			this.x = x;
			this.y = y;
			this.z = z;
		}
	}

	public static class Entity extends HitResult {
		public final net.minecraft.core.entity.Entity entity;

		public Entity(net.minecraft.core.entity.Entity entity) {
			super(Side.NONE, new Vector3d(entity.x, entity.y, entity.z));
			this.entity = entity;
		}
	}
}
