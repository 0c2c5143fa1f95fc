/*
 * Static helpers that answer world queries from a camera's interpolated state. One casts a ray
 * along the view direction to find the first block hit, and the other tests whether the camera's
 * eye height lies below the fluid surface in the camera's own block.
 */
package net.minecraft.client.render.camera;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogicFluid;
import net.minecraft.core.block.material.Material;
import net.minecraft.core.util.phys.HitResult;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public abstract class CameraUtil {
	
	@Nullable
	public static HitResult traceRay(@NotNull ICamera camera, @NotNull World world, double distance, float partialTick) {
		final Vector3dc pos = camera.getPosition(partialTick);
		final Vector3dc viewDir = camera.getViewVector(partialTick);
		// The end point is pos + viewDir * distance; e.g. at the origin looking along +z with
		// distance 5, the ray ends at (0, 0, 5). Writing into a fresh Vector3d leaves pos
		// unchanged.
		final Vector3dc endPos = pos.add(viewDir.x() * distance, viewDir.y() * distance, viewDir.z() * distance, new Vector3d());
		
		return world.checkBlockCollisionBetweenPoints(pos, endPos);
	}
	
	public static boolean isUnderLiquid(@NotNull ICamera camera, @NotNull World world, @NotNull Material material, float partialTick) {
		final double cameraY = camera.getY(partialTick);
		final TilePos tilePos = camera.getTilePos(partialTick);
		final Block<?> block = world.getBlockType(tilePos);
		// Only the block at the camera's tile is checked, so a camera just above a fluid block
		// never counts as under it.
		if(block.getMaterial() == material) {
			final float fluidHeight = BlockLogicFluid.getHeight(world.getBlockData(tilePos)) - .2f;
			// The surface sits at tilePos.y + 1 minus (fluid height - 0.2); e.g. if getHeight
			// gives 0.3, a camera in tile y = 64 is under only below 64.9.
			final float waterSurface = tilePos.y + 1 - fluidHeight;
			return cameraY < waterSurface;
		}
		return false;
	}
}
