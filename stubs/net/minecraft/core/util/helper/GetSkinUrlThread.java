// Engine stand-in: the skin lookup thread of a player; plain: it does nothing over the network.
package net.minecraft.core.util.helper;

import net.minecraft.core.entity.player.Player;

public class GetSkinUrlThread extends Thread {
	public GetSkinUrlThread(Player player) {
		setDaemon(true);
		start();
	}

	@Override
	public void run() {
		// No skin service here: the player keeps its default texture.
	}
}
