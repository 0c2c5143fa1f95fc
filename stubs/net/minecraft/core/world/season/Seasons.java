// Engine stand-in: the known seasons.
package net.minecraft.core.world.season;

import java.util.List;

public final class Seasons {
	public static final Season NULL = new Season("null");
	public static final Season OVERWORLD_SPRING = new Season("overworld.spring");
	public static final Season OVERWORLD_SUMMER = new Season("overworld.summer");
	public static final Season OVERWORLD_FALL = new Season("overworld.fall");
	public static final Season OVERWORLD_WINTER = new Season("overworld.winter");

	public static List<Season> getAllSeasons() {
		return List.of(NULL, OVERWORLD_SPRING, OVERWORLD_SUMMER, OVERWORLD_FALL, OVERWORLD_WINTER);
	}
}
