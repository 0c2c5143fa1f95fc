// Engine stand-in: where an icon lies in its atlas, as texture coordinates 0-1.
package net.minecraft.client.render.texture.stitcher;

public class IconCoordinate {
	public final String namespaceId;
	public final TextureAtlas parentAtlas;
	public final double uMin, uMax, vMin, vMax;

	public IconCoordinate(String namespaceId, TextureAtlas parentAtlas, double uMin, double vMin, double uMax, double vMax) {
		this.namespaceId = namespaceId;
		this.parentAtlas = parentAtlas;
		this.uMin = uMin;
		this.vMin = vMin;
		this.uMax = uMax;
		this.vMax = vMax;
	}

	public double getIconUMin() {
		return this.uMin;
	}

	public double getIconUMax() {
		return this.uMax;
	}

	public double getIconVMin() {
		return this.vMin;
	}

	public double getIconVMax() {
		return this.vMax;
	}

	public double getIconUSize() {
		return this.uMax - this.uMin;
	}

	public double getIconVSize() {
		return this.vMax - this.vMin;
	}

	/** The u at fraction f (0-1) across the icon. */
	public double getSubIconU(double f) {
		return this.uMin + this.getIconUSize() * f;
	}

	public double getSubIconV(double f) {
		return this.vMin + this.getIconVSize() * f;
	}

	@Override
	public String toString() {
		return this.namespaceId;
	}
}
