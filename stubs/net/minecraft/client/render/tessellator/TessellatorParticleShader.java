// Engine stand-in: the particle tessellator the particle engine draws with.
package net.minecraft.client.render.tessellator;

public class TessellatorParticleShader extends TessellatorParticle {
	public TessellatorParticleShader(int bufferSize) {
		super("Particle Tessellator", bufferSize);
	}
}
