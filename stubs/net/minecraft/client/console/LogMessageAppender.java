// Engine stand-in: the logback appender (see logback.xml) that hands every log event to LogMessageReceiver.
package net.minecraft.client.console;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.AppenderBase;
import ch.qos.logback.core.Layout;

public class LogMessageAppender extends AppenderBase<ILoggingEvent> {
	private Layout<ILoggingEvent> layout;

	public void setLayout(Layout<ILoggingEvent> layout) {
		this.layout = layout;
	}

	@Override
	protected void append(ILoggingEvent event) {
		String text = this.layout != null ? this.layout.doLayout(event).stripTrailing() : event.getFormattedMessage();
		LogMessageReceiver.queue(new LogMessage(text, LogMessage.Level.valueOf(event.getLevel().toString())));
	}
}
