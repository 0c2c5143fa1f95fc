// Engine stand-in: a lightning bolt, a bright see-through column from the ground up to the sky.
package net.minecraft.client.render.entity;

import net.minecraft.client.render.renderer.BlendFactor;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.Shaders;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.entity.EntityLightning;

import org.jetbrains.annotations.NotNull;

public class EntityRendererLightningBolt extends EntityRenderer<EntityLightning> {
	@Override
	public void render(@NotNull TessellatorGeneral t, @NotNull EntityLightning entity, double x, double y, double z, float yaw, float partialTick) {
		GLRenderer.pushFrame();
		GLRenderer.setShader(Shaders.COLOR);
		GLRenderer.enableState(State.BLEND);
		GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE);
		GLRenderer.disableState(State.CULL_FACE);
		t.startDrawingQuads();
		t.setColor4f(0.45F, 0.45F, 0.5F, 0.3F);
		double r = 0.3, top = y + 128.0;
		t.addVertex(x - r, y, z);
		t.addVertex(x + r, y, z);
		t.addVertex(x + r, top, z);
		t.addVertex(x - r, top, z);
		t.addVertex(x, y, z - r);
		t.addVertex(x, y, z + r);
		t.addVertex(x, top, z + r);
		t.addVertex(x, top, z - r);
		t.draw();
		GLRenderer.popFrame();
	}
}
