// Engine stand-in: one log line for the console and the log box, with its level.
package net.minecraft.client.console;

public class LogMessage {
	public enum Level {
		ERROR, WARN, INFO, DEBUG, TRACE
	}

	private final String message;
	private final Level level;

	public LogMessage(String message, Level level) {
		this.message = message;
		this.level = level;
	}

	public String getMessage() {
		return this.message;
	}

	public Level getLevel() {
		return this.level;
	}
}
