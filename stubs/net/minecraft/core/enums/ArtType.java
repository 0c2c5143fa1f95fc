// Engine stand-in: the painting motifs with their size in blocks.
package net.minecraft.core.enums;

public enum ArtType {
	SMALL(1, 1), WIDE(2, 1), TALL(1, 2), LARGE(2, 2), PANORAMA(4, 2);

	public final int width, height;

	ArtType(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
