// Engine stand-in: how an item is drawn: block items through their block model, other items as a quad of their icon.
package net.minecraft.client.render.item.model;

import net.minecraft.client.render.TextureManager;
import net.minecraft.client.render.block.color.BlockColorDispatcher;
import net.minecraft.client.render.block.model.BlockModel;
import net.minecraft.client.render.block.model.BlockModelDispatcher;
import net.minecraft.client.render.font.FontRenderer;
import net.minecraft.client.render.renderer.CompareFunc;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.Shaders;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texture.stitcher.IconCoordinate;
import net.minecraft.client.render.texture.stitcher.TextureRegistry;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.Side;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

public class ItemModel {
	public final Item item;

	public ItemModel(Item item) {
		this.item = item;
	}

	protected @Nullable BlockModel<?> getBlockModel() {
		Block<?> block = this.item.id < Blocks.blocksList.length ? Blocks.blocksList[this.item.id] : null;
		return block == null ? null : BlockModelDispatcher.getInstance().getDispatch(block);
	}

	public IconCoordinate getIcon(@Nullable Entity entity, @NotNull ItemStack stack) {
		BlockModel<?> model = this.getBlockModel();
		if (model != null) return model.getBlockTextureFromSideAndMetadata(Side.SOUTH, stack.getMetadata());
		return TextureRegistry.getTexture(this.item.namespaceID.replace(":", ":item/"));
	}

	/**
	 * Draws the stack in the 16x16 GUI cell at x, y: blocks as a small turned cube, items as their icon.
	 */
	public void renderGui(@NotNull TessellatorGeneral t, @Nullable Entity entity, @NotNull ItemStack stack, int x, int y, int lightIndex, float partialTick) {
		GLRenderer.pushFrame();
		GLRenderer.setShader(Shaders.ITEM);
		TextureRegistry.worldAtlas.bind();
		GLRenderer.disableState(State.CULL_FACE);
		GLRenderer.enableState(State.DEPTH_TEST);
		GLRenderer.setDepthFunc(CompareFunc.LESS_EQUAL);
		BlockModel<?> model = this.getBlockModel();
		if (model != null && model.shouldItemRender3d()) {
			GLRenderer.modelM4f().translate(x + 8.0F, y + 8.0F, 100.0F).scale(10.0F, -10.0F, 10.0F).rotateX((float) Math.toRadians(30.0)).rotateY((float) Math.toRadians(45.0));
			model.renderStandalone(t, stack.getMetadata(), lightIndex);
		} else {
			GLRenderer.modelM4f().translate(x + 8.0F, y + 8.0F, 100.0F).scale(16.0F, -16.0F, 16.0F);
			this.drawIcon(t, entity, stack, lightIndex);
		}
		GLRenderer.popFrame();
	}

	/**
	 * Draws the stack count (or the given text) and, for a damaged stack, its durability bar.
	 */
	public void renderItemOverlayIntoGUI(@NotNull TessellatorGeneral t, @NotNull FontRenderer font, TextureManager textureManager, @Nullable ItemStack stack, int x, int y, @Nullable String text, float alpha) {
		if (stack == null) return;
		int a = (int) (alpha * 255.0F) << 24;
		if (text != null || stack.stackSize > 1) {
			String s = text != null ? text : String.valueOf(stack.stackSize);
			GLRenderer.pushFrame();
			GLRenderer.modelM4f().translate(0.0F, 0.0F, 200.0F);
			font.render(s, x + 17 - font.stringWidth(s), y + 9).setShadow().setColor(a | 0xFFFFFF).call();
			GLRenderer.popFrame();
		}
		if (stack.isItemStackDamageable() && stack.getMetadata() > 0) {
			float left = 1.0F - (float) stack.getMetadata() / stack.getMaxDamage();
			int w = Math.round(13.0F * Math.max(0.0F, left));
			int green = Math.round(255.0F * Math.max(0.0F, left)), red = 255 - green;
			GLRenderer.pushFrame();
			GLRenderer.setShader(Shaders.COLOR);
			GLRenderer.modelM4f().translate(0.0F, 0.0F, 200.0F);
			t.startDrawingQuads();
			rect(t, x + 2, y + 13, 13, 2, a);
			rect(t, x + 2, y + 13, w, 1, a | red << 16 | green << 8);
			t.draw();
			GLRenderer.popFrame();
		}
	}

