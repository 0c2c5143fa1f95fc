// Engine stand-in: the gamemodes.
package net.minecraft.core.player.gamemode;

public class Gamemodes {
	public static final Gamemode SURVIVAL = new Gamemode("survival", true, true, false, true, true);
	public static final Gamemode CREATIVE = new Gamemode("creative", false, false, true, false, true);
	public static final Gamemode HARDCORE = new Gamemode("hardcore", true, true, false, true, true);
	public static final Gamemode ADVENTURE = new Gamemode("adventure", true, true, false, true, false);
	public static final Gamemode SPECTATOR = new Gamemode("spectator", false, false, true, false, false);
}
