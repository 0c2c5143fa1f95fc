/*
 * Draws redstone wire as flat quads on its cell floor, plus vertical strips up neighbouring solid
 * blocks, in place of the standard cube drawing. render reads the wire's data and uses its low
 * four bits to tint and light the quads. It then finds which of the four horizontal neighbours the
 * wire links to: level, one step down, or one step up over a solid block. From the links it picks
 * a trimmed cross, a full cross, or a straight texture turned to the matching axis. One scratch
 * TilePos is passed to every neighbour query. Each quad is emitted twice with opposite winding, so
 * it shows from both sides.
 */
package net.minecraft.client.render.block.model;

import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texture.stitcher.IconCoordinate;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.client.util.helper.Colors;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.block.BlockLogicWireRedstone;
import net.minecraft.core.enums.LightLayer;
import net.minecraft.core.util.helper.Color;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class BlockModelWireRedstone<T extends BlockLogic> extends BlockModelStandard<T>
{
	/**
	 * Looked up once per model instance. The straight texture is used for single-axis runs and
	 * every wall strip. The cross texture is used for junctions, corners and the lone dot.
	 */
	protected final IconCoordinate wireStraight = TextureRegistry.getTexture("minecraft:block/wire_redstone_straight");
	protected final IconCoordinate wireCross = TextureRegistry.getTexture("minecraft:block/wire_redstone_cross");

	public BlockModelWireRedstone(Block<T> block)
	{
		super(block);

		// Gives the inherited per-side texture lookups the cross texture, while render below draws
		// from the two fields.
		setAllTextures("minecraft:block/wire_redstone_cross");
	}

	@Override
	public boolean render(@NotNull TessellatorGeneral tessellator, @NotNull WorldSource worldSource, @NotNull TilePosc tilePos)
	{
		int meta = worldSource.getBlockData(tilePos);

		IconCoordinate straightIcon = wireStraight;
		IconCoordinate crossIcon = wireCross;

		// An override texture on renderBlocks replaces only the cross icon. Straight runs and wall
		// strips still use wireStraight.
		if (renderBlocks.overrideBlockTexture != null)
		{
			crossIcon = renderBlocks.overrideBlockTexture;
		}

		// Only the low four bits pick the colour, so indices run 0 to 15. Each channel is scaled
		// from 0–255 down to 0–1; for example, 255 becomes 1.0.
		Color color = Colors.allRedstoneColors[meta & 0xF];
		float red = color.getRed() / 255.0F;
		float green = color.getGreen() / 255.0F;
		float blue = color.getBlue() / 255.0F;

		// Scratch position filled by each neighbour call below. Its value holds only until the
		// next call, so each check reads it right away.
		TilePos pos = new TilePos();

		// Block light is raised to at least the wire's low four bits. Data 15 therefore draws at
		// full block light even in a dark cell. Sky light is used as stored.
		tessellator.setLightmapCoord2i(worldSource.getSavedLightValue(LightLayer.Sky, tilePos), Math.max(worldSource.getSavedLightValue(LightLayer.Block, tilePos), meta & 0xF));
		tessellator.setColorOpaque3f(red, green, blue);

		// A side links if the level neighbour accepts a connection. It also links if that
		// neighbour is not a normal cube and the block one lower, diagonally, accepts one, so wire
		// can step down. East (+x), north (-z) and south (+z) follow the same pattern.
		boolean west = BlockLogicWireRedstone.shouldConnectTo(worldSource, tilePos.west(pos), Side.WEST) || !worldSource.isBlockNormalCube(tilePos.west(pos)) && BlockLogicWireRedstone.shouldConnectToDiagonal(worldSource, tilePos.add(-1, -1, 0, pos), Side.NONE, Side.BOTTOM);
		boolean east = BlockLogicWireRedstone.shouldConnectTo(worldSource, tilePos.east(pos), Side.EAST) || !worldSource.isBlockNormalCube(tilePos.east(pos)) && BlockLogicWireRedstone.shouldConnectToDiagonal(worldSource, tilePos.add(1, -1, 0, pos), Side.NONE, Side.BOTTOM);
		boolean north = BlockLogicWireRedstone.shouldConnectTo(worldSource, tilePos.north(pos), Side.NORTH) || !worldSource.isBlockNormalCube(tilePos.north(pos)) && BlockLogicWireRedstone.shouldConnectToDiagonal(worldSource, tilePos.add(0, -1, -1, pos), Side.NONE, Side.BOTTOM);
		boolean south = BlockLogicWireRedstone.shouldConnectTo(worldSource, tilePos.south(pos), Side.SOUTH) || !worldSource.isBlockNormalCube(tilePos.south(pos)) && BlockLogicWireRedstone.shouldConnectToDiagonal(worldSource, tilePos.add(0, -1, 1, pos), Side.NONE, Side.BOTTOM);
		// Set only for a wire climbing a solid neighbour: uL for west, uR for east, uD for north,
		// uU for south. Each flag adds one vertical strip after the floor quad.
		boolean uL = false;
		boolean uR = false;
		boolean uD = false;
		boolean uU = false;

		// Climbing is checked only when the block above is not opaque. A side with a normal-cube
		// neighbour and a linking block diagonally above is marked linked, and its strip flag is
		// set.
		if (!worldSource.isBlockOpaqueCube(tilePos.up(pos)))
		{
			if (worldSource.isBlockNormalCube(tilePos.west(pos)) && BlockLogicWireRedstone.shouldConnectToDiagonal(worldSource, tilePos.add(-1, 1, 0, pos), Side.NONE, Side.TOP))
			{
				west = true;
				uL = true;
			}

			if (worldSource.isBlockNormalCube(tilePos.east(pos)) && BlockLogicWireRedstone.shouldConnectToDiagonal(worldSource, tilePos.add(1, 1, 0, pos), Side.NONE, Side.TOP))
			{
				east = true;
				uR = true;
			}

			if (worldSource.isBlockNormalCube(tilePos.north(pos)) && BlockLogicWireRedstone.shouldConnectToDiagonal(worldSource, tilePos.add(0, 1, -1, pos), Side.NONE, Side.TOP))
			{
				north = true;
				uD = true;
			}

			if (worldSource.isBlockNormalCube(tilePos.south(pos)) && BlockLogicWireRedstone.shouldConnectToDiagonal(worldSource, tilePos.add(0, 1, 1, pos), Side.NONE, Side.TOP))
			{
				south = true;
				uU = true;
			}
		}

		int px = tilePos.x();
		int py = tilePos.y();
		int pz = tilePos.z();
		float minX = px;
		float maxX = (px + 1);
		float minZ = pz;
		float maxZ = (pz + 1);
		// onePix is 1/16 of a block and offset is 1/64. The offset lifts the floor quads off the
		// cell floor and pulls the wall strips in from the cell edge, so neither shares a plane
		// with the neighbouring faces.
		float onePix = 0.0625F;
		float offset = 0.015625F;
		// cross 1 means east/west links only, and cross 2 means north/south links only. cross 0
		// covers both no links and links on both axes.
		byte cross = 0;

		if ((west || east) && !north && !south)
		{
			cross = 1;
		}

		if ((north || south) && !east && !west)
		{
			cross = 2;
		}

		// amount counts linked sides, 0 to 4. Below, only whether it is zero matters.
		byte amount = 0;

		if (west)
		{
			++amount;
		}

		if (east)
		{
			++amount;
		}

		if (north)
		{
			++amount;
		}

		if (south)
		{
			++amount;
		}

		if (cross == 0)
		{
			// With links on both axes, the cross texture is trimmed. Each unlinked side pulls its
			// edge in by 5/16, and the UVs use the same fractions, so the texture is cut rather
			// than squeezed. With only west and north linked, rR and rU are 0.3125, so the quad
			// spans px to px+0.6875 in x and pz to pz+0.6875 in z.
			if (amount != 0)
			{
				float rL = west ? 0.F : onePix * 5.F;
				float rR = east ? 0.F : onePix * 5.F;
				float rU = south ? 0.F : onePix * 5.F;
				float rD = north ? 0.F : onePix * 5.F;

				// The same four corners are emitted once in each winding order, so the quad faces
				// both up and down.
				tessellator.addVertexWithUV(maxX - rR, py + offset, maxZ - rU, crossIcon.getSubIconU(1.0F - rR), crossIcon.getSubIconV(1.0F - rU));
				tessellator.addVertexWithUV(maxX - rR, py + offset, minZ + rD, crossIcon.getSubIconU(1.0F - rR), crossIcon.getSubIconV(rD));
				tessellator.addVertexWithUV(minX + rL, py + offset, minZ + rD, crossIcon.getSubIconU(rL), crossIcon.getSubIconV(rD));
				tessellator.addVertexWithUV(minX + rL, py + offset, maxZ - rU, crossIcon.getSubIconU(rL), crossIcon.getSubIconV(1.0F - rU));

				tessellator.addVertexWithUV(maxX - rR, py + offset, maxZ - rU, crossIcon.getSubIconU(1.0F - rR), crossIcon.getSubIconV(1.0F - rU));
				tessellator.addVertexWithUV(minX + rL, py + offset, maxZ - rU, crossIcon.getSubIconU(rL), crossIcon.getSubIconV(1.0F - rU));
				tessellator.addVertexWithUV(minX + rL, py + offset, minZ + rD, crossIcon.getSubIconU(rL), crossIcon.getSubIconV(rD));
				tessellator.addVertexWithUV(maxX - rR, py + offset, minZ + rD, crossIcon.getSubIconU(1.0F - rR), crossIcon.getSubIconV(rD));
			}
			else
			{
				// No links at all draws a full-cell cross, the lone-dot form.
				tessellator.addVertexWithUV(maxX, py + offset, maxZ, crossIcon.getIconUMax(), crossIcon.getIconVMax());
				tessellator.addVertexWithUV(maxX, py + offset, minZ, crossIcon.getIconUMax(), crossIcon.getIconVMin());
				tessellator.addVertexWithUV(minX, py + offset, minZ, crossIcon.getIconUMin(), crossIcon.getIconVMin());
				tessellator.addVertexWithUV(minX, py + offset, maxZ, crossIcon.getIconUMin(), crossIcon.getIconVMax());

				tessellator.addVertexWithUV(maxX, py + offset, maxZ, crossIcon.getIconUMax(), crossIcon.getIconVMax());
				tessellator.addVertexWithUV(minX, py + offset, maxZ, crossIcon.getIconUMin(), crossIcon.getIconVMax());
				tessellator.addVertexWithUV(minX, py + offset, minZ, crossIcon.getIconUMin(), crossIcon.getIconVMin());
				tessellator.addVertexWithUV(maxX, py + offset, minZ, crossIcon.getIconUMax(), crossIcon.getIconVMin());
			}
		}
		else if (cross == 1)
		{
			// U follows x and V follows z, which lays the straight texture along one axis.
			tessellator.addVertexWithUV(maxX, py + offset, maxZ, straightIcon.getIconUMax(), straightIcon.getIconVMax());
			tessellator.addVertexWithUV(maxX, py + offset, minZ, straightIcon.getIconUMax(), straightIcon.getIconVMin());
			tessellator.addVertexWithUV(minX, py + offset, minZ, straightIcon.getIconUMin(), straightIcon.getIconVMin());
			tessellator.addVertexWithUV(minX, py + offset, maxZ, straightIcon.getIconUMin(), straightIcon.getIconVMax());

			tessellator.addVertexWithUV(maxX, py + offset, maxZ, straightIcon.getIconUMax(), straightIcon.getIconVMax());
			tessellator.addVertexWithUV(minX, py + offset, maxZ, straightIcon.getIconUMin(), straightIcon.getIconVMax());
			tessellator.addVertexWithUV(minX, py + offset, minZ, straightIcon.getIconUMin(), straightIcon.getIconVMin());
			tessellator.addVertexWithUV(maxX, py + offset, minZ, straightIcon.getIconUMax(), straightIcon.getIconVMin());
		}
		else
		{
			// The same straight texture with U and V swapped between x and z, turning it 90
			// degrees to run along the other axis.
			tessellator.addVertexWithUV(maxX, py + offset, maxZ, straightIcon.getIconUMax(), straightIcon.getIconVMax());
			tessellator.addVertexWithUV(maxX, py + offset, minZ, straightIcon.getIconUMin(), straightIcon.getIconVMax());
			tessellator.addVertexWithUV(minX, py + offset, minZ, straightIcon.getIconUMin(), straightIcon.getIconVMin());
			tessellator.addVertexWithUV(minX, py + offset, maxZ, straightIcon.getIconUMax(), straightIcon.getIconVMin());

			tessellator.addVertexWithUV(maxX, py + offset, maxZ, straightIcon.getIconUMax(), straightIcon.getIconVMax());
			tessellator.addVertexWithUV(minX, py + offset, maxZ, straightIcon.getIconUMax(), straightIcon.getIconVMin());
			tessellator.addVertexWithUV(minX, py + offset, minZ, straightIcon.getIconUMin(), straightIcon.getIconVMin());
			tessellator.addVertexWithUV(maxX, py + offset, minZ, straightIcon.getIconUMin(), straightIcon.getIconVMax());
		}

		if (uD)
		{
			// Strip up the north neighbour: a full-height quad in the plane z = pz + offset,
			// spanning the cell's width. The uU, uR and uL blocks below do the same against the
			// south, east and west faces, each inset by offset.
			tessellator.addVertexWithUV(minX, py + 1.F, pz + offset, straightIcon.getIconUMin(), straightIcon.getIconVMin());
			tessellator.addVertexWithUV(minX, py + 0.F, pz + offset, straightIcon.getIconUMax(), straightIcon.getIconVMin());
			tessellator.addVertexWithUV(maxX, py + 0.F, pz + offset, straightIcon.getIconUMax(), straightIcon.getIconVMax());
			tessellator.addVertexWithUV(maxX, py + 1.F, pz + offset, straightIcon.getIconUMin(), straightIcon.getIconVMax());

			tessellator.addVertexWithUV(minX, py + 1.F, pz + offset, straightIcon.getIconUMin(), straightIcon.getIconVMin());
			tessellator.addVertexWithUV(maxX, py + 1.F, pz + offset, straightIcon.getIconUMin(), straightIcon.getIconVMax());
			tessellator.addVertexWithUV(maxX, py + 0.F, pz + offset, straightIcon.getIconUMax(), straightIcon.getIconVMax());
			tessellator.addVertexWithUV(minX, py + 0.F, pz + offset, straightIcon.getIconUMax(), straightIcon.getIconVMin());
		}

		if (uU)
		{
			tessellator.addVertexWithUV(maxX, py + 1.F, pz + 1 - offset, straightIcon.getIconUMin(), straightIcon.getIconVMax());
			tessellator.addVertexWithUV(maxX, py + 0.F, pz + 1 - offset, straightIcon.getIconUMax(), straightIcon.getIconVMax());
			tessellator.addVertexWithUV(minX, py + 0.F, pz + 1 - offset, straightIcon.getIconUMax(), straightIcon.getIconVMin());
			tessellator.addVertexWithUV(minX, py + 1.F, pz + 1 - offset, straightIcon.getIconUMin(), straightIcon.getIconVMin());

			tessellator.addVertexWithUV(maxX, py + 1.F, pz + 1 - offset, straightIcon.getIconUMin(), straightIcon.getIconVMax());
			tessellator.addVertexWithUV(minX, py + 1.F, pz + 1 - offset, straightIcon.getIconUMin(), straightIcon.getIconVMin());
			tessellator.addVertexWithUV(minX, py + 0.F, pz + 1 - offset, straightIcon.getIconUMax(), straightIcon.getIconVMin());
			tessellator.addVertexWithUV(maxX, py + 0.F, pz + 1 - offset, straightIcon.getIconUMax(), straightIcon.getIconVMax());
		}

		if (uR)
		{
			tessellator.addVertexWithUV(px + 1 - offset, py + 1.F, minZ, straightIcon.getIconUMin(), straightIcon.getIconVMax());
			tessellator.addVertexWithUV(px + 1 - offset, py + 0.F, minZ, straightIcon.getIconUMax(), straightIcon.getIconVMax());
			tessellator.addVertexWithUV(px + 1 - offset, py + 0.F, maxZ, straightIcon.getIconUMax(), straightIcon.getIconVMin());
			tessellator.addVertexWithUV(px + 1 - offset, py + 1.F, maxZ, straightIcon.getIconUMin(), straightIcon.getIconVMin());

			tessellator.addVertexWithUV(px + 1 - offset, py + 1.F, minZ, straightIcon.getIconUMin(), straightIcon.getIconVMax());
			tessellator.addVertexWithUV(px + 1 - offset, py + 1.F, maxZ, straightIcon.getIconUMin(), straightIcon.getIconVMin());
			tessellator.addVertexWithUV(px + 1 - offset, py + 0.F, maxZ, straightIcon.getIconUMax(), straightIcon.getIconVMin());
			tessellator.addVertexWithUV(px + 1 - offset, py + 0.F, minZ, straightIcon.getIconUMax(), straightIcon.getIconVMax());
		}

		if (uL)
		{
			tessellator.addVertexWithUV(px + offset, py + 1.F, minZ, straightIcon.getIconUMin(), straightIcon.getIconVMax());
			tessellator.addVertexWithUV(px + offset, py + 1.F, maxZ, straightIcon.getIconUMin(), straightIcon.getIconVMin());
			tessellator.addVertexWithUV(px + offset, py + 0.F, maxZ, straightIcon.getIconUMax(), straightIcon.getIconVMin());
			tessellator.addVertexWithUV(px + offset, py + 0.F, minZ, straightIcon.getIconUMax(), straightIcon.getIconVMax());

			tessellator.addVertexWithUV(px + offset, py + 1.F, minZ, straightIcon.getIconUMin(), straightIcon.getIconVMax());
			tessellator.addVertexWithUV(px + offset, py + 0.F, minZ, straightIcon.getIconUMax(), straightIcon.getIconVMax());
			tessellator.addVertexWithUV(px + offset, py + 0.F, maxZ, straightIcon.getIconUMax(), straightIcon.getIconVMin());
			tessellator.addVertexWithUV(px + offset, py + 1.F, maxZ, straightIcon.getIconUMin(), straightIcon.getIconVMin());
		}

		// Always reports that something was drawn, including the lone dot.
		return true;
	}

	@Override
	public boolean shouldItemRender3d()
	{
		// Returning false marks the item form as not drawn in 3D.
		return false;
	}
}
