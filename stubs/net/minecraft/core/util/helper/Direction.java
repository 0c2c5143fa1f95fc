// Engine stand-in: directions; the horizontal ones in the order the chest saves (north 0, east 1, south 2, west 3).
package net.minecraft.core.util.helper;

import net.minecraft.core.entity.player.Player;

public enum Direction {
	NORTH(0, 2, 0, 0, -1),
	EAST(1, 5, 1, 0, 0),
	SOUTH(2, 3, 0, 0, 1),
	WEST(3, 4, -1, 0, 0),
	UP(-1, 1, 0, 1, 0),
	DOWN(-1, 0, 0, -1, 0),
	NONE(-1, -1, 0, 0, 0);

	/** The six real directions (NONE left out). */
	public static final Direction[] directions = { NORTH, EAST, SOUTH, WEST, UP, DOWN };
	public static final Direction[] HORIZONTAL = { NORTH, EAST, SOUTH, WEST };

	/** Index among the horizontal directions, -1 for the others. */
	public final int index;
	/** Id of the matching side (down 0, up 1, north 2, south 3, west 4, east 5). */
	private final int id;
	private final int offsetX, offsetY, offsetZ;

	Direction(int index, int id, int offsetX, int offsetY, int offsetZ) {
		this.index = index;
		this.id = id;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.offsetZ = offsetZ;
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

	public Side getSide() {
		return Side.getSideById(this.id);
	}

	public Direction getOpposite() {
		switch (this) {
			case UP: return DOWN;
			case DOWN: return UP;
			case NONE: return NONE;
			default: return rotate(2);
		}
	}

	/** Turns a horizontal direction clockwise by quarter turns (negative: counter-clockwise); the others stay. */
	public Direction rotate(int quarters) {
		return this.index < 0 ? this : HORIZONTAL[Math.floorMod(this.index + quarters, 4)];
	}

	public boolean isHorizontal() {
		return this.index >= 0;
	}

	public boolean isVertical() {
		return this == UP || this == DOWN;
	}

	public String getTranslationKey() {
		return "direction." + name().toLowerCase();
	}

	/** The horizontal direction a yaw in degrees looks at: 0 south, 90 west, 180 north, 270 east. */
	public static Direction getHorizontalDirection(double yaw) {
		return HORIZONTAL[(MathHelper.floor(yaw / 90.0 + 0.5) + 2) & 3];
	}

	/** The player's rotation lock, else the direction they look at (up or down past 45 degrees of pitch). */
	public static Direction getDirection(Player player) {
		if (player.rotationLock != null && player.rotationLock != NONE) return player.rotationLock;
		if (player.xRot < -45.0F) return UP;
		if (player.xRot > 45.0F) return DOWN;
		return getHorizontalDirection(player.yRot);
	}

	/** The vertical part of the player's rotation lock, else up when looking above the horizon, down otherwise. */
	public static Direction getVerticalDirection(Player player) {
		if (player.rotationLock != null && player.rotationLock.isVertical()) return player.rotationLock;
		return player.xRot < 0.0F ? UP : DOWN;
	}
}
