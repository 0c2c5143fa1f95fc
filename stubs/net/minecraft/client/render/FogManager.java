// Engine stand-in: the fog colour (also the clear colour) from time of day and light, and the fog ranges.
package net.minecraft.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.camera.CameraUtil;
import net.minecraft.client.render.camera.ICamera;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.world.World;

import org.joml.Vector4f;

import static org.lwjgl.opengl.GL41.glClearColor;

public class FogManager {
	/** The ordinal is the mode the shaders read: 0 none, 1 linear, 2 exp, 3 exp2. */
	public enum FogMode { NONE, LINEAR, EXP, EXP2 }

	/** The values of the "FogState" uniform block. */
	public static class FogState {
		public final Vector4f fogColor = new Vector4f(0.0F, 0.0F, 0.0F, 1.0F);
		public FogMode fogMode = FogMode.NONE;
		public float fogStart, fogEnd, fogDensity;

		public FogState disable() {
			this.fogMode = FogMode.NONE;
			return this;
		}

		public FogState copy() {
			FogState copy = new FogState();
			copy.fogColor.set(this.fogColor);
			copy.fogMode = this.fogMode;
			copy.fogStart = this.fogStart;
			copy.fogEnd = this.fogEnd;
			copy.fogDensity = this.fogDensity;
			return copy;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof FogState s && s.fogColor.equals(this.fogColor) && s.fogMode == this.fogMode
				&& s.fogStart == this.fogStart && s.fogEnd == this.fogEnd && s.fogDensity == this.fogDensity;
		}

		@Override
		public int hashCode() {
			return this.fogColor.hashCode() * 31 + this.fogMode.hashCode();
		}

		/** std140 size: vec4 colour, int mode, float start, end, density. */
		public static int uboSize() {
			return 32;
		}
	}

	private final Minecraft mc;
	public float fogRed, fogGreen, fogBlue;
	private float brightness = 1.0F, prevBrightness = 1.0F;

	public FogManager(Minecraft mc) {
		this.mc = mc;
	}

	/** Each tick: eases the fog brightness toward the light at the camera. */
	public void updateBrightness() {
		this.prevBrightness = this.brightness;
		ICamera camera = this.mc.activeCamera;
		if (this.mc.currentWorld == null || camera == null) return;
		float light = this.mc.currentWorld.getLightBrightness(MathHelper.floor(camera.getX(1.0F)), MathHelper.floor(camera.getY(1.0F)), MathHelper.floor(camera.getZ(1.0F)));
		this.brightness += (light - this.brightness) * 0.1F;
	}

	/** Sky blue darkened by night and by the light at the camera; under water or lava their colour. Sets the clear colour. */
	public void updateFogColor(float partialTick) {
		World world = this.mc.currentWorld;
		if (world == null) return;
		float day = MathHelper.clamp((float) Math.cos(world.getCelestialAngle(partialTick) * Math.PI * 2.0) * 2.0F + 0.5F, 0.0F, 1.0F);
		float light = (day * 0.94F + 0.06F) * (0.4F + 0.6F * MathHelper.lerp(this.prevBrightness, this.brightness, partialTick));
		this.fogRed = 0.7F * light;
		this.fogGreen = 0.8F * light;
		this.fogBlue = light;
		ICamera camera = this.mc.activeCamera;
		if (camera != null && CameraUtil.isUnderLiquid(camera, world, Materials.WATER, partialTick)) {
			this.fogRed = 0.02F;
			this.fogGreen = 0.02F;
			this.fogBlue = 0.2F;
		} else if (camera != null && CameraUtil.isUnderLiquid(camera, world, Materials.LAVA, partialTick)) {
			this.fogRed = 0.6F;
			this.fogGreen = 0.1F;
			this.fogBlue = 0.0F;
		}
		glClearColor(this.fogRed, this.fogGreen, this.fogBlue, 1.0F);
	}

	/**
	 * Fills state for a pass: mode 0 is the world (fog from a quarter of farPlane to farPlane), other
	 * modes (sky, clouds) fog from the camera on. Dense exponential fog under water and lava.
	 */
	public void setupFog(int mode, float farPlane, float partialTick, FogManager.FogState state) {
		state.fogColor.set(this.fogRed, this.fogGreen, this.fogBlue, 1.0F);
		ICamera camera = this.mc.activeCamera;
		World world = this.mc.currentWorld;
		if (camera != null && world != null && CameraUtil.isUnderLiquid(camera, world, Materials.WATER, partialTick)) {
			state.fogMode = FogMode.EXP;
			state.fogDensity = 0.1F;
		} else if (camera != null && world != null && CameraUtil.isUnderLiquid(camera, world, Materials.LAVA, partialTick)) {
			state.fogMode = FogMode.EXP;
			state.fogDensity = 2.0F;
		} else if (!GameSettings.FOG.value) {
			state.disable();
		} else {
			state.fogMode = FogMode.LINEAR;
			state.fogStart = mode == 0 ? farPlane * 0.25F : 0.0F;
			state.fogEnd = farPlane;
		}
	}
}
