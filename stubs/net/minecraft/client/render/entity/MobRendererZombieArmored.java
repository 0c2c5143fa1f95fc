// Engine stand-in: the armoured zombie renderer, a biped with its armour layers.
package net.minecraft.client.render.entity;

import net.minecraft.core.entity.monster.MobZombieArmored;

import org.jetbrains.annotations.NotNull;
import org.useless.dragonfly.models.entity.StaticEntityModel;

public class MobRendererZombieArmored extends MobRendererBipedArmored<MobZombieArmored> {
	public MobRendererZombieArmored(float shadowSize) {
		super(shadowSize);
	}

	@Override
	protected StaticEntityModel getActiveModel(@NotNull MobZombieArmored entity) {
		return this.getModel("main");
	}
}
