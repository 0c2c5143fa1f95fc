/*
 * Death screen offering respawn or a return to the title screen. While shown in a multiplayer
 * world it sends a keep-alive packet every 10 ticks, and because it is not a pause screen the game
 * keeps running behind it.
 */
package net.minecraft.client.gui;

import net.minecraft.client.entity.player.PlayerLocalMultiplayer;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.core.lang.I18n;
import net.minecraft.core.net.command.TextFormatting;
import net.minecraft.core.net.packet.PacketKeepAlive;
import net.minecraft.core.player.gamemode.Gamemodes;

import org.jetbrains.annotations.NotNull;

public class ScreenGameOver extends Screen {
    protected int tickCount = 0;

    @Override
    public void tick() {
        ++tickCount;
        // tickCount is counted from the screen's creation, so packets go out on ticks 10, 20, 30
        // and so on.
        if (this.mc.isMultiplayerWorld() && mc.thePlayer instanceof PlayerLocalMultiplayer clientPlayerMP && this.tickCount % 10 == 0) {
            clientPlayerMP.sendQueue.addToSendQueue(new PacketKeepAlive());
        }

    }

    @Override
    public void init() {
		I18n i18n = I18n.getInstance();
        this.buttons.clear();
		// Hardcore and spectator players see the spectator wording; both labels lead to the same
		// respawnPlayer call.
		String respawnKey = this.mc.thePlayer.getGamemode() != Gamemodes.HARDCORE && this.mc.thePlayer.getGamemode() != Gamemodes.SPECTATOR ? "gui.game_over.button.respawn" : "gui.game_over.button.respawn.spectator";
		this.buttons.add(new ButtonElement(1, width / 2 - 100, height / 4 + 72, i18n.translateKey(respawnKey)));
		this.buttons.add(new ButtonElement(2, width / 2 - 100, height / 4 + 96, i18n.translateKey("gui.game_over.button.title_screen")));
        if (this.mc.session == null) {
            // Index 1 is the title-screen button (id 2), since the list was cleared and respawn
            // was added first.
            this.buttons.get(1).enabled = false;
        }

    }

    @Override
    public void keyPressed(char eventCharacter, int eventKey, int mx, int my) {
    }

    @Override
    protected void buttonClicked(@NotNull ButtonElement button) {
        if (button.id == 1) {
            this.mc.thePlayer.respawnPlayer();
            this.mc.displayScreen(null);
        }

        if (button.id == 2) {
            if (this.mc.isMultiplayerWorld()) {
                // In multiplayer the quit packet is sent before the world is dropped with
                // changeWorld(null).
                this.mc.currentWorld.sendQuittingDisconnectingPacket();
            }

            this.mc.changeWorld(null);
            this.mc.displayScreen(new ScreenMainMenu());
        }

    }

    @Override
    public void render(int mx, int my, float partialTick) {
		I18n i18n = I18n.getInstance();
        this.drawGradientRect(0, 0, this.width, this.height, 1615855616, -1602211792);
        GLRenderer.pushFrame();
        // Text is drawn at double scale, so the centre x is halved again to width / 2 / 2 in
        // scaled coordinates.
        GLRenderer.modelM4f().scale(2.0F, 2.0F, 2.0F);
        this.drawStringCenteredShadow(this.fontRenderer, i18n.translateKey("gui.game_over.label.title"), this.width / 2 / 2, 30, 16777215);
        GLRenderer.popFrame();
        this.drawStringCenteredShadow(this.fontRenderer, i18n.translateKeyAndFormat("gui.game_over.label.score", TextFormatting.YELLOW.toString() + this.mc.thePlayer.getScore()), this.width / 2, 100, 16777215);
        super.render(mx, my, partialTick);
    }

    @Override
	public boolean isPauseScreen() {
        return false;
    }
}
