/*
 * Keeps the client's live particles in two lists indexed by texture group, and ticks, draws and
 * spawns them. add appends to a group's list, evicting that list's oldest entry once it reaches
 * the particle cap, and tick advances each particle and drops those flagged removed.
 * renderParticles draws only the world-texture group through the particle shader, while
 * renderLitParticles hands the entity-particle group to the general tessellator. setWorld swaps
 * the world and empties both lists, and destroy and crack build block-breaking particles from the
 * quality setting and feed them through add.
 */
package net.minecraft.client.render;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Random;

import net.minecraft.client.option.GameSettings;
import net.minecraft.client.option.enums.ParticlesQuality;
import net.minecraft.client.render.camera.ICamera;
import net.minecraft.client.render.particle.Particle;
import net.minecraft.client.render.particle.ParticleBlockBreaking;
import net.minecraft.client.render.renderer.BlendFactor;
import net.minecraft.client.render.renderer.CompareFunc;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.Shaders;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.tessellator.TessellatorParticle;
import net.minecraft.client.render.tessellator.TessellatorParticleShader;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.joml.primitives.AABBdc;
import org.lwjgl.opengl.GL41;

public final class ParticleEngine {
    public static final int WORLD_TEXTURE = 0;
    public static final int ENTITY_PARTICLE_TEXTURE = 1;
    public static final int TEXTURE_COUNT = 2;
    /**
     * Created once with the engine and reused by every renderParticles call, so its translation is
     * reset after each frame.
     */
    private final @NotNull TessellatorParticleShader shaderParticleTessellator = new TessellatorParticleShader(160000);
    private World world;
    /**
     * Indexed by the value of getParticleTexture: 0 for world-texture particles, 1 for entity
     * particles.
     */
    private final List<Particle>[] particles = new ObjectArrayList[TEXTURE_COUNT];
    private final Random rand = new Random();

    public ParticleEngine(World world) {
        // A null world leaves the field unset until setWorld; crack reads from it.
        if (world != null) {
            this.world = world;
        }
        for (int i = 0; i < this.particles.length; i++) {
            this.particles[i] = new ObjectArrayList<>();
        }
    }

    public void add(Particle p) {
        int t = p.getParticleTexture();

        // The cap applies per group: with a cap of 1000 and a list already at 1000, index 0 (the
        // oldest) is dropped before appending, so the size stays 1000.
        if (particles[t].size() >= GameSettings.PARTICLES_CAP.value) {
            particles[t].remove(0);
        }
        particles[t].add(p);
        // init runs only after the particle is in the list.
        p.init();
    }

    public void tick() {
        for (int tt = 0; tt < particles.length; tt++) {
            for (int i = 0; i < particles[tt].size(); ++i) {
                Particle p = particles[tt].get(i);
                p.tick();

                if (p.removed) {
                    // Decrementing i makes the next pass revisit this index, which now holds the
                    // following particle; without it that particle would miss this tick.
                    particles[tt].remove(i--);
                }
            }
        }
    }

    public void renderParticles(@NotNull ICamera camera, float partialTick) {
        GLRenderer.pushFrame();

        GLRenderer.setColor4f(1, 1, 1, 1);
        GLRenderer.setShader(Shaders.PARTICLE);

        // Very dirty way to bind emissive and color mask
        GL41.glActiveTexture(GL41.GL_TEXTURE2);
        TextureRegistry.worldAtlas.layerTextureMap.get("emissive").bind();

        GL41.glActiveTexture(GL41.GL_TEXTURE3);
        TextureRegistry.worldAtlas.layerTextureMap.get("maskColor").bind();

        // Switching back to unit 0 before binding the atlas makes the atlas land on unit 0 and
        // leaves unit 0 active afterwards.
        GL41.glActiveTexture(GL41.GL_TEXTURE0);
        TextureRegistry.worldAtlas.bind(); // BIND TEXTURE LAST!!!

        GLRenderer.enableState(State.BLEND);
        GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);

        GLRenderer.enableState(State.DEPTH_TEST);
        GLRenderer.setDepthFunc(CompareFunc.LESS);

        TessellatorParticle tessellator = shaderParticleTessellator;
        tessellator.setupParticleValues(camera, partialTick);

        // Camera position at partialTick; negating it in the translation draws particles relative
        // to the camera.
        double xOff = camera.getX(partialTick);
        double yOff = camera.getY(partialTick);
        double zOff = camera.getZ(partialTick);

        // Runs only for group 0; the entity-particle group is drawn by renderLitParticles instead.
        for (int tt = 0; tt <= WORLD_TEXTURE; tt++) {
            if (!particles[tt].isEmpty()) {
                tessellator.setTranslation(-xOff, -yOff, -zOff);
                tessellator.startDrawingParticles();

                for (int i = 0; i < particles[tt].size(); ++i) {
                    Particle p = particles[tt].get(i);
                    p.render(tessellator, partialTick);
                }

                // One batched draw per non-empty group.
                tessellator.drawParticles();
            }
        }

        // Clears the offset so the shared tessellator starts from zero next time.
        tessellator.setTranslation(0, 0, 0);

