// Engine stand-in: collects the program's log lines (from LogMessageAppender, any thread) and hands them to
// the callbacks on the render thread, when the game loop calls update().
package net.minecraft.client.console;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class LogMessageReceiver {
	private static final int HISTORY_LIMIT = 1000;
	private static final Queue<LogMessage> PENDING = new ConcurrentLinkedQueue<>();
	private static final List<LogMessage> HISTORY = new ArrayList<>();
	private static final List<Consumer<LogMessage>> CALLBACKS = new CopyOnWriteArrayList<>();

	private LogMessageReceiver() {}

	/** Any thread: queues a message for the next update(). */
	public static void queue(LogMessage message) {
		PENDING.add(message);
	}

	public static void append(String message) {
		queue(new LogMessage(message, LogMessage.Level.INFO));
	}

	public static void addCallback(Consumer<LogMessage> callback) {
		CALLBACKS.add(callback);
	}

	/** The messages already delivered to the callbacks, oldest first. Render thread only. */
	public static List<LogMessage> getQueue() {
		return HISTORY;
	}

	/** Render thread, once a frame: delivers the queued messages to the history and the callbacks. */
	public static void update() {
		for (LogMessage message = PENDING.poll(); message != null; message = PENDING.poll()) {
			HISTORY.add(message);
			if (HISTORY.size() > HISTORY_LIMIT) HISTORY.remove(0);
			for (Consumer<LogMessage> callback : CALLBACKS) callback.accept(message);
		}
	}
}
