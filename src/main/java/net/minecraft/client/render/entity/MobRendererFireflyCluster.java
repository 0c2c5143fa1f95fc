/*
 * Shows a looping firefly swarm in UI previews from a private pool of particles; in the world
 * nothing is drawn. The constructor fills the pool with 20 particles at random offsets and ages.
 * Each preview call draws them all in one quad batch, advances them by the real time elapsed,
 * drops removed ones and gradually refills the pool in the entity's color.
 */
package net.minecraft.client.render.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.render.Lighting;
import net.minecraft.client.render.particle.ParticleFirefly;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.client.world.WorldEmpty;
import net.minecraft.core.entity.animal.MobFireflyCluster;

import org.jetbrains.annotations.NotNull;

public class MobRendererFireflyCluster extends EntityRenderer<MobFireflyCluster> {
	private final List<ParticleFirefly> fireflies = new ArrayList<>();
	private final Random rand = new Random(0);
	/**
	 * Wall-clock milliseconds at which particles were last ticked.
	 */
	private long lastTick;

	public MobRendererFireflyCluster() {
		for (int i = 0; i < 20; ++i) {
			ParticleFirefly fx = new ParticleFirefly(WorldEmpty.INSTANCE, this.rand.nextFloat() - 0.5F, this.rand.nextFloat() - 0.5F, 0.0D, 0.0D, 0.0D, 0.0D, 0);
			fx.noPhysics = true;
			fx.setAge(this.rand.nextInt(20));
			this.fireflies.add(fx);
		}
		
		this.lastTick = System.currentTimeMillis();
	}
	
	public void render(@NotNull TessellatorGeneral tessellator, @NotNull MobFireflyCluster entity, double x, double y, double z, float yaw, float tickDelta) {
	
	}
	
	public void renderPreview(@NotNull TessellatorGeneral tessellator, @NotNull MobFireflyCluster entity, double x, double y, double z, float yaw, float tickDelta) {
		super.renderPreview(tessellator, entity, x, y, z, yaw, tickDelta);

		long currentTick = System.currentTimeMillis();
		// Elapsed time becomes ticks at 50 ms each, so 120 ms gives 2 ticks. lastTick moves only
		// when at least one tick runs, so shorter gaps build up across frames.
		int storedTicks = (int)((currentTick - this.lastTick) / 50.0F);
		int i;

		GLRenderer.pushFrame();
		
		GLRenderer.modelM4f().translate(0.0F, 0.75F, 0.0F);
		
		GLRenderer.enableState(State.BLEND);
		Lighting.disable();

        TextureRegistry.worldAtlas.bind();
		TessellatorGeneral tessellatorGeneral = GLRenderer.getTessellator();
		tessellatorGeneral.startDrawingQuads();

		for (i = 0; i < this.fireflies.size(); ++i) {
			ParticleFirefly particle = this.fireflies.get(i);
			particle.renderParticleInGui(tessellatorGeneral, tickDelta);

			for (int j = 0; j < storedTicks; ++j) {
				particle.tickGui();
				this.lastTick = currentTick;
			}

			if (particle.removed) {
				// Stepping i back makes sure the next particle, which shifts into this index, is
				// not skipped.
				this.fireflies.remove(i);
				i--;
			}
		}

		tessellatorGeneral.draw();
		
		GLRenderer.enableState(State.CULL_FACE);

		GLRenderer.popFrame();

		if (this.fireflies.size() < 20) {
			for (i = this.fireflies.size(); i < 20; ++i) {
				// Each missing slot has a 3 in 4 chance of being filled per call, so the swarm
				// regrows over several frames instead of all at once.
				if (this.rand.nextInt(4) != 0) {
					ParticleFirefly particle = new ParticleFirefly(WorldEmpty.INSTANCE, this.rand.nextFloat() - 0.5F, this.rand.nextFloat() - 0.5F, 0.0D, 0.0D, 0.0D, 0.0D, entity.getColor().getId());
					particle.noPhysics = true;
					particle.setAge(this.rand.nextInt(20));
					this.fireflies.add(particle);
				}
			}
		}
		
	}
}
