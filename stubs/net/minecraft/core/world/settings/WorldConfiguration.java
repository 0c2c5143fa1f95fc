// Engine stand-in: the settings a new world is created with.
package net.minecraft.core.world.settings;

import java.util.Random;

import net.minecraft.core.player.gamemode.Gamemode;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.world.type.WorldType;
import net.minecraft.core.world.type.WorldTypes;

public class WorldConfiguration {
	private String worldName = "";
	private String stringSeed = "";
	private long randomSeed = new Random().nextLong();
	private Gamemode gamemode = Gamemodes.SURVIVAL;
	private boolean cheatsEnabled;
	private WorldType worldType = WorldTypes.OVERWORLD_B173;

	public String getWorldName() {
		return worldName;
	}

	public void setWorldName(String worldName) {
		this.worldName = worldName;
	}

	public String getStringSeed() {
		return stringSeed;
	}

	public void setStringSeed(String stringSeed) {
		this.stringSeed = stringSeed;
	}

	/** The seed: the random one when the text is empty, else the number typed, else the text's hash. */
	public long getNumericSeed() {
		String s = stringSeed.trim();
		if (s.isEmpty()) return randomSeed;
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return s.hashCode();
		}
	}

	public void regenNumericSeed() {
		randomSeed = new Random().nextLong();
	}

	public Gamemode getGamemode() {
		return gamemode;
	}

	public void setGamemode(Gamemode gamemode) {
		this.gamemode = gamemode;
	}

	public boolean getCheatsEnabled() {
		return cheatsEnabled;
	}

	public void setCheatsEnabled(boolean cheatsEnabled) {
		this.cheatsEnabled = cheatsEnabled;
	}

	public WorldType getWorldType() {
		return worldType;
	}

	public void setWorldType(WorldType worldType) {
		this.worldType = worldType;
	}
}
