// Engine stand-in: a human-shaped mob with a player skin (no skin download here: the default texture).
package net.minecraft.core.entity.monster;

import java.util.UUID;

import net.minecraft.core.entity.Mob;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.Nullable;

public class MobHuman extends Mob {
	public @Nullable String skinUrl;
	public boolean slimModel;
	public @Nullable UUID playerUUID;

	public MobHuman(World world) {
		super(world);
		setSize(0.6F, 1.8F);
		setTextureIdentifier("minecraft", "human");
	}

	@Override
	public int getMaxHealth() {
		return 20;
	}
}
