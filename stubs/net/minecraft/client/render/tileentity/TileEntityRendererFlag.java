// Engine stand-in: a flag's cloth, a two-sided quad hanging from the top of its pole.
package net.minecraft.client.render.tileentity;

import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.block.entity.TileEntityFlag;

import org.jetbrains.annotations.NotNull;

public class TileEntityRendererFlag extends TileEntityRenderer<TileEntityFlag> {
	@Override
	public void doRender(@NotNull TessellatorGeneral t, @NotNull TileEntityFlag flag, double x, double y, double z, float partialTick) {
		// One fixed texture is drawn here; in the game each flag's cloth shows the pattern painted
		// into that flag.
		GLRenderer.pushFrame();
		this.bindTexture("/assets/minecraft/textures/entity/flag.png");
		GLRenderer.disableState(State.CULL_FACE);
		GLRenderer.modelM4f().translate((float) x + 0.5F, (float) y, (float) z + 0.5F).rotateY((float) Math.toRadians(-(flag.getBlockMeta() & 3) * 90.0F));
		t.startDrawingQuads();
		t.setColorOpaque3f(1.0F, 1.0F, 1.0F);
		t.addVertexWithUV(0.0, 1.0, 0.0, 0.0, 0.0);
		t.addVertexWithUV(0.0, 0.0, 0.0, 0.0, 1.0);
		t.addVertexWithUV(1.5, 0.0, 0.0, 1.0, 1.0);
		t.addVertexWithUV(1.5, 1.0, 0.0, 1.0, 0.0);
		t.draw();
		GLRenderer.popFrame();
	}
}
