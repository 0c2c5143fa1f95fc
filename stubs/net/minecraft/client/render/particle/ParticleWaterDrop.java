// Engine stand-in: a small drop splashing up from rain (or dripping), falling back quickly.
package net.minecraft.client.render.particle;

import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.core.world.World;

public class ParticleWaterDrop extends Particle {
	public ParticleWaterDrop(World world, double x, double y, double z) {
		super(world, x, y, z, 0.0, 0.0, 0.0);
		this.xd *= 0.3;
		this.yd = random.nextFloat() * 0.2F + 0.1F;
		this.zd *= 0.3;
		this.gravity = 1.5F;
		this.size *= 0.5F;
		this.lifetime = (int) (8.0F / (random.nextFloat() * 0.8F + 0.2F));
		this.tex = TextureRegistry.getTexture("minecraft:particle/splash_" + random.nextInt(4));
	}

	@Override
	public void tick() {
		super.tick();
		// A drop that lands is gone.
		if (this.onGround) this.remove();
	}
}
