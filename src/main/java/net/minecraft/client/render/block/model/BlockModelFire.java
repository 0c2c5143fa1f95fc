/*
 * Draws fire as textured quads, choosing one of two shapes from the blocks around it. When the
 * fire stands on a solid cube or on something burnable, when rendering is forced, or when drawn in
 * the empty preview world, it emits eight slanted quads that form a cone-like sheaf rising 1.4
 * blocks. Otherwise it draws a double-sided sheet against each neighbouring side that can burn,
 * plus a sloped pair under a burnable block above. All geometry goes straight to the supplied
 * tessellator, and one scratch position is reused for every neighbour lookup.
 */
package net.minecraft.client.render.block.model;

import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texture.stitcher.IconCoordinate;
import net.minecraft.client.world.WorldEmpty;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.block.BlockLogicFire;
import net.minecraft.core.enums.LightLayer;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

/**
 * Drawing goes through the standard block model, with render replaced by custom geometry and the
 * item form reported as flat.
 */
public class BlockModelFire<T extends BlockLogic> extends BlockModelStandard<T> {
    /**
     * When true, the full floor-standing shape is drawn without looking at the block below or the
     * side neighbours.
     */
    private final boolean overrideRender;

    /**
     * Leaves the neighbour checks on, so the drawn shape depends on the surrounding blocks.
     */
    public BlockModelFire(Block<T> block) {
        this(block, false);
    }

    public BlockModelFire(Block<T> block, boolean overrideRender) {
        super(block);
        this.overrideRender = overrideRender;
    }

