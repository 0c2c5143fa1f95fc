// Engine stand-in: a minecart: rolls where it is pushed (players push it by walking into it), falls, breaks when hit.
package net.minecraft.core.entity.vehicle;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.util.helper.DamageType;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.Nullable;

public class EntityMinecart extends Entity {
	public EntityMinecart(World world) {
		super(world);
		setSize(0.98F, 0.7F);
	}

	public EntityMinecart(World world, double x, double y, double z) {
		this(world);
		moveTo(x, y, z, 0.0F, 0.0F);
	}

	@Override
	public boolean isSelectable() {
		return !this.removed;
	}

	/**
	 * Ignores rails, unlike the engine's minecart, which follows the track it rolls on.
	 */
	@Override
	public void tick() {
		super.tick();
		this.yd -= 0.04;
		move(this.xd, this.yd, this.zd);
		this.xd *= 0.96;
		this.yd *= 0.98;
		this.zd *= 0.96;
	}

	@Override
	public void playerTouch(Player player) {
		double dx = this.x - player.x, dz = this.z - player.z, dist = Math.sqrt(dx * dx + dz * dz);
		if (dist > 0.01 && dist < 1.2) {
			this.xd += dx / dist * 0.05;
			this.zd += dz / dist * 0.05;
		}
	}

	@Override
	public boolean hurt(@Nullable Entity attacker, int damage, DamageType type) {
		if (this.removed || this.world.isClientSide) return false;
		remove();
		if (!(attacker instanceof Player) || ((Player) attacker).getGamemode().hasItemDrops()) {
			this.world.dropItem((int) Math.floor(this.x), (int) Math.floor(this.y), (int) Math.floor(this.z), new ItemStack(Items.MINECART));
		}
		return true;
	}
}
