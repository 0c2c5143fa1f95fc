// Engine stand-in: the photo mode camera; WorldRenderer applies its tilt, turn and zoom, the mob stays visible.
package net.minecraft.client.render.camera;

import net.minecraft.client.Minecraft;
import net.minecraft.core.entity.Mob;

import org.jetbrains.annotations.NotNull;

public class EntityCameraIsometric extends EntityCamera {
	public EntityCameraIsometric(@NotNull Minecraft mc, @NotNull Mob mob) {
		super(mc, mob);
	}

	@Override
	public boolean showPlayer() {
		return true;
	}
}
