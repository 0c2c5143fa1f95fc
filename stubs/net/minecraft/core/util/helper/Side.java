// Engine stand-in: the six faces of a block, with the ids saved in block data.
package net.minecraft.core.util.helper;

public enum Side {
	BOTTOM(0, 0, -1, 0),
	TOP(1, 0, 1, 0),
	NORTH(2, 0, 0, -1),
	SOUTH(3, 0, 0, 1),
	WEST(4, -1, 0, 0),
	EAST(5, 1, 0, 0),
	NONE(-1, 0, 0, 0);

	private final int id, offsetX, offsetY, offsetZ;

	Side(int id, int offsetX, int offsetY, int offsetZ) {
		this.id = id;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.offsetZ = offsetZ;
	}

	public static Side getSideById(int id) {
		return id >= 0 && id < 6 ? values()[id] : NONE;
	}

	public int getId() {
		return this.id;
	}

	public int getOffsetX() {
		return this.offsetX;
	}

	public int getOffsetY() {
		return this.offsetY;
	}

	public int getOffsetZ() {
		return this.offsetZ;
	}

	public Side getOpposite() {
		return this == NONE ? NONE : values()[this.id ^ 1];
	}

	public Direction getDirection() {
		switch (this) {
			case BOTTOM: return Direction.DOWN;
			case TOP: return Direction.UP;
			case NORTH: return Direction.NORTH;
			case SOUTH: return Direction.SOUTH;
			case WEST: return Direction.WEST;
			case EAST: return Direction.EAST;
			default: return Direction.NONE;
		}
	}

	public boolean isHorizontal() {
		return this.id >= 2;
	}

	public boolean isVertical() {
		return this == TOP || this == BOTTOM;
	}
}
