/*
 * Draws a biped mob's worn armor as extra render layers on top of its base model, and draws a
 * non-armor item worn in the head slot. For layers 1 to 4, getAndSetupModelForLayer picks an armor
 * slot, binds a texture for the equipped item and chooses a piece model. setupAnimations then
 * poses that model through the parent and hides the bones the piece does not cover.
 * renderAdditional draws a head-slot item at the head bone and then defers to the parent.
 * maxRenderLayer caps the layer count at four.
 */
package net.minecraft.client.render.entity;

import net.minecraft.client.render.item.model.ItemModelDispatcher;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.entity.IArmorWearing;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.enums.HumanArmorShape;
import net.minecraft.core.item.IArmorItem;
import net.minecraft.core.item.Item;
import net.minecraft.core.item.ItemQuiver;
import net.minecraft.core.item.ItemQuiverEndless;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.useless.dragonfly.models.entity.StaticEntityModel;

public abstract class MobRendererBipedArmored<T extends Mob & IArmorWearing<HumanArmorShape>> extends MobRendererBiped<T> {
    public MobRendererBipedArmored(float shadow) {
        super(shadow);
    }

    @Nullable
    @Override
    protected StaticEntityModel getAndSetupModelForLayer(@NotNull T entity, float brightness, float partialTick, int layer) {
        if (layer == 0) {
            return super.getAndSetupModelForLayer(entity, brightness, partialTick, layer);
        }

        // Layer n reads the slot at index getNumArmorSlots() minus n, so layers walk backward
        // through the enum: with four slots, layer 1 reads index 3 and layer 4 reads index 0.
        ItemStack equipped = entity.getItemInArmorSlot(HumanArmorShape.values()[entity.getNumArmorSlots() - 1 - (layer - 1)]);

        if (equipped == null) return null;
        Item item = equipped.getItem();

        // The quiver and skate checks come before the generic IArmorItem branch, so an item that
        // matches both gets its fixed texture.
        if (item instanceof ItemQuiver) {
            bindTexture("/assets/minecraft/textures/armor/quiver.png");
        } else if (item instanceof ItemQuiverEndless){
            bindTexture("/assets/minecraft/textures/armor/quiver_golden.png");
        } else if (item == Items.ARMOR_BOOTS_ICESKATES){
            bindTexture("/assets/minecraft/textures/armor/skates.png");
        } else if (item instanceof IArmorItem<?> armor) {
            if (armor.getArmorMaterial() == null) return null;

            // The path is built from the material identifier's namespace and value. Only layer 3,
            // the leggings, uses sheet 2; every other layer uses sheet 1.
            bindTexture(String.format("/assets/%s/textures/armor/%s_%d.png", armor.getArmorMaterial().identifier.namespace(), armor.getArmorMaterial().identifier.value(), layer == 3 ? 2 : 1));
        } else {
            // An item with no armor texture gives no model for this layer.
            return null;
        }

        StaticEntityModel model;
        switch(layer) {
            case 1:
                model = this.getModel("armor.helmet");
                break;
            case 2:
                model = this.getModel("armor.chestplate");
                break;
            case 3:
                model = this.getModel("armor.leggings");
                break;
            case 4:
                model = this.getModel("armor.boots");
                break;
            default: {
                return null;
            }
        }

        return setupAnimations(entity, model, partialTick, layer);
    }


    @Nullable
    @Override
    protected StaticEntityModel setupAnimations(@NotNull T entity, @Nullable StaticEntityModel model, float partialTick, int layer) {
        StaticEntityModel renderedModel = super.setupAnimations(entity, model, partialTick, layer);

        // Each piece keeps only the bones it covers visible: the helmet keeps the head, the
        // chestplate keeps the chest and arms, and the leggings keep the chest and legs.
        switch (layer) {
            // Boots fall through into the leggings case because there is no break. They hide the
            // chest as well as the head and arms, which leaves only the legs.
            case 4: //BOOTS
                assert model != null;
                model.getTransform("chest").visible = false;
            case 3: //LEGGINGS
                assert model != null;
                model.getTransform("head").visible = false;
                model.getTransform("rightArm").visible = false;
                model.getTransform("leftArm").visible = false;
                break;
            case 2: //CHESTPLATE
                assert model != null;
                model.getTransform("head").visible = false;
                model.getTransform("rightLeg").visible = false;
                model.getTransform("leftLeg").visible = false;
                break;
            case 1: //HELMET
                assert model != null;
                model.getTransform("chest").visible = false;
                model.getTransform("rightArm").visible = false;
                model.getTransform("leftArm").visible = false;
                model.getTransform("rightLeg").visible = false;
                model.getTransform("leftLeg").visible = false;
                break;
            case 0: //MAIN
            default:
                break;
        }

        return renderedModel;
    }

    @Override
    protected void renderAdditional(@NotNull TessellatorGeneral tessellator, @NotNull T entity, float partialTick) {
        @Nullable ItemStack stack = entity.getItemInArmorSlot(HumanArmorShape.HEAD);
        StaticEntityModel model = this.getActiveModel(entity);

        if (stack != null) {
            GLRenderer.pushFrame();

            if (model != null) {
                model.translateToBone("head");
            }

            // Only items that are not IArmorItem are drawn here. Armor in the head slot is left to
            // the helmet layer, although the outer frame is still pushed and popped for it.
            if (!(stack.getItem() instanceof IArmorItem<?>)) {
                GLRenderer.pushFrame();

                GLRenderer.enableState(State.CULL_FACE);

                // The two scales combine to -9.6, 9.6, 9.6. The negative X mirrors the item, and
                // the following translate of 0.4375 is measured in these scaled units.
                GLRenderer.modelM4f().scale(-16.0F, 16.0F, 16.0F);
                GLRenderer.modelM4f().scale(0.6F, 0.6F, 0.6F);
                GLRenderer.modelM4f().translate(0.0F, 0.4375F, 0.0F);

                ItemModelDispatcher.getInstance().getDispatch(stack).render(GLRenderer.getTessellator(), null, stack, "head", true, 1, GLRenderer.getLightIndex(), partialTick, true);

                GLRenderer.disableState(State.CULL_FACE);

                GLRenderer.popFrame();
            }

            // Popping the outer frame drops the head-bone translation before the parent's
            // renderAdditional runs.
            GLRenderer.popFrame();
        }

        super.renderAdditional(tessellator, entity, partialTick);
    }

    protected int maxRenderLayer(@NotNull T entity) {
        return 4;
    }
}
