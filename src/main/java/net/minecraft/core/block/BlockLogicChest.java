/*
 * Stores each chest block's facing and its single or double pairing in block metadata, and turns a
 * pair of chests into one shared inventory. Placement picks a facing. It then either joins the
 * chest the player sneaks against or joins the one adjacent single chest with the same facing,
 * rewriting the type bits of both blocks. Neighbour updates and interaction re-check that the
 * recorded partner still exists, and reset the block to SINGLE if it does not. getInventory
 * follows the same partner offsets to build a compound container, and every metadata read or write
 * goes through the get/with helpers for the two bit fields.
 */
package net.minecraft.core.block;

import java.util.Objects;

import net.minecraft.core.block.entity.TileEntityChest;
import net.minecraft.core.block.material.Material;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.player.inventory.container.Container;
import net.minecraft.core.player.inventory.container.ContainerCompound;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.DyeColor;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlockLogicChest extends BlockLogic implements IPaintable {
	/**
	 * This is a mask, not a width: 3 is 0b0011, covering bits 0–1 for the facing.
	 */
	public final static int directionBits = 3;
	public final static int directionOffset = 0;
	/**
	 * Mask 12 is 0b1100, covering bits 2–3, so with typeOffset 2 a RIGHT type (ordinal 2) is
	 * stored as 8.
	 */
	public final static int typeBits = 12;
	public final static int typeOffset = 2;

	public BlockLogicChest(@NotNull  Block<?> block, @NotNull Material material) {
		super(block, material);

		// Every chest block gets its tile entity from this factory; getInventory requires one at
		// the position and casts it to Container.
		block.withEntity(TileEntityChest::new);
	}

	@Override
	public void onPlacedByMob(@NotNull World world, @NotNull TilePosc tilePos, @NotNull  Side side, @NotNull Mob mob, double xHit, double yHit) {
		// The chest faces back toward the placer, the reverse of the placement direction derived
		// from the clicked side.
		@NotNull Direction direction = mob.getHorizontalPlacementDirection(side).getOpposite();
		@NotNull Type type = Type.SINGLE;
		TilePos queryPos = new TilePos();

		// Sneaking against a horizontal face with no horizontal rotation lock joins that specific
		// chest. Sneaking in any other case skips both branches, and the new chest stays SINGLE.
		if (mob.isSneaking() && side.isHorizontal() && (mob.rotationLockHorizontal == null || mob.rotationLockHorizontal == Direction.NONE)) {
			// placedOn is the block that was clicked, one step back from the new position along
			// the side's direction.
			@NotNull TilePos placedOn = tilePos.sub(side.getDirection(), new TilePos());

			// Only a SINGLE chest can be joined, and the new chest then takes its facing. A side
			// in front of or behind that chest matches no case below, so the new chest stays
			// SINGLE with its own facing.
			if (isSingleChest(world, placedOn)) {
				@NotNull Direction placedOnDirection = getDirectionFromMeta(world.getBlockData(placedOn));

				// Halves are named so the partner offsets in checkIfOtherHalfExists point at each
				// other. Clicking the east face of a north-facing chest makes it RIGHT (partner at
				// x+1) and the new chest LEFT (partner at x-1).
				if (placedOnDirection == Direction.NORTH) {
					if (side == Side.EAST) {
						setType(world, placedOn, Type.RIGHT);
						type = Type.LEFT;
						direction = placedOnDirection;
					}

					if (side == Side.WEST) {
						setType(world, placedOn, Type.LEFT);
						type = Type.RIGHT;
						direction = placedOnDirection;
					}
				}

				if (placedOnDirection == Direction.EAST) {
					if (side == Side.SOUTH) {
						setType(world, placedOn, Type.RIGHT);
						type = Type.LEFT;
						direction = placedOnDirection;
					}

					if (side == Side.NORTH) {
						setType(world, placedOn, Type.LEFT);
						type = Type.RIGHT;
						direction = placedOnDirection;
					}
				}

				if (placedOnDirection == Direction.SOUTH) {
					if (side == Side.EAST) {
						setType(world, placedOn, Type.LEFT);
						type = Type.RIGHT;
						direction = placedOnDirection;
					}

					if (side == Side.WEST) {
						setType(world, placedOn, Type.RIGHT);
						type = Type.LEFT;
						direction = placedOnDirection;
					}
				}

				if (placedOnDirection == Direction.WEST) {
					if (side == Side.SOUTH) {
						setType(world, placedOn, Type.LEFT);
						type = Type.RIGHT;
						direction = placedOnDirection;
					}

					if (side == Side.NORTH) {
						setType(world, placedOn, Type.RIGHT);
						type = Type.LEFT;
						direction = placedOnDirection;
					}
				}
			}
		}
		else if (!mob.isSneaking()) {
			// Without sneaking, a neighbour is joined only when exactly one side has a SINGLE
			// chest with the same facing. When both sides match, or neither does, no condition
			// holds and the chest stays SINGLE.
			if (direction == Direction.NORTH) {
				// queryPos is the destination for every neighbour lookup, so the west position is
				// computed again before setType rather than relying on whatever the east check
				// last wrote into it.
				if (isSingleChestWithDirection(world, tilePos.west(queryPos), direction) && !isSingleChestWithDirection(world, tilePos.east(queryPos), direction)) {
					type = Type.LEFT;
					setType(world, tilePos.west(queryPos), Type.RIGHT);
				}

				if (isSingleChestWithDirection(world, tilePos.east(queryPos), direction) && !isSingleChestWithDirection(world, tilePos.west(queryPos), direction)) {
					type = Type.RIGHT;
					setType(world, tilePos.east(queryPos), Type.LEFT);
				}
			}

			if (direction == Direction.EAST) {
				if (isSingleChestWithDirection(world, tilePos.north(queryPos), direction) && !isSingleChestWithDirection(world, tilePos.south(queryPos), direction)) {
					type = Type.LEFT;
					setType(world, tilePos.north(queryPos), Type.RIGHT);
				}

				if (isSingleChestWithDirection(world, tilePos.south(queryPos), direction) && !isSingleChestWithDirection(world, tilePos.north(queryPos), direction)) {
					type = Type.RIGHT;
					setType(world, tilePos.south(queryPos), Type.LEFT);
				}
			}

			if (direction == Direction.SOUTH) {
				// Facing south reverses the naming: a west neighbour makes the new chest RIGHT,
				// which matches the x-1 offset used for a south-facing RIGHT half.
				if (isSingleChestWithDirection(world, tilePos.west(queryPos), direction) && !isSingleChestWithDirection(world, tilePos.east(queryPos), direction)) {
					type = Type.RIGHT;
					setType(world, tilePos.west(queryPos), Type.LEFT);
				}

				if (isSingleChestWithDirection(world, tilePos.east(queryPos), direction) && !isSingleChestWithDirection(world, tilePos.west(queryPos), direction)) {
					type = Type.LEFT;
					setType(world, tilePos.east(queryPos), Type.RIGHT);
				}
			}

			if (direction == Direction.WEST) {
				if (isSingleChestWithDirection(world, tilePos.north(queryPos), direction) && !isSingleChestWithDirection(world, tilePos.south(queryPos), direction)) {
					type = Type.RIGHT;
					setType(world, tilePos.north(queryPos), Type.LEFT);
				}

				if (isSingleChestWithDirection(world, tilePos.south(queryPos), direction) && !isSingleChestWithDirection(world, tilePos.north(queryPos), direction)) {
					type = Type.LEFT;
					setType(world, tilePos.south(queryPos), Type.RIGHT);
				}
			}
		}

		// Each field is merged into the current meta through its own mask, so bits outside both
		// fields are kept.
		int meta = world.getBlockData(tilePos);
		meta = getMetaWithDirection(meta, direction);
		meta = getMetaWithType(meta, type);
		world.setBlockData(tilePos, meta);
	}

	@Override
	public void onPlacedOnSide(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side, double xHit, double yHit) {
		// Here the facing comes straight from the side placed on, with no mob or sneaking
		// involved, so only the automatic neighbour join applies.
		Direction direction = side.getDirection();
		Type type = Type.SINGLE;
		TilePos queryPos = new TilePos();

		if (direction == Direction.NORTH) {
			if (isSingleChestWithDirection(world, tilePos.west(queryPos), direction) && !isSingleChestWithDirection(world, tilePos.east(queryPos), direction)) {
				type = Type.LEFT;
				setType(world, tilePos.west(queryPos), Type.RIGHT);
			}

			if (isSingleChestWithDirection(world, tilePos.east(queryPos), direction) && !isSingleChestWithDirection(world, tilePos.west(queryPos), direction)) {
				type = Type.RIGHT;
				setType(world, tilePos.east(queryPos), Type.LEFT);
			}
		}

		if (direction == Direction.EAST) {
			if (isSingleChestWithDirection(world, tilePos.north(queryPos), direction) && !isSingleChestWithDirection(world, tilePos.south(queryPos), direction)) {
				type = Type.LEFT;
				setType(world, tilePos.north(queryPos), Type.RIGHT);
			}

			if (isSingleChestWithDirection(world, tilePos.south(queryPos), direction) && !isSingleChestWithDirection(world, tilePos.north(queryPos), direction)) {
				type = Type.RIGHT;
				setType(world, tilePos.south(queryPos), Type.LEFT);
			}
		}

		if (direction == Direction.SOUTH) {
			if (isSingleChestWithDirection(world, tilePos.west(queryPos), direction) && !isSingleChestWithDirection(world, tilePos.east(queryPos), direction)) {
				type = Type.RIGHT;
				setType(world, tilePos.west(queryPos), Type.LEFT);
			}

			if (isSingleChestWithDirection(world, tilePos.east(queryPos), direction) && !isSingleChestWithDirection(world, tilePos.west(queryPos), direction)) {
				type = Type.LEFT;
				setType(world, tilePos.east(queryPos), Type.RIGHT);
			}
		}

		if (direction == Direction.WEST) {
			if (isSingleChestWithDirection(world, tilePos.north(queryPos), direction) && !isSingleChestWithDirection(world, tilePos.south(queryPos), direction)) {
				type = Type.RIGHT;
				setType(world, tilePos.north(queryPos), Type.LEFT);
			}

			if (isSingleChestWithDirection(world, tilePos.south(queryPos), direction) && !isSingleChestWithDirection(world, tilePos.north(queryPos), direction)) {
				type = Type.LEFT;
				setType(world, tilePos.south(queryPos), Type.RIGHT);
			}
		}
		int meta = world.getBlockData(tilePos);
		meta = getMetaWithDirection(meta, direction);
		meta = getMetaWithType(meta, type);
		world.setBlockData(tilePos, meta);
	}

	/**
	 * Works out where this half's partner must be, and reverts this block to SINGLE unless a chest
	 * there has the same facing and the opposite type.
	 */
	public void checkIfOtherHalfExists(@NotNull World world, @NotNull TilePosc tilePos) {
		int meta = world.getBlockData(tilePos);
		@NotNull Type type = getTypeFromMeta(meta);

		if (type != Type.SINGLE) {
			@NotNull Direction direction = getDirectionFromMeta(meta);
			// A copy, so the offsets below move otherChest and not tilePos. Each facing/type pair
			// moves it one block, mirroring the pairing done at placement.
			@NotNull TilePos otherChest = new TilePos(tilePos);
			if (direction == Direction.NORTH) {
				if (type == Type.LEFT) {
					otherChest.x--;
				}

				if (type == Type.RIGHT) {
					otherChest.x++;
				}
			}

			if (direction == Direction.EAST) {
				if (type == Type.LEFT) {
					otherChest.z--;
				}

				if (type == Type.RIGHT) {
					otherChest.z++;
				}
			}

			if (direction == Direction.SOUTH) {
				if (type == Type.LEFT) {
					otherChest.x++;
				}

				if (type == Type.RIGHT) {
					otherChest.x--;
				}
			}

			if (direction == Direction.WEST) {
				if (type == Type.LEFT) {
					otherChest.z++;
				}

				if (type == Type.RIGHT) {
					otherChest.z--;
				}
			}

			boolean valid = false;

			if (isChest(world, otherChest)) {
				int otherMeta = world.getBlockData(otherChest);

				if (getDirectionFromMeta(otherMeta) == direction) {
					@NotNull Type otherType = getTypeFromMeta(otherMeta);

					// A LEFT half needs a RIGHT partner and vice versa; two LEFTs or a SINGLE
					// neighbour do not count as a pair.
					if ((type == Type.LEFT && otherType == Type.RIGHT) || (type == Type.RIGHT && otherType == Type.LEFT)) {
						valid = true;
					}
				}
			}

			// Only this block is reset. The partner is not touched here and changes only when its
			// own check runs.
			if (!valid) {
				setType(world, tilePos, Type.SINGLE);
				world.markBlockDirty(tilePos);
			}
		}
	}


	/**
	 * On the server only, faces the chest away from a solid neighbour, with later checks
	 * overriding earlier ones so east/west outrank north/south. Example: solid blocks only to the
	 * north and west give SOUTH, then EAST, and EAST is stored.
	 */
	public static void setDefaultDirection(@NotNull World world, @NotNull TilePos tilePos) {
		if (world.isClientSide)
			return;
		TilePos queryPos = new TilePos();
		@NotNull  Block<?> northBlock = world.getBlockType(tilePos.north(queryPos));
		@NotNull  Block<?> southBlock = world.getBlockType(tilePos.south(queryPos));
		@NotNull  Block<?> westBlock = world.getBlockType(tilePos.west(queryPos));
		@NotNull  Block<?> eastBlock = world.getBlockType(tilePos.east(queryPos));
		@NotNull  Direction direction = Direction.NORTH;

		if (northBlock.solid() && !southBlock.solid())
			direction = Direction.SOUTH;

		if (southBlock.solid() && !northBlock.solid())
			direction = Direction.NORTH;

		if (westBlock.solid() && !eastBlock.solid())
			direction = Direction.EAST;

		if (eastBlock.solid() && !westBlock.solid())
			direction = Direction.WEST;
		// The type is forced to SINGLE, dropping any pairing, and the write notifies neighbours.
		world.setBlockDataNotify(tilePos, getMetaWithType(getMetaWithDirection(world.getBlockData(tilePos), direction), Type.SINGLE));
	}

	@Override
	public void onNeighborChanged(@NotNull World world, @NotNull TilePosc tilePos, @NotNull  Block<?> block) {
		// Re-validating after every neighbour change is what splits a double chest when its other
		// half is removed or altered.
		super.onNeighborChanged(world, tilePos, block);
		checkIfOtherHalfExists(world, tilePos);
	}

	public static boolean isChest(@NotNull World world, @NotNull TilePosc tilePos) {
		return world.getBlockType(tilePos).getLogic() instanceof BlockLogicChest;
	}

	public static boolean isSingleChest(@NotNull World world, @NotNull TilePos tilePos) {
		return isChest(world, tilePos) && getTypeFromMeta(world.getBlockData(tilePos)) == Type.SINGLE;
	}

	/**
	 * The meta is read before isChest is known, but it only affects the result when the block is a
	 * chest.
	 */
	public static boolean isSingleChestWithDirection(@NotNull World world, @NotNull TilePos tilePos, @NotNull Direction direction) {
		int meta = world.getBlockData(tilePos);
		return isChest(world, tilePos) && getTypeFromMeta(meta) == Type.SINGLE && getDirectionFromMeta(meta) == direction;
	}

	public void setDirection(@NotNull World world, @NotNull TilePos tilePos, @NotNull Direction direction) {
		if (isChest(world, tilePos))
			world.setBlockDataNotify(tilePos, getMetaWithDirection(world.getBlockData(tilePos), direction));
	}

	public static void setType(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Type type) {
		if (isChest(world, tilePos))
			world.setBlockDataNotify(tilePos, getMetaWithType(world.getBlockData(tilePos), type));
	}

	@Nullable
	public static Direction getDirection(@NotNull World world, @NotNull TilePos tilePos) {
		if (isChest(world, tilePos))
			return getDirectionFromMeta(world.getBlockData(tilePos));
		return null;
	}

	@Override
	public boolean onInteracted(@NotNull World world, @NotNull TilePosc tilePos, @NotNull  Player player, @Nullable Side side, double xHit, double yHit) {
		// The client only reports the interaction as handled; the server validates the pairing and
		// opens the screen. Both paths return true.
		if (world.isClientSide)
			return true;
		else {

			// Validating first means a stale LEFT/RIGHT type is reset before getInventory decides
			// whether to merge.
			checkIfOtherHalfExists(world, tilePos);
			player.displayChestScreen(getInventory(world, tilePos), tilePos.x(),tilePos.y(),tilePos.z());

			return true;
		}
	}

	@NotNull
	public static Container getInventory(@NotNull World world, @NotNull TilePosc tilePos) {
		// Throws NullPointerException when no tile entity is at tilePos, and the cast fails if it
		// is not a Container.
		@NotNull Container inventory = (Container) Objects.requireNonNull(world.getTileEntity(tilePos));
		int meta = world.getBlockData(tilePos);
		@NotNull Type type = getTypeFromMeta(meta);

		if (type != Type.SINGLE) {
			@Nullable
			Container secondInventory = null;
			Direction direction = getDirectionFromMeta(meta);
			@NotNull TilePos otherChest = new TilePos(tilePos);
			if (direction == Direction.NORTH) {
				if (type == Type.LEFT) {
					otherChest.x--;
				}
				if (type == Type.RIGHT) {
					otherChest.x++;
				}
			}

			if (direction == Direction.EAST) {
				if (type == Type.LEFT) {
					otherChest.z--;
				}
				if (type == Type.RIGHT) {
					otherChest.z++;
				}
			}

			if (direction == Direction.SOUTH) {
				if (type == Type.LEFT) {
					otherChest.x++;
				}
				if (type == Type.RIGHT) {
					otherChest.x--;
				}
			}

			if (direction == Direction.WEST) {
				if (type == Type.LEFT) {
					otherChest.z++;
				}
				if (type == Type.RIGHT) {
					otherChest.z--;
				}
			}

			if (isChest(world, otherChest)) {
				int otherMeta = world.getBlockData(otherChest);
				if (getDirectionFromMeta(otherMeta) == direction) {
					@NotNull Type otherType = getTypeFromMeta(otherMeta);
					// The compound always lists the LEFT half first. A LEFT block keeps its own
					// inventory in front, while a RIGHT block moves its own inventory behind the
					// partner's.
					if (type == Type.LEFT && otherType == Type.RIGHT)
						secondInventory = (Container) world.getTileEntity(otherChest);
					if (type == Type.RIGHT && otherType == Type.LEFT){
						secondInventory = inventory;
						inventory = (Container) Objects.requireNonNull(world.getTileEntity(otherChest));
					}
				}
			}

			// Without a valid partner, secondInventory stays null and only this chest's inventory
			// is returned, whatever its type says.
			if (secondInventory != null) {
				inventory = new ContainerCompound("container.chest.large.name", inventory, secondInventory);
			}

		}
		return inventory;
	}

	public static int getMetaWithDirection(int meta, @Nullable Direction direction) {
		if (direction == null)
			return meta;
		// Clears bits 0–1, then ORs in the ordinal. Shift binds before &, so the value is masked
		// to two bits.
		meta &= ~directionBits;
		meta |= direction.ordinal() << directionOffset & directionBits;
		return meta;
	}

	public static int getMetaWithType(int meta, @Nullable Type type) {
		if (type == null)
			return meta;
		// Example: meta 5 (0b0101) with RIGHT. Clearing bits 2–3 leaves 1, and RIGHT's ordinal 2
		// shifted left by 2 gives 8, so the result is 9.
		meta &= ~typeBits;
		meta |= type.ordinal() << typeOffset & typeBits;
		return meta;
	}

	@NotNull
	public static Direction getDirectionFromMeta(int meta) {
		// The mask leaves only 0–3, so the NONE arm is not reached.
		meta &= directionBits;
		return switch (meta) {
			case 0 -> Direction.NORTH;
			case 1 -> Direction.EAST;
			case 2 -> Direction.SOUTH;
			case 3 -> Direction.WEST;
			default -> Direction.NONE;
		};
	}

	@NotNull
	public static Type getTypeFromMeta(int meta) {
		// The two bits can read 3, which Type.get turns into SINGLE.
		return Type.get(meta >> typeOffset & 0b11);
	}

	@Override
	public void setColor(@NotNull World world, @NotNull TilePosc tilePos, @NotNull DyeColor color) {
		// Swaps this block for the painted oak chest and carries over the meta so facing and
		// pairing survive, then lets that block's logic apply the color.
		int meta = world.getBlockData(tilePos);
		world.setBlockTypeDataRaw(tilePos, Blocks.CHEST_PLANKS_OAK_PAINTED, meta);
		world.setBlockData(tilePos, meta);
		Blocks.CHEST_PLANKS_OAK_PAINTED.getLogic().setColor(world, tilePos, color);
	}

	public enum Type {
		SINGLE, LEFT, RIGHT;

		@NotNull
		public static Type get(int i) {
			// Any out-of-range index, such as 3 from the meta bits, falls back to SINGLE.
			if (i < 0 || i >= values().length)
				i = 0;
			return Objects.requireNonNull(values()[i]);
		}
	}
}
