/*
 * Drives the guidebook in a survival world that all tests share, and closes any screen after each
 * test. The search field is static and outlives screens, so it is cleared before the tests, after
 * them, and inside the tests that type into it. Page checks go through the book's shared page
 * manager: left gives the left page's number, and shows tests whether either page of the spread
 * belongs to a section. The tests cover turning pages and tabs, hiding a mob's name until that mob
 * is met, and the recipe and usage keys opening the book from the inventory.
 */
package net.minecraft.client.gui.guidebook;

import net.minecraft.client.InGame;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.container.ScreenInventory;
import net.minecraft.client.gui.guidebook.mobs.GuidebookPageMob;
import net.minecraft.client.gui.guidebook.mobs.MobInfoRegistry;
import net.minecraft.client.gui.guidebook.search.GuidebookPageSearch;
import net.minecraft.core.entity.monster.MobSnowman;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.player.inventory.slot.Slot;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

class ScreenGuidebookTest {
	private static Minecraft mc;
	/**
	 * The page manager comes from a static getter and is kept for the whole class, so it tracks
	 * whichever guidebook screen is open.
	 */
	private static GuidebookPageManager pages;

	@BeforeAll
	static void enter() {
		mc = InGame.enter("Guidebook", Gamemodes.SURVIVAL);
		GuidebookPageSearch.searchField.setText("");
		pages = ScreenGuidebook.getPageManager();
	}

	@AfterAll
	static void leave() {
		GuidebookPageSearch.searchField.setText("");
		InGame.leave();
	}

	/** The wheel turned by notches through the window's scroll callback. */
	private static void scroll(double notches) {
		glfwScroll(notches);
		frames(2);
	}

	/** The left page's number, counted from 1. */
	private static int left() {
		return pages.getPageIndex(pages.getLeftPage());
	}

	/** A spread shows the section when one of its two pages belongs to it (a section may begin on the right page). */
	private static boolean shows(GuidebookSection section) {
		return pages.getLeftPage().getSection() == section || pages.getRightPage() != null && pages.getRightPage().getSection() == section;
	}

	@AfterEach
	void close() {
		mc.displayScreen(null);
	}

	@Test
	void guidebookKeyOpensTheBookTurnedByArrowsWheelCornersAndTabs() {
		InGame.press(GLFW_KEY_G);
		ScreenGuidebook book = assertInstanceOf(ScreenGuidebook.class, mc.currentScreen);
		for (GuidebookSection s : new GuidebookSection[] { GuidebookSections.FURNACE, GuidebookSections.BLAST_FURNACE, GuidebookSections.TROMMEL, GuidebookSections.MOB }) {
			assertTrue(GuidebookSections.getSectionList().contains(s));
			assertFalse(s.getPages().isEmpty(), s.getTranslationKey());
		}
		// Starting from page 0 lets each turn be counted. The right arrow goes from 1 to 3, a
		// wheel notch down to 5, the corner to 7, and the left arrow back to 5, two pages per
		// step.
		pages.setCurrentPage(0, false);
		key(Keyboard.KEY_RIGHT, '\0');
		assertEquals(3, left());
		scroll(-1);
		assertEquals(5, left());
		int top = book.height / 2 - 110;
		click(book.width / 2 + 158 - 4, top + 4);
		assertEquals(7, left());
		key(Keyboard.KEY_LEFT, '\0');
		assertEquals(5, left());

		// The tab column sits to the left of the book, and its offset depends on whether a right
		// page is shown.
		int tabLeft = book.width / 2 - (pages.getRightPage() != null ? 158 : 79) - 36;
		// Tabs are stacked one per section, each 26 GUI units below the previous, so the MOB tab
		// is found from its index in the section list.
		click(tabLeft + 10, top + 7 + GuidebookSections.getSectionList().indexOf(GuidebookSections.MOB) * 26 + 10);
		assertTrue(shows(GuidebookSections.MOB));
		assertInstanceOf(GuidebookPageMob.class, pages.getRightPage() != null ? pages.getRightPage() : pages.getLeftPage());

		pages.setCurrentPage(0, false);
		int x = book.width / 2 - 158;
		// Clicking near the top of the left page on spread 0 focuses the search field so typed
		// keys reach the query.
		click(x + 20, top + 25);
		type("item.coal.name");
		frames(1);
		assertEquals("item.coal.name", GuidebookPageManager.searchQuery.rawQuery);
		// The query matches furnace pages but no mob pages.
		assertFalse(GuidebookSections.FURNACE.searchPages(GuidebookPageManager.searchQuery).isEmpty());
		assertTrue(GuidebookSections.MOB.searchPages(GuidebookPageManager.searchQuery).isEmpty());
		GuidebookPageSearch.searchField.setText("");
		key(Keyboard.KEY_ESCAPE, '\0');
		assertNull(mc.currentScreen);
	}

	@Test
	void aMobsNameShowsOnlyOnceItWasMet() {
		// i becomes the snowman's position in the mob registry, which is then used as its index in
		// the MOB section.
		int i = 0;
		for (Class<?> c : MobInfoRegistry.getMobClassList()) {
			if (c == MobSnowman.class) break;
			i++;
		}
		GuidebookSection.Index index = GuidebookSections.MOB.getIndices().get(i);
		// Before the mob is met, its index name is made only of question marks.
		assertTrue(index.getName().matches("\\?+"));
		mc.thePlayer.sendChatMessage("/summon snowman");
		// Twenty ticks let the summon command run and the mob count as met, and exactly one
		// snowman must exist.
		ticks(20);
		assertEquals(mc.currentWorld.loadedEntityList.stream().filter(e -> e instanceof MobSnowman).count(), 1);
		assertFalse(index.getName().contains("?"));
	}

	@Test
	void recipeAndUsageKeysOverAnItemOpenTheBookOnItsRecipes() {
		mc.thePlayer.inventory.mainInventory[9] = new ItemStack(Items.COAL);
		InGame.press(GLFW_KEY_E);
		ScreenInventory screen = (ScreenInventory) mc.currentScreen;
		for (int key : new int[] { Keyboard.KEY_R, Keyboard.KEY_U }) {
			// The slot is looked up again on each pass because the key handling reopens the same
			// inventory screen after the book closes.
			Slot slot = screen.inventorySlots.slots.stream().filter(s -> s.container == mc.thePlayer.inventory && s.id == 9).findFirst().get();
			screen.keyPressed('\0', key, (screen.width - screen.xSize) / 2 + slot.x + 8, (screen.height - screen.ySize) / 2 + slot.y + 8);
			assertInstanceOf(ScreenGuidebook.class, mc.currentScreen);
			// R prefixes the item's name key with "r:" and U with "u:", and both add a trailing
			// "!".
			assertEquals((key == Keyboard.KEY_R ? "r:" : "u:") + "item.coal.name!", GuidebookPageManager.searchQuery.rawQuery);
			assertTrue(shows(key == Keyboard.KEY_R ? GuidebookSections.FURNACE : GuidebookSections.BLAST_FURNACE));
			key(Keyboard.KEY_ESCAPE, '\0');
			// Escape returns to the same inventory screen instance rather than closing everything.
			assertSame(screen, mc.currentScreen);
		}
		GuidebookPageSearch.searchField.setText("");
	}
}
