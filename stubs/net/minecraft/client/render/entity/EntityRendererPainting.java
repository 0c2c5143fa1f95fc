// Engine stand-in: a painting, the faces of its box with the painting's texture.
package net.minecraft.client.render.entity;

import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.entity.EntityPainting;

import org.jetbrains.annotations.NotNull;

public class EntityRendererPainting extends EntityRenderer<EntityPainting> {
	@Override
	public void render(@NotNull TessellatorGeneral t, @NotNull EntityPainting entity, double x, double y, double z, float yaw, float partialTick) {
		double x0 = entity.bb.minX - entity.x + x, y0 = entity.bb.minY - entity.y + y, z0 = entity.bb.minZ - entity.z + z;
		double x1 = entity.bb.maxX - entity.x + x, y1 = entity.bb.maxY - entity.y + y, z1 = entity.bb.maxZ - entity.z + z;
		GLRenderer.pushFrame();
		this.bindTexture("/assets/minecraft/textures/art/" + entity.art.name().toLowerCase() + ".png");
		GLRenderer.disableState(State.CULL_FACE);
		t.startDrawingQuads();
		t.setLightmapCoord1i(entity.getLightIndex(partialTick));
		t.setColorOpaque3f(1.0F, 1.0F, 1.0F);
		// The two large faces of the thin box, whichever axis it lies along.
		if (x1 - x0 < z1 - z0) {
			for (double px : new double[]{x0, x1}) {
				t.addVertexWithUV(px, y1, z0, 0.0, 0.0);
				t.addVertexWithUV(px, y0, z0, 0.0, 1.0);
				t.addVertexWithUV(px, y0, z1, 1.0, 1.0);
				t.addVertexWithUV(px, y1, z1, 1.0, 0.0);
			}
		} else {
			for (double pz : new double[]{z0, z1}) {
				t.addVertexWithUV(x0, y1, pz, 0.0, 0.0);
				t.addVertexWithUV(x0, y0, pz, 0.0, 1.0);
				t.addVertexWithUV(x1, y0, pz, 1.0, 1.0);
				t.addVertexWithUV(x1, y1, pz, 1.0, 0.0);
			}
		}
		t.draw();
		GLRenderer.popFrame();
	}
}
