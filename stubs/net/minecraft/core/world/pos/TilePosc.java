// Engine stand-in: read-only view of a block position, with the offset helpers that write into a destination.
package net.minecraft.core.world.pos;

import net.minecraft.core.util.helper.Direction;

public interface TilePosc {
	int x();

	int y();

	int z();

	default TilePos add(int dx, int dy, int dz, TilePos dest) {
		return dest.set(x() + dx, y() + dy, z() + dz);
	}

	default TilePos sub(int dx, int dy, int dz, TilePos dest) {
		return dest.set(x() - dx, y() - dy, z() - dz);
	}

	default TilePos add(Direction dir, TilePos dest) {
		return add(dir.getOffsetX(), dir.getOffsetY(), dir.getOffsetZ(), dest);
	}

	default TilePos sub(Direction dir, TilePos dest) {
		return sub(dir.getOffsetX(), dir.getOffsetY(), dir.getOffsetZ(), dest);
	}

	default TilePos up(TilePos dest) {
		return add(0, 1, 0, dest);
	}

	default TilePos down(TilePos dest) {
		return add(0, -1, 0, dest);
	}

	default TilePos north(TilePos dest) {
		return add(0, 0, -1, dest);
	}

	default TilePos south(TilePos dest) {
		return add(0, 0, 1, dest);
	}

	default TilePos east(TilePos dest) {
		return add(1, 0, 0, dest);
	}

	default TilePos west(TilePos dest) {
		return add(-1, 0, 0, dest);
	}
}
