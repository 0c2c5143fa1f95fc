// Engine stand-in: a block material (solidity, motion blocking, liquids, replaceability, burning).
package net.minecraft.core.block.material;

public class Material {
	public final MaterialColor color;
	private boolean solid = true;
	private boolean blocksMotion = true;
	private boolean liquid;
	private boolean replaceable;
	private boolean flammable;

	public Material(MaterialColor color) {
		this.color = color;
	}

	Material notSolid() {
		solid = false;
		blocksMotion = false;
		return this;
	}

	Material liquid() {
		liquid = true;
		replaceable = true;
		return notSolid();
	}

	Material replaceable() {
		replaceable = true;
		return this;
	}

	Material flammable() {
		flammable = true;
		return this;
	}

	public boolean isSolid() {
		return solid;
	}

	public boolean blocksMotion() {
		return blocksMotion;
	}

	public boolean isLiquid() {
		return liquid;
	}

	public boolean isReplaceable() {
		return replaceable;
	}

	public boolean isFlammable() {
		return flammable;
	}
}