	private static void rect(TessellatorGeneral t, int x, int y, int w, int h, int argb) {
		t.setColor4f((argb >> 16 & 255) / 255.0F, (argb >> 8 & 255) / 255.0F, (argb & 255) / 255.0F, (argb >>> 24) / 255.0F);
		t.addVertex(x, y, 0.0);
		t.addVertex(x, y + h, 0.0);
		t.addVertex(x + w, y + h, 0.0);
		t.addVertex(x + w, y, 0.0);
	}

	/**
	 * Draws the stack at the origin of the current model space, held or worn (context "firstperson_righthand",
	 * "thirdperson_righthand", "thirdperson_lefthand", "head", "ground").
	 */
	public void render(@NotNull TessellatorGeneral t, @Nullable Entity entity, @NotNull ItemStack stack, String context, boolean render3d, int copies, int lightIndex, float partialTick, boolean leftHanded) {
		float scale = context.startsWith("thirdperson") ? 0.375F : context.equals("head") ? 0.625F : context.equals("ground") ? 0.25F : 1.0F;
		GLRenderer.pushFrame();
		GLRenderer.modelM4f().scale(scale);
		this.draw(t, entity, stack, render3d, lightIndex);
		GLRenderer.popFrame();
	}

	/**
	 * Draws a stack lying in the world (a dropped item, a filter), turned by yaw degrees about the current origin.
	 */
	public void renderItemEntity(@NotNull TessellatorGeneral t, @NotNull ItemStack stack, boolean render3d, int copies, int ticks, float yaw, int lightIndex, float partialTick) {
		// This stub ignores copies and draws a single item, while Minecraft draws a dropped stack
		// as several copies, more of them as the stack grows.
		GLRenderer.pushFrame();
		Matrix4f model = GLRenderer.modelM4f();
		model.rotateY((float) Math.toRadians(yaw)).scale(0.25F);
		this.draw(t, null, stack, render3d, lightIndex);
		GLRenderer.popFrame();
	}

	private void draw(TessellatorGeneral t, @Nullable Entity entity, ItemStack stack, boolean render3d, int lightIndex) {
		GLRenderer.setShader(Shaders.ITEM);
		TextureRegistry.worldAtlas.bind();
		BlockModel<?> model = this.getBlockModel();
		if (model != null && render3d && model.shouldItemRender3d()) {
			model.renderStandalone(t, stack.getMetadata(), lightIndex);
		} else {
			GLRenderer.disableState(State.CULL_FACE);
			this.drawIcon(t, entity, stack, lightIndex);
		}
	}

	/**
	 * The icon as a unit quad centred on the origin in the XY plane, tinted like its block.
	 */
	private void drawIcon(TessellatorGeneral t, @Nullable Entity entity, ItemStack stack, int lightIndex) {
		IconCoordinate icon = this.getIcon(entity, stack);
		if (icon == null) return;
		Block<?> block = this.item.id < Blocks.blocksList.length ? Blocks.blocksList[this.item.id] : null;
		int rgb = block == null ? 0xFFFFFF : BlockColorDispatcher.getInstance().getDispatch(block).getFallbackColor(stack.getMetadata(), 0);
		t.startDrawingQuads();
		t.setLightmapCoord1i(lightIndex);
		t.setColorOpaque1i(rgb & 0xFFFFFF);
		t.addVertexWithUV(-0.5, 0.5, 0.0, icon.getIconUMin(), icon.getIconVMin());
		t.addVertexWithUV(-0.5, -0.5, 0.0, icon.getIconUMin(), icon.getIconVMax());
		t.addVertexWithUV(0.5, -0.5, 0.0, icon.getIconUMax(), icon.getIconVMax());
		t.addVertexWithUV(0.5, 0.5, 0.0, icon.getIconUMax(), icon.getIconVMin());
		t.draw();
	}
}
