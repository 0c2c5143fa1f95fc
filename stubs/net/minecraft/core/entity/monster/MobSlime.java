// Engine stand-in: a slime: hops about and splashes slime chunks when it lands.
package net.minecraft.core.entity.monster;

import net.minecraft.core.entity.Mob;
import net.minecraft.core.item.Items;
import net.minecraft.core.world.World;

/**
 * Unlike the game's slime, this stub does not split into smaller slimes when it dies.
 */
public class MobSlime extends Mob {
	public int size = 1 << this.random.nextInt(3);
	private boolean wasOnGround;

	public MobSlime(World world) {
		super(world);
		setSize(0.6F * this.size, 0.6F * this.size);
		setTextureIdentifier("minecraft", "slime");
		this.health = this.size * this.size;
	}

	@Override
	public void tick() {
		super.tick();
		if (this.onGround && !this.wasOnGround && this.world != null) {
			for (int i = 0; i < this.size * 8; i++) {
				float angle = this.random.nextFloat() * (float) Math.PI * 2.0F, dist = this.random.nextFloat() * 0.5F + 0.5F;
				this.world.spawnParticle("slimechunk", this.x + Math.sin(angle) * this.size * 0.5 * dist, this.bb.minY, this.z + Math.cos(angle) * this.size * 0.5 * dist, 0.0, 0.0, 0.0, Items.SLIMEBALL.id);
			}
		}
		this.wasOnGround = this.onGround;
	}

	@Override
	protected void updateAI() {
		super.updateAI();
		if (this.isWalking) this.isJumping = true;
	}
}
