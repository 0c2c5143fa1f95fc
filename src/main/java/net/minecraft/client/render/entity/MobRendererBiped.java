/*
 * Poses and draws two-legged mob models. Each frame a subclass supplies the active model.
 * setupAnimations resets its bones, then writes head, arm, leg, torso and waist rotations and
 * offsets from the mob's yaw, pitch, limb motion, swing progress, riding, holding and sneaking
 * state. The steps run in a fixed order, each adding to or overwriting the last: base swing,
 * riding, held item, attack swing, sneak, idle sway. renderAdditional draws any held item at a
 * hand bone, and renderPreview shifts sneaking mobs before delegating.
 */
package net.minecraft.client.render.entity;

import net.minecraft.client.render.item.model.ItemModelDispatcher;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.entity.IItemHolding;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.MathHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.useless.dragonfly.models.entity.BoneTransform;
import org.useless.dragonfly.models.entity.StaticEntityModel;

public abstract class MobRendererBiped<T extends Mob> extends MobRenderer<T> {
	public MobRendererBiped(float shadowSize) {
		super(shadowSize);
	}

    /**
     * May return null. Every caller in this class checks for null before using the model.
     */
    @Nullable
    protected abstract StaticEntityModel getActiveModel(@NotNull T entity);

	@Override
	@Nullable
	protected StaticEntityModel getAndSetupModelForLayer(@NotNull T entity, float brightness, float partialTick, int layer) {
		return setupAnimations(entity, getActiveModel(entity), partialTick, layer);
	}

	@Nullable
    protected StaticEntityModel setupAnimations(@NotNull T entity, @Nullable StaticEntityModel model, float partialTick, int layer) {
		// A null model yields null with no posing. Resetting is needed because the later steps use
		// += and -= on bone values, which would otherwise pile up across frames.
		if (model == null) return null;
		model.resetBones();

		//Bone transforms
		BoneTransform rightArm = model.getTransform("rightArm");
		BoneTransform leftArm = model.getTransform("leftArm");
		BoneTransform rightLeg = model.getTransform("rightLeg");
		BoneTransform leftLeg = model.getTransform("leftLeg");
		BoneTransform torso = model.getTransform("torso");
		BoneTransform waist = model.getTransform("waist");
		BoneTransform head = model.getTransform("head");

		//Values
		float bodyYaw = getBodyYaw(entity, partialTick);
		// Head yaw is taken relative to the body, so a head yaw of 30 with a body yaw of 10 gives
		// 20.
		float headYaw = (getHeadYaw(entity, partialTick) - bodyYaw);
		float headPitch = getHeadPitch(entity, partialTick);

		float limbSwing = getLimbSwing(entity, partialTick);
		float limbYaw = getLimbYaw(entity, partialTick);
		float limbPitch = getLimbPitch(entity, partialTick);

		float swingProgress = entity.getSwingProgress(partialTick);

		head.rotX = headPitch;
		head.rotY = headYaw;

		// With a held object both arms share one raised angle with a quarter-strength sway.
		// limbPitch is pinned to 180 so the idle sway at the end uses a fixed phase.
		if (entity.getHeldObject() != null) {
			double rotationX = (-0.6499999761581421 + Math.cos((limbSwing / 2.0f) * 0.6662f) * 2.0 * limbYaw * 0.125);
			rightArm.rotX = rotationX; leftArm.rotX = rotationX;
			limbPitch = 180.0f;
		} else {
			// The arms swing in opposite phase, and each leg below moves opposite to the arm on
			// its side.
			rightArm.rotX = (Math.cos((limbSwing * 0.6662f) + Math.PI) * 2.0 * limbYaw * 0.5);
			leftArm.rotX = (Math.cos(limbSwing * 0.6662f) * 2.0 * limbYaw * 0.5);
		}

		rightLeg.rotX = (Math.cos(limbSwing * 0.6662f) * 1.399999976158142 * limbYaw);
		leftLeg.rotX = (Math.cos((limbSwing * 0.6662f) + Math.PI) * 1.399999976158142 * limbYaw);

		// Riding adds a forward tilt to the arms but overwrites the legs, setting them to -72° and
		// splaying them 18° apart each way.
		if (entity.vehicle != null) {
			rightArm.rotX += (-36.0f * MathHelper.DEG_TO_RAD);
			leftArm.rotX += (-36.0f * MathHelper.DEG_TO_RAD);
			rightLeg.rotX = (-72.0f * MathHelper.DEG_TO_RAD);
			leftLeg.rotX = (-72.0f * MathHelper.DEG_TO_RAD);
			rightLeg.rotY = (18.0f * MathHelper.DEG_TO_RAD);
			leftLeg.rotY = (-18.0f * MathHelper.DEG_TO_RAD);
		}

		if (entity instanceof IItemHolding) {
			boolean hasItem = ((IItemHolding) entity).getHeldItem() != null;
			if (hasItem) {
				if (((IItemHolding) entity).isLeftHanded()) {
					// The item arm keeps half its walking swing and is tipped back by 18°.
					leftArm.rotX = leftArm.rotX * 0.5 - (18.0f * MathHelper.DEG_TO_RAD);
				}
				else {
					rightArm.rotX = rightArm.rotX * 0.5 - (18.0f * MathHelper.DEG_TO_RAD);
				}
			}
		}

		// The attack swing follows the square root of progress. For example, progress 0.0625 gives
		// sqrt 0.25, then sin(-π/2) = -1, so both arms add -0.4.
		if (entity.getHeldObject() != null) {
			double rotationX = Math.sin(Math.sqrt(swingProgress) * Math.PI * -2.0) * 0.4000000059604645;
			rightArm.rotX += rotationX;
			leftArm.rotX += rotationX;
		}
		else if (entity instanceof IItemHolding && ((IItemHolding) entity).isLeftHanded()) {
			torso.rotY = Math.sin(Math.sqrt(swingProgress) * Math.PI * -2.0) * 0.20000000298023224;
			// The next lines give easedProgress = 1 - (1 - p)^4, so p = 0.5 becomes 1 - 0.0625 =
			// 0.9375. This front-loads the arm's lift.
			float easedProgress = 1.0F - swingProgress;
			easedProgress *= easedProgress;
			easedProgress *= easedProgress;
			easedProgress = 1.0F - easedProgress;
			double easedSine = Math.sin(easedProgress * Math.PI);
			// The offset scales with head pitch, so the strike follows where the mob is looking.
			double swingOffset = Math.sin(swingProgress * Math.PI) * -(headPitch - 0.699999988079071) * 0.75;
			leftArm.rotX -= easedSine * 1.2 + swingOffset;
			leftArm.rotY += torso.rotY * 2.0;
			leftArm.rotZ = Math.sin(swingProgress * Math.PI) * 0.4000000059604645;
		}
		else {
			torso.rotY = Math.sin(Math.sqrt(swingProgress) * Math.PI * 2.0) * 0.20000000298023224;
			float easedProgress = 1.0F - swingProgress;
			easedProgress *= easedProgress;
			easedProgress *= easedProgress;
			easedProgress = 1.0F - easedProgress;
			double easedSine = Math.sin(easedProgress * Math.PI);
			double swingOffset = Math.sin(swingProgress * Math.PI) * -(headPitch - 0.699999988079071) * 0.75;
			rightArm.rotX -= easedSine * 1.2 + swingOffset;
			rightArm.rotY += torso.rotY * 2.0;
			rightArm.rotZ = Math.sin(swingProgress * Math.PI) * -0.4000000059604645;
		}

		//Sneak
		if (entity.isSneaking()) {
			// Sneaking lowers the waist, torso and head, moves the legs along Z, and leans the
			// torso 0.5 forward.
			waist.posY -= 2.0;
			leftLeg.posZ += 5.0;
			rightLeg.posZ += 5.0;
			head.posY -= 3.5;
			torso.posY -= 3.5;
			torso.rotX = 0.5;
			rightArm.rotX -= 0.20000000298023224;
			leftArm.rotX -= 0.20000000298023224;
			if (entity.getHeldObject() != null) {
				rightArm.rotX -= 0.4000000059604645;
				leftArm.rotX -= 0.4000000059604645;
			}
		}

		//Arm Idle Animation Adjustments
		rightArm.rotZ += (Math.cos(limbPitch * 0.09f) * 0.05000000074505806) + 0.05000000074505806;
		leftArm.rotZ -= (Math.cos(limbPitch * 0.09f) * 0.05000000074505806) + 0.05000000074505806;
		rightArm.rotX += (Math.sin(limbPitch * 0.067f) * 0.05000000074505806);
		leftArm.rotX -= (Math.sin(limbPitch * 0.067f) * 0.05000000074505806);
		return model;
	}

