/*
 * Draws a butterfly as two flat textured wing quads that flap around its long axis, without a
 * model file. Both render and renderPreview call drawButterfly, which binds the texture, changes
 * culling and lighting, draws each wing in its own frame and then restores that state. render
 * derives a size from the skin variant, while renderPreview uses a fixed larger size.
 */
package net.minecraft.client.render.entity;

import java.util.Random;

import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.TextureManager;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.entity.animal.MobButterfly;
import net.minecraft.core.util.helper.MathHelper;

import org.jetbrains.annotations.NotNull;

public class MobRendererButterfly extends EntityRenderer<MobButterfly> {

    /**
     * One generator is shared and reseeded before each use, so the size it yields depends only on
     * the skin variant.
     */
    private static final Random sizeRandom = new Random();

    public void render(@NotNull TessellatorGeneral tessellator, @NotNull MobButterfly entity, double x, double y, double z, float yaw, float tickDelta) {
        // Every butterfly of one variant gets the same size on every frame. Size ranges from 0.45
        // up to, but not including, 0.80.
        sizeRandom.setSeed(((long) entity.getSkinVariant()) << 16);
        float size = 0.45F + sizeRandom.nextFloat() * 0.35F;
        float renderYaw = MathHelper.lerp(entity.yRotO, entity.yRot, tickDelta);

        drawButterfly(tessellator, entity.tickCount, size, renderYaw, x, y, z, tickDelta, this.renderDispatcher.textureManager, MobRendererButterfly.getTexture(entity));
    }

    //used when rendered in uis
    public void renderPreview(@NotNull TessellatorGeneral tessellator, @NotNull MobButterfly entity, double x, double y, double z, float yaw, float tickDelta) {
        float renderYaw = MathHelper.lerp(entity.yRotO, entity.yRot, tickDelta);

        drawButterfly(tessellator, entity.tickCount, 1.25F, -renderYaw, x, y + 0.5D, z, tickDelta, this.renderDispatcher.textureManager, MobRendererButterfly.getTexture(entity));
    }

    public static void drawButterfly(TessellatorGeneral tessellator, int tickCount, float size, float yRot, double x, double y, double z, float tickDelta, TextureManager textureManager, String texture) {
        textureManager.bindTexture(textureManager.loadTexture(texture));

        GLRenderer.pushFrame();
        GLRenderer.modelM4f().translate((float) x, (float) y + 0.25F, (float) z);

        // Culling is turned off so each wing quad shows from both sides. Culling and lighting are
        // turned back on at the end.
        GLRenderer.disableState(State.CULL_FACE);
        GLRenderer.globalSetLightEnabled(false);

        GLRenderer.modelM4f().scale(0.5F * size, 0.5F * size, 0.5F * size);
        GLRenderer.modelM4f().rotateY(org.joml.Math.toRadians(yRot));
        GLRenderer.modelM4f().rotateX(org.joml.Math.toRadians(-22.5F));

        float firstZ = -0.5F;
        float secondZ = -0.5F;
        // The flap angle swings between 5 and 50 degrees: sin gives -1 to 1, adding 1 gives 0 to
        // 2, multiplying by 22.5 gives 0 to 45, and adding 5 gives the final range.
        float flap = (MathHelper.sin(tickCount + tickDelta) + 1.0F) * 22.5F + 5.0F;

        GLRenderer.pushFrame();
        // The left wing spans x from -0.5 to 0, uses the left half of the texture and turns by
        // -flap. The right wing mirrors it with the right half and +flap, so both wings lift
        // together.
        GLRenderer.modelM4f().rotateZ(org.joml.Math.toRadians(-flap));
        tessellator.startDrawingQuads();
        tessellator.addVertexWithUV(-0.5, 0, firstZ, 0, 1);
        tessellator.addVertexWithUV(0, 0, secondZ, 0.5F, 1);
        tessellator.addVertexWithUV(0, 0, 0.5F, 0.5F, 0);
        tessellator.addVertexWithUV(-0.5, 0, 0.5F, 0, 0);
        tessellator.draw();
        GLRenderer.popFrame();

        GLRenderer.pushFrame();
        GLRenderer.modelM4f().rotateZ(org.joml.Math.toRadians(flap));
        tessellator.startDrawingQuads();
        tessellator.addVertexWithUV(0, 0, firstZ, 0.5F, 1);
        tessellator.addVertexWithUV(0.5F, 0, secondZ, 1, 1);
        tessellator.addVertexWithUV(0.5F, 0, 0.5F, 1, 0);
        tessellator.addVertexWithUV(0, 0, 0.5F, 0.5F, 0);
        tessellator.draw();
        GLRenderer.popFrame();

        GLRenderer.enableState(State.CULL_FACE);
        GLRenderer.globalSetLightEnabled(true);
        GLRenderer.popFrame();
    }

    public static String getTexture(MobButterfly entity) {
        if (!GameSettings.MOB_VARIANTS.value) {
            return entity.getDefaultEntityTexture();
        } else {
            return entity.getEntityTexture();
        }
    }
}
