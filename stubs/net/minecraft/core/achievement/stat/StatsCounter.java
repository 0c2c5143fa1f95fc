// Engine stand-in: the values of the statistics, incremented by play.
package net.minecraft.core.achievement.stat;

import java.util.HashMap;
import java.util.Map;

public class StatsCounter {
	private final Map<Stat, Integer> values = new HashMap<>();

	public int readStat(Stat stat) {
		return stat == null ? 0 : values.getOrDefault(stat, 0);
	}

	public void increaseStat(Stat stat, int amount) {
		if (stat != null) values.merge(stat, amount, Integer::sum);
	}
}
