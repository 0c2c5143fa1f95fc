/*
 * Renders a block whose texture turns with a facing stored in its metadata. Texture lookups remap
 * each requested side through getRotatedSide before the standard model picks an icon. render and
 * renderStandalone set UV rotation fields on the shared renderBlocks, let the parent draw, then
 * reset them. The constructor installs fixed display transforms for the gui, head and first-person
 * right-hand views.
 */
package net.minecraft.client.render.block.model;

import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texture.stitcher.IconCoordinate;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.block.BlockLogicVeryRotatable;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.useless.dragonfly.DisplayPos;

public class BlockModelVeryRotatable<T extends BlockLogic> extends BlockModelStandard<T>
{
	protected static final DisplayPos ROTATABLE_GUI = new DisplayPos(0.F, 0.F, 0.F, 30.F, 45.F, 0.F, 0.625F, 0.625F, 0.625F);
	protected static final DisplayPos ROTATABLE_HEAD = new DisplayPos(0.F, 0.F, 0.F, 0.F, -180.F, 0.F, 1.F, 1.F, 1.F);
	protected static final DisplayPos ROTATABLE_FIRST_PERSON_RIGHT_HAND = new DisplayPos(0.F, 0.F, 0.F, 0.F, -45.F, 0.F, 0.4F, 0.4F, 0.4F);

	public BlockModelVeryRotatable(Block<T> block)
	{
		super(block);

		// These three calls replace the transforms for only these display keys; this constructor
		// leaves any other key alone.
		setDisplayPos("gui", ROTATABLE_GUI);
		setDisplayPos("head", ROTATABLE_HEAD);
		setDisplayPos("firstperson_righthand", ROTATABLE_FIRST_PERSON_RIGHT_HAND);
	}

	@Override
	public boolean render(@NotNull TessellatorGeneral tessellator, @NotNull WorldSource worldSource, @NotNull TilePosc tilePos)
	{
		int meta = worldSource.getBlockData(tilePos);

		Direction dir = BlockLogicVeryRotatable.metaToDirection(meta);

		// Vertical facings rotate the UVs of the four side faces (south and east by 1, north and
		// west by 2). North or south facings rotate only top and bottom by 1. East and west set no
		// rotation here, so their look comes from getRotatedSide alone.
		if (dir == Direction.DOWN || dir == Direction.UP)
		{
			renderBlocks.uvRotateSouth = 1;
			renderBlocks.uvRotateNorth = 2;
			renderBlocks.uvRotateEast = 1;
			renderBlocks.uvRotateWest = 2;
		}
		else if (dir == Direction.NORTH || dir == Direction.SOUTH)
		{
			renderBlocks.uvRotateTop = 1;
			renderBlocks.uvRotateBottom = 1;
		}

		boolean result = super.render(tessellator, worldSource, tilePos);

		// Resetting is needed because renderBlocks is shared. Without it, the rotations set above
		// would carry into the next block drawn through it.
		renderBlocks.resetRenderBlocks();

		return result;
	}

	@Override
	public void renderStandalone(@NotNull TessellatorGeneral tessellator, int metadata, byte lightIndex)
	{
		// Rotate by default for the item form
		renderBlocks.uvRotateTop = 1;
		renderBlocks.uvRotateBottom = 1;

		// The caller's metadata is ignored. The item form is always drawn with data 3, plus the
		// top and bottom rotation set above.
		super.renderStandalone(tessellator, 3, lightIndex);

		renderBlocks.resetRenderBlocks();
	}

	@Override
	public @Nullable IconCoordinate getBlockTextureFromSideAndMetadata(@NotNull Side side, int data)
	{
		// Rotates the side to match our rotation
		return super.getBlockTextureFromSideAndMetadata(getRotatedSide(side, data), data);
	}

	/**
	 * SOUTH is the reference facing and returns the side unchanged. EAST, NORTH and WEST rotate
	 * the side by 1, 2 and 3 steps of Direction.rotate. For UP, asking for NORTH returns TOP, so
	 * the north face shows what the standard model gives the top. Any direction not listed maps
	 * every side to BOTTOM.
	 */
	public Side getRotatedSide(Side side, int data)
	{
		Direction dir = BlockLogicVeryRotatable.metaToDirection(data);

		Side rotatedSide;

		switch (dir)
		{
			case UP:
				rotatedSide = switch (side)
				{
					case NORTH -> Side.TOP;
					case SOUTH -> Side.BOTTOM;
					case TOP -> Side.SOUTH;
					case BOTTOM -> Side.NORTH;
					default -> side;
				};
				break;
			case DOWN:
				rotatedSide = switch (side)
				{
					case NORTH -> Side.BOTTOM;
					case SOUTH -> Side.TOP;
					case TOP -> Side.NORTH;
					case BOTTOM -> Side.SOUTH;
					default -> side;
				};
				break;
			case WEST:
				rotatedSide = side.getDirection().rotate(3).getSide();
				break;
			case NORTH:
				rotatedSide = side.getDirection().rotate(2).getSide();
				break;
			case SOUTH:
				rotatedSide = side;
				break;
			case EAST:
				rotatedSide = side.getDirection().rotate(1).getSide();
				break;
			default:
				rotatedSide = Side.BOTTOM;
				break;
		}

		return rotatedSide;
	}

}
