/*
 * Draws a statue block entity as a posed humanoid model with its armor, held item and a ground
 * shadow. doRender feeds renderAt with the entity's held item, meta, block and pose, and passes
 * the statue itself as the armor wearer. It then calls renderShadow. renderAt binds a skin chosen
 * by the lower block and builds a model frame at the block's centre, turned by meta. Inside that
 * frame it draws the body, up to four armor layers and the held item. These steps share the GL
 * model matrix stack and the named models, whose bones are reset and then re-posed for each
 * statue.
 */
package net.minecraft.client.render.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.render.TextureManager;
import net.minecraft.client.render.item.model.ItemModelDispatcher;
import net.minecraft.client.render.renderer.BlendFactor;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texture.Texture;
import net.minecraft.core.Global;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.entity.TileEntityStatue;
import net.minecraft.core.entity.IArmorWearing;
import net.minecraft.core.enums.HumanArmorShape;
import net.minecraft.core.item.IArmorItem;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemQuiver;
import net.minecraft.core.item.ItemQuiverEndless;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.primitives.AABBdc;
import org.useless.dragonfly.models.entity.StaticEntityModel;

public class TileEntityRendererStatue extends TileEntityRenderer<TileEntityStatue> {
    /**
     * Maps each lower statue block to its skin texture path; renderAt falls back to the stone skin
     * for any block not in this map.
     */
    public static final @NotNull Map<@NotNull Block<?>, @NotNull String> BLOCK_SKIN_MAP = new HashMap<>();
    static {
        final @NotNull String basePath = "/assets/minecraft/textures/entity/statue/";
        BLOCK_SKIN_MAP.put(Blocks.STATUE_STONE_LOWER, basePath + "stone.png");
        BLOCK_SKIN_MAP.put(Blocks.STATUE_BASALT_LOWER, basePath + "basalt.png");
        BLOCK_SKIN_MAP.put(Blocks.STATUE_LIMESTONE_LOWER, basePath + "limestone.png");
        BLOCK_SKIN_MAP.put(Blocks.STATUE_GRANITE_LOWER, basePath + "granite.png");
        BLOCK_SKIN_MAP.put(Blocks.STATUE_MARBLE_LOWER, basePath + "marble.png");
        BLOCK_SKIN_MAP.put(Blocks.STATUE_PIGMAN_LOWER, basePath + "pigman.png");
    }
    
    @org.jetbrains.annotations.NotNull
    private StaticEntityModel model(boolean isPigman) {
        if (isPigman) {
            return getModel("main.pigman");
        }
        return getModel("main");
    }

