/*
 * Runs the in-game guidebook screen, showing the current left and right pages from one shared
 * static GuidebookPageManager and up to sixteen section tabs down the sides of the book. Mouse
 * wheel, page-corner clicks, arrow keys, mouse side buttons, the controller d-pad and shoulder
 * buttons all move the manager; each move is followed by updateTabList so tab highlighting matches
 * the pages now shown. render captures the left page before handling the wheel, and playPageSound
 * compares against it; tick re-arms the sound, so at most one page sound plays per tick.
 * Page-level input and ticks are forwarded to the visible pages.
 */
package net.minecraft.client.gui.guidebook;

import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.Screen;
import net.minecraft.client.gui.TooltipElement;
import net.minecraft.client.gui.guidebook.search.GuidebookPageSearch;
import net.minecraft.client.gui.guidebook.search.GuidebookSectionSearch;
import net.minecraft.client.input.controller.ControllerInput;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.Lighting;
import net.minecraft.client.render.TextureManager;
import net.minecraft.client.render.entity.EntityRendererItem;
import net.minecraft.client.render.font.FontRenderer;
import net.minecraft.client.render.item.model.ItemModelDispatcher;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.State;
import net.minecraft.core.achievement.Achievements;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.lang.I18n;
import net.minecraft.core.sound.SoundCategory;
import net.minecraft.core.util.helper.LightIndexHelper;
import net.minecraft.core.util.helper.MathHelper;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class ScreenGuidebook extends Screen {
	
	/**
	 * Calling getPageManager here ensures the static manager exists, because the rest of the
	 * screen reads the guidebookPageManager field directly instead of going through the getter.
	 */
	public ScreenGuidebook(Screen parent) {
		super(parent);
		getPageManager();
	}
	
	/** Number of tabs to display per side */
	private static final int TABS_PER_SIDE = 8;
	
	/** Current page manager */
	private static GuidebookPageManager guidebookPageManager = null;
	
	/**
	 * The manager is created lazily and kept in a static field, so the page position survives
	 * closing and reopening the screen; GuidebookSections.init() runs on every call, not only the
	 * first.
	 */
	public static GuidebookPageManager getPageManager() {
		GuidebookSections.init();
		if (guidebookPageManager == null) {
			guidebookPageManager = new GuidebookPageManager();
		}
		return guidebookPageManager;
	}
	
	/**
	 * Setting this to false will disable left and right keys
	 * this is needed for search boxes to avoid scrolling while
	 * typing in a search query
	 */
	public static boolean allowArrowKeyNavigation = true;
	
	/** Size of the GUI window in the XY dimensions */
	private final int xSize = 316, ySize = 220;
	
	/** Tooltip instance used for displaying tab tooltips */
	private final TooltipElement tooltip = new TooltipElement(Minecraft.getMinecraft());
	
	/** Active tab list */
	private Tab[] tabs = new Tab[TABS_PER_SIDE * 2];
	
	/** A reference to the last left page, used for sound playing */
	private GuidebookPage lastPage = null;
	
	/** Used for throttling sound playing when flipping multiple pages */
	private boolean canPlaySound = true;
	
	@Override
	public void init() {
		super.init();
		// Runs on every init, so each opening of the screen triggers the achievement call again.
		mc.thePlayer.triggerAchievement(Achievements.OPEN_GUIDEBOOK);
		initTabList();
		// Turns on LWJGL key repeat so held keys keep arriving in keyPressed while the book is
		// open; removed turns it back off.
		Keyboard.enableRepeatEvents(true);
	}
	
	@Override
	public void removed() {
		super.removed();
		Keyboard.enableRepeatEvents(false);
	}
	
	/** Initializes the tab list */
	private void initTabList() {
		// Tabs are filled contiguously from index 0, one per section, and sections past the
		// sixteenth get no tab; drawTabs, drawTooltip and handleTabClicks rely on this by stopping
		// at the first null.
		tabs = new Tab[TABS_PER_SIDE * 2];
		List<GuidebookSection> sections = GuidebookSections.getSectionList();
		int numTabs = sections.size();
		for (int i = 0; i < tabs.length && i < numTabs; i++) {
			tabs[i] = new Tab(sections.get(i));
		}
		updateTabList();
	}
	
	/** Updates the tab list (set activity and positioning) */
	private void updateTabList() {
		boolean hasLeftPage = guidebookPageManager.getLeftPage() != null;
		boolean hasRightPage = guidebookPageManager.getRightPage() != null;
		// With both pages visible the book spans the full xSize, so the edges sit 158 px from
		// centre; with one page they sit 79 px away. For a width of 400 and two pages, left is 42,
		// right is 358, and left tabs start at x = 6.
		int left = (this.width / 2 - this.xSize / (hasLeftPage && hasRightPage ? 2 : 4));
		int right = (this.width / 2 + this.xSize / (hasLeftPage && hasRightPage ? 2 : 4));
		int top = (this.height / 2 - this.ySize / 2);
		List<GuidebookSection> sections = GuidebookSections.getSectionList();
		int numTabs = sections.size();
		// The first eight sections go on the left edge, 26 px apart starting 7 px below the book
		// top; a tab is highlighted when the first page of its section, or of its search results
		// while a query is set, is one of the two visible pages.
		for (int i = 0; i < TABS_PER_SIDE && i < numTabs; i++) {
			tabs[i].setX(left - 36);
			tabs[i].setY(top + i * 26 + 7);
			tabs[i].setFlipped(false);
			// Searchable sections are judged by their search results rather than their full page
			// list, so the tab lights up when the visible spread starts the filtered results.
			if (sections.get(i) instanceof SearchableGuidebookSection && GuidebookPageManager.searchQuery != null) {
				List<GuidebookPage> search = ((SearchableGuidebookSection)sections.get(i)).searchPages(GuidebookPageManager.searchQuery);
				if (!search.isEmpty()) {
					tabs[i].setActive(search.get(0) == guidebookPageManager.getLeftPage() || search.get(0) == guidebookPageManager.getRightPage());
				} else {
					tabs[i].setActive(false);
				}
			} else {
				List<GuidebookPage> pages = sections.get(i).getPages();
				if (!pages.isEmpty()) {
					tabs[i].setActive(pages.get(0) == guidebookPageManager.getLeftPage() || pages.get(0) == guidebookPageManager.getRightPage());
				} else {
					tabs[i].setActive(false);
				}
			}
		}
		
		// Sections eight to fifteen go on the right edge, flipped, using the same row spacing as
		// the left side.
		for (int i = TABS_PER_SIDE; i < TABS_PER_SIDE * 2 && i < numTabs; i++) {
			tabs[i].setX(right);
			tabs[i].setY(top + (i - TABS_PER_SIDE) * 26 + 7);
			tabs[i].setFlipped(true);
			// A right-side section with no pages skips the activity update entirely, so its active
			// flag keeps whatever value it had before.
			if (sections.get(i).getPages().isEmpty()) {
				continue;
			}
			if (sections.get(i) instanceof SearchableGuidebookSection && GuidebookPageManager.searchQuery != null) {
				List<GuidebookPage> search = ((SearchableGuidebookSection)sections.get(i)).searchPages(GuidebookPageManager.searchQuery);
				if (!search.isEmpty()) {
					tabs[i].setActive(search.get(0) == guidebookPageManager.getLeftPage() || search.get(0) == guidebookPageManager.getRightPage());
				} else {
					tabs[i].setActive(false);
				}
			} else {
				List<GuidebookPage> pages = sections.get(i).getPages();
				if (!pages.isEmpty()) {
					tabs[i].setActive(pages.get(0) == guidebookPageManager.getLeftPage() || pages.get(0) == guidebookPageManager.getRightPage());
				} else {
					tabs[i].setActive(false);
				}
			}
		}
	}
	
	@Override
	public boolean isPauseScreen() {
		return false;
	}
	
	@Override
	public void render(int mx, int my, float renderPartialTicks) {
		// Capturing the left page before the wheel is processed lets playPageSound detect whether
		// scrolling actually changed the spread.
		lastPage = guidebookPageManager.getLeftPage();
		// Scroll input is polled once per frame here, not delivered through an event.
		scroll(Mouse.getDWheel());
		int xOffset = 0;
		// A missing page shifts the whole book by half a page (79 of 158 px) toward the empty
		// side; if both pages are null the second check wins and the offset is 79.
		if (guidebookPageManager.getLeftPage() == null) {
			xOffset = -79;
		}
		if (guidebookPageManager.getRightPage() == null) {
			xOffset = 79;
		}
		this.renderBackground();
		drawTabs(mx, my);
		drawCurrentPages(mx, my, xOffset, renderPartialTicks);
		drawHeaders(xOffset);
		drawCurrentPageOverlays(mx, my, xOffset, renderPartialTicks);
		drawPageTurnIndicator(mx, my, xOffset);
		drawTooltip(mx, my);
	}
	
	private void scroll(int direction) {
		if (direction == 0) {
			return;
		}
		// The step is counted in spreads: plain scrolling moves one, Ctrl moves ten, and
		// Ctrl+Shift moves a hundred.
		int count = 1;
		if (Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL)) {
			count = 10;
			if (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT)) {
				count = 100;
			}
		}
		// Wheel values are clamped to a sign and negated, then doubled because a spread is two
		// pages. Wheel up with Ctrl held gives clamp(-120) = -1, times 2 times 10, so
		// offsetPage(-20).
		guidebookPageManager.offsetPage(MathHelper.clamp(-direction, -1, 1) * 2 * count);
		playPageSound();
		updateTabList();
	}
	
	@Override
	public void mouseClicked(int mx, int my, int buttonNum) {
		super.mouseClicked(mx, my, buttonNum);
		
		// Handle back and forth buttons on the mouse
		if (buttonNum == 3) {
			guidebookPageManager.goBack();
			playPageSound();
			updateTabList();
			return;
		} else if (buttonNum == 4) {
			guidebookPageManager.goForward();
			playPageSound();
			updateTabList();
			return;
		}
		
		// Same half-page offset as render, so the click regions line up with what was drawn.
		int xOffset = 0;
		if (guidebookPageManager.getLeftPage() == null) {
			xOffset = -79;
		}
		if (guidebookPageManager.getRightPage() == null) {
			xOffset = 79;
		}

		// Buttons
		int size = 24;
		int top = this.height / 2 - this.ySize / 2;
		int bottom = this.height / 2 + this.ySize / 2;
		int left = this.width / 2 - this.xSize / 2 + xOffset;
		int right = this.width / 2 + this.xSize / 2 + xOffset;
		// Forward and backward page buttons
		
		if (guidebookPageManager.getLeftPage() != null && guidebookPageManager.hasPreviousPage()) {
			// The 24 px page-turn corners are checked before page content, so a click in a corner
			// turns the page instead of reaching the page underneath; bounds are inclusive on all
			// sides.
			if (mx >= left && mx <= left + size && my >= top && my <= top + size) {
				guidebookPageManager.offsetPage(-2);
				playPageSound();
				updateTabList();
				return;
			}
			if (mx >= left && mx <= left + size && my >= bottom - size && my <= bottom) {
				guidebookPageManager.offsetPage(-2);
				playPageSound();
				updateTabList();
				return;
			}
		}
		if (guidebookPageManager.getRightPage() != null && guidebookPageManager.hasNextPage()) {
			if (mx >= right - size && mx <= right && my >= top && my <= top + size) {
				guidebookPageManager.offsetPage(2);
				playPageSound();
				updateTabList();
				return;
			}
			if (mx >= right - size && mx <= right && my >= bottom - size && my <= bottom) {
				guidebookPageManager.offsetPage(2);
				playPageSound();
				updateTabList();
				return;
			}
		}
		
		// Pass inputs along to page elements if any
		if (guidebookPageManager.getLeftPage() != null) {
			// Page content regions use strict bounds and split the book at xSize / 2; the right
			// page origin, left + 158, equals the right - 158 used when drawing it.
			if (mx > left && mx < left + this.xSize / 2 && my > top && my < bottom) {
				guidebookPageManager.getLeftPage().onMouseDown(left, top, mx, my, buttonNum);
				updateTabList();
				return;
			}
		}
		if (guidebookPageManager.getRightPage() != null) {
			if (mx > left + this.xSize / 2 && mx < right && my > top && my < bottom) {
				guidebookPageManager.getRightPage().onMouseDown(left + this.xSize / 2, top, mx, my, buttonNum);
				updateTabList();
				return;
			}
		}
		
		// Tabs are tried last, only when the click missed the corners and both pages.
		handleTabClicks(mx, my);
	}
	
	@Override
	public void keyPressed(char eventCharacter, int eventKey, int mx, int my) {
		// Escape returns to the parent screen before any page sees the key.
		if (eventKey == Keyboard.KEY_ESCAPE) {
			mc.displayScreen(getParentScreen());
			return;
		}
		// Backspace is withheld from the base Screen handling but is still passed to the pages
		// below.
		if (eventKey != Keyboard.KEY_BACK) {
			super.keyPressed(eventCharacter, eventKey, mx, my);
		}
		int xOffset = 0;
		if (guidebookPageManager.getLeftPage() == null) {
			xOffset = -79;
		}
		if (guidebookPageManager.getRightPage() == null) {
			xOffset = 79;
		}
		int top = this.height / 2 - this.ySize / 2;
		int left = (this.width / 2 - this.xSize / 2) + xOffset;
		
		// The flag is recomputed every tick, so arrow keys stop turning pages while a focused
		// search field holds text.
		if (allowArrowKeyNavigation) {
			if (eventKey == Keyboard.KEY_LEFT) {
				guidebookPageManager.offsetPage(-2);
				updateTabList();
			}
			if (eventKey == Keyboard.KEY_RIGHT) {
				guidebookPageManager.offsetPage(2);
				updateTabList();
			}
		}
		// The non-short-circuit | ensures both pages receive the key even when the left page
		// already consumed it.
		boolean consumedInput = false;
		if (guidebookPageManager.getLeftPage() != null) {
			consumedInput = consumedInput | guidebookPageManager.getLeftPage().keyTyped(eventCharacter, eventKey, left, top, mx, my);
			updateTabList();
		}
		if (guidebookPageManager.getRightPage() != null) {
			consumedInput = consumedInput | guidebookPageManager.getRightPage().keyTyped(eventCharacter, eventKey, left + this.xSize / 2, top, mx, my);
			updateTabList();
		}
		// The guidebook key closes the book only when no page consumed it, so typing that key's
		// character into a page does not close the screen.
		if (!consumedInput && GameSettings.KEY_GUIDEBOOK.isKeyboardKey(eventKey)) {
			mc.displayScreen(getParentScreen());
		}
	}
	
	private void handleTabClicks(int mouseX, int mouseY) {
		for (Tab tab : tabs) {
			// A null marks the end of the contiguously filled tab array, so no later tab can be
			// hit.
			if (tab == null) {
				return;
			}
			if (tab.mouseOver(mouseX, mouseY)) {
				// Jumping to a tab opens the page where its section begins, as reported by
				// getSectionIndex.
				guidebookPageManager.setCurrentPage(guidebookPageManager.getSectionIndex(tab.getSection()), true);
				playPageSound();
				updateTabList();
				return;
			}
		}
	}
	
	private void playPageSound() {
		// Sound needs both an unspent tick allowance and a real change of left page since the last
		// render. Arrow-key, controller and page-click navigation never call this method.
		if (canPlaySound && lastPage != guidebookPageManager.getLeftPage()) {
			canPlaySound = false;
			Random random = new Random();
			// Pitch is 0.9 plus the difference of two uniform floats scaled by 0.1, so it varies
			// between 0.8 and 1.0, clustered around 0.9.
			mc.sndManager.playSound("random.page", SoundCategory.GUI_SOUNDS, 0.8F, 0.9F + (random.nextFloat() - random.nextFloat()) * 0.1F);
		}
	}
	
	@Override
	public void guiSpecificControllerInput(@NotNull ControllerInput controller) {
		super.guiSpecificControllerInput(controller);
		// A held d-pad direction repeats the turn whenever its hold time is a multiple of 4, in
		// addition to the initial press.
		if (controller.digitalPad.left.pressedThisFrame() || controller.digitalPad.left.isPressed() && controller.digitalPad.left.getHoldTime() % 4 == 0) {
			guidebookPageManager.offsetPage(-2);
			updateTabList();
		}
		if (controller.digitalPad.right.pressedThisFrame() || controller.digitalPad.right.isPressed() && controller.digitalPad.right.getHoldTime() % 4 == 0) {
			guidebookPageManager.offsetPage(2);
			updateTabList();
		}
		if (controller.buttonRightShoulder.pressedThisFrame()) {
			// Shoulder buttons jump to the next or previous tab, wrapping around. If jumping
			// leaves the left page index unchanged, the manager instead steps one spread in that
			// direction so the press always moves somewhere.
			Tab target = getTab(guidebookPageManager.getCurrentSection(), true);
			if (target != null) {
				int currentPage = guidebookPageManager.getPageIndex(guidebookPageManager.getLeftPage());
				guidebookPageManager.setCurrentPage(guidebookPageManager.getSectionIndex(target.getSection()), true);
				if (currentPage == guidebookPageManager.getPageIndex(guidebookPageManager.getLeftPage())) {
					guidebookPageManager.offsetPage(2);
				}
				updateTabList();
			}
		}
		if (controller.buttonLeftShoulder.pressedThisFrame()) {
			Tab target = getTab(guidebookPageManager.getCurrentSection(), false);
			if (target != null) {
				int currentPage = guidebookPageManager.getPageIndex(guidebookPageManager.getLeftPage());
				guidebookPageManager.setCurrentPage(guidebookPageManager.getSectionIndex(target.getSection()), true);
				if (currentPage == guidebookPageManager.getPageIndex(guidebookPageManager.getLeftPage())) {
					guidebookPageManager.offsetPage(-2);
				}
				updateTabList();
			}
		}
		if (controller.buttonB.pressedThisFrame()) {
			mc.displayScreen(getParentScreen());
		}
	}
	
	/**
	 * Locates the tab for the given section, then scans outward circularly from it and returns the
	 * first non-null neighbour; returns null when the section has no tab.
	 */
	private Tab getTab(GuidebookSection section, boolean searchForward) {
		Tab tab = null;
		int index = -1;
		int tabIndex = 0;
		
		for (; tabIndex < tabs.length; tabIndex++) {
			Tab candidate = tabs[tabIndex];
			if (candidate == null || candidate.getSection() != section) {
				continue;
			}
			// For the search section the scan is anchored on the tab after it instead of its own
			// tab.
			if (section instanceof GuidebookSectionSearch) {
				index = tabIndex + 1;
				tab = tabs[tabIndex + 1];
			} else {
				index = tabIndex;
				tab = candidate;
			}
			break;
		}
		if (tab == null) {
			return null;
		}
		int searchIndex;
		for (tabIndex = 1; tabIndex < tabs.length; tabIndex++) {
			// Adding tabs.length keeps the left operand of % non-negative when searching backward.
			// From index 0 backward the first probe is (16 + 0 - 1) % 16 = 15; from 15 forward it
			// is (16 + 15 + 1) % 16 = 0.
			searchIndex = (tabs.length + index + (searchForward ? tabIndex : -tabIndex)) % tabs.length;
			if (tabs[searchIndex] != null) {
				return tabs[searchIndex];
			}
		}
		
		return null;
	}
	
	@Override
	public void tick() {
		super.tick();
		// Re-arming here caps page sounds at one per tick, even when several page turns land in
		// the same tick.
		canPlaySound = true;
		if (guidebookPageManager.getLeftPage() != null) {
			guidebookPageManager.getLeftPage().onTick();
		}
		if (guidebookPageManager.getRightPage() != null) {
			guidebookPageManager.getRightPage().onTick();
		}
		// Arrow navigation stays on unless a search page is visible and its shared search field is
		// focused and non-empty.
		allowArrowKeyNavigation = !(guidebookPageManager.getLeftPage() instanceof GuidebookPageSearch || guidebookPageManager.getRightPage() instanceof GuidebookPageSearch) || !GuidebookPageSearch.searchField.isFocused || GuidebookPageSearch.searchField.getText().isEmpty();
	}
	
	/** Draws the tabs along the side of the GUI window */
	private void drawTabs(int mouseX, int mouseY) {
		// Tabs are drawn before the pages, so the pages paint over any part of a tab that overlaps
		// the book.
		for (Tab tab : tabs) {
			if (tab == null) {
				break;
			}
			tab.render(mc.textureManager, mc.font, mouseX, mouseY);
		}
	}
	
	/** Draws the tooltip for each tab if moused over */
	private void drawTooltip(int mouseX, int mouseY) {
		for (Tab tab : tabs) {
			if (tab == null) {
				break;
			}
			if (tab.mouseOver(mouseX, mouseY)) {
				tab.renderTooltip(tooltip, mouseX, mouseY);
			}
		}
	}
	
	/** Draws the two pages in the book */
	private void drawCurrentPages(int mouseX, int mouseY, int xOffset, float partialTicks) {
		int top = this.height / 2 - this.ySize / 2;
		int left = this.width / 2 - this.xSize / 2 + xOffset;
		int right = this.width / 2 + this.xSize / 2 + xOffset;
		GuidebookPage leftPage = guidebookPageManager.getLeftPage();
		GuidebookPage rightPage = guidebookPageManager.getRightPage();
		
		// Render the left page.
		if (leftPage != null) {
			leftPage.render(mc.textureManager, mc.font, left, top, mouseX, mouseY, partialTicks);
		}
		
		// Render the right page.
		if (rightPage != null) {
			// The right page is placed one page width (158 px) left of the book's right edge.
			rightPage.render(mc.textureManager, mc.font, right - 158, top, mouseX, mouseY, partialTicks);
		}
	}
	
	/** Draws the overlays for the two pages in the book */
	private void drawCurrentPageOverlays(int mouseX, int mouseY, int xOffset, float partialTicks) {
		int top = this.height / 2 - this.ySize / 2;
		int left = this.width / 2 - this.xSize / 2 + xOffset;
		int right = this.width / 2 + this.xSize / 2 + xOffset;
		GuidebookPage leftPage = guidebookPageManager.getLeftPage();
		GuidebookPage rightPage = guidebookPageManager.getRightPage();
		
		// Render the left page.
		if (leftPage != null) {
			leftPage.renderOverlay(mc.textureManager, mc.font, left, top, mouseX, mouseY, partialTicks);
		}
		
		// Render the right page.
		if (rightPage != null) {
			rightPage.renderOverlay(mc.textureManager, mc.font, right - 158, top, mouseX, mouseY, partialTicks);
		}
	}
	
	/** Draws the headers and page numbers on the two pages */
	private void drawHeaders(int xOffset) {
		int bottom = (this.height / 2 + this.ySize / 2);
		int left = (this.width / 2 - this.xSize / 2) + xOffset;
		int right = (this.width / 2 + this.xSize / 2) + xOffset;
		GuidebookPage leftPage = guidebookPageManager.getLeftPage();
		GuidebookPage rightPage = guidebookPageManager.getRightPage();
		if (leftPage != null && leftPage.drawHeaders()) {
			// Draw page number on left page in the bottom-left corner.
			drawStringNoShadow(this.fontRenderer, String.valueOf(guidebookPageManager.getPageIndex(leftPage)), left + 12, bottom - 20, 0xFF000000);
			// Draw section name on left page in the bottom-center.
			drawStringCenteredNoShadow(this.fontRenderer, I18n.getInstance().translateKey(guidebookPageManager.getLeftPage().getSection().getTranslationKey()), left + 79, bottom - 20, 0xFF808080);
		}
		if (rightPage != null && rightPage.drawHeaders()) {
			// Draw page number on right page in the bottom-right corner.
			String pageNumber = String.valueOf(guidebookPageManager.getPageIndex(rightPage));
			// The right page number is right-aligned 12 px from the edge by subtracting its
			// rounded-up text width; for a width of 11.5 the string starts at right - 24.
			drawStringNoShadow(this.fontRenderer, pageNumber, right - 12 - MathHelper.ceil(this.fontRenderer.stringWidthDouble(pageNumber)), bottom - 20, 0xFF000000);
			// Draw section name on right page in the bottom-center.
			drawStringCenteredNoShadow(this.fontRenderer, I18n.getInstance().translateKey(guidebookPageManager.getRightPage().getSection().getTranslationKey()), right - 79, bottom - 20, 0xFF808080);
		}
	}
	
	/** Draws the indicator for which direction to turn pages */
	private void drawPageTurnIndicator(int mouseX, int mouseY, int xOffset) {
		int size = 24;
		int top = this.height / 2 - this.ySize / 2;
		int bottom = this.height / 2 + this.ySize / 2;
		int left = this.width / 2 - this.xSize / 2 + xOffset;
		int right = this.width / 2 + this.xSize / 2 + xOffset;
		// Corner arrows are drawn only while the mouse hovers a live corner, using the same
		// inclusive bounds as mouseClicked so the highlight matches the clickable area.
		mc.textureManager.bindTexture(mc.textureManager.loadTexture("/assets/minecraft/textures/gui/container/guidebook/guidebook.png"));
		GLRenderer.setColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		
		// Each corner uses its own 24 px sprite, taken from u = 0, 24, 48 and 72 on row 220 of the
		// guidebook texture.
		if (guidebookPageManager.getLeftPage() != null && guidebookPageManager.hasPreviousPage()) {
			if (mouseX >= left && mouseX <= left + size && mouseY >= top && mouseY <= top + size) {
				drawTexturedModalRect(left, top, 0, 220, 24, 24);
			}
			if (mouseX >= left && mouseX <= left + size && mouseY >= bottom - size && mouseY <= bottom) {
				drawTexturedModalRect(left, bottom - size, 48, 220, 24, 24);
			}
		}
		if (guidebookPageManager.getRightPage() != null && guidebookPageManager.hasNextPage()) {
			if (mouseX >= right - size && mouseX <= right && mouseY >= top && mouseY <= top + size) {
				drawTexturedModalRect(right - size, top, 24, 220, 24, 24);
			}
			if (mouseX >= right - size && mouseX <= right && mouseY >= bottom - size && mouseY <= bottom) {
				drawTexturedModalRect(right - size, bottom - size, 72, 220, 24, 24);
			}
		}
	}
	
	/** The tab class for interaction with section tabs */
	private static class Tab extends Gui {
		
		/** Item renderer instance used for rendering item icons */
		private static final EntityRendererItem itemRenderer = new EntityRendererItem();
		
		/** The width of the tab in pixels */
		private static final int WIDTH = 36;
		
		/** The height of the tab in pixels */
		private static final int HEIGHT = 24;
		
		/** Section that this tab is handling the display of */
		private final GuidebookSection section;
		
		/** The GUI X position of the tab */
		private int x = 0;
		
		/** The GUI Y position of the tab */
		private int y = 0;
		
		/** Whether this tab is on the right side of the book or not */
		private boolean flipped = false;
		
		/** Whether this tab is active or not */
		private boolean active = false;
		
		public Tab(GuidebookSection section) {
			this.section = section;
		}
		
		public GuidebookSection getSection() {
			return section;
		}
		
		public void setX(int x) {
			this.x = x;
		}
		
		public void setY(int y) {
			this.y = y;
		}
		
		public void setFlipped(boolean flipped) {
			this.flipped = flipped;
		}
		
		public void setActive(boolean active) {
			this.active = active;
		}
		
		/**
		 * Renders the tab in the section's colors, along with the section's icon if it has one.
		 */
		public void render(TextureManager textureManager, FontRenderer fontRenderer, int mouseX, int mouseY) {
			// Hover is tested at the tab's set x, not at the drawn x + xo, so the hit area stays
			// fixed while the drawing slides.
			boolean mouseOver = mouseOver(mouseX, mouseY);
			textureManager.bindTexture(textureManager.loadTexture("/assets/minecraft/textures/gui/container/guidebook/guidebook.png"));
			// Idle tabs are drawn 16 px toward the book and hovered or active ones stick fully
			// out; negating for flipped tabs makes right-side tabs slide left instead of right.
			int xo = 16;
			if (mouseOver || active) {
				xo = 0;
			}
			if (flipped) {
				xo = -xo;
			}
			// Right-side tabs use the mirrored artwork 48 px further down the texture; each side
			// has a background strip and a foreground strip HEIGHT apart.
			int u = 158, v = 0;
			if (flipped) {
				v = 48;
			}
			int bgColor = section.getBackgroundColor();
			int fgColor = section.getForegroundColor();
			ItemStack icon = section.getTabIcon();
			// Both layers are tinted with the section colours; OR-ing in 0xFF000000 forces full
			// alpha whatever the stored colour holds.
			GLRenderer.setColor1i(0xFF000000 | bgColor);
			drawTexturedModalRect(x + xo, y, u, v, WIDTH, HEIGHT);
			GLRenderer.setColor1i(0xFF000000 | fgColor);
			drawTexturedModalRect(x + xo, y, u, v + HEIGHT, WIDTH, HEIGHT);
			if (icon != null) {
				// The icon sits toward the book side of the 36 px tab: 16 px in for left tabs, 4
				// px in for flipped ones, and 4 px down.
				int iconOffset = flipped ? 4 : 16;
				GLRenderer.setDepthMask(true);
				Lighting.enableInventoryLight();
				GLRenderer.setColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				GLRenderer.enableState(State.DEPTH_TEST);
				ItemModelDispatcher.getInstance().getDispatch(icon).renderGui(GLRenderer.getTessellator(), null, icon, x + iconOffset + xo, y + 4, LightIndexHelper.lightIndex2i(15, 15), 1.0f);
				GLRenderer.disableState(State.DEPTH_TEST);
				Lighting.disable();
				GLRenderer.globalSetLightEnabled(false);
				GLRenderer.disableState(State.DEPTH_TEST);
			}
		}
		
		public void renderTooltip(TooltipElement tooltip, int mouseX, int mouseY) {
			if (this.mouseOver(mouseX, mouseY)) {
				tooltip.render(I18n.getInstance().translateKey(this.section.getTranslationKey()), mouseX, mouseY, 8, -8);
			}
		}
		
		public boolean mouseOver(int mouseX, int mouseY) {
			// Bounds are inclusive, so the hit area is 37 by 25 pixels starting at (x, y).
			return mouseX >= x && mouseX <= x + WIDTH && mouseY >= y && mouseY <= y + HEIGHT;
		}
	}
}
