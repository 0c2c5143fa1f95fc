// Engine stand-in: smooths mouse turning; each call hands out a share of the motion not yet handed out.
package net.minecraft.client.input;

public class MouseFilter {
	private float pending;

	public float getSmoothedDelta(float delta, float share) {
		this.pending += delta;
		float out = this.pending * Math.min(1.0F, share);
		this.pending -= out;
		return out;
	}

	public void reset() {
		this.pending = 0.0F;
	}
}