    public void renderAt(@NotNull TessellatorGeneral tessellator, @NotNull TileEntityStatue statue, @Nullable ItemStack heldStack, int meta, @NotNull Block<?> lowerBlock, TileEntityStatue.@NotNull Pose pose, @Nullable IArmorWearing<@NotNull HumanArmorShape> armorWearer, double x, double y, double z) {
        // Only the pigman lower block selects the pigman model, for both the body and the
        // held-item bone.
        boolean isPigman = lowerBlock == Blocks.STATUE_PIGMAN_LOWER;
        StaticEntityModel model = model(isPigman);

        GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        bindTexture(BLOCK_SKIN_MAP.getOrDefault(lowerBlock, BLOCK_SKIN_MAP.get(Blocks.STATUE_STONE_LOWER)));

        // The outer frame holds the translation and Y rotation; it is popped last, after culling
        // is turned back on.
        GLRenderer.pushFrame();

        GLRenderer.modelM4f().translate((float)(x + 0.5), (float)y, (float)(z + 0.5));
        // Meta holds 16 facing steps of 22.5 degrees; for example, meta 4 gives 4 * 360 = 1440,
        // and 1440 / 16.0 = 90 degrees.
        float rotation = meta * 360 / 16.0F;
        GLRenderer.modelM4f().rotateY(org.joml.Math.toRadians(-rotation));
        // The negative Z scale below reverses triangle winding, so culling is switched off while
        // the model is drawn.
        GLRenderer.disableState(State.CULL_FACE);

        GLRenderer.pushFrame();

        float scale = 1.0F / 16.0F;
        // Model coordinates are in sixteenths of a block, so 1/16 brings them to block units, and
        // the negative Z mirrors the model along that axis.
        GLRenderer.modelM4f().scale(scale, scale, -scale);

        // Clears bone state left by the previous statue or pose before this pose is applied.
        model.resetBones();

        this.renderModel(tessellator, model, pose);
        // Layers 0 to 3 are helmet, chestplate, leggings and boots; the boolean each call returns
        // is ignored here.
        if (armorWearer != null) {
            for (int i = 0; i < 4; i++) {
                this.renderArmor(tessellator, armorWearer, i, pose);
            }
        }

        // The light index is read at the statue's own tile and given to the item renderer.
        this.renderHeldItem(heldStack, Minecraft.getMinecraft().currentWorld.getLightIndex(new TilePos(statue.x, statue.y,statue.z), 0), isPigman );

        // Popping the inner frame also drops the bone translation and rescaling that
        // renderHeldItem applied without pushing its own frame.
        GLRenderer.popFrame();
        GLRenderer.enableState(State.CULL_FACE);
        GLRenderer.popFrame();
    }

