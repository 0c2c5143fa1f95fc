// Engine stand-in: the frame profiler: push/change/pop time named sections of a frame into a tree of profilers.
package net.minecraft.core.util.debug;

import java.util.ArrayList;
import java.util.List;

public final class Debug {
	public static final Profiler baseProfiler = new Profiler("frame", null);
	private static Profiler current = baseProfiler;
	private static long frameStart = -1L, fpsStart = 0L;
	private static int frames, fps;

	private Debug() {}

	/** Called by the game loop once per frame: closes the last frame's times and starts the next. */
	public static void frame() {
		long now = System.nanoTime();
		while (current != baseProfiler) pop();
		if (frameStart >= 0) baseProfiler.time = now - frameStart;
		baseProfiler.finish();
		frameStart = now;
		frames++;
		if (now - fpsStart >= 1_000_000_000L) {
			fps = frames;
			frames = 0;
			fpsStart = now;
		}
	}

	public static int getFps() {
		return fps;
	}

	public static void push(String name) {
		Profiler child = current.child(name);
		child.start = System.nanoTime();
		current = child;
	}

	public static void pop() {
		if (current == baseProfiler) return;
		current.accumulated += System.nanoTime() - current.start;
		current = current.parent;
	}

	public static void change(String name) {
		pop();
		push(name);
	}

	public static class Profiler {
		public final String name;
		public final Profiler parent;
		public final List<Profiler> allProfilers = new ArrayList<>();
		/** Nanoseconds spent in this section during the last finished frame. */
		public long time;
		private long start, accumulated;

		public Profiler(String name, Profiler parent) {
			this.name = name;
			this.parent = parent;
		}

		private Profiler child(String name) {
			for (Profiler p : this.allProfilers) {
				if (p.name.equals(name)) return p;
			}
			Profiler p = new Profiler(name, this);
			this.allProfilers.add(p);
			return p;
		}

		private void finish() {
			for (Profiler p : this.allProfilers) {
				p.time = p.accumulated;
				p.accumulated = 0L;
				p.finish();
			}
		}
	}
}