	@Override
	protected void renderAdditional(@NotNull TessellatorGeneral tessellator, @NotNull T entity, float partialTick) {
		// An item is drawn only for IItemHolding mobs with a non-null held item. The push and pop
		// keep the bone translation and scales from leaking into later drawing.
		if (entity instanceof IItemHolding) {
			IItemHolding itemHolder = (IItemHolding) entity;
			ItemStack itemstack = itemHolder.getHeldItem();
			StaticEntityModel model = getActiveModel(entity);

			if (itemstack != null) {
                GLRenderer.pushFrame();

				if (itemHolder.isLeftHanded()) {
					// With no model the item is drawn at the current transform, without moving to
					// a hand bone.
					if (model != null)
						model.translateToBone("leftItem");

					// The left hand also flips Z, while the right hand flips only X. Each hand
					// passes its own display context name and final flag.
					GLRenderer.modelM4f().scale(-1.0f, 1.0f, -1.0f);
					GLRenderer.modelM4f().scale(16.0f, 16.0f, 16.0f);
					ItemModelDispatcher.getInstance().getDispatch(itemstack).render(tessellator, entity, itemstack, "thirdperson_lefthand", true, 1, GLRenderer.getLightIndex(), partialTick, true);
				}
                else {
					if (model != null)
						model.translateToBone("rightItem");

					GLRenderer.modelM4f().scale(-1.0f, 1.0f, 1.0f);
					GLRenderer.modelM4f().scale(16.0f, 16.0f, 16.0f);
					ItemModelDispatcher.getInstance().getDispatch(itemstack).render(tessellator, entity, itemstack, "thirdperson_righthand", true, 1, GLRenderer.getLightIndex(), partialTick, false);
				}

				GLRenderer.popFrame();
			}
		}
	}

	@Override
    public void renderPreview(@NotNull TessellatorGeneral tessellator, @NotNull T entity, double x, double y, double z, float yaw, float partialTick) {
		if (entity.isSneaking()) {
			// The shift is applied before the superclass call, so it affects the whole preview.
			GLRenderer.modelM4f().translate(0.0f, 0.125f, 0.25f);
		}

		super.renderPreview(tessellator, entity, x, y, z, yaw, partialTick);
	}
}
