// Engine stand-in: an arrow, two crossed two-sided strips along its flight direction.
package net.minecraft.client.render.entity;

import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.entity.projectile.ProjectileArrow;
import net.minecraft.core.util.helper.MathHelper;

import org.jetbrains.annotations.NotNull;

public class EntityRendererArrow extends EntityRenderer<ProjectileArrow> {
	@Override
	public void render(@NotNull TessellatorGeneral t, @NotNull ProjectileArrow entity, double x, double y, double z, float yaw, float partialTick) {
		GLRenderer.pushFrame();
		this.bindTexture("/assets/minecraft/textures/entity/arrows.png");
		GLRenderer.disableState(State.CULL_FACE);
		GLRenderer.modelM4f().translate((float) x, (float) y, (float) z).rotateY((float) Math.toRadians(-MathHelper.lerp(entity.yRotO, entity.yRot, partialTick) - 90.0F)).rotateZ((float) Math.toRadians(MathHelper.lerp(entity.xRotO, entity.xRot, partialTick)));
		t.startDrawingQuads();
		t.setLightmapCoord1i(entity.getLightIndex(partialTick));
		t.setColorOpaque3f(1.0F, 1.0F, 1.0F);
		t.addVertexWithUV(-0.5, 0.0, -0.08, 0.0, 0.0);
		t.addVertexWithUV(-0.5, 0.0, 0.08, 0.0, 0.16);
		t.addVertexWithUV(0.5, 0.0, 0.08, 0.5, 0.16);
		t.addVertexWithUV(0.5, 0.0, -0.08, 0.5, 0.0);
		t.addVertexWithUV(-0.5, -0.08, 0.0, 0.0, 0.0);
		t.addVertexWithUV(-0.5, 0.08, 0.0, 0.0, 0.16);
		t.addVertexWithUV(0.5, 0.08, 0.0, 0.5, 0.16);
		t.addVertexWithUV(0.5, -0.08, 0.0, 0.5, 0.0);
		t.draw();
		GLRenderer.popFrame();
	}
}
