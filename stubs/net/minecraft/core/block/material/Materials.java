// Engine stand-in: the materials the blocks are made of.
package net.minecraft.core.block.material;

public class Materials {
	public static final Material AIR = new Material(MaterialColor.NONE).notSolid().replaceable();
	public static final Material STONE = new Material(MaterialColor.STONE);
	public static final Material DIRT = new Material(MaterialColor.DIRT);
	public static final Material GRASS = new Material(MaterialColor.GRASS);
	public static final Material SAND = new Material(MaterialColor.SAND);
	public static final Material WOOD = new Material(MaterialColor.WOOD).flammable();
	public static final Material LEAVES = new Material(MaterialColor.PLANT).flammable();
	public static final Material PLANT = new Material(MaterialColor.PLANT).notSolid().flammable();
	public static final Material REPLACEABLE_PLANT = new Material(MaterialColor.PLANT).notSolid().replaceable().flammable();
	public static final Material VEGETABLE = new Material(MaterialColor.PLANT);
	public static final Material CACTUS = new Material(MaterialColor.PLANT);
	public static final Material WATER = new Material(MaterialColor.WATER).liquid();
	public static final Material LAVA = new Material(MaterialColor.FIRE).liquid();
	public static final Material FIRE = new Material(MaterialColor.NONE).notSolid().replaceable();
	public static final Material GLASS = new Material(MaterialColor.NONE);
	public static final Material ICE = new Material(MaterialColor.ICE);
	public static final Material SNOW = new Material(MaterialColor.SNOW).notSolid().replaceable();
	public static final Material CLAY = new Material(MaterialColor.DIRT);
	public static final Material METAL = new Material(MaterialColor.METAL);
	public static final Material CLOTH = new Material(MaterialColor.CLOTH).flammable();
	public static final Material DECORATION = new Material(MaterialColor.NONE).notSolid();
	public static final Material PISTON = new Material(MaterialColor.STONE);
}
