// Engine stand-in: the browser's direct connect page: an address field (the last server joined) and a Join button; Enter joins too.
package net.minecraft.client.gui.server;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ButtonElement;
import net.minecraft.client.gui.TextFieldElement;
import net.minecraft.client.gui.paged.PageComponent;
import net.minecraft.client.gui.paged.ScreenPaged;
import net.minecraft.client.option.GameSettings;
import net.minecraft.core.lang.I18n;

import org.lwjgl.input.Keyboard;

public class SeverDirectConnectComponent implements PageComponent {
	private final ScreenSelectServer screen;
	private final TextFieldElement field;
	private final ButtonElement button;

	public SeverDirectConnectComponent(ScreenSelectServer screen) {
		this.screen = screen;
		String last = GameSettings.LAST_SERVER.value == null ? "" : GameSettings.LAST_SERVER.value.replace('_', ':');
		this.field = new TextFieldElement(screen, Minecraft.getMinecraft().font, 0, 0, 200, 20, last, I18n.getInstance().translateKey("gui.select_server.direct_connect.placeholder"));
		this.field.setFocused(true);
		this.button = new ButtonElement(0, 0, 0, 100, 20, I18n.getInstance().translateKey("gui.select_server.button.join_server"));
	}

	@Override
	public int getHeight() {
		return 62;
	}

	@Override
	public void render(ScreenPaged screen, int x, int y, int width, int mouseX, int mouseY) {
		Minecraft mc = Minecraft.getMinecraft();
		mc.font.render(I18n.getInstance().translateKey("gui.select_server.page.direct_connect.title"), x + 2, y + 2).setShadow().setColor(0xA0A0A0).call();
		this.field.xPosition = x + 2;
		this.field.yPosition = y + 14;
		this.field.drawTextBox();
		this.button.xPosition = x + 2;
		this.button.yPosition = y + 40;
		this.button.enabled = !this.field.getText().trim().isEmpty();
		this.button.drawButton(mc, x + mouseX, y + mouseY);
	}

	@Override
	public void tick() {
		this.field.updateCursorCounter();
	}

	@Override
	public boolean onMouseClick(int button, int x, int y, int width, int mouseX, int mouseY) {
		this.field.mouseClicked(x + mouseX, y + mouseY, button);
		if (button == 0 && this.button.mouseClicked(Minecraft.getMinecraft(), x + mouseX, y + mouseY)) join();
		return true;
	}

	@Override
	public boolean onMouseMove(int x, int y, int width, int mouseX, int mouseY) {
		return false;
	}

	@Override
	public boolean onMouseRelease(int button, int x, int y, int width, int mouseX, int mouseY) {
		return false;
	}

	@Override
	public void onKeyPress(int key, char keyChar) {
		if (key == Keyboard.KEY_RETURN || key == Keyboard.KEY_NUMPADENTER) join();
		else this.field.textboxKeyTyped(keyChar, key);
	}

	/** Joins the typed address; it goes into the history like any joined server. */
	private void join() {
		String address = this.field.getText().trim();
		if (address.isEmpty()) return;
		ServerEntry entry = new ServerEntry(UUID.randomUUID(), address);
		this.screen.serverManager.onJoined(entry);
		this.screen.addressToJoin = entry.getServerAddress();
	}

	@Override
	public boolean matchesSearchTerm(String searchTerm) {
		return false;
	}
}
