// Engine stand-in: the achievements (counted as statistics).
package net.minecraft.core.achievement;

import net.minecraft.core.achievement.stat.Stat;

public class Achievements {
	public static final Stat OPEN_GUIDEBOOK = new Stat("achievement.openGuidebook");
}
