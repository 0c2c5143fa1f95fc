// Engine stand-in: the text renderer base; render* return a builder whose call() reaches the render*Impl methods.
package net.minecraft.client.render.font;

import java.util.List;

import net.minecraft.core.util.helper.MathHelper;

/**
 * The overloads without a font measure and wrap with getFont(). call() keeps where the text ended,
 * read back with getLastEndingY().
 */
public abstract class FontRenderer {
	private final double[] lastY = new double[1];

	public abstract void init();
	public abstract Font getFont();
	public abstract void renderImpl(Font font, CharSequence chars, int x, int y, double z, boolean shadow, long baseConfig, double[] xPos, double[] yPos, long[] config);
	public abstract void renderDoubleImpl(Font font, CharSequence chars, double x, double y, double z, boolean shadow, long baseConfig, double[] xPos, double[] yPos, long[] config);
	public abstract void renderCenteredImpl(Font font, CharSequence chars, int x, int y, double z, boolean shadow, long baseConfig, double[] xPos, double[] yPos, long[] config);
	public abstract void renderCenteredDoubleImpl(Font font, CharSequence chars, double x, double y, double z, boolean shadow, long baseConfig, double[] xPos, double[] yPos, long[] config);
	public abstract void renderWidthConstrainedImpl(Font font, CharSequence chars, int x, int y, double z, boolean shadow, long baseConfig, int maxWidth, Alignment alignment, double[] xPos, double[] yPos, long[] config);
	public abstract void renderWidthConstrainedDoubleImpl(Font font, CharSequence chars, double x, double y, double z, boolean shadow, long baseConfig, double maxWidth, Alignment alignment, double[] xPos, double[] yPos, long[] config);
	public abstract void renderConstrainedImpl(Font font, CharSequence chars, int x, int y, double z, boolean shadow, long baseConfig, int maxWidth, int maxHeight, Alignment alignment, double[] xPos, double[] yPos, long[] config);
	public abstract void renderConstrainedDoubleImpl(Font font, CharSequence chars, double x, double y, double z, boolean shadow, long baseConfig, double maxWidth, double maxHeight, Alignment alignment, double[] xPos, double[] yPos, long[] config);
	public abstract List<String> splitCharsIntoLines(Font font, CharSequence chars, double maxWidth, List<String> output);
	public abstract List<String> splitLinesIntoConstrainedLines(Font font, List<String> lines, double maxWidth, List<String> output);
	public abstract double heightOfConstrainedChars(Font font, CharSequence chars, double maxWidth);
	public abstract double heightOfLines(Font font, List<String> lines, double maxWidth);
	public abstract double stringWidthDouble(Font font, CharSequence chars);

	public double stringWidthDouble(CharSequence chars) {
		return this.stringWidthDouble(this.getFont(), chars);
	}

	public int stringWidth(CharSequence chars) {
		return MathHelper.ceil(this.stringWidthDouble(chars));
	}

	public List<String> splitCharsIntoLines(CharSequence chars, double maxWidth, List<String> output) {
		return this.splitCharsIntoLines(this.getFont(), chars, maxWidth, output);
	}

	public List<String> splitLinesIntoConstrainedLines(List<String> lines, double maxWidth, List<String> output) {
		return this.splitLinesIntoConstrainedLines(this.getFont(), lines, maxWidth, output);
	}

	public double heightOfConstrainedChars(CharSequence chars, double maxWidth) {
		return this.heightOfConstrainedChars(this.getFont(), chars, maxWidth);
	}

	public double heightOfLines(List<String> lines, double maxWidth) {
		return this.heightOfLines(this.getFont(), lines, maxWidth);
	}

	/** The y below the text of the last call(). */
	public float getLastEndingY() {
		return (float) this.lastY[0];
	}

	public RenderCall render(CharSequence chars, int x, int y) {
		return new RenderCall(Kind.PLAIN, chars, x, y, true);
	}

	public RenderCall render(CharSequence chars, double x, double y) {
		return new RenderCall(Kind.PLAIN, chars, x, y, false);
	}

	public RenderCall renderCentered(CharSequence chars, int x, int y) {
		return new RenderCall(Kind.CENTERED, chars, x, y, true);
	}

	public RenderCall renderCentered(CharSequence chars, double x, double y) {
		return new RenderCall(Kind.CENTERED, chars, x, y, false);
	}

	public RenderCall renderWidthConstrained(CharSequence chars, int x, int y, int maxWidth) {
		return new RenderCall(Kind.WIDTH_CONSTRAINED, chars, x, y, true).setMaxWidth(maxWidth);
	}

	public RenderCall renderWidthConstrained(CharSequence chars, double x, double y, double maxWidth) {
		return new RenderCall(Kind.WIDTH_CONSTRAINED, chars, x, y, false).setMaxWidth(maxWidth);
	}

	private enum Kind { PLAIN, CENTERED, WIDTH_CONSTRAINED }

	/** One pending text draw; colour white, z 0, no shadow, left aligned lines, the renderer's font unless set. */
	public class RenderCall {
		private final Kind kind;
		private final CharSequence chars;
		private final double x, y;
		private final boolean intCoords;
		private double maxWidth, z;
		private int color = 0xFFFFFFFF;
		private boolean shadow;
		private Font font;

		private RenderCall(Kind kind, CharSequence chars, double x, double y, boolean intCoords) {
			this.kind = kind;
			this.chars = chars;
			this.x = x;
			this.y = y;
			this.intCoords = intCoords;
		}

		private RenderCall setMaxWidth(double maxWidth) {
			this.maxWidth = maxWidth;
			return this;
		}

		public RenderCall setFont(Font font) {
			this.font = font;
			return this;
		}

		/** ARGB; a colour whose alpha is below 4 is taken as RGB and drawn opaque. */
		public RenderCall setColor(int argb) {
			this.color = (argb & 0xFC000000) == 0 ? argb | 0xFF000000 : argb;
			return this;
		}

		public RenderCall setZ(double z) {
			this.z = z;
			return this;
		}

		public RenderCall setShadow() {
			this.shadow = true;
			return this;
		}

		public void call() {
			FontRenderer r = FontRenderer.this;
			Font f = this.font != null ? this.font : r.getFont();
			long base = SF.setColor(0L, this.color);
			int ix = (int) this.x, iy = (int) this.y;
			switch (this.kind) {
				case PLAIN -> {
					if (this.intCoords) r.renderImpl(f, this.chars, ix, iy, this.z, this.shadow, base, null, r.lastY, null);
					else r.renderDoubleImpl(f, this.chars, this.x, this.y, this.z, this.shadow, base, null, r.lastY, null);
				}
				case CENTERED -> {
					if (this.intCoords) r.renderCenteredImpl(f, this.chars, ix, iy, this.z, this.shadow, base, null, r.lastY, null);
					else r.renderCenteredDoubleImpl(f, this.chars, this.x, this.y, this.z, this.shadow, base, null, r.lastY, null);
				}
				case WIDTH_CONSTRAINED -> {
					if (this.intCoords) r.renderWidthConstrainedImpl(f, this.chars, ix, iy, this.z, this.shadow, base, (int) this.maxWidth, Alignment.LEFT, null, r.lastY, null);
					else r.renderWidthConstrainedDoubleImpl(f, this.chars, this.x, this.y, this.z, this.shadow, base, this.maxWidth, Alignment.LEFT, null, r.lastY, null);
				}
			}
		}
	}
}
