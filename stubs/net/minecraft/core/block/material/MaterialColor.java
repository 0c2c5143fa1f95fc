// Engine stand-in: the map colour of a material.
package net.minecraft.core.block.material;

public class MaterialColor {
	public static final MaterialColor NONE = new MaterialColor(0, 0);
	public static final MaterialColor STONE = new MaterialColor(1, 0x707070);
	public static final MaterialColor DIRT = new MaterialColor(2, 0x976D4D);
	public static final MaterialColor GRASS = new MaterialColor(3, 0x7FB238);
	public static final MaterialColor SAND = new MaterialColor(4, 0xF7E9A3);
	public static final MaterialColor WOOD = new MaterialColor(5, 0x8F7748);
	public static final MaterialColor WATER = new MaterialColor(6, 0x4040FF);
	public static final MaterialColor FIRE = new MaterialColor(7, 0xFF0000);
	public static final MaterialColor ICE = new MaterialColor(8, 0xA0A0FF);
	public static final MaterialColor PLANT = new MaterialColor(9, 0x007C00);
	public static final MaterialColor SNOW = new MaterialColor(10, 0xFFFFFF);
	public static final MaterialColor METAL = new MaterialColor(11, 0xA7A7A7);
	public static final MaterialColor CLOTH = new MaterialColor(12, 0xC7C7C7);

	public final int id;
	public final int color;

	public MaterialColor(int id, int color) {
		this.id = id;
		this.color = color;
	}
}
