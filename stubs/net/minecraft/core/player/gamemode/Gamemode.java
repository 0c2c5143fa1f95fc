// Engine stand-in: a gamemode and the rules it sets for the player.
package net.minecraft.core.player.gamemode;

public class Gamemode {
	private final String name;
	private final boolean consumesBlocks, hostileMobs, invulnerable, itemDrops, interact;

	public Gamemode(String name, boolean consumesBlocks, boolean hostileMobs, boolean invulnerable, boolean itemDrops, boolean interact) {
		this.name = name;
		this.consumesBlocks = consumesBlocks;
		this.hostileMobs = hostileMobs;
		this.invulnerable = invulnerable;
		this.itemDrops = itemDrops;
		this.interact = interact;
	}

	public String getLanguageKey() {
		return "gamemode." + name;
	}

	/** Placing blocks and using items uses them up. */
	public boolean hasBlockConsumption() {
		return consumesBlocks;
	}

	public boolean hasHostileMobs() {
		return hostileMobs;
	}

	public boolean hasInvulnerablePlayer() {
		return invulnerable;
	}

	public boolean hasItemDrops() {
		return itemDrops;
	}

	/** The player may break and place blocks. */
	public boolean canInteract() {
		return interact;
	}

	public float getBlockReachDistance() {
		return consumesBlocks ? 4.5F : 5.0F;
	}

	public float getEntityReachDistance() {
		return consumesBlocks ? 3.0F : 5.0F;
	}

	@Override
	public String toString() {
		return name;
	}
}
