// Engine stand-in: the four text lines of a sign, on its front face turned by the sign's data.
package net.minecraft.client.render.tileentity;

import net.minecraft.client.render.font.FontRenderer;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.block.entity.TileEntitySign;

import org.jetbrains.annotations.NotNull;

public class TileEntityRendererSign extends TileEntityRenderer<TileEntitySign> {
	@Override
	public void doRender(@NotNull TessellatorGeneral tessellator, @NotNull TileEntitySign sign, double x, double y, double z, float partialTick) {
		// Only the text lines are drawn here; the game's sign renderer also draws the sign's board
		// model.
		FontRenderer font = this.renderDispatcher.getFont();
		GLRenderer.pushFrame();
		float scale = 1.0F / 96.0F;
		GLRenderer.modelM4f().translate((float) x + 0.5F, (float) y + 0.75F, (float) z + 0.5F).rotateY((float) Math.toRadians(-(sign.getBlockMeta() & 15) * 22.5F)).translate(0.0F, 0.0F, 0.07F).scale(scale, -scale, scale);
		for (int i = 0; i < sign.signText.length; i++) {
			String line = sign.signText[i];
			if (line != null && !line.isEmpty()) font.render(line, -font.stringWidth(line) / 2, i * 10 - 20).setColor(0xFF000000).call();
		}
		GLRenderer.popFrame();
	}
}
