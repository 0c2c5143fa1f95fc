// Engine stand-in: a glowing firefly that wanders and fades in and out; also drawn in GUI previews.
package net.minecraft.client.render.particle;

import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.tessellator.TessellatorParticle;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;

public class ParticleFirefly extends Particle {
	/**
	 * Glow colours by firefly colour id (green, orange, blue, red).
	 */
	private static final float[][] COLORS = {{0.6F, 1.0F, 0.2F}, {1.0F, 0.6F, 0.1F}, {0.3F, 0.6F, 1.0F}, {1.0F, 0.3F, 0.2F}};

	public ParticleFirefly(World world, double x, double y, double z, double xd, double yd, double zd, int color) {
		super(world, x, y, z, xd, yd, zd);
		float[] c = COLORS[Math.floorMod(color, COLORS.length)];
		this.rCol = c[0];
		this.gCol = c[1];
		this.bCol = c[2];
		this.lifetime = 40 + random.nextInt(40);
		this.tex = TextureRegistry.getTexture("minecraft:particle/firefly");
	}

	public void setAge(int age) {
		this.age = age;
	}

	private float glow(float partialTick) {
		return (float) Math.sin(Math.PI * Math.min(1.0F, (this.age + partialTick) / this.lifetime));
	}

	@Override
	public void tick() {
		this.xd += (random.nextFloat() - 0.5F) * 0.01F;
		this.yd += (random.nextFloat() - 0.5F) * 0.01F;
		this.zd += (random.nextFloat() - 0.5F) * 0.01F;
		super.tick();
	}

	/**
	 * One tick of the GUI preview: drifts without a world.
	 */
	public void tickGui() {
		this.xo = this.x;
		this.yo = this.y;
		this.zo = this.z;
		if (this.age++ >= this.lifetime) this.remove();
		this.xd = this.xd * 0.9 + (random.nextFloat() - 0.5F) * 0.004F;
		this.yd = this.yd * 0.9 + (random.nextFloat() - 0.5F) * 0.004F;
		this.x += this.xd;
		this.y += this.yd;
	}

	@Override
	public int getLightIndex(float partialTick) {
		return 0xFF;
	}

	@Override
	public void render(@NotNull TessellatorParticle t, float partialTick) {
		float r = this.rCol, g = this.gCol, b = this.bCol, glow = this.glow(partialTick);
		this.rCol *= glow;
		this.gCol *= glow;
		this.bCol *= glow;
		super.render(t, partialTick);
		this.rCol = r;
		this.gCol = g;
		this.bCol = b;
	}

	/**
	 * Adds the firefly as a quad in the XY plane to a started tessellator.
	 */
	public void renderParticleInGui(@NotNull TessellatorGeneral t, float partialTick) {
		if (this.tex == null) return;
		double x = this.xo + (this.x - this.xo) * partialTick, y = this.yo + (this.y - this.yo) * partialTick, s = this.size * 0.05;
		t.setColor4f(this.rCol, this.gCol, this.bCol, this.glow(partialTick));
		t.addVertexWithUV(x - s, y + s, this.z, this.tex.getIconUMin(), this.tex.getIconVMin());
		t.addVertexWithUV(x - s, y - s, this.z, this.tex.getIconUMin(), this.tex.getIconVMax());
		t.addVertexWithUV(x + s, y - s, this.z, this.tex.getIconUMax(), this.tex.getIconVMax());
		t.addVertexWithUV(x + s, y + s, this.z, this.tex.getIconUMax(), this.tex.getIconVMin());
	}
}
