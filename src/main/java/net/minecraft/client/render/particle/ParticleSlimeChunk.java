/*
 * Builds a small white particle from an item's icon that falls under gravity 2 for 50 ticks at
 * half the default size; render draws a quarter-sized square cut from that icon.
 */
package net.minecraft.client.render.particle;

import net.minecraft.client.render.item.model.ItemModelDispatcher;
import net.minecraft.client.render.tessellator.TessellatorParticle;
import net.minecraft.core.item.Item;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;

public class ParticleSlimeChunk extends Particle {
    public ParticleSlimeChunk(World world, double x, double y, double z, Item item) {
        super(world, x, y, z, 0.0D, 0.0D, 0.0D);
        this.tex = ItemModelDispatcher.getInstance().getDispatch(item).getIcon(null, item.getDefaultStack());
        this.gravity = 2.0F;
        this.bCol = this.gCol = this.rCol = 1.0F;
        this.size /= 2.0f;
        this.lifetime = 50;
    }

    public void render(@NotNull TessellatorParticle t, float partialTick) {
        // Items whose model gives no icon draw nothing.
        if(this.tex == null)
            return;
        float br = 1.0F;
        t.setLightmapCoord1i(this.getLightIndex(partialTick));
        t.setColorOpaque3f(this.rCol * br, this.gCol * br, this.bCol * br);
        // Position is lerped from the previous to the current coordinates by partialTick, and the
        // cut is shifted by uo quarters of the icon on both axes.
        t.addParticle(MathHelper.lerp(this.xo, this.x, partialTick), MathHelper.lerp(this.yo, this.y, partialTick), MathHelper.lerp(this.zo, this.z, partialTick), this.size * 0.1F, this.tex.getIconUMin() + this.tex.getIconUSize() * this.uo / 4.0D,
                this.tex.getIconVMin() + this.tex.getIconVSize() * this.uo / 4.0D, this.tex.getIconUSize() * 0.25D, this.tex.getIconVSize() * 0.25D);
    }
}
