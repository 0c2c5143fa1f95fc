// Engine stand-in: the two player skin layouts, wide-armed (Steve) and slim-armed (Alex).
package net.minecraft.client.render;

public class PlayerSkinParser {
	public static final PlayerSkinParser instanceSteve = new PlayerSkinParser(false);
	public static final PlayerSkinParser instanceAlex = new PlayerSkinParser(true);

	public final boolean slim;

	private PlayerSkinParser(boolean slim) {
		this.slim = slim;
	}
}