    /**
     * Runs inside renderAt's inner frame and changes the current matrix directly, so it depends on
     * the caller's popFrame to undo its changes; a null stack draws nothing.
     */
    private void renderHeldItem(@Nullable ItemStack itemStack, byte lightIndex, boolean isPigman ) {
        if (itemStack != null) {
            GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);

            model( isPigman ).translateToBone("rightItem");

            float scale = 16.0F;
            // The factor 16 cancels the 1/16 from renderAt so the item is drawn in block units,
            // and the -1 on X mirrors it.
            GLRenderer.modelM4f().scale(-1.0F, 1.0F, 1.0F);
            GLRenderer.modelM4f().scale(scale, scale, scale);

            ItemModelDispatcher.getInstance().getDispatch(itemStack).render(GLRenderer.getTessellator(),null,itemStack,"thirdperson_righthand",true,1,lightIndex, 1.0F,false);

            // Culling was off for the model; renderAt switches it on again after the inner pop in
            // either case.
            GLRenderer.enableState(State.CULL_FACE);
        }
    }

    /**
     * Writes the pose's limb pitches and head pitch and yaw into the named bones of whichever
     * model is passed, so the body and each armor layer share one pose.
     */
    private void renderModel(@NotNull TessellatorGeneral tessellator, @NotNull StaticEntityModel model, TileEntityStatue.@NotNull Pose pose) {
            model.getTransform("leftArm").rotX = pose.leftArmPitch;
            model.getTransform("rightArm").rotX = pose.rightArmPitch;
            model.getTransform("leftLeg").rotX = pose.leftLegPitch;
            model.getTransform("rightLeg").rotX = pose.rightLegPitch;
            model.getTransform("head").rotX = pose.headPitch;
            model.getTransform("head").rotY = pose.headYaw;
        model.render();
    }

    @Override
    public void doRender(@NotNull TessellatorGeneral tessellator, @NotNull TileEntityStatue tileEntity, double x, double y, double z, float partialTick) {
        // The statue entity serves as its own armor wearer.
        renderAt(tessellator,tileEntity,tileEntity.getHeldItem(),tileEntity.getBlockMeta(), tileEntity.getBlock(),
                tileEntity.getPose(),tileEntity,x, y,z);

        renderShadow(Minecraft.getMinecraft().currentWorld, tessellator, tileEntity.x, tileEntity.y, tileEntity.z, x, y, z, 2.0F, partialTick);
    }

    /**
     * Layer counts down from the last armor slot: with 4 slots, layer 0 reads values()[3] and
     * layer 3 reads values()[0]. Returns false for an empty slot, a non-armor item, a null
     * material or a layer outside 0 to 3, and true once a layer is drawn.
     */
    private boolean renderArmor(@NotNull TessellatorGeneral tessellator, @NotNull IArmorWearing<? super HumanArmorShape> armorWearer, int layer, TileEntityStatue.@NotNull Pose pose) {
        ItemStack itemstack = armorWearer.getItemInArmorSlot(HumanArmorShape.values()[(armorWearer.getNumArmorSlots() - 1) - layer]);
        if (itemstack != null) {
            Item item = itemstack.getItem();
            // Plain quivers, endless quivers and ice skates each use a fixed sheet; every other
            // item must be an armor item with a material to be drawn.
            if (!(item instanceof ItemQuiver)) {
                if (item instanceof ItemQuiverEndless) {
                    bindTexture("/assets/minecraft/textures/armor/quiver_golden.png");
                } else if (item == Items.ARMOR_BOOTS_ICESKATES) {
                    bindTexture("/assets/minecraft/textures/armor/skates.png");
                } else {
                    if (!(item instanceof IArmorItem<?>)) {
                        return false;
                    }

                    // With material namespace ns and value v, layer 1 binds
                    // /assets/ns/textures/armor/v_1.png and layer 2 binds v_2.png.
                    IArmorItem<?> armorItem = (IArmorItem)item;
                    if(armorItem.getArmorMaterial()==null)
                    {
                        return false;
                    }

                    // Leggings (layer 2) use the second armor texture sheet
                    bindTexture(String.format("/assets/%s/textures/armor/%s_%d.png", armorItem.getArmorMaterial().identifier.namespace(), armorItem.getArmorMaterial().identifier.value(), layer != 2 ? 1 : 2));
                }
            } else {
                bindTexture("/assets/minecraft/textures/armor/quiver.png");
            }

            StaticEntityModel model;
            // Each layer's model is reset first, then the bones that piece does not cover are
            // hidden; for example, the boots model keeps only the two legs.
            switch(layer) {
                case 0:
                    model = getModel("armor.helmet");
                    model.resetBones();
                    model.getTransform("chest").visible = false;
                    model.getTransform("rightArm").visible = false;
                    model.getTransform("leftArm").visible = false;

                    model.getTransform("rightLeg").visible = false;
                    model.getTransform("leftLeg").visible = false;
                    break;
                case 1:
                    model = getModel("armor.chestplate");
                    model.resetBones();
                    model.getTransform("head").visible = false;

                    model.getTransform("rightLeg").visible = false;
                    model.getTransform("leftLeg").visible = false;
                    break;
                case 2:
                    model = getModel("armor.leggings");
                    model.resetBones();
                    model.getTransform("head").visible = false;
                    model.getTransform("rightArm").visible = false;
                    model.getTransform("leftArm").visible = false;
                    break;
                case 3:
                    model = getModel("armor.boots");
                    model.resetBones();
                    model.getTransform("chest").visible = false;
                    model.getTransform("head").visible = false;
                    model.getTransform("rightArm").visible = false;
                    model.getTransform("leftArm").visible = false;
                    break;
                default:
                    return false;
            }

            this.renderModel(tessellator, model, pose);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Draws a blended shadow quad on the block below the statue, only when that block id is above
     * 0 and the light at the statue is above 3. Depth writes are off while drawing so the
     * see-through quad does not hide geometry drawn after it, and draw() runs even when no quad
     * was added.
     */
    private void renderShadow(@NotNull World world, @NotNull TessellatorGeneral tessellator, int bx, int by, int bz, double rx, double ry, double rz, float opacity, float partialTick) {
        GLRenderer.enableState(State.BLEND);
        GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
        TextureManager textureManager = this.renderDispatcher.textureManager;
        Texture texture = textureManager.loadTexture("/assets/minecraft/textures/misc/shadow.png");
        textureManager.bindTexture(texture);
        float shadowSize = 0.5F;
        float shadowOffs = 0.4F;
        GLRenderer.setDepthMask(false);
        tessellator.startDrawingQuads();
        int blockId = world.getBlockId(bx, by - 1, bz);
        if (blockId > 0 && world.getBlockLightValue(bx, by, bz) > 3) {
            // The shadow height is raised by 0.4 here; renderShadowOnBlock then subtracts 1.39
            // from it.
            this.renderShadowOnBlock(world, tessellator, Blocks.blocksList[blockId], bx, by, bz, rx, ry + shadowOffs, rz, opacity, shadowSize);
        }

        tessellator.draw();
        GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GLRenderer.disableState(State.BLEND);
        GLRenderer.setDepthMask(true);
    }

    private void renderShadowOnBlock(@NotNull World world, @NotNull TessellatorGeneral tessellator, @NotNull Block<?> block, int bx, int by, int bz, double rx, double ry, double rz, float opacity, float size) {
        if (!block.isCubeShaped()) {
            return;
        }

        // Brightness is taken at the statue's own position, and fullbright forces it to 1.
        double brightness = world.getLightBrightness(bx, by, bz);
        if (Global.accessor.isFullbrightEnabled()) {
            brightness = 1.0;
        }

        // With the opacity of 2.0 passed by doRender and a brightness of 0.8, alpha = 2.0 / 2 *
        // 0.5 * 0.8 = 0.4; values above 1 are clamped.
        double alpha = opacity / 2.0 * 0.5 * brightness;
        if (alpha < 0.0) {
            return;
        }

        if (alpha > 1.0) {
            alpha = 1.0;
        }

        tessellator.setColor4f(1.0F, 1.0F, 1.0F, (float)alpha);
        // Uses the collision box of the block below; a block with no box gets no shadow, although
        // the colour has already been set.
        AABBdc aabb = block.getCollisionBoundingBoxFromPool(world, bx, by - 1, bz);
        if (aabb == null) {
            return;
        }

        // For a full cube, xMin = rx - 0.5 and xMax = rx + 0.5, and the +0.5 on each vertex moves
        // the quad to span rx to rx + 1, which is the block cell. yMin = ry + 0.4 + 1 - 1.39 = ry
        // + 0.01, just above the top face of the block below.
        double xMin = rx - 0.5;
        double xMax = rx + (aabb.maxX() - aabb.minX()) - 0.5;
        double yMin = ry + (aabb.maxY() - aabb.minY()) - 1.39;
        double zMin = rz - 0.5;
        double zMax = rz + (aabb.maxZ() - aabb.minZ()) - 0.5;
        // With size 0.5 and a full cube, uMin = 0.5 / 2 / 0.5 + 0.5 = 1.0 and uMax = -0.5 / 2 /
        // 0.5 + 0.5 = 0.0, so the whole shadow texture is stretched across the quad, flipped in u;
        // v works the same way.
        float uMin = (float)((rx - xMin) / 2.0F / size + 0.5F);
        float uMax = (float)((rx - xMax) / 2.0F / size + 0.5F);
        float vMin = (float)((rz - zMin) / 2.0F / size + 0.5F);
        float vMax = (float)((rz - zMax) / 2.0F / size + 0.5F);
        tessellator.addVertexWithUV(xMin + 0.5, yMin, zMin + 0.5, uMin, vMin);
        tessellator.addVertexWithUV(xMin + 0.5, yMin, zMax + 0.5, uMin, vMax);
        tessellator.addVertexWithUV(xMax + 0.5, yMin, zMax + 0.5, uMax, vMax);
        tessellator.addVertexWithUV(xMax + 0.5, yMin, zMin + 0.5, uMax, vMin);
    }
}
