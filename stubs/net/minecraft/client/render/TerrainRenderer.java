// Engine stand-in: draws the chunk meshes of RenderGlobal, the solid pass and the translucent pass.
package net.minecraft.client.render;

import net.minecraft.client.Minecraft;

public class TerrainRenderer {
	private final Minecraft mc;

	public TerrainRenderer(Minecraft mc) {
		this.mc = mc;
	}

	public void renderSolidTerrain(float partialTick) {
		this.mc.renderGlobal.renderSections(false);
	}

	public void renderTranslucentTerrain(float partialTick) {
		this.mc.renderGlobal.renderSections(true);
	}
}
