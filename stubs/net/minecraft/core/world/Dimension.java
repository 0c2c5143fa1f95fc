// Engine stand-in: a dimension (only the overworld here) with its language key.
package net.minecraft.core.world;

public class Dimension {
	public static final Dimension OVERWORLD = new Dimension(0, "dimension.overworld");

	public final int id;
	public final String languageKey;

	public Dimension(int id, String languageKey) {
		this.id = id;
		this.languageKey = languageKey;
	}
}
