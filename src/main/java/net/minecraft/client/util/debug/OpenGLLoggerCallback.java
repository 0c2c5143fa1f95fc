/*
 * Logs OpenGL debug messages through an SLF4J logger named "OpenGL". It picks error, warn or debug
 * level from the message severity and turns the source, type and id codes into readable names.
 * Deprecated-behavior messages are logged once per id: didReport remembers which ids have been
 * seen, and later repeats return before the message text is read.
 */
package net.minecraft.client.util.debug;

import it.unimi.dsi.fastutil.ints.Int2BooleanMap;
import it.unimi.dsi.fastutil.ints.Int2BooleanOpenHashMap;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.opengl.GLDebugMessageCallback;
import org.lwjgl.system.MemoryUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenGLLoggerCallback extends GLDebugMessageCallback {
	private static final Logger LOGGER = LoggerFactory.getLogger("OpenGL");

	/**
	 * Ids already logged as deprecated-behavior messages. The map is only read or written for that
	 * type, and entries are never removed.
	 */
	private final Int2BooleanMap didReport = new Int2BooleanOpenHashMap();

	@Override
	public void invoke(int source, int type, int id, int severity, int length, long message, long userParam) {
		// The first occurrence of an id is still logged below, preceded by the warning; only later
		// occurrences are dropped.
		if (type == 0x824D) { //GL_DEBUG_TYPE_DEPRECATED_BEHAVIOR
			if (this.didReport.getOrDefault(id, false)) {
				return;
			} else {
				this.didReport.put(id, true);
				LOGGER.warn("Disabling repeated logging of next error, due to known hyper frequency");
			}
		}

		// Reads length bytes from the native message pointer as ASCII.
		String msg = MemoryUtil.memASCII(message, length);

		switch (severity) {
			case 0x9146: //GL_DEBUG_SEVERITY_HIGH
				LOGGER.error("High Severity error from '{}' Type='{}' ErrorCode[{}]: {}", getSourceName(source), getTypeName(type), getIdName(id), msg);
				break;
			case 0x9147: //GL_DEBUG_SEVERITY_MEDIUM
				LOGGER.warn("Medium Severity error from '{}' Type='{}' ErrorCode[{}]: {}", getSourceName(source), getTypeName(type), getIdName(id), msg);
				break;
			case 0x9148: //GL_DEBUG_SEVERITY_LOW
				LOGGER.warn("Low Severity issue from '{}' Type='{}' ErrorCode[{}]: {}", getSourceName(source), getTypeName(type), getIdName(id), msg);
				break;
			// Notification severity and any unrecognised severity both end up at debug level, so
			// they appear only when debug logging is enabled for this logger.
			default:
				LOGGER.debug("Notification from '{}' Type='{}' ErrorCode[{}]\t'{}'", getSourceName(source), getTypeName(type), getIdName(id), msg);
				break;
		}
	}

	@NotNull
	public String getIdName(int error) {
		String s;
		switch (error) {
			case 0x0500: //GL_INVALID_ENUM
				s = "Invalid Enum";
				break;
			case 0x0501: //GL_INVALID_VALUE
				s = "Invalid Value";
				break;
			case 0x0502: //GL_INVALID_OPERATION
				s = "Invalid Operation";
				break;
			case 0x0503: //GL_STACK_OVERFLOW
				s = "Stack Overflow";
				break;
			case 0x0504: //GL_STACK_UNDERFLOW
				s = "Stack Underflow";
				break;
			case 0x0505: //GL_OUT_OF_MEMORY
				s = "Out of Memory";
				break;
			case 0x0506: //GL_INVALID_FRAMEBUFFER_OPERATION
				s = "Invalid Framebuffer Operation";
				break;
			default:
				s = "Unknown 0x" + Integer.toHexString(error);
				break;
		}
		return s;
	}


	@NotNull
	public String getSourceName(int source) {
		String s;
		switch (source) {
			case 0x8246: // GL_DEBUG_SOURCE_API
				s = "OpenGL API";
				break;
			case 0x8247: // GL_DEBUG_SOURCE_WINDOW_SYSTEM
				s = "Window System API";
				break;
			case 0x8248: // GL_DEBUG_SOURCE_SHADER_COMPILER
				s = "Shader Compiler";
				break;
			case 0x8249: // GL_DEBUG_SOURCE_THIRD_PARTY
				s = "Third Party";
				break;
			case 0x824A: // GL_DEBUG_SOURCE_APPLICATION
				s = "Application";
				break;
			case 0x824B: // GL_DEBUG_SOURCE_OTHER
				s = "Other";
				break;
			default:
				s = "Other 0x" + Integer.toHexString(source);
				break;
		}
		return s;
	}


	@NotNull
	public String getTypeName(int type) {
		String s;
		switch (type) {
			case 0x824C: // GL_DEBUG_TYPE_ERROR
				s = "Error";
				break;
			case 0x824D: // GL_DEBUG_TYPE_DEPRECATED_BEHAVIOR
				s = "Deprecated Behavior";
				break;
			case 0x824E: // GL_DEBUG_TYPE_UNDEFINED_BEHAVIOR
				s = "Undefined Behavior";
				break;
			case 0x824F: // GL_DEBUG_TYPE_PORTABILITY
				s = "Not Portable";
				break;
			case 0x8250: // GL_DEBUG_TYPE_PERFORMANCE
				s = "Performance";
				break;
			case 0x8251: // GL_DEBUG_TYPE_OTHER
				s = "Other";
				break;
			case 0x8268: // GL_DEBUG_TYPE_MARKER
				s = "Marker";
				break;
			case 0x8269: // GL_DEBUG_TYPE_PUSH_GROUP
				s = "Group Push";
				break;
			case 0x826A: // GL_DEBUG_TYPE_POP_GROUP
				s = "Group Pop";
				break;
			default:
				s = "Other 0x" + Integer.toHexString(type);
				break;
		}

		return s;
	}
}
