// Engine stand-in: the registry of the items that are not blocks (block items are made by Blocks).
package net.minecraft.core.item;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.enums.HumanArmorShape;
import net.minecraft.core.item.material.ArmorMaterial;

public class Items {
	/**
	 * Ids here follow declaration order from 16384; the engine gives each item a fixed id.
	 */
	private static int nextId = Item.ITEM_ID_OFFSET;

	static {
		Blocks.init();
	}

	public static final Item STICK = item("stick");
	public static final Item STRING = item("string");
	public static final Item BONE = item("bone");
	public static final Item BOOK = item("book");
	public static final Item MAP = item("map").setMaxStackSize(1);
	public static final Item FLAG = item("flag");
	public static final Item DOOR_OAK = item("door.oak");
	public static final Item CLAY = item("clay");
	public static final Item BRICK_CLAY = item("brick.clay");
	public static final Item CHAINLINK = item("chainlink");
	public static final Item CLOTH = item("cloth");
	public static final Item COAL = item("coal");
	public static final Item NETHERCOAL = item("nethercoal");
	public static final Item DIAMOND = item("diamond");
	public static final Item DUST_GLOWSTONE = item("dust.glowstone");
	public static final Item DUST_REDSTONE = item("dust.redstone");
	public static final Item RUBYGLASS_DUST = item("dust.rubyglass");
	public static final Item FLINT = item("flint");
	public static final Item GUNPOWDER = item("gunpowder");
	public static final Item SLIMEBALL = item("slimeball");
	public static final Item OLIVINE = item("olivine");
	public static final Item QUARTZ = item("quartz");
	public static final Item INGOT_IRON = item("ingot.iron");
	public static final Item INGOT_GOLD = item("ingot.gold");
	public static final Item INGOT_STEEL_CRUDE = item("ingot.steel.crude");
	public static final Item ORE_RAW_IRON = item("ore.raw.iron");
	public static final Item ORE_RAW_GOLD = item("ore.raw.gold");
	public static final Item DOUGH = item("dough");
	public static final Item FOOD_BREAD = item("food.bread");
	public static final Item FOOD_FISH_RAW = item("food.fish.raw");
	public static final Item FOOD_FISH_COOKED = item("food.fish.cooked");
	public static final Item FOOD_PORKCHOP_RAW = item("food.porkchop.raw");
	public static final Item FOOD_PORKCHOP_COOKED = item("food.porkchop.cooked");
	public static final Item FOOD_VENISON_RAW = item("food.venison.raw");
	public static final Item FOOD_VENISON_COOKED = item("food.venison.cooked");
	public static final Item EGG_CHICKEN = item("egg.chicken").setMaxStackSize(16);
	public static final Item AMMO_ARROW_GOLD = item("ammo.arrow.gold");
	public static final Item AMMO_SNOWBALL = item("ammo.snowball").setMaxStackSize(16);
	public static final Item AMMO_FIREBALL = item("ammo.fireball");
	public static final Item AMMO_PEBBLE = item("ammo.pebble");
	public static final Item TOOL_COMPASS = item("tool.compass").setMaxStackSize(1);
	public static final Item TOOL_CLOCK = item("tool.clock").setMaxStackSize(1);
	public static final Item TOOL_CALENDAR = item("tool.calendar").setMaxStackSize(1);
	public static final Item DYE = new ItemDye("dye", nextId++);
	public static final Item PAINTBRUSH = new ItemPaintbrush("paintbrush", nextId++);
	public static final Item LABEL = new ItemLabel("label", nextId++);
	public static final Item MINECART = new ItemMinecart("minecart", nextId++);
	public static final Item ARMOR_QUIVER = new ItemQuiver("armor.quiver", nextId++);
	public static final Item ARMOR_QUIVER_GOLD = new ItemQuiverEndless("armor.quiver.gold", nextId++);
	public static final Item ARMOR_BOOTS_ICESKATES = new ItemArmor("armor.boots.iceskates", nextId++, ArmorMaterial.ICESKATES, HumanArmorShape.values()[0]);

	private static Item item(String name) {
		return new Item(name, nextId++);
	}

	/** Loads the blocks, their items and these items. */
	public static void init() {
	}
}
