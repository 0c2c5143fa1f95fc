// Engine stand-in: a chip of a broken or hit block, a quarter of the block's texture tinted like the block.
package net.minecraft.client.render.particle;

import net.minecraft.client.render.block.color.BlockColorDispatcher;
import net.minecraft.client.render.block.model.BlockModel;
import net.minecraft.client.render.block.model.BlockModelDispatcher;
import net.minecraft.client.render.tessellator.TessellatorParticle;
import net.minecraft.core.block.Block;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class ParticleBlockBreaking extends Particle {
	private final Block<?> block;

	public ParticleBlockBreaking(World world, double x, double y, double z, double xd, double yd, double zd, @NotNull Block<?> block, @NotNull Side side, int data) {
		// The gravity is fixed at 1 here, while Minecraft's block-breaking particle takes its
		// gravity from the block it comes from.
		super(world, x, y, z, xd * 0.25, yd * 0.25 + 0.1, zd * 0.25);
		this.block = block;
		BlockModel<?> model = BlockModelDispatcher.getInstance().getDispatch(block);
		this.tex = model == null ? null : model.getBlockTextureFromSideAndMetadata(side, data);
		this.gravity = 1.0F;
		this.rCol = this.gCol = this.bCol = 0.6F;
		this.size /= 2.0F;
	}

	/**
	 * Tints the chip with the block's colour at its position.
	 */
	public ParticleBlockBreaking init(@NotNull TilePosc tilePos) {
		int rgb = BlockColorDispatcher.getInstance().getDispatch(this.block).getWorldColor(this.world, tilePos, 0);
		this.rCol *= (rgb >> 16 & 255) / 255.0F;
		this.gCol *= (rgb >> 8 & 255) / 255.0F;
		this.bCol *= (rgb & 255) / 255.0F;
		return this;
	}

	public ParticleBlockBreaking setPower(float power) {
		this.xd *= power;
		this.yd = (this.yd - 0.1) * power + 0.1;
		this.zd *= power;
		return this;
	}

	public ParticleBlockBreaking setScale(float scale) {
		this.size *= scale;
		return this;
	}

	@Override
	public void render(@NotNull TessellatorParticle t, float partialTick) {
		if (this.tex == null) return;
		renderQuad(t, partialTick, this.tex.getIconUMin() + this.tex.getIconUSize() * this.uo / 4.0, this.tex.getIconVMin() + this.tex.getIconVSize() * this.vo / 4.0, this.tex.getIconUSize() * 0.25, this.tex.getIconVSize() * 0.25);
	}
}
