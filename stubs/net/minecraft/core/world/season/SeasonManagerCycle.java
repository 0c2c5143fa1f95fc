// Engine stand-in: seasons following each other in a fixed yearly cycle driven by the world time.
package net.minecraft.core.world.season;

import net.minecraft.core.world.World;

public class SeasonManagerCycle extends SeasonManager {
	public static final int DAY_TICKS = 24000;
	private final World world;
	private final Season[] seasons;
	private final int lengthDays;

	public SeasonManagerCycle(World world, int lengthDays, Season... seasons) {
		this.world = world;
		this.lengthDays = lengthDays;
		this.seasons = seasons;
	}

	private long ticksInYear() {
		return Math.floorMod(world.getWorldTime(), (long) seasons.length * getSeasonLengthTicks(null));
	}

	private int index() {
		return (int) (ticksInYear() / getSeasonLengthTicks(null));
	}

	public int getSeasonLengthTicks(Season season) {
		return lengthDays * DAY_TICKS;
	}

	public int getDayInSeason() {
		return (int) (ticksInYear() % getSeasonLengthTicks(null) / DAY_TICKS);
	}

	@Override
	public Season getCurrentSeason() {
		return seasons[index()];
	}

	@Override
	public Season getPreviousSeason() {
		return seasons[(index() + seasons.length - 1) % seasons.length];
	}

	@Override
	public Season getNextSeason() {
		return seasons[(index() + 1) % seasons.length];
	}

	@Override
	public float getSeasonProgress() {
		return (float) (ticksInYear() % getSeasonLengthTicks(null)) / getSeasonLengthTicks(null);
	}
}
