// Engine stand-in: the season of a world at its current time.
package net.minecraft.core.world.season;

public abstract class SeasonManager {
	public abstract Season getCurrentSeason();

	public abstract Season getPreviousSeason();

	public abstract Season getNextSeason();

	/** Progress through the current season, 0 at its start and 1 at its end. */
	public abstract float getSeasonProgress();
}
