// Engine stand-in: grey smoke rising from fire and lava, shrinking through the puff sprites.
package net.minecraft.client.render.particle;

import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.core.world.World;

public class ParticleSmoke extends Particle {
	public ParticleSmoke(World world, double x, double y, double z, double xd, double yd, double zd, float scale, int data) {
		super(world, x, y, z, 0.0, 0.0, 0.0);
		this.xd = this.xd * 0.1 + xd;
		this.yd = this.yd * 0.1 + yd;
		this.zd = this.zd * 0.1 + zd;
		this.rCol = this.gCol = this.bCol = random.nextFloat() * 0.3F;
		this.size *= 0.75F * scale;
		this.lifetime = (int) (8.0F / (random.nextFloat() * 0.8F + 0.2F) * scale);
	}

	@Override
	public void tick() {
		this.xo = this.x;
		this.yo = this.y;
		this.zo = this.z;
		if (this.age++ >= this.lifetime) this.remove();
		this.tex = TextureRegistry.getTexture("minecraft:particle/puff_" + Math.max(0, 7 - this.age * 8 / Math.max(1, this.lifetime)));
		this.yd += 0.004;
		this.move(this.xd, this.yd, this.zd);
		if (this.y == this.yo) {
			this.xd *= 1.1;
			this.zd *= 1.1;
		}
		this.xd *= 0.96;
		this.yd *= 0.96;
		this.zd *= 0.96;
		if (this.onGround) {
			this.xd *= 0.7;
			this.zd *= 0.7;
		}
	}
}
