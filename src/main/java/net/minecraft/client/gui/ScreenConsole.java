/*
 * A drop-down console screen is drawn over its parent: a scrollable log panel above a multi-line
 * input field, with a bottom edge the user can drag to resize it. LogRenderer turns queued log
 * messages into width-wrapped, colour-prefixed rows. These rows live in a static list that a
 * callback keeps growing, and the callback is registered only once. InputRenderer edits text
 * through TextFieldEditor, highlights it as Java and keeps a static history; on Enter it echoes
 * the input to the log and passes it to a RuntimeExecutor. Each frame, render lays everything out
 * from heightLines and the input's line count, while keyPressed and mouseClicked send events to
 * the input or close the screen. init sets the log width and fills its rows, and it also turns key
 * repeat on; removed turns key repeat off.
 */
package net.minecraft.client.gui;

import com.codewaves.codehighlight.core.Highlighter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.console.LogMessage;
import net.minecraft.client.console.LogMessageReceiver;
import net.minecraft.client.console.shell.RuntimeExecutor;
import net.minecraft.client.console.syntax.RendererFactory;
import net.minecraft.client.gui.text.ITextField;
import net.minecraft.client.gui.text.TextFieldEditor;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.font.Fonts;
import net.minecraft.client.render.window.CursorShape;
import net.minecraft.core.net.command.TextFormatting;
import net.minecraft.core.util.helper.MathHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class ScreenConsole extends Screen {
	/**
	 * The raw wheel delta is multiplied by this before LogRenderer.scroll clamps the result.
	 */
	private static final int LINES_TO_SCROLL = 6;
	private static final int PADDING = 4;
	/**
	 * One row height is shared by log rows, input rows, the panel size and the mapping from a
	 * click to a line.
	 */
	private static final int LINE_HEIGHT = 12;

	private static final class LogRenderer extends Gui {
		private static final int SCROLL_INDICATOR_WIDTH = 3;
		private static final int SCROLL_INDICATOR_HEIGHT = 32;

		// the oldest lines beyond this count are removed
		private static final int MESSAGE_COUNT_UPPER_LIMIT = 1000;

		/**
		 * Wrapped display rows, oldest first, shared by every LogRenderer and capped at
		 * MESSAGE_COUNT_UPPER_LIMIT.
		 */
		@NotNull
		private static final List<@NotNull String> WORKED_LINES = new ArrayList<>();
		private static boolean callbackInitialized = false;
		
		@NotNull
		private final Map<LogMessage.@NotNull Level, @NotNull TextFormatting> preludes = new HashMap<>();
		/**
		 * Static, although init writes it through this, so the width from the last init applies to
		 * every instance and to the shared callback.
		 */
		private static int width = 0;
		/**
		 * Counts rows up from the newest one; 0 shows the bottom of the log.
		 */
		private int scroll = 0;
		// The rows the log was last drawn with: the panel's rows less the input's.
		private int visibleLines = 0;

		public LogRenderer() {
			preludes.put(LogMessage.Level.ERROR, TextFormatting.RED);
			preludes.put(LogMessage.Level.WARN,  TextFormatting.YELLOW);
			preludes.put(LogMessage.Level.INFO,  TextFormatting.WHITE);
			preludes.put(LogMessage.Level.DEBUG, TextFormatting.LIGHT_BLUE);
			preludes.put(LogMessage.Level.TRACE, TextFormatting.GRAY);
		}
		/**
		 * Rebuilds WORKED_LINES from the receiver's queue before registering the callback, so
		 * messages already queued are not lost. A new buffer is made on every call, but only the
		 * first is captured by the lambda.
		 */
		public void init(@NotNull Minecraft mc, int width) {
			this.width = width;
			initWorkedLines();

			@NotNull
			List<@NotNull String> workedLine = new ArrayList<>();
			if (!callbackInitialized) {
				// Registered once for all instances, since WORKED_LINES is static. The lambda
				// formats with the width last set by init, the same width initWorkedLines used, and
				// reuses one buffer, which formatString clears on each call.
				LogMessageReceiver.addCallback(message -> {
					formatString(message, workedLine);
					WORKED_LINES.addAll(workedLine);
					trimWorkedLines();
				});
				callbackInitialized = true;
			}
		}
		public void render(int x, int y, int numLines) {
			visibleLines = numLines;
			// If there aren't `numLines` from the scrolled view to the bottom of the screen
			// we need to reset the scroll
			if (numLines > WORKED_LINES.size() - scroll) {
				scroll = 0;
			}
			// We do this to show up to `numLines` from the scrolled view
			int lines = Math.min(numLines, WORKED_LINES.size() - scroll);
			for (int i = lines - 1; i >= 0; i--) {
				// This line finds the line we're going to render now, when scroll = 0 we
				// get the last line, and when scroll = WORKED_LINES.size() - numLines
				// we get the line `numLines` from the end of WORKED_LINES.
				@NotNull String line = WORKED_LINES.get(WORKED_LINES.size() - 1 - (i + scroll));
				// Row i counts up from the bottom, so i=0 lands at y + height - LINE_HEIGHT.
				Minecraft.getMinecraft().font.render(line, x, y + getHeight(numLines) - LINE_HEIGHT - LINE_HEIGHT * i)
					.setFont(Fonts.MONOSPACE)
					.setColor(0xFFCFCFCF)
					.call();
			}
			renderScrollIndicator(x, y, numLines);
		}
		public int getHeight(int numLines) {
			return LINE_HEIGHT * numLines;
		}
		public int getWidth() {
			return width;
		}
		/**
		 * A positive count moves toward older rows. The upper bound uses visibleLines from the
		 * last render, which is 0 before the first one.
		 */
		public void scroll(int numLines) {
			if (WORKED_LINES.size() <= visibleLines) return;
			scroll = MathHelper.clamp(scroll + numLines, 0, WORKED_LINES.size() - visibleLines);
		}
		public void setScroll(int scroll) {
			// The upper bound stays at 0 or above when every line fits, so render never reads past
			// the end of the list.
			this.scroll = MathHelper.clamp(scroll, 0, Math.max(0, WORKED_LINES.size() - visibleLines));
		}
		/**
		 * Draws a white bar at the right edge of the panel, whose width is set in init.
		 */
		private void renderScrollIndicator(int x, int y, int numLines) {
			// If the visible area is no taller than the indicator, fill its whole height
			if (numLines * LINE_HEIGHT <= SCROLL_INDICATOR_HEIGHT) {
				Gui.drawRect(
					x + width - SCROLL_INDICATOR_WIDTH, y,
					x + width, y + numLines * LINE_HEIGHT,
					0xFFFFFFFF
				);
				return;
			}
			// The value is inverted so that scroll 0 puts the bar at the bottom. Example: numLines
			// 10 gives a 120-pixel area and an 88-pixel track, and half scrolled gives scrollY 44.
			float scrollPercentage = 1f - getScrollPercentage();
			int scrollRegionHeight = (numLines * LINE_HEIGHT) - SCROLL_INDICATOR_HEIGHT;
			int scrollY = (int) (scrollRegionHeight * scrollPercentage);
			Gui.drawRect(
				x + width - SCROLL_INDICATOR_WIDTH, y + scrollY,
				x + width, y + scrollY + SCROLL_INDICATOR_HEIGHT,
				0xFFFFFFFF
			);
		}
		private float getScrollPercentage() {
			if (WORKED_LINES.size() <= visibleLines) return 0;
			// A percentage indicating the offset of the scroll from the bottom of the screen,
			// where 0 is AT the bottom and 1 is AT the top.
			return MathHelper.clamp((float) scroll / (WORKED_LINES.size() - visibleLines), 0f, 1f);
		}
		/**
		 * Clears first so that repeated init calls do not duplicate rows, and trims once after all
		 * queued messages are added.
		 */
		private void initWorkedLines() {
			WORKED_LINES.clear();
			@NotNull
			List<@NotNull String> formattedLine = new ArrayList<>();
			for (@NotNull LogMessage message : LogMessageReceiver.getQueue()) {
				formatString(message, formattedLine);
				WORKED_LINES.addAll(formattedLine);
			}
			trimWorkedLines();
		}
		/**
		 * Drops rows from the front, so the oldest go first.
		 */
		private void trimWorkedLines() {
			while (WORKED_LINES.size() > MESSAGE_COUNT_UPPER_LIMIT) {
				WORKED_LINES.remove(0);
			}
		}
		/**
		 * Splits a message into lines, after turning CRLF into LF and tabs into four spaces, then
		 * wraps each line by monospace character widths. Every output row starts with the level
		 * colour; a wrapped row then repeats the last recognised § format, so colour carries
		 * across the break. An empty source line still gives one row holding only the colour code.
		 */
		private void formatString(@NotNull LogMessage message, @NotNull List<@NotNull String> out) {
			out.clear();
			@NotNull
			String[] workedString = message.getMessage()
				.replace("\r\n", "\n")
				.replace("\t", "    ")
				.split("\n");
			@NotNull
			TextFormatting currentFormat = preludes.getOrDefault(message.getLevel(), TextFormatting.WHITE);
			for (@NotNull String line : workedString) {
				@NotNull
				StringBuilder sb = new StringBuilder();
				int lineWidth = 0;
				@NotNull
				TextFormatting nextFormat = currentFormat;
				for (int i = 0; i < line.length(); i++) {
					char c = line.charAt(i);
					if (c == '§' && i+1 < line.length()) {
						@Nullable
						TextFormatting newFormat = TextFormatting.fromChar(line.charAt(i+1));
						if (newFormat != null) {
							nextFormat = newFormat;
						}
						// Cancels the width that this § and the next character add on this step
						// and the next, so a format pair takes up no width. The subtraction
						// happens even when the code character is not recognised.
						lineWidth -= Fonts.MONOSPACE.charWidth(c) + Fonts.MONOSPACE.charWidth(line.charAt(i+1));
					}
					int cWidth = Fonts.MONOSPACE.charWidth(c);
					// Wraps when the character would reach the width, not only when it would pass
					// it.
					if (lineWidth + cWidth >= this.width) {
						out.add(currentFormat.toString() + sb);
						sb = new StringBuilder();
						sb.append(nextFormat);
						lineWidth = 0;
					}
					sb.append(line.charAt(i));
					lineWidth += cWidth;
				}
				out.add(currentFormat.toString() + sb);
			}
		}
	}
	private static final class InputRenderer extends Gui implements ITextField {
		@NotNull
		private static final List<@NotNull String> HISTORY = new ArrayList<>();
		/**
		 * Marked nullable, yet set here; the use on Enter still checks it.
		 */
		@Nullable
		private static final RuntimeExecutor EXECUTOR = new RuntimeExecutor();
		
		@NotNull
		private String text = "";
		/**
		 * The highlighter's output for text, which is what gets drawn; cursor positions are always
		 * measured on the raw text.
		 */
		@NotNull
		private String highlightedText = "";
		/**
		 * The unsent input saved on entering the history, restored when stepping back down to
		 * index 0.
		 */
		@NotNull
		private String originalText = "";
		private int cursorCounter = 0;
		@NotNull
		private final TextFieldEditor editor;
		/**
		 * 0 means the history is not being browsed; n selects the nth most recent entry.
		 */
		private int historyIndex = 0;
		private final Highlighter<@NotNull String> highlighter = new Highlighter<>(new RendererFactory());

		public InputRenderer() {
			super();
			this.editor = new TextFieldEditor(this, true);
		}

		public void tick() {
			cursorCounter++;
		}
		/**
		 * The first row gets "> " and later rows get two spaces, so every prefix has the same
		 * width as promptWidth below.
		 */
		public void render(int x, int y) {
			boolean addedStart = false;
			@NotNull
			String @NotNull [] splitHighlighted = highlightedText.split("\n", -1);
			for (int i = 0; i < splitHighlighted.length; i++) {
				Minecraft.getMinecraft().font.render((addedStart ? "  " : "> ") + splitHighlighted[i].replace("\n", ""), x, y)
					.setFont(Fonts.MONOSPACE)
					.setZ(zLevel)
					.setColor(0xFFE0E0E0)
					.call();
				addedStart = true;
			}
			@NotNull
			String @NotNull [] split = text.split("\n", -1);
			int promptWidth = MathHelper.ceil(Minecraft.getMinecraft().font.stringWidthDouble(Fonts.MONOSPACE, "  "));
			int[] cursorPos = getCursor();
			int cursorX;
			if (cursorPos[0] == split[cursorPos[1]].length()) {
				cursorX = MathHelper.ceil(Minecraft.getMinecraft().font.stringWidthDouble(Fonts.MONOSPACE, split[cursorPos[1]]));
			} else {
				cursorX = MathHelper.ceil(Minecraft.getMinecraft().font.stringWidthDouble(Fonts.MONOSPACE, split[cursorPos[1]].substring(0, cursorPos[0])));
			}
			// cursorCounter goes up once per tick, so the block and the underscore swap every 6
			// ticks.
			if (cursorCounter / 6 % 2 == 0) {
				Minecraft.getMinecraft().font.render("\u2588", x + promptWidth + cursorX, y + cursorPos[1] * LINE_HEIGHT)
					.setFont(Fonts.MONOSPACE)
					.setZ(zLevel)
					.setColor(0xFFFFFFFF).call();
				// Redraws the character under the block in black so it stays readable; no
				// character is drawn at the end of the text or on a newline.
				if (editor.getCursor() < text.length() && text.charAt(editor.getCursor()) != '\n') {
					Minecraft.getMinecraft().font.render(text.charAt(editor.getCursor()) + "", x + promptWidth + cursorX, y + cursorPos[1] * LINE_HEIGHT)
						.setFont(Fonts.MONOSPACE)
						.setZ(zLevel)
						.setColor(0xFF000000).call();
				}
			} else {
				Minecraft.getMinecraft().font.render("_", x + promptWidth + cursorX, y + cursorPos[1] * LINE_HEIGHT)
					.setFont(Fonts.MONOSPACE)
					.setZ(zLevel)
					.setColor(0xFFFFFFFF)
					.call();
			}
		}
		/**
		 * mx and my are relative to the input area. Example with a 6-pixel character: mx 40 gives
		 * (40-12)/6 = 4, so column 4. Clicks on the prompt round toward zero or below and clamp to
		 * 0; the caller keeps my inside the input, so cy stays a valid line.
		 */
		public void click(int mx, int my) {
			int oneChar = MathHelper.ceil(Minecraft.getMinecraft().font.stringWidthDouble(Fonts.MONOSPACE, " "));
			int cx = (mx - (oneChar * 2)) / oneChar;
			int cy = my / LINE_HEIGHT;
			@NotNull
			String @NotNull [] split = text.split("\n", -1);
			int cursor = 0;
			for (int y = 0; y < cy; y++) {
				// The +1 counts the newline that ends each earlier line.
				cursor += split[y].length() + 1;
			}
			cursor += MathHelper.clamp(cx, 0, split[cy].length());
			editor.setCursor(cursor);
		}
		public void handleInput(int key, char character) {
			boolean isMultiLine = text.contains("\n");
			if (key == Keyboard.KEY_TAB) {
				// Tab is sent as four spaces with key 0, so the editor treats each one as plain
				// typing.
				for (int i = 0; i < 4; i++) {
					editor.handleInput(0, ' ');
				}
			} else if (key == Keyboard.KEY_RETURN) {
				// Enter on empty input does nothing. Shift+Enter inserts a newline; plain Enter
				// submits.
				if (text.isEmpty()) return;
				if (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT)) {
					editor.handleInput(key, '\n');
				} else {
					// The trimmed raw text is run and stored in the history, while the highlighted
					// form is echoed to the log with a "> " before each line.
					@NotNull
					String line = text.trim();
					@NotNull
					String @NotNull [] split = highlightedText.trim().split("\n");

					@NotNull
					StringBuilder sb = new StringBuilder();
					for (@NotNull String s : split) {
						sb.append(TextFormatting.LIGHT_GRAY).append("> ")
							.append(TextFormatting.WHITE).append(s)
							.append("\n");
					}

					// The echo is appended before the executor's output, so the log shows the
					// command ahead of its result.
					LogMessageReceiver.append(sb.toString());
					
					if (EXECUTOR != null) {
						LogMessageReceiver.append(EXECUTOR.runCode(line));
					}
					HISTORY.add(line);
					historyIndex = 0;
					editor.setText("");
				}
			} else if (key == Keyboard.KEY_HOME && isMultiLine) {
				// Move cursor to beginning of line
				int[] cursorPos = getCursor();
				// Subtracting the column moves the cursor to the start of its line. Single-line
				// input leaves Home and End to the editor.
				int realPos = editor.getCursor();
				realPos -= cursorPos[0];
				editor.setCursor(realPos);
			} else if (key == Keyboard.KEY_END && isMultiLine) {
				// Move cursor to end of line
				@NotNull
				String @NotNull [] split = text.split("\n", -1);
				int[] cursorPos = getCursor();
				int realPos = editor.getCursor();
				realPos -= cursorPos[0];
				realPos += split[cursorPos[1]].length();
				editor.setCursor(realPos);
			} else if (key == Keyboard.KEY_UP) {
				// Browses the history when the input is one line or Shift is held. Otherwise it
				// moves up a line and keeps the column, clamped to that line. Example: with
				// "ab\ncdef" and cursor 5, 5-2-3 = 0, then the column clamps to 2, giving 2.
				if (!isMultiLine || Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT)) {
					if (!HISTORY.isEmpty()) {
						// Saves the text being typed only when leaving index 0, so stepping
						// through older entries never overwrites it.
						if (historyIndex == 0) originalText = getText();
						if (historyIndex < HISTORY.size()) {
							historyIndex++;
							setText(HISTORY.get(HISTORY.size() - historyIndex));
						}
						editor.setCursor(10000);
					}
				} else {
					@NotNull
					String @NotNull [] split = text.split("\n", -1);
					int[] cursorPos = getCursor();
					if (cursorPos[1] == 0) return;
					int realPos = editor.getCursor();
					realPos -= cursorPos[0];
					cursorPos[1]--;
					realPos -= (split[cursorPos[1]].length() + 1);
					cursorPos[0] = MathHelper.clamp(cursorPos[0], 0, split[cursorPos[1]].length());
					realPos += cursorPos[0];
					editor.setCursor(realPos);
				}
			} else if (key == Keyboard.KEY_DOWN) {
				if (!isMultiLine || Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT)) {
					if (historyIndex > 0) {
						// Stepping down to index 0 leaves the history and restores the saved text.
						if (historyIndex-1 == 0) {
							historyIndex--;
							setText(originalText);
						} else {
							historyIndex--;
							setText(HISTORY.get(HISTORY.size() - historyIndex));
						}
						editor.setCursor(10000);
					}
				} else {
					@NotNull
					String @NotNull [] split = text.split("\n", -1);
					int[] cursorPos = getCursor();
					// Down on the last line does nothing.
					if (cursorPos[1] == split.length-1) return;
					int realPos = editor.getCursor();
					realPos -= cursorPos[0];
					realPos += (split[cursorPos[1]].length() + 1);
					cursorPos[1]++;
					cursorPos[0] = MathHelper.clamp(cursorPos[0], 0, split[cursorPos[1]].length());
					realPos += cursorPos[0];
					editor.setCursor(realPos);
				}
			} else if (character == '`') {
				// do nothing, we don't want this to go in the input
			} else {
				editor.handleInput(key, character);
			}
		}

		/**
		 * Rows equal the newline count plus one, so an empty input still takes one row.
		 */
		public int getHeightLines() {
			int c = 1;
			for (int i = 0; i < text.length(); i++) {
				if (text.charAt(i) == '\n') c++;
			}
			return c;
		}
		@Override
		public void setText(@NotNull String text) {
			this.text = text;
			// The highlighter's renderers produce strings, so its result is cast to String.
			highlightedText = (String) highlighter.highlight("java", text).getResult();
		}
		@Override
		@NotNull
		public String getText() {
			return this.text;
		}
		@Override
		public int maxLength() {
			return 1024;
		}
		/**
		 * Returns {column, line} for the editor's flat cursor index. Example: "ab\ncd" with cursor
		 * 2 gives {2, 0}, cursor 3 gives {0, 1} and cursor 4 gives {1, 1}.
		 */
		private int @NotNull [] getCursor() {
			@NotNull
			String @NotNull [] split = text.split("\n", -1);
			int cursor = editor.getCursor();
			int cursorLine = 0;
			for (int i = 0; i < split.length; i++) {
				if (cursor - (split[i].length() + 1) < 0) {
					cursorLine = i;
					break;
				}
				cursor -= split[i].length() + 1;
			}
			return new int[]{cursor, cursorLine};
		}
	}
	/**
	 * Total panel rows, log plus input. It is static, so a dragged size lasts across openings of
	 * the console.
	 */
	private static int heightLines = 12;
	
	/**
	 * Set by a left click on the grab region and cleared by any left release.
	 */
	private boolean dragging = false;
	@NotNull
	private final LogRenderer logRenderer = new LogRenderer();
	@NotNull
	private final InputRenderer inputRenderer = new InputRenderer();

	public ScreenConsole(@Nullable Screen parent) {
		super(parent);
	}

	private int getMaxY() {
		// The input rows cancel out, so this equals 4*PADDING + heightLines*LINE_HEIGHT; with 12
		// rows that is 160.
		return PADDING + (heightLines - inputRenderer.getHeightLines()) * LINE_HEIGHT + PADDING + PADDING + inputRenderer.getHeightLines() * LINE_HEIGHT + PADDING;
	}
	@Override
	public void tick() {
		super.tick();
		inputRenderer.tick();
	}

	@Override
	public void init() {
		// Resizes and re-inits the parent when its size differs, so the screen drawn behind the
		// console matches it.
		if (parentScreen != null && (parentScreen.width != this.width || parentScreen.height != this.height)) {
			parentScreen.width = this.width;
			parentScreen.height = this.height;
			parentScreen.buttons.clear();
			parentScreen.init();
		}
		super.init();
		Keyboard.enableRepeatEvents(true);
		// The log width is the screen width minus the padding on both sides.
		logRenderer.init(mc, width - (PADDING * 2));
	}
	@Override
	public void removed() {
		super.removed();
		Keyboard.enableRepeatEvents(false);
	}
	@Override
	public void render(int mx, int my, float partialTick) {
		super.render(mx, my, partialTick);
		// The parent gets -1, -1 so the mouse is not over any of its widgets.
		if (parentScreen != null) parentScreen.render(-1, -1, partialTick);
		int dWheel = Mouse.getDWheel();
		if (dWheel != 0) {
			logRenderer.scroll(dWheel * LINES_TO_SCROLL);
		}
		if (dragging) {
			// Example: my 130 gives (130-10)/12 = 10 rows, and never fewer than 1.
			heightLines = Math.max(1, (my - 10) / LINE_HEIGHT);
		}
		// Shrinks the panel when its bottom edge would reach the screen's bottom. Example: height
		// 240 gives (240-16)/12 - 1 = 17 rows and a bottom edge at 220.
		if (this.getMaxY() >= this.height - 1) {
			heightLines = Math.max(1, ((this.height - (PADDING * 4)) / LINE_HEIGHT) - 1);
		}
		drawRect(0, 0, this.width, this.getMaxY(), 0xDF000000);
		// The log gets whatever rows the input leaves over.
		logRenderer.render(PADDING, PADDING, heightLines - inputRenderer.getHeightLines());
		int inputRendererHeight = inputRenderer.getHeightLines() * LINE_HEIGHT;
		inputRenderer.render(PADDING, this.getMaxY() - PADDING - inputRendererHeight);
		// A one-pixel separator just above the input area.
		drawRect(PADDING, this.getMaxY() - (PADDING + inputRendererHeight + PADDING) - 2, this.width - PADDING, this.getMaxY() - (PADDING + inputRendererHeight + PADDING) - 1, 0x7F9F9F9F);
		if (mouseOverGrabbyRegion(mx, my) || dragging) {
			setDesiredCursor(CursorShape.VERTICAL_RESIZE);
		} else if (mx > PADDING && my >= (this.getMaxY() - (PADDING + inputRendererHeight)) && my < this.getMaxY() - PADDING) {
			setDesiredCursor(CursorShape.I_BEAM);
		} else {
			setDesiredCursor(CursorShape.ARROW);
		}
		// The bottom border brightens while it is hovered or dragged, matching the resize cursor.
		drawRect(0, this.getMaxY(), this.width, this.getMaxY()+1, mouseOverGrabbyRegion(mx, my) || dragging ? 0xFFDFDFDF : 0xFF9F9F9F);
	}
	@Override
	public void keyPressed(char eventCharacter, int eventKey, int mx, int my) {
		// Either the console key or Escape returns to the parent screen.
		if (eventKey == GameSettings.KEY_SHOW_CONSOLE.getKeyCode() || eventKey == Keyboard.KEY_ESCAPE) {
			mc.displayScreen(parentScreen);
		} else {
			if (eventKey == Keyboard.KEY_RETURN) {
				// Any Return, Shift or not, snaps the log to the newest rows before the input
				// handles it.
				logRenderer.setScroll(0);
			}
			inputRenderer.handleInput(eventKey, eventCharacter);
		}
	}
	@Override
	public void mouseClicked(int mx, int my, int buttonNum) {
		super.mouseClicked(mx, my, buttonNum);
		int inputRendererHeight = inputRenderer.getHeightLines() * LINE_HEIGHT;
		if (buttonNum == 0 && mouseOverGrabbyRegion(mx, my)) {
			dragging = true;
		} else if (buttonNum == 0 && mx >= PADDING && my >= this.getMaxY() - PADDING - inputRendererHeight && my < this.getMaxY() - PADDING) {
			inputRenderer.click(mx - PADDING, my - (this.getMaxY() - PADDING - inputRendererHeight));
		} else if (my > this.getMaxY()) {
			mc.displayScreen(parentScreen);
		}
	}
	@Override
	public void mouseReleased(int mx, int my, int buttonNum) {
		super.mouseReleased(mx, my, buttonNum);
		if (buttonNum == 0) {
			dragging = false;
		}
	}
	/**
	 * The grab band runs from one pixel above the bottom edge to two pixels below it.
	 */
	private boolean mouseOverGrabbyRegion(int mx, int my) {
		int yMax = getMaxY();
		return mx >= 0 && mx < this.width && my >= yMax - 1 && my <= yMax + 2;
	}
}
