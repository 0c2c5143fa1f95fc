// Engine stand-in: the player renderer, a biped with armour and the held item.
package net.minecraft.client.render.entity;

import net.minecraft.core.entity.player.Player;

import org.jetbrains.annotations.NotNull;
import org.useless.dragonfly.models.entity.StaticEntityModel;

public class MobRendererPlayer extends MobRendererBipedArmored<Player> {
	public MobRendererPlayer() {
		super(0.5F);
	}

	@Override
	protected StaticEntityModel getActiveModel(@NotNull Player entity) {
		return this.getModel("main");
	}
}