        // Restores the GL state pushed at the start, undoing the shader, blend and depth settings.
        GLRenderer.popFrame();
    }

    public void renderLitParticles(ICamera camera, float partialTick) {
        int tt = ENTITY_PARTICLE_TEXTURE;

        if (particles[tt].isEmpty()) {
            return;
        }

        double xOff = camera.getX(partialTick);
        double yOff = camera.getY(partialTick);
        double zOff = camera.getZ(partialTick);
        TessellatorGeneral tessellator = GLRenderer.getTessellator();

        for (int i = 0; i < this.particles[tt].size(); ++i) {
            Particle p = particles[tt].get(i);
            // Each particle gets the camera offsets and applies them itself; no tessellator
            // translation is set here.
            p.renderLit(tessellator, partialTick, xOff, yOff, zOff);
        }
    }

    public void setWorld(World world) {
        this.world = world;
        // Particles spawned in the previous world are discarded along with it.
        for (int i = 0; i < TEXTURE_COUNT; i++) {
            this.particles[i].clear();
        }
    }

    /**
     * id indexes Blocks.blocksList; an empty slot spawns nothing, and data is passed unchanged to
     * every particle.
     */
    public void destroy(@NotNull TilePosc blockPos, int id, int data) {
        if (GameSettings.PARTICLES_QUALITY.value == ParticlesQuality.NONE) {
            return;
        }

        Block<?> block = Blocks.blocksList[id];

        if (block == null) {
            return;
        }

        // Particles per axis: REDUCED gives a 2x2x2 grid of 8, any other non-NONE quality a 4x4x4
        // grid of 64.
        int amount = GameSettings.PARTICLES_QUALITY.value == ParticlesQuality.REDUCED ? 2 : 4;

        if (block == Blocks.FIRE) {
            return; // no particles for fire
        } else {
            for (int xx = 0; xx < amount; ++xx) {
                for (int yy = 0; yy < amount; ++yy) {
                    for (int zz = 0; zz < amount; ++zz) {
                        // Cell centres: with amount 4, xx=0 gives x+0.125 and xx=3 gives x+0.875.
                        double xp = blockPos.x() + (xx + 0.5) / amount;
                        double yp = blockPos.y() + (yy + 0.5) / amount;
                        double zp = blockPos.z() + (zz + 0.5) / amount;
                        Side side = Side.getSideById(rand.nextInt(6));
                        // Velocity is the offset from the block centre, so the cell at 0.125 moves
                        // by -0.375 along that axis, spreading particles outward; the side is
                        // picked at random per particle.
                        this.add(
                                (new ParticleBlockBreaking(
                                        world, xp, yp, zp, xp - blockPos.x() - 0.5, yp - blockPos.y() - 0.5, zp - blockPos.z() - 0.5, block, side, data
                                ))
                                        .init(blockPos)
                        );
                    }
                }
            }
        }
    }

    public void crack(@NotNull TilePosc blockPos, @NotNull Side side) {
        if (GameSettings.PARTICLES_QUALITY.value == ParticlesQuality.NONE) {
            return;
        }

        // Air spawns nothing; any other block's bounds fix where the particle appears.
        Block<?> block = world.getBlockType(blockPos);
        if (block == Blocks.AIR) {
            return;
        }
        AABBdc bounds = block.getBounds();

        float r = 0.1f;

        // Random point inside the bounds inset by r on each side; for a full block (0 to 1) this
        // is x+0.1 to x+0.9.
        double xp = blockPos.x() + rand.nextDouble() * (bounds.maxX() - bounds.minX() - (r * 2.0f)) + r + bounds.minX();
        double yp = blockPos.y() + rand.nextDouble() * (bounds.maxY() - bounds.minY() - (r * 2.0f)) + r + bounds.minY();
        double zp = blockPos.z() + rand.nextDouble() * (bounds.maxZ() - bounds.minZ() - (r * 2.0f)) + r + bounds.minZ();

        // The struck face's axis is then moved r outside that face, e.g. TOP on a full block puts
        // yp at y+1.1.
        if (side == Side.BOTTOM) {
            yp = blockPos.y() + bounds.minY() - r;
        } else if (side == Side.TOP) {
            yp = blockPos.y() + bounds.maxY() + r;
        } else if (side == Side.NORTH) {
            zp = blockPos.z() + bounds.minZ() - r;
        } else if (side == Side.SOUTH) {
            zp = blockPos.z() + bounds.maxZ() + r;
        } else if (side == Side.WEST) {
            xp = blockPos.x() + bounds.minX() - r;
        } else if (side == Side.EAST) {
            xp = blockPos.x() + bounds.maxX() + r;
        }

        // A motionless, smaller, weaker particle than destroy's, using the block data read from
        // the world.
        this.add(
                (new ParticleBlockBreaking(
                        world, xp, yp, zp, 0.0, 0.0, 0.0, block, side, world.getBlockData(blockPos)
                )).init(blockPos)
                .setPower(0.2f)
                .setScale(0.6f)
        );
    }

    public int countParticles() {
        // Total across both groups.
        return particles[WORLD_TEXTURE].size() + particles[ENTITY_PARTICLE_TEXTURE].size();
    }
}
