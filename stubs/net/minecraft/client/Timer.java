// Engine stand-in: the game clock: how many 1/20 s ticks are due, and how far into the next tick the frame is.
package net.minecraft.client;

public class Timer {
	private final float ticksPerSecond;
	private long lastTime = System.nanoTime();
	public int elapsedTicks;
	public float partialTicks;

	public Timer(float ticksPerSecond) {
		this.ticksPerSecond = ticksPerSecond;
	}

	public void updateTimer() {
		long now = System.nanoTime();
		// A gap of more than a second (a stall) is cut down, so the game does not race to catch up.
		float seconds = Math.min((now - this.lastTime) / 1.0E9F, 1.0F);
		this.lastTime = now;
		this.partialTicks += seconds * this.ticksPerSecond;
		this.elapsedTicks = (int) this.partialTicks;
		this.partialTicks -= this.elapsedTicks;
	}
}
