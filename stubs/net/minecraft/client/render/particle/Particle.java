// Engine stand-in: a particle: position, motion with gravity and block collision, lifetime, and a camera-facing sprite.
package net.minecraft.client.render.particle;

import java.util.List;
import java.util.Random;

import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.tessellator.TessellatorParticle;
import net.minecraft.client.render.texture.stitcher.IconCoordinate;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;

public class Particle {
	protected static final Random random = new Random();
	public World world;
	public double x, y, z, xo, yo, zo, xd, yd, zd;
	public @Nullable IconCoordinate tex;
	/**
	 * 1 pulls the particle down by 0.04 blocks per tick per tick.
	 */
	public float gravity;
	public float rCol = 1.0F, gCol = 1.0F, bCol = 1.0F;
	public float size;
	/**
	 * Random offsets from 0 to 3, used to pick a quarter of the icon.
	 */
	public float uo, vo;
	public int lifetime, age;
	public boolean removed, noPhysics, onGround;

	public Particle(World world, double x, double y, double z, double xd, double yd, double zd) {
		this.world = world;
		this.x = this.xo = x;
		this.y = this.yo = y;
		this.z = this.zo = z;
		this.xd = xd + (random.nextFloat() * 2.0F - 1.0F) * 0.05F;
		this.yd = yd + (random.nextFloat() * 2.0F - 1.0F) * 0.05F;
		this.zd = zd + (random.nextFloat() * 2.0F - 1.0F) * 0.05F;
		this.uo = random.nextFloat() * 3.0F;
		this.vo = random.nextFloat() * 3.0F;
		this.size = (random.nextFloat() * 0.5F + 0.5F) * 2.0F;
		this.lifetime = (int) (4.0F / (random.nextFloat() * 0.9F + 0.1F));
	}

	/**
	 * Called by the particle engine when the particle is added.
	 */
	public void init() {
	}

	public int getParticleTexture() {
		return 0;
	}

	public void tick() {
		this.xo = this.x;
		this.yo = this.y;
		this.zo = this.z;
		if (this.age++ >= this.lifetime) this.remove();
		this.yd -= 0.04 * this.gravity;
		this.move(this.xd, this.yd, this.zd);
		this.xd *= 0.98;
		this.yd *= 0.98;
		this.zd *= 0.98;
		if (this.onGround) {
			this.xd *= 0.7;
			this.zd *= 0.7;
		}
	}

	/**
	 * Moves by the given amount, stopped by the collision boxes of the blocks in the way (y first, then x, then z).
	 */
	public void move(double dx, double dy, double dz) {
		if (this.noPhysics || this.world == null) {
			this.x += dx;
			this.y += dy;
			this.z += dz;
			return;
		}
		double r = 0.1;
		AABBd bb = new AABBd(this.x - r, this.y, this.z - r, this.x + r, this.y + 2 * r, this.z + r);
		List<AABBdc> cubes = this.world.getCubes(null, new AABBd(Math.min(bb.minX, bb.minX + dx), Math.min(bb.minY, bb.minY + dy), Math.min(bb.minZ, bb.minZ + dz), Math.max(bb.maxX, bb.maxX + dx), Math.max(bb.maxY, bb.maxY + dy), Math.max(bb.maxZ, bb.maxZ + dz)));
		double ody = dy, odx = dx, odz = dz;
		for (AABBdc c : cubes) {
			if (bb.maxX > c.minX() && bb.minX < c.maxX() && bb.maxZ > c.minZ() && bb.minZ < c.maxZ()) dy = clip(dy, bb.minY, bb.maxY, c.minY(), c.maxY());
		}
		bb.translate(0, dy, 0);
		for (AABBdc c : cubes) {
			if (bb.maxY > c.minY() && bb.minY < c.maxY() && bb.maxZ > c.minZ() && bb.minZ < c.maxZ()) dx = clip(dx, bb.minX, bb.maxX, c.minX(), c.maxX());
		}
		bb.translate(dx, 0, 0);
		for (AABBdc c : cubes) {
			if (bb.maxX > c.minX() && bb.minX < c.maxX() && bb.maxY > c.minY() && bb.minY < c.maxY()) dz = clip(dz, bb.minZ, bb.maxZ, c.minZ(), c.maxZ());
		}
		bb.translate(0, 0, dz);
		this.onGround = ody != dy && ody < 0.0;
		if (ody != dy) this.yd = 0.0;
		if (odx != dx) this.xd = 0.0;
		if (odz != dz) this.zd = 0.0;
		this.x = (bb.minX + bb.maxX) / 2.0;
		this.y = bb.minY;
		this.z = (bb.minZ + bb.maxZ) / 2.0;
	}

	private static double clip(double d, double min, double max, double cMin, double cMax) {
		if (d > 0.0 && max <= cMin) return Math.min(d, cMin - max);
		if (d < 0.0 && min >= cMax) return Math.max(d, cMax - min);
		return d;
	}

	public int getLightIndex(float partialTick) {
		if (this.world == null) return 0xFF;
		return this.world.getLightIndex(new TilePos(this.x, this.y, this.z), 0) & 0xFF;
	}

	public void render(@NotNull TessellatorParticle t, float partialTick) {
		if (this.tex == null) return;
		renderQuad(t, partialTick, this.tex.getIconUMin(), this.tex.getIconVMin(), this.tex.getIconUSize(), this.tex.getIconVSize());
	}

	/** The particle's lit, coloured quad at its place between ticks, with the texture part given. */
	protected void renderQuad(@NotNull TessellatorParticle t, float partialTick, double u, double v, double uSize, double vSize) {
		t.setLightmapCoord1i(this.getLightIndex(partialTick));
		t.setColorOpaque3f(this.rCol, this.gCol, this.bCol);
		t.addParticle(this.xo + (this.x - this.xo) * partialTick, this.yo + (this.y - this.yo) * partialTick, this.zo + (this.z - this.zo) * partialTick, this.size * 0.1F, u, v, uSize, vSize);
	}

	/**
	 * Draws a particle of the lit list (ParticleEngine.ENTITY_PARTICLE_TEXTURE); the engine's particles all use the
	 * world atlas list, so there is nothing to draw here.
	 */
	public void renderLit(@NotNull TessellatorGeneral t, float partialTick, double camX, double camY, double camZ) {
	}

	public void remove() {
		this.removed = true;
	}
}
