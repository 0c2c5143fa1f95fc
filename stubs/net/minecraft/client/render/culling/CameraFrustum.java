// Engine stand-in: view frustum culling from the frame's projection and view matrices.
package net.minecraft.client.render.culling;

import net.minecraft.client.Minecraft;
import net.minecraft.client.render.camera.ICamera;
import net.minecraft.client.render.renderer.GLRenderer;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;
import org.joml.primitives.AABBdc;

/**
 * The world is drawn relative to the camera (the view matrix holds no translation), so the frustum
 * tests boxes relative to the camera; world boxes are moved by the camera position first.
 */
public class CameraFrustum {
	private static final FrustumIntersection frustum = new FrustumIntersection();
	private static final Matrix4f projView = new Matrix4f();

	private final ICamera camera;

	public CameraFrustum(ICamera camera) {
		this.camera = camera;
	}

	/** Takes the frustum from the projection and view matrices now in GLRenderer. */
	public static void recalcFrustrum() {
		frustum.set(GLRenderer.projectionM4f().mul(GLRenderer.viewM4f(), projView));
	}

	/** A box in world coordinates. */
	public boolean isVisible(AABBdc box) {
		float pt = Minecraft.getMinecraft().timer.partialTicks;
		double x = this.camera.getX(pt), y = this.camera.getY(pt), z = this.camera.getZ(pt);
		return this.isBoxInFrustum(box.minX() - x, box.minY() - y, box.minZ() - z, box.maxX() - x, box.maxY() - y, box.maxZ() - z);
	}

	/** A box relative to the camera. */
	public boolean isBoxInFrustum(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		return frustum.testAab((float) minX, (float) minY, (float) minZ, (float) maxX, (float) maxY, (float) maxZ);
	}
}
