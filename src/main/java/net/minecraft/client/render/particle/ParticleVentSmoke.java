/*
 * Draws a rising smoke puff whose shade, size and lifetime are fixed at spawn; tick lifts it,
 * damps its velocity and picks a shrinking puff frame from its age, while render grows the drawn
 * size from zero to the spawn size.
 */
package net.minecraft.client.render.particle;

import net.minecraft.client.render.tessellator.TessellatorParticle;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;

public class ParticleVentSmoke extends Particle {
    /**
     * Render rescales from this each frame, so size never compounds.
     */
    private final float oSize;

    public ParticleVentSmoke(World world, double x, double y, double z, double xa, double ya, double za, float scale, int data) {
        super(world, x, y, z, 0.0D, 0.0D, 0.0D);
        xd *= 0.1D;
        yd *= 0.1D;
        zd *= 0.1D;
        xd += xa;
        yd += ya;
        zd += za;

        // Data 1 gives light grey (0.8 to 1.0); any other value gives dark grey (0 to 0.3).
        if(data == 1) {
            float shade = (float) (1.0 - (Math.random() * 0.2));
            bCol = shade;
            gCol = shade;
            rCol = shade;
        } else {
            float shade = (float)(Math.random() * 0.3);
            bCol = shade;
            gCol = shade;
            rCol = shade;
        }
        size *= scale;
        oSize = size;
        // The divisor lies in 0.2 to 1.0, so lifetime is 20 to 100 ticks.
        lifetime = (int)(20.0D / (Math.random() * 0.8D + 0.2D));
        // Only the whole part of scale lengthens the lifetime; a scale below one keeps it.
        lifetime *= Math.max(1, (int)scale);
        noPhysics = false;
    }

    public void render(@NotNull TessellatorParticle t, float partialTick) {
        // Full size comes after a 32nd of the lifetime: with lifetime 64, growth hits 1 at age 2.
        float growth = (age + partialTick) / lifetime * 32.0f;

        if(growth < 0F)
            growth = 0.0F;
        if(growth > 1.0F)
            growth = 1.0F;

        this.size = oSize * growth;
        super.render(t, partialTick);
    }

    public void tick() {
        xo = x;
        yo = y;
        zo = z;

        if(age++ >= lifetime)
            remove();

        // Frame 7 holds for the first half of life, then counts down: lifetime 20 at age 15 gives
        // 14 - 10 = 4.
        int puffFrame = 14 - age * 14 / lifetime;

        if(puffFrame > 7)
            puffFrame = 7;

        if(puffFrame >= 0)
            tex = TextureRegistry.getTexture("minecraft:particle/puff_" + puffFrame);
        else
            tex = null;

        this.yd += 0.004;
        this.move(this.xd, this.yd, this.zd);

        // With unchanged height, horizontal speed grows by 1.1 before the 0.96 damping, a net
        // 1.056.
        if(y == yo) {
            xd *= 1.1D;
            zd *= 1.1D;
        }

        xd *= 0.96D;
        yd *= 0.96D;
        zd *= 0.96D;

        // On ground, horizontal speed keeps 0.96 × 0.7 = 0.672 per tick.
        if(onGround) {
            xd *= 0.7D;
            zd *= 0.7D;
        }
    }
}
