// Engine stand-in: mutable block position (doubles are floored).
package net.minecraft.core.world.pos;

import net.minecraft.core.entity.Entity;

import org.joml.Vector3dc;

public class TilePos implements TilePosc {
	public int x;
	public int y;
	public int z;

	public TilePos() {
	}

	public TilePos(int x, int y, int z) {
		set(x, y, z);
	}

	public TilePos(double x, double y, double z) {
		this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public TilePos(TilePosc pos) {
		this(pos.x(), pos.y(), pos.z());
	}

	public TilePos(Vector3dc v) {
		this(v.x(), v.y(), v.z());
	}

	public TilePos(Entity entity) {
		this(entity.x, entity.y, entity.z);
	}

	public TilePos set(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public TilePos down() {
		this.y--;
		return this;
	}

	public TilePos up() {
		this.y++;
		return this;
	}

	@Override
	public int x() {
		return x;
	}

	@Override
	public int y() {
		return y;
	}

	@Override
	public int z() {
		return z;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TilePosc p && p.x() == x && p.y() == y && p.z() == z;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + z;
	}

	@Override
	public String toString() {
		return x + ", " + y + ", " + z;
	}
}
