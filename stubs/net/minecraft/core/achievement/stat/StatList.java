// Engine stand-in: the lists of statistics (general ones, item use, mob encounters).
package net.minecraft.core.achievement.stat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatList {
	public static final List<Stat> basicStats = new ArrayList<>();
	public static final List<Stat> usedItemStats = new ArrayList<>();
	/** Keyed by the entity dispatcher entry's namespace id. */
	public static final Map<Object, Stat> mobEncounterStats = new HashMap<>();

	public static final Stat JUMP = basic("stat.jump");
	public static final Stat DEATHS = basic("stat.deaths");
	public static final Stat DROP = basic("stat.drop");

	private static Stat basic(String key) {
		Stat s = new Stat(key);
		basicStats.add(s);
		return s;
	}

	/** The encounter stat of a mob type, created on first use. */
	public static Stat mobEncounter(Object namespaceID) {
		return mobEncounterStats.computeIfAbsent(namespaceID, k -> new Stat("stat.encounter." + k));
	}
}
