/*
 * Turns on the frame-time graph with F4 in a survival world, draws two frames and checks the
 * profiled sections of the frame. It then uses the arrow keys to move the graph's selection
 * through the profiler tree. The selection is a private static field of DebugRender, which the
 * test reads by reflection.
 */
package net.minecraft.client.util.debug;

import net.minecraft.client.InGame;
import net.minecraft.client.option.GameSettings;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.util.debug.Debug;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.List;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

class DebugRenderTest {
	private static Debug.Profiler selected() throws Exception {
		Field f = DebugRender.class.getDeclaredField("selectedProfiler");
		f.setAccessible(true);
		return (Debug.Profiler) f.get(null);
	}

	@Test
	void frameTimesKeyGraphsTheProfiledFrameSectionsAndArrowsWalkTheTree() throws Exception {
		InGame.enter("Profiler", Gamemodes.SURVIVAL);
		try {
			InGame.press(GLFW_KEY_F4);
			assertTrue(GameSettings.SHOW_FRAME_TIMES.value);
			frames(2);
			Debug.Profiler frame = Debug.baseProfiler;
			List<String> sections = frame.allProfilers.stream().map(p -> p.name).toList();
			assertTrue(sections.containsAll(List.of("world", "hud", "gui")), sections.toString());
			assertTrue(frame.time > 0);
			// Both the frame and the sum of its sections must have measured some time.
			assertTrue(frame.allProfilers.stream().mapToLong(p -> p.time).sum() > 0);

			assertSame(frame, selected());
			// Down and then right select the frame's second section, index 1; left goes back up to
			// the frame.
			InGame.press(GLFW_KEY_DOWN);
			InGame.press(GLFW_KEY_RIGHT);
			assertSame(frame.allProfilers.get(1), selected());
			InGame.press(GLFW_KEY_LEFT);
			assertSame(frame, selected());
			InGame.press(GLFW_KEY_F4);
			assertFalse(GameSettings.SHOW_FRAME_TIMES.value);
		} finally {
			// The setting is cleared even if an assertion failed before the second F4.
			GameSettings.SHOW_FRAME_TIMES.value = false;
			InGame.leave();
		}
	}
}
