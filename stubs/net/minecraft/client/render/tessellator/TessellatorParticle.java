// Engine stand-in: builds camera-facing particle quads from the view matrix's right and up axes.
package net.minecraft.client.render.tessellator;

import net.minecraft.client.render.camera.ICamera;
import net.minecraft.client.render.renderer.GLRenderer;

import org.joml.Matrix4f;

public abstract class TessellatorParticle extends TessellatorShader {
	private double rightX, rightY, rightZ, upX, upY, upZ;

	protected TessellatorParticle(String name, int bufferSize) {
		super(name, bufferSize);
	}

	/** Takes the billboard axes from the current (camera relative) view matrix. */
	public void setupParticleValues(ICamera camera, float partialTick) {
		Matrix4f view = GLRenderer.viewM4f();
		this.rightX = view.m00();
		this.rightY = view.m10();
		this.rightZ = view.m20();
		this.upX = view.m01();
		this.upY = view.m11();
		this.upZ = view.m21();
	}

	public void startDrawingParticles() {
		this.startDrawingQuads();
	}

	public void drawParticles() {
		this.draw();
	}

	/** A square of half-size size centred on x, y, z facing the camera, textured from u, v to u + uSize, v + vSize. */
	public void addParticle(double x, double y, double z, float size, double u, double v, double uSize, double vSize) {
		double rx = this.rightX * size, ry = this.rightY * size, rz = this.rightZ * size;
		double ux = this.upX * size, uy = this.upY * size, uz = this.upZ * size;
		this.addVertexWithUV(x - rx - ux, y - ry - uy, z - rz - uz, u, v + vSize);
		this.addVertexWithUV(x + rx - ux, y + ry - uy, z + rz - uz, u + uSize, v + vSize);
		this.addVertexWithUV(x + rx + ux, y + ry + uy, z + rz + uz, u + uSize, v);
		this.addVertexWithUV(x - rx + ux, y - ry + uy, z - rz + uz, u, v);
	}
}