    /**
     * Always returns true, whichever branch runs and even when no side neighbour can burn and
     * nothing is emitted.
     */
    @Override
    public boolean render(@NotNull TessellatorGeneral tessellator, @NotNull WorldSource worldSource, @NotNull TilePosc tilePos) {
        // Every face uses the single icon chosen for the bottom side and the block's stored data.
        IconCoordinate tex = getBlockTextureFromSideAndMetadata(Side.BOTTOM, worldSource.getBlockData(tilePos));

        // An override texture set on the shared renderer replaces the fire icon, while the
        // geometry is unchanged.
        if(renderBlocks.overrideBlockTexture != null) {
            tex = renderBlocks.overrideBlockTexture;
        }

        // Only the block light stored at this position is used, and the second coordinate is fixed
        // at 15, so sky light does not dim the flames.
        tessellator.setLightmapCoord2i(worldSource.getSavedLightValue(LightLayer.Block, tilePos), 15);

        double uMin = tex.getIconUMin();
        double uMax = tex.getIconUMax();
        double vMin = tex.getIconVMin();
        double vMax = tex.getIconVMax();

        // Flames reach 1.4 blocks above their base, taller than the block they occupy.
        float yOffset = 1.4f;

        //reused for every neighbour query
        TilePos queryPos = new TilePos();

        int x = tilePos.x();
        int y = tilePos.y();
        int z = tilePos.z();

        // Short-circuit order matters: when overrideRender is true, neither neighbour query runs.
        // Each down call writes into queryPos, so the second query recomputes the same position
        // rather than depending on a prior result.
        if(overrideRender || worldSource.isBlockNormalCube(tilePos.down(queryPos)) || BlockLogicFire.canBurn(worldSource, tilePos.down(queryPos)) || worldSource == WorldEmpty.INSTANCE) {
            // The first sheaf starts 0.2 either side of the centre at the floor and crosses to 0.3
            // on the opposite side at the top. For x = 10, a quad runs from 10.7 at the bottom to
            // 10.2 at the top.
            double outerX0 = x + 0.5D + 0.2D;
            double outerX1 = x + 0.5D - 0.2D;
            double outerZ0 = z + 0.5D + 0.2D;
            double outerZ1 = z + 0.5D - 0.2D;
            double innerX0 = x + 0.5D - 0.3D;
            double innerX1 = x + 0.5D + 0.3D;
            double innerZ0 = z + 0.5D - 0.3D;
            double innerZ1 = z + 0.5D + 0.3D;

            // Each group of four vertices is one quad spanning the full block along the other
            // axis; two quads lean in opposite directions along X.
            tessellator.addVertexWithUV(innerX0, y + yOffset, z + 1, uMax, vMin);
            tessellator.addVertexWithUV(outerX0, y, z + 1, uMax, vMax);
            tessellator.addVertexWithUV(outerX0, y, z, uMin, vMax);
            tessellator.addVertexWithUV(innerX0, y + yOffset, z, uMin, vMin);
            tessellator.addVertexWithUV(innerX1, y + yOffset, z, uMax, vMin);
            tessellator.addVertexWithUV(outerX1, y, z, uMax, vMax);
            tessellator.addVertexWithUV(outerX1, y, z + 1, uMin, vMax);
            tessellator.addVertexWithUV(innerX1, y + yOffset, z + 1, uMin, vMin);
            uMin = tex.getIconUMin();
            uMax = tex.getIconUMax();
            vMin = tex.getIconVMin();
            vMax = tex.getIconVMax();
            // The same pair is repeated rotated onto the Z axis, giving four crossing quads in
            // this first set.
            tessellator.addVertexWithUV(x + 1, y + yOffset, innerZ1, uMax, vMin);
            tessellator.addVertexWithUV(x + 1, y, outerZ1, uMax, vMax);
            tessellator.addVertexWithUV(x, y, outerZ1, uMin, vMax);
            tessellator.addVertexWithUV(x, y + yOffset, innerZ1, uMin, vMin);
            tessellator.addVertexWithUV(x, y + yOffset, innerZ0, uMax, vMin);
            tessellator.addVertexWithUV(x, y, outerZ0, uMax, vMax);
            tessellator.addVertexWithUV(x + 1, y, outerZ0, uMin, vMax);
            tessellator.addVertexWithUV(x + 1, y + yOffset, innerZ0, uMin, vMin);
            // The second set starts at the block edges (x to x+1) and leans inward by 0.1 at the
            // top, giving a wider outer sheaf that wraps the inner one.
            outerX0 = x + 0.5D - 0.5D;
            outerX1 = x + 0.5D + 0.5D;
            outerZ0 = z + 0.5D - 0.5D;
            outerZ1 = z + 0.5D + 0.5D;
            innerX0 = x + 0.5D - 0.4D;
            innerX1 = x + 0.5D + 0.4D;
            innerZ0 = z + 0.5D - 0.4D;
            innerZ1 = z + 0.5D + 0.4D;
            // Texture U runs the other way on these quads compared with the first set, so the
            // outer and inner layers are not simply copies.
            tessellator.addVertexWithUV(innerX0, y + yOffset, z, uMin, vMin);
            tessellator.addVertexWithUV(outerX0, y, z, uMin, vMax);
            tessellator.addVertexWithUV(outerX0, y, z + 1, uMax, vMax);
            tessellator.addVertexWithUV(innerX0, y + yOffset, z + 1, uMax, vMin);
            tessellator.addVertexWithUV(innerX1, y + yOffset, z + 1, uMin, vMin);
            tessellator.addVertexWithUV(outerX1, y, z + 1, uMin, vMax);
            tessellator.addVertexWithUV(outerX1, y, z, uMax, vMax);
            tessellator.addVertexWithUV(innerX1, y + yOffset, z, uMax, vMin);
            uMin = tex.getIconUMin();
            uMax = tex.getIconUMax();
            vMin = tex.getIconVMin();
            vMax = tex.getIconVMax();
            tessellator.addVertexWithUV(x, y + yOffset, innerZ1, uMin, vMin);
            tessellator.addVertexWithUV(x, y, outerZ1, uMin, vMax);
            tessellator.addVertexWithUV(x + 1, y, outerZ1, uMax, vMax);
            tessellator.addVertexWithUV(x + 1, y + yOffset, innerZ1, uMax, vMin);
            tessellator.addVertexWithUV(x + 1, y + yOffset, innerZ0, uMin, vMin);
            tessellator.addVertexWithUV(x + 1, y, outerZ0, uMin, vMax);
            tessellator.addVertexWithUV(x, y, outerZ0, uMax, vMax);
            tessellator.addVertexWithUV(x, y + yOffset, innerZ0, uMax, vMin);
        } else {
            // Side sheets lean 0.2 into the block at their top and are raised 1/16 off the floor.
            float sideInset = 0.2F;
            float baseYOffset = 0.0625F;

            if((x + y + z & 1) == 1) {
                uMin = tex.getIconUMin();
                uMax = tex.getIconUMax();
                vMin = tex.getIconVMin();
                vMax = tex.getIconVMax();
            }

            // Mirrors the texture by swapping U ends on blocks whose halved coordinates add to an
            // odd number. Integer division truncates toward zero, so x = 2, y = 0, z = 0 gives 1
            // and mirrors, x = 1 gives 0 and does not, and x = -1 also gives 0.
            if((x / 2 + y / 2 + z / 2 & 1) == 1) {
                double tempU = uMax;
                uMax = uMin;
                uMin = tempU;
            }

            // A west neighbour that can burn gets a sheet on the x face, bottom on the face and
            // top 0.2 inside the block.
            if(BlockLogicFire.canBurn(worldSource, tilePos.west(queryPos))) {
                // The same four corners are emitted twice in reverse order, so the sheet has a
                // front face on both sides.
                tessellator.addVertexWithUV(x + sideInset, y + yOffset + baseYOffset, z + 1, uMax, vMin);
                tessellator.addVertexWithUV(x, y + baseYOffset, z + 1, uMax, vMax);
                tessellator.addVertexWithUV(x, y + baseYOffset, z, uMin, vMax);
                tessellator.addVertexWithUV(x + sideInset, y + yOffset + baseYOffset, z, uMin, vMin);
                tessellator.addVertexWithUV(x + sideInset, y + yOffset + baseYOffset, z, uMin, vMin);
                tessellator.addVertexWithUV(x, y + baseYOffset, z, uMin, vMax);
                tessellator.addVertexWithUV(x, y + baseYOffset, z + 1, uMax, vMax);
                tessellator.addVertexWithUV(x + sideInset, y + yOffset + baseYOffset, z + 1, uMax, vMin);
            }

            // East, north and south repeat the west sheet against their own faces with the same
            // inset and double winding.
            if(BlockLogicFire.canBurn(worldSource, tilePos.east(queryPos))) {
                tessellator.addVertexWithUV(x + 1 - sideInset, y + yOffset + baseYOffset, z, uMin, vMin);
                tessellator.addVertexWithUV(x + 1, y + baseYOffset, z, uMin, vMax);
                tessellator.addVertexWithUV(x + 1, y + baseYOffset, z + 1, uMax, vMax);
                tessellator.addVertexWithUV(x + 1 - sideInset, y + yOffset + baseYOffset, z + 1, uMax, vMin);
                tessellator.addVertexWithUV(x + 1 - sideInset, y + yOffset + baseYOffset, z + 1, uMax, vMin);
                tessellator.addVertexWithUV(x + 1, y + baseYOffset, z + 1, uMax, vMax);
                tessellator.addVertexWithUV(x + 1, y + baseYOffset, z, uMin, vMax);
                tessellator.addVertexWithUV(x + 1 - sideInset, y + yOffset + baseYOffset, z, uMin, vMin);
            }

            if(BlockLogicFire.canBurn(worldSource, tilePos.north(queryPos))) {
                tessellator.addVertexWithUV(x, y + yOffset + baseYOffset, z + sideInset, uMax, vMin);
                tessellator.addVertexWithUV(x, y + baseYOffset, z, uMax, vMax);
                tessellator.addVertexWithUV(x + 1, y + baseYOffset, z, uMin, vMax);
                tessellator.addVertexWithUV(x + 1, y + yOffset + baseYOffset, z + sideInset, uMin, vMin);
                tessellator.addVertexWithUV(x + 1, y + yOffset + baseYOffset, z + sideInset, uMin, vMin);
                tessellator.addVertexWithUV(x + 1, y + baseYOffset, z, uMin, vMax);
                tessellator.addVertexWithUV(x, y + baseYOffset, z, uMax, vMax);
                tessellator.addVertexWithUV(x, y + yOffset + baseYOffset, z + sideInset, uMax, vMin);
            }

            if(BlockLogicFire.canBurn(worldSource, tilePos.south(queryPos))) {
                tessellator.addVertexWithUV(x + 1, y + yOffset + baseYOffset, z + 1 - sideInset, uMin, vMin);
                tessellator.addVertexWithUV(x + 1, y + baseYOffset, z + 1, uMin, vMax);
                tessellator.addVertexWithUV(x, y + baseYOffset, z + 1, uMax, vMax);
                tessellator.addVertexWithUV(x, y + yOffset + baseYOffset, z + 1 - sideInset, uMax, vMin);
                tessellator.addVertexWithUV(x, y + yOffset + baseYOffset, z + 1 - sideInset, uMax, vMin);
                tessellator.addVertexWithUV(x, y + baseYOffset, z + 1, uMax, vMax);
                tessellator.addVertexWithUV(x + 1, y + baseYOffset, z + 1, uMin, vMax);
                tessellator.addVertexWithUV(x + 1, y + yOffset + baseYOffset, z + 1 - sideInset, uMin, vMin);
            }

            // A burnable block above gets two slanted quads just below it. Their edges sit at the
            // block bounds, and each quad drops 0.2 across the block.
            if(BlockLogicFire.canBurn(worldSource, tilePos.up(queryPos))) {
                double upMaxX = x + 0.5D + 0.5D;
                double upMinX = x + 0.5D - 0.5D;
                double upMaxZ = z + 0.5D + 0.5D;
                double upMinZ = z + 0.5D - 0.5D;
                double upMinXAlt = x + 0.5D - 0.5D;
                double upMaxXAlt = x + 0.5D + 0.5D;
                double upMinZAlt = z + 0.5D - 0.5D;
                double upMaxZAlt = z + 0.5D + 0.5D;
                double upUMin = tex.getIconUMin();
                double upUMax = tex.getIconUMax();
                double upVMin = tex.getIconVMin();
                double upVMax = tex.getIconVMax();

                // Bumping the local y moves vertices to the top of this block. This is the last
                // use of y, so nothing after it sees the change.
                y++;

                float topYOffset = -0.2F;

                // The parity uses the incremented y. An even sum orients the two ceiling quads
                // across X, an odd sum across Z, so neighbouring fires alternate.
                if((x + y + z & 1) == 0) {
                    // The first vertex sits 0.2 lower at one edge and the opposite edge meets the
                    // block top, so the quad slopes down under the ceiling.
                    tessellator.addVertexWithUV(upMinXAlt, y + topYOffset, z, upUMax, upVMin);
                    tessellator.addVertexWithUV(upMaxX, y, z, upUMax, upVMax);
                    tessellator.addVertexWithUV(upMaxX, y, z + 1, upUMin, upVMax);
                    tessellator.addVertexWithUV(upMinXAlt, y + topYOffset, z + 1, upUMin, upVMin);
                    upUMin = tex.getIconUMin();
                    upUMax = tex.getIconUMax();
                    upVMin = tex.getIconVMin();
                    upVMax = tex.getIconVMax();
                    tessellator.addVertexWithUV(upMaxXAlt, y + topYOffset, z + 1, upUMax, upVMin);
                    tessellator.addVertexWithUV(upMinX, y, z + 1, upUMax, upVMax);
                    tessellator.addVertexWithUV(upMinX, y, z, upUMin, upVMax);
                    tessellator.addVertexWithUV(upMaxXAlt, y + topYOffset, z, upUMin, upVMin);
                } else {
                    tessellator.addVertexWithUV(x, y + topYOffset, upMaxZAlt, upUMax, upVMin);
                    tessellator.addVertexWithUV(x, y, upMinZ, upUMax, upVMax);
                    tessellator.addVertexWithUV(x + 1, y, upMinZ, upUMin, upVMax);
                    tessellator.addVertexWithUV(x + 1, y + topYOffset, upMaxZAlt, upUMin, upVMin);
                    upUMin = tex.getIconUMin();
                    upUMax = tex.getIconUMax();
                    upVMin = tex.getIconVMin();
                    upVMax = tex.getIconVMax();
                    tessellator.addVertexWithUV(x + 1, y + topYOffset, upMinZAlt, upUMax, upVMin);
                    tessellator.addVertexWithUV(x + 1, y, upMaxZ, upUMax, upVMax);
                    tessellator.addVertexWithUV(x, y, upMaxZ, upUMin, upVMax);
                    tessellator.addVertexWithUV(x, y + topYOffset, upMinZAlt, upUMin, upVMin);
                }
            }
        }

        return true;
    }

    /**
     * Returns false, so the item form of this block is not reported as three-dimensional.
     */
    @Override
    public boolean shouldItemRender3d() {
        return false;
    }
}
