// Engine stand-in: an armour material (texture identifier and protection).
package net.minecraft.core.item.material;

public class ArmorMaterial {
	public record Identifier(String namespace, String value) {
	}

	public static final ArmorMaterial ICESKATES = new ArmorMaterial("iceskates", 1);

	public final Identifier identifier;
	public final int protection;

	public ArmorMaterial(String name, int protection) {
		this.identifier = new Identifier("minecraft", name);
		this.protection = protection;
	}
}
