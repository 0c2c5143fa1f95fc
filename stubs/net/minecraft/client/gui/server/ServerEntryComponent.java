// Engine stand-in: a row of the server browser: icon, name, address (when shown) and ping; a click selects it, a double click joins.
package net.minecraft.client.gui.server;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.paged.PageComponent;
import net.minecraft.client.gui.paged.ScreenPaged;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.Shaders;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.net.command.TextFormatting;

public class ServerEntryComponent implements PageComponent {
	private static final long DOUBLE_CLICK_MS = 300L;
	private final ScreenSelectServer screen;
	private final ServerEntry entry;
	private long lastClick;

	public ServerEntryComponent(ScreenSelectServer screen, ServerEntry entry) {
		this.screen = screen;
		this.entry = entry;
	}

	@Override
	public int getHeight() {
		return 36;
	}

	@Override
	public void render(ScreenPaged screen, int x, int y, int width, int mouseX, int mouseY) {
		Minecraft mc = Minecraft.getMinecraft();
		boolean hovered = mouseX >= 0 && mouseX < width && mouseY >= 0 && mouseY < getHeight();
		if (this.screen.selectedEntry == this.entry || hovered) {
			screen.drawRect(x, y, x + width, y + getHeight(), this.screen.selectedEntry == this.entry ? 0xFF808080 : 0x40FFFFFF);
			screen.drawRect(x + 1, y + 1, x + width - 1, y + getHeight() - 1, 0xFF000000);
		}
		(this.entry.icon != null ? this.entry.icon : ScreenSelectServer.defaultIcon).bind();
		GLRenderer.pushFrame();
		GLRenderer.setShader(Shaders.INTERFACE);
		GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		TessellatorGeneral t = GLRenderer.getTessellator();
		t.startDrawingQuads();
		t.drawRectangleWithUV(x + 2, y + 2, 32, 32, 0, 0, 1, 1);
		t.draw();
		GLRenderer.popFrame();
		mc.font.render(this.entry.getName(this.entry.showIp ? this.entry.address : "Unknown"), x + 38, y + 3).setShadow().setColor(0xFFFFFF).call();
		if (this.entry.showIp) mc.font.render(TextFormatting.GRAY + this.entry.address, x + 38, y + 13).setShadow().setColor(0x808080).call();
		String status = this.entry.ping == -1 ? "Pinging..." : this.entry.ping == -2 ? TextFormatting.RED + "Can't connect" : this.entry.ping + " ms";
		mc.font.render(status, x + 38, y + 23).setShadow().setColor(0xA0A0A0).call();
	}

	@Override
	public boolean onMouseClick(int button, int x, int y, int width, int mouseX, int mouseY) {
		if (button != 0) return false;
		long now = System.currentTimeMillis();
		if (this.screen.selectedEntry == this.entry && now - this.lastClick < DOUBLE_CLICK_MS) {
			this.screen.serverManager.onJoined(this.entry);
			this.screen.needToRefreshPages = true;
			this.screen.addressToJoin = this.entry.getServerAddress();
		} else {
			this.screen.setSelectedEntry(this.entry);
		}
		this.lastClick = now;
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
	}

	@Override
	public boolean matchesSearchTerm(String searchTerm) {
		String term = searchTerm.toLowerCase();
		return this.entry.getName("").toLowerCase().contains(term) || this.entry.address.toLowerCase().contains(term);
	}
}
