/*
 * Shows a paged server browser with four pages: favorites, history, LAN and direct connect. The
 * pages are filled from a ServerManager, and a scrollable panel on the right shows details of the
 * selected entry. The constructor gets the manager, starts a ServerListenerThread and builds the
 * pages, and init lays out the buttons for the current page. Entries in serverManager.idToEntryMap
 * are read and written only while idToEntryLock is held: refresh marks them dirty, and tick turns
 * queued icon data into textures. Leaving by cancel, Esc or join calls freeResources, and removed saves
 * the manager.
 */
package net.minecraft.client.gui.server;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ButtonElement;
import net.minecraft.client.gui.Screen;
import net.minecraft.client.gui.ScreenConnecting;
import net.minecraft.client.gui.paged.Page;
import net.minecraft.client.gui.paged.PageRegistry;
import net.minecraft.client.gui.paged.ScreenPaged;
import net.minecraft.client.gui.popup.PopupBuilder;
import net.minecraft.client.gui.popup.PopupScreen;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.Scissor;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.Shaders;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.texture.Texture;
import net.minecraft.client.render.texture.TextureBuffered;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.lang.I18n;
import net.minecraft.core.net.ServerAddress;
import net.minecraft.core.net.command.TextFormatting;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class ScreenSelectServer extends ScreenPaged {

	/**
	 * Loaded at class initialisation through Minecraft.getMinecraft(), so this class must not load
	 * before the client and its texture manager exist.
	 */
	public static final Texture defaultIcon = Minecraft.getMinecraft().textureManager.loadTexture("/assets/minecraft/textures/gui/unknown_server.png");

	@NotNull
	public static final PageRegistry SERVER_PAGES = new PageRegistry();
	private static final ItemStack MAP = Items.MAP.getDefaultStack();
	static {
		// Runs once at class load on the single shared stack, so every use of MAP sees the flag
		// set.
		MAP.getData().putBoolean("initialized", true);
	}

	/**
	 * A SimpleDateFormat with the default pattern and locale. It is not thread-safe, and in this
	 * class it is only used from renderSelectedEntry.
	 */
	@NotNull
	public static final DateFormat timeFormatter = new SimpleDateFormat();

	/**
	 * The pages are static and registered into the static registry, so their component lists
	 * outlive any one screen. That is why refreshPages clears them before adding components.
	 */
	@NotNull
	public static final Page PAGE_FAVORITES = SERVER_PAGES.register(new Page("gui.select_server.page.favorites.title", Items.FLAG.getDefaultStack()));
	@NotNull
	public static final Page PAGE_HISTORY = SERVER_PAGES.register(new Page("gui.select_server.page.history.title", Items.BOOK.getDefaultStack()));
	@NotNull
	public static final Page PAGE_LAN = SERVER_PAGES.register(new Page("gui.select_server.page.lan.title", Items.DOOR_OAK.getDefaultStack()));
	@NotNull
	public static final Page PAGE_DIRECT_CONNECT = SERVER_PAGES.register(new Page("gui.select_server.page.direct_connect.title", Items.AMMO_ARROW_GOLD.getDefaultStack()));

	@NotNull
	private static final StringBuilder stringBuilder = new StringBuilder(512);

	@NotNull
	public final ServerManager serverManager;

	@Nullable
	public ServerEntry selectedEntry = null;

	public ButtonElement buttonJoin, buttonAddServer, buttonEdit, buttonDelete, buttonRefresh, buttonCancel;
	@Nullable
	public ServerAddress addressToJoin = null;
	public ServerListenerThread listenerThread;
	/**
	 * Set when joining so that the next render rebuilds the page lists, which lets history reflect
	 * the join.
	 */
	public boolean needToRefreshPages = false;

	/**
	 * Pixels the detail panel is scrolled down. onScrollPanel keeps it between 0 and panelHeight
	 * minus panelScrollRegionHeight.
	 */
	protected float panelScrollAmount = 0;
	protected int panelScrollRegionHeight;
	@Nullable
	protected Float oldPanelScrollAmount = null;
	/**
	 * Height of the detail text measured on the last render. It starts very large and is reset to
	 * 0 by setSelectedEntry until the next render measures it.
	 */
	protected float panelHeight = 100000;

	public ScreenSelectServer(@Nullable Screen parent) {
		super(parent, SERVER_PAGES, PAGE_FAVORITES, "gui.select_server.label.title",
			new String[]{"gui.select_server.button.cancel", "gui.select_server.button.refresh", "gui.select_server.button.add_server"});

		// The manager must exist before the listener thread is created with this screen and before
		// refreshPages reads its lists.
		serverManager = ServerManager.getServerManager(this);

		listenerThread = new ServerListenerThread(this);
		listenerThread.start();

		refreshPages();
	}

	@Override
	public void init() {
		super.init();
		setupButtons();
	}

	/**
	 * Rebuilds all four pages from scratch. Direct connect always gets exactly one component, and
	 * each other page gets one ServerEntryComponent per entry, in the order the manager returns
	 * them.
	 */
	public void refreshPages() {
		PAGE_FAVORITES.clearComponents();
		PAGE_HISTORY.clearComponents();
		PAGE_LAN.clearComponents();
		PAGE_DIRECT_CONNECT.clearComponents();

		PAGE_DIRECT_CONNECT.withComponent(new SeverDirectConnectComponent(this));

		serverManager.getFavorites().forEach(e -> PAGE_FAVORITES.withComponent(new ServerEntryComponent(this, e)));
		serverManager.getLan().forEach(e -> PAGE_LAN.withComponent(new ServerEntryComponent(this, e)));
		serverManager.getHistory().forEach(e -> PAGE_HISTORY.withComponent(new ServerEntryComponent(this, e)));
	}

	public void setupButtons() {
		// The detail panel takes a quarter of the width on list pages: at width 400, rightOffset
		// is 100, so the side buttons start at x 310 and are 88 wide. Direct connect has no panel.
		if (selectedPage != PAGE_DIRECT_CONNECT) {
			rightOffset = (int) (width * 0.25F);
		} else {
			rightOffset = 0;
		}

		// Cleared first because this also runs on every page change, and adding to the old list
		// would duplicate buttons.
		buttons.clear();
		I18n trans = I18n.getInstance();

		// The bottom row holds three 100-wide buttons with 4-pixel gaps, 308 pixels in all,
		// centred. At width 400, rowX is 46, so the row spans 46 to 354.
		int rowX = width / 2 - 154;
		int rowY = height - 24;

		buttonJoin = add(new ButtonElement(0,
			width - rightOffset + 10,
			bottom - 66,
			rightOffset - 12, 20,
			trans.translateKey("gui.select_server.button.join_server")));
		buttonEdit = add(new ButtonElement(3,
			width - rightOffset + 10,
			bottom - 44,
			rightOffset - 12, 20,
			trans.translateKey("gui.select_server.button.edit")));
		buttonDelete = add(new ButtonElement(4,
			width - rightOffset + 10,
			bottom - 22,
			rightOffset - 12, 20,
			trans.translateKey("gui.select_server.button.delete")));
		buttonAddServer = add(new ButtonElement(2, rowX + 208, rowY, 100, 20, trans.translateKey("gui.select_server.button.add_server")));
		buttonRefresh = add(new ButtonElement(5, rowX + 104, rowY, 100, 20, trans.translateKey("gui.select_server.button.refresh")));
		buttonCancel = add(new ButtonElement(6, rowX, rowY, 100, 20, trans.translateKey("gui.select_server.button.cancel")));

		// Direct connect has no use for Add or Refresh, so they are hidden and Cancel alone is
		// centred.
		if (selectedPage == PAGE_DIRECT_CONNECT) {
			buttonAddServer.visible = buttonAddServer.enabled = false;
			buttonRefresh.visible = buttonRefresh.enabled = false;
			buttonCancel.xPosition = (width - 100) / 2;
		}

		// The detail panel's visible height runs from top down to the Join button, which is bottom
		// minus 66.
		panelScrollRegionHeight = buttonJoin.yPosition - top;
	}

	@Override
	protected void buttonClicked(@NotNull ButtonElement button) {
		if (button == buttonCancel) {
			// Shows the parent first and then frees resources, which stops the listener thread.
			mc.displayScreen(getParentScreen());
			freeResources();
		} else if (button == buttonAddServer) {
			PopupScreen add = new PopupBuilder(this, 160)
				.withLabel("gui.select_server.popup.add.prompt.name")
				.withTextField("name", "")
				.withLabel("gui.select_server.popup.add.prompt.ip")
				.withTextField("ip", "")
				.withButtonGroup("1", new String[]{"gui.select_server.popup.add.button.cancel", "gui.select_server.popup.add.button.save"}, new int[]{0, 1})
				.withSwitch("showIp", true, "gui.select_server.popup.add.showip.on", "gui.select_server.popup.add.showip.off")
				.closeOnEsc(0)
				.closeOnEnter(1)
				.closeOnClickOut(0)
				.withOnCloseListener((statusCode, results) -> {
					// Status 1 is Save: the button group maps Cancel to 0 and Save to 1, Enter
					// closes with 1, and Esc or clicking outside closes with 0.
					if (statusCode == 1) {
						String name = (String) results.get("name");
						// An empty name is stored as null, so getName falls back instead of
						// showing a blank override.
						if (name.isEmpty()) name = null;
						// A new entry gets a random UUID and is added both as a known entry and as
						// a favorite before the pages are rebuilt.
						ServerEntry entry = new ServerEntry(UUID.randomUUID(), (String) results.get("ip"));
						entry.overrideName = name;
						entry.showIp = (Boolean) results.get("showIp");
						entry.dirty = true;
						entry.requestIcon = true;
						serverManager.addEntry(entry);
						serverManager.addFavorite(entry);
						refreshPages();
					}
				})
				.build();
			mc.displayScreen(add);
		} else if (button == buttonEdit && selectedEntry != null) {
			// Copied into a local variable so the listener edits the entry that was selected when
			// the popup opened, even if the selection changes meanwhile.
			@NotNull ServerEntry entry = selectedEntry;
			PopupScreen edit = new PopupBuilder(this, 160)
				.withLabel("gui.select_server.popup.edit.prompt.name")
				.withTextField("name", entry.overrideName == null ? "" : entry.overrideName)
				.withLabel("gui.select_server.popup.edit.prompt.ip")
				.withTextField("ip", entry.address)
				.withButtonGroup("1", new String[]{"gui.select_server.popup.edit.button.cancel", "gui.select_server.popup.edit.button.save"}, new int[]{0, 1})
				.withSwitch("showIp", entry.showIp, "gui.select_server.popup.edit.showip.on", "gui.select_server.popup.edit.showip.off")
				.closeOnEsc(0)
				.closeOnEnter(1)
				.closeOnClickOut(0)
				.withOnCloseListener((statusCode, results) -> {
					if (statusCode == 1) {
						String name = (String) results.get("name");
						if (name.isEmpty()) name = null;
						entry.overrideName = name;
						entry.address = (String) results.get("ip");
						// Cleared because the address text may have changed, so any earlier
						// resolution no longer matches it.
						entry.addressResolved = null;
						entry.showIp = (Boolean) results.get("showIp");
						entry.dirty = true;
						entry.requestIcon = true;
						refreshPages();
					}
				})
				.build();
			mc.displayScreen(edit);
		} else if (button == buttonJoin) {
			if (this.selectedEntry != null) {
				this.needToRefreshPages = true;
				// The manager is told about the join before joinServer replaces this screen and
				// frees resources.
				serverManager.onJoined(this.selectedEntry);
				joinServer(selectedEntry.getServerAddress());
			}
		} else if (button == buttonRefresh) {
			refresh();
		} else if (button == buttonDelete && selectedEntry != null) {
			deleteEntry(selectedEntry);
		}
	}

	private void scrollPanel(float amount) {
		// A zero delta returns early, before the clamp.
		if (amount == 0.0F) {
			return;
		}
		this.panelScrollAmount += amount;
		onScrollPanel();
	}

	/**
	 * Clamps the offset. For example, with total 300 and region 200 the maximum is 100. When the
	 * content is shorter than the region, the offset is pinned to 0.
	 */
	private void onScrollPanel() {
		int totalPanelHeight = getTotalPanelHeight();
		if (this.panelScrollAmount < 0.0F || this.panelScrollRegionHeight > totalPanelHeight) {
			this.panelScrollAmount = 0.0F;
		} else if (this.panelScrollAmount > totalPanelHeight - this.panelScrollRegionHeight) {
			this.panelScrollAmount = totalPanelHeight - this.panelScrollRegionHeight;
		}
	}

	private int getTotalPanelHeight() {
		return (int) panelHeight;
	}

	public void joinServer(@NotNull ServerAddress address) {
		// Every ':' in the address's string form becomes '_' before saving, so "a:1" is stored as
		// "a_1".
		GameSettings.LAST_SERVER.value = address.toString().replaceAll(":", "_");
		GameSettings.saveOptions();
		this.mc.displayScreen(new ScreenConnecting(this.mc, address.getIP(), address.getPort()));
		freeResources();
	}

	public void freeResources() {
		serverManager.freeResources();
		// Only clears the listener's keepAlive flag; the thread object itself is not joined here.
		listenerThread.keepAlive = false;
	}

	public void refresh() {
		// The map is shared with other threads, so every entry is marked dirty while the lock is
		// held.
		serverManager.idToEntryLock.lock();
		try {
			serverManager.idToEntryMap.forEach((uuid, entry) -> entry.dirty = true);
		} finally {
			serverManager.idToEntryLock.unlock();
		}
	}

	@Override
	public void keyPressed(char eventCharacter, int eventKey, int mx, int my) {
		super.keyPressed(eventCharacter, eventKey, mx, my);
		// Esc leaves for the parent like Cancel, so it frees the resources too.
		if (eventKey == org.lwjgl.input.Keyboard.KEY_ESCAPE) {
			freeResources();
		}
	}

	@Override
	public void tick() {
		super.tick();
		// Turns icon data queued by other code into TextureBuffered objects on this thread.
		// Clearing queuedIcon makes sure each queued icon is converted only once.
		serverManager.idToEntryLock.lock();
		try {
			serverManager.idToEntryMap.values().stream()
				.filter(entry -> entry.queuedIcon != null)
				.forEach(entry -> {
					entry.icon = new TextureBuffered(entry.queuedIcon, false, false, false);
					entry.queuedIcon = null;
				});
		} finally {
			serverManager.idToEntryLock.unlock();
		}
	}

	public void deleteEntry(@NotNull ServerEntry entry) {
		if (selectedPage == PAGE_FAVORITES) {
			serverManager.removeFavorite(entry);
		} else if (selectedPage == PAGE_HISTORY) {
			serverManager.removeHistory(entry);
		}
		// A deleted entry is no longer selected, so Join, Edit and Delete cannot act on it.
		if (entry == selectedEntry) setSelectedEntry(null);

		refreshPages();
	}

	@Override
	public void handleScroll(int mx, int my, float partialTick) {
		// Only wheel movement over the right panel scrolls it. Dividing by -0.05 multiplies the
		// delta by -20, and by -0.01 (with Ctrl held) by -100. A delta of 120 therefore moves
		// -2400 pixels, which the clamp then limits.
		if (mx > width - rightOffset && mx < width) {
			if (!Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) && !Keyboard.isKeyDown(Keyboard.KEY_RCONTROL)) {
				scrollPanel(Mouse.getDWheel() / -0.05F);
			} else {
				scrollPanel(Mouse.getDWheel() / -0.01F);
			}
			// Clamps again even when the delta was zero, so an offset left too large after the
			// panel shrank is corrected.
			onScrollPanel();
			return;
		}
		super.handleScroll(mx, my, partialTick);
	}

	@Override
	public void render(int mx, int my, float renderPartialTicks) {
		// When addressToJoin has been set, the screen joins it and draws nothing this frame.
		if (addressToJoin != null) {
			joinServer(addressToJoin);
			return;
		}

		if (needToRefreshPages) {
			needToRefreshPages = false;
			refreshPages();
		}

		buttonJoin.visible = buttonJoin.enabled = selectedEntry != null;
		buttonEdit.visible = buttonEdit.enabled = selectedEntry != null;
		buttonDelete.visible = buttonDelete.enabled = selectedEntry != null;

		super.render(mx, my, renderPartialTicks);
		overlayBackground(width - rightOffset, width - rightOffset + SEPARATOR_WIDTH, top, bottom);

		// Clips the detail panel to the area above the Join button, so scrolled text cannot draw
		// over the buttons.
		Scissor.enable(width - rightOffset, top, rightOffset, buttonJoin.yPosition - top);

		renderSelectedEntry(mx, my, renderPartialTicks);

		Scissor.disable();
	}

	protected void drawPanelScrollBar(int mouseX, int mouseY) {
		int totalPanelHeight = getTotalPanelHeight();

		// Visible fraction of the content. Above 1 the content fits, and no bar is drawn.
		float scrollBarHeightPercent = (float) this.panelScrollRegionHeight / (float) totalPanelHeight;

		if (scrollBarHeightPercent > 1.0F) {
			return;
		}

		int scrollBarX = this.width - 6;

		// Thumb size is the fraction times the region, at least 32 pixels. With region 200 and
		// total 400, the fraction is 0.5 and the thumb is 100 pixels. At scroll 100 of a maximum
		// 200, it sits at top plus 50.
		int scrollBarHeightPx = (int) (scrollBarHeightPercent * this.panelScrollRegionHeight);
		if (scrollBarHeightPx < 32) scrollBarHeightPx = 32;

		float scrollPercent = this.panelScrollAmount / (totalPanelHeight - this.panelScrollRegionHeight);

		int scrollBarY = (int) (this.top + (this.panelScrollRegionHeight - scrollBarHeightPx) * scrollPercent);

		GLRenderer.pushFrame();
		GLRenderer.setShader(Shaders.COLOR);

		TessellatorGeneral t = GLRenderer.getTessellator();
		t.startDrawingQuads();
		t.setColorOpaque3i(0, 0, 0);
		t.drawRectangle(scrollBarX, top, 6, panelScrollRegionHeight);
		t.setColor2i(0x808080, 255);
		t.drawRectangle(scrollBarX, scrollBarY, 6, scrollBarHeightPx);
		t.setColor2i(0xC0C0C0, 255);
		t.drawRectangle(scrollBarX + 1, scrollBarY, 5, scrollBarHeightPx - 1);
		t.draw();

		GLRenderer.popFrame();

		// While a button is held with the press inside the bar column, the offset follows the drag
		// scaled by 1 over the fraction. With fraction 0.5, dragging 10 pixels scrolls 20. The
		// offset is anchored to its value at the press.
		if (this.clickX != null && this.clickY != null) {
			if (((this.clickX >= scrollBarX) && (this.clickY >= this.top) && (this.clickX <= scrollBarX + 6) && (this.clickY < this.bottom))) {
				if (oldPanelScrollAmount == null) {
					oldPanelScrollAmount = this.panelScrollAmount;
				}
				this.panelScrollAmount = oldPanelScrollAmount + ((this.clickY - mouseY) * (1.0F / scrollBarHeightPercent) * -1);
				onScrollPanel();

			}
		} else {
			oldPanelScrollAmount = null;
		}
	}

	/**
	 * Draws the selected entry's icon and text in the right panel, then measures the text height
	 * and draws the scrollbar. Both depend on the value measured on the previous frame.
	 */
	public void renderSelectedEntry(int mx, int my, float partialTick) {
		if (selectedEntry != null) {

			int totalPanelHeight = getTotalPanelHeight();
			float scrollBarHeightPercent = (float) this.panelScrollRegionHeight / (float) totalPanelHeight;
			TessellatorGeneral t = GLRenderer.getTessellator();

			int minX = width - rightOffset + 8;
			int maxX = width;
			// Content starts 4 pixels below top and moves up by the scroll offset. The icon is 64
			// pixels square, centred, and adds 66 to y.
			int y = (int) (top + 4 - panelScrollAmount);

			int startY = y;

			if (selectedEntry.icon != null) {
				selectedEntry.icon.bind();
				t.startDrawingQuads();
				t.drawRectangleWithUV(minX + ((maxX - minX) - 64) / 2, y, 64, 64, 0, 0, 1, 1);
				y += 66;
				t.draw();
			}

			stringBuilder.setLength(0);
			if (selectedEntry.showIp) {
				stringBuilder.append(TextFormatting.GRAY)
					.append(selectedEntry.getServerAddress().getIP()).append(":").append(selectedEntry.getServerAddress().getPort())
					.append(TextFormatting.RESET).append("\n");
			}
			stringBuilder.append(selectedEntry.getName("Unknown"));

			if (selectedEntry.version != null) {
				stringBuilder.append(TextFormatting.RESET).append("\n\n");
				// The version is yellow when protocolVersion equals 65312 and red otherwise.
				stringBuilder.append(selectedEntry.protocolVersion == 65312 ? TextFormatting.YELLOW : TextFormatting.RED);
				stringBuilder.append(selectedEntry.version);
			}

			stringBuilder.append(TextFormatting.RESET).append("\n\n");
			if (selectedEntry.motd != null) {
				stringBuilder.append(selectedEntry.motd);
			}

			if (!selectedEntry.players.isEmpty()) {
				stringBuilder.append(TextFormatting.RESET).append("\n\n");
				stringBuilder.append("Players:\n");

				for (int i = 0; i < selectedEntry.players.size(); i++) {
					stringBuilder.append(" - ")
						.append(TextFormatting.GRAY).append(selectedEntry.players.get(i))
						.append(TextFormatting.RESET).append("\n");
				}
			}

			// A negative lastPlayedTime means no time is shown. Otherwise it is read as epoch
			// milliseconds.
			if (selectedEntry.lastPlayedTime >= 0) {
				stringBuilder.append(TextFormatting.RESET).append("\n\n");
				stringBuilder.append("Last Played: ").append(timeFormatter.format(Date.from(Instant.ofEpochMilli(selectedEntry.lastPlayedTime))));
			}

			// Leaves 6 pixels for the scrollbar when it will be drawn, judged from the previous
			// frame's panelHeight.
			mc.font.renderWidthConstrained(stringBuilder, minX + 2, y, (maxX - minX) - 4 - (scrollBarHeightPercent > 1.0F ? 0 : 6)).setShadow().call();

			// Stores the measured text height plus 8 pixels of padding. It drives scroll clamping
			// and the scrollbar on the next frame.
			panelHeight = mc.font.getLastEndingY() - startY + 8;

			drawPanelScrollBar(mx, my);
		}
	}

	@Override
	public void onPageChanged(@NotNull Page lastPage, @NotNull Page newPage) {
		// The selection is cleared and the buttons rebuilt because both the layout and what Delete
		// does depend on the page.
		setSelectedEntry(null);
		setupButtons();
	}

	public void setSelectedEntry(@Nullable ServerEntry entry) {
		this.selectedEntry = entry;
		panelScrollAmount = 0;
		oldPanelScrollAmount = null;
		// Zero until the next render measures the new entry's text.
		panelHeight = 0;
	}

	@Override
	public void renderBackground() {
		// Without a world, a tiled background is drawn in three strips. The list area, the detail
		// panel and the left column each shift the texture's v coordinate by their own scroll
		// amount divided by 32, so the background moves with their content.
		if (mc.currentWorld == null) {
			renderTexturedBackground();
			@NotNull TessellatorGeneral tessellator = GLRenderer.getTessellator();
			(mc.textureManager.loadTexture("/assets/minecraft/textures/gui/background.png")).bind();
			GLRenderer.setColor4f(1, 1, 1, 1);

			float scale = 32.0F;
			tessellator.startDrawingQuads();
			tessellator.setColorOpaque1i(0x202020);
			tessellator.addVertexWithUV(0, bottom, 0, 0, ((float) bottom + (int) rightScrollAmount) / scale);
			tessellator.addVertexWithUV(width - rightOffset, bottom, 0, (float) (width - rightOffset) / scale, ((float) bottom + rightScrollAmount) / scale);
			tessellator.addVertexWithUV(width - rightOffset, top, 0, (float) (width - rightOffset) / scale, ((float) top + rightScrollAmount) / scale);
			tessellator.addVertexWithUV(0, top, 0, 0, ((float) top + (int) rightScrollAmount) / scale);
			tessellator.addVertexWithUV(width - rightOffset, bottom, 0, (float) (width - rightOffset) / scale, ((float) bottom + panelScrollAmount) / scale);
			tessellator.addVertexWithUV(width, bottom, 0, (float) width / scale, ((float) bottom + panelScrollAmount) / scale);
			tessellator.addVertexWithUV(width, top, 0, (float) width / scale, ((float) top + panelScrollAmount) / scale);
			tessellator.addVertexWithUV(width - rightOffset, top, 0, (float) (width - rightOffset) / scale, ((float) top + panelScrollAmount) / scale);
			tessellator.addVertexWithUV(0, bottom, 0, 0, ((float) bottom + leftScrollAmount) / scale);
			tessellator.addVertexWithUV(leftWidth, bottom, 0, (float) leftWidth / scale, ((float) bottom + leftScrollAmount) / scale);
			tessellator.addVertexWithUV(leftWidth, top, 0, (float) leftWidth / scale, ((float) top + leftScrollAmount) / scale);
			tessellator.addVertexWithUV(0, top, 0, 0, ((float) top + leftScrollAmount) / scale);
			tessellator.draw();
		} else {
			// Inside a world, the background is a flat colour from the settings with translucent
			// dark bands over the header, footer and left divider.
			int color = GameSettings.GUI_BACKGROUND_COLOR.value.getARGB();
			drawGradientRect(0, 0, width, height, color, color);

			drawRect(0, 0, width, top, 0x5f000000);
			drawRect(0, bottom, width, height, 0x5f000000);
			drawRect(leftWidth, top, leftWidth + SEPARATOR_WIDTH, bottom, 0x5f000000);
		}
	}

	@Override
	public void removed() {
		super.removed();
		// Saves the manager whenever the screen is removed, including after joins and after
		// cancel.
		ServerManager.saveServerManager(serverManager);
	}
}
