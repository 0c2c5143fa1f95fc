// Engine stand-in: how much of the HUD shows: 0 all, 1 no hand, 2 no hand or overlays, 3 nothing.
package net.minecraft.client.option;

public class OptionImmersiveMode extends OptionInteger {
	public OptionImmersiveMode(String name) {
		super(name, 0, 0, 3);
	}

	public boolean drawHand() {
		return this.value < 1;
	}

	public boolean drawOverlays() {
		return this.value < 2;
	}

	public boolean drawHotbar() {
		return this.value < 3;
	}
}
