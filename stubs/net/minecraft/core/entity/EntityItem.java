// Engine stand-in: a dropped item stack lying in the world, picked up by players who touch it.
package net.minecraft.core.entity;

import com.mojang.nbt.tags.CompoundTag;

import net.minecraft.core.achievement.stat.Stat;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.DamageType;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.Nullable;

public class EntityItem extends Entity {
	public @Nullable ItemStack item;
	public int pickupDelay;
	public int age;

	public EntityItem(World world) {
		super(world);
		setSize(0.25F, 0.25F);
	}

	public EntityItem(World world, double x, double y, double z, ItemStack item) {
		this(world);
		this.item = item;
		moveTo(x, y, z, this.random.nextFloat() * 360.0F, 0.0F);
		this.xd = this.random.nextDouble() * 0.2 - 0.1;
		this.yd = 0.2;
		this.zd = this.random.nextDouble() * 0.2 - 0.1;
	}

	@Override
	public void tick() {
		super.tick();
		if (this.pickupDelay > 0) this.pickupDelay--;
		this.yd -= 0.04;
		move(this.xd, this.yd, this.zd);
		double friction = this.onGround ? 0.588 : 0.98;
		this.xd *= friction;
		this.yd *= 0.98;
		this.zd *= friction;
		if (this.onGround) this.yd *= -0.5;
		if (++this.age >= 6000 || this.item == null || this.item.stackSize <= 0) remove();
	}

	@Override
	public boolean hurt(@Nullable Entity attacker, int damage, DamageType type) {
		if (type == DamageType.FIRE || type == DamageType.BLAST) remove();
		return false;
	}

	@Override
	public void playerTouch(Player player) {
		// Unlike the game, a pickup here plays no pickup sound and shows no pickup animation.
		if (this.world.isClientSide || this.pickupDelay > 0 || this.item == null || this.removed) return;
		int before = this.item.stackSize;
		player.inventory.insertItem(this.item, true);
		if (this.item.stackSize < before) {
			Stat stat = this.item.getItem().getStat("stat_picked_up");
			if (stat != null) player.addStat(stat, before - this.item.stackSize);
		}
		if (this.item.stackSize <= 0) remove();
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		tag.putInt("Age", this.age);
		if (this.item != null) tag.putCompound("Item", this.item.writeToNBT(new CompoundTag()));
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		this.age = tag.getInteger("Age");
		this.item = ItemStack.readItemStackFromNbt(tag.getCompound("Item"));
	}
}
