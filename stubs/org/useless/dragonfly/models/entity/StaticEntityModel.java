// Replacement of the library "dragonfly models": an entity model made of named bones. No model files ship, so
// every model is bones without geometry: the bones take their poses, and rendering draws nothing.
package org.useless.dragonfly.models.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.render.renderer.GLRenderer;

public class StaticEntityModel {
	private final Map<String, BoneTransform> bones = new HashMap<>();

	/** The bone's transform, made on first use. */
	public BoneTransform getTransform(String bone) {
		return this.bones.computeIfAbsent(bone, b -> new BoneTransform());
	}

	public void resetBones() {
		this.bones.values().forEach(BoneTransform::reset);
	}

	/** Moves the model matrix onto the bone, so that what is drawn next sits on it. */
	public void translateToBone(String bone) {
		BoneTransform t = getTransform(bone);
		GLRenderer.modelM4f()
			.translate((float) t.posX / 16.0F, (float) t.posY / 16.0F, (float) t.posZ / 16.0F)
			.rotateZYX((float) t.rotZ, (float) t.rotY, (float) t.rotX)
			.scale((float) t.scaleX, (float) t.scaleY, (float) t.scaleZ);
	}

	/** Draws the model's geometry with the bones' poses; there is none. */
	public void render() {
	}
}
