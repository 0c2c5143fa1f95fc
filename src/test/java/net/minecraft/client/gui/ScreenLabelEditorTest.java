package net.minecraft.client.gui;

import net.minecraft.client.InGame;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.container.ScreenInventory;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.player.inventory.container.ContainerInventory;
import net.minecraft.core.player.inventory.slot.Slot;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import java.util.Arrays;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

class ScreenLabelEditorTest {
	/** A press and release on the slot of the inventory holding that index, as the game hands them to the screen. */
	private static void clickSlot(ScreenInventory screen, int index, int button) {
		Slot s = screen.inventorySlots.slots.stream().filter(slot -> slot.container == game().thePlayer.inventory && slot.id == index).findFirst().orElseThrow();
		int x = (screen.width - screen.xSize) / 2 + s.x + 8, y = (screen.height - screen.ySize) / 2 + s.y + 8;
		screen.mouseClicked(x, y, button);
		screen.mouseReleased(x, y, button);
	}

	@Test
	void theLabelUsedOnAStackOpensTheEditorWhoseNameTheTooltipShows() {
		Minecraft mc = InGame.enter("Labels", Gamemodes.SURVIVAL);
		try {
			ContainerInventory inv = mc.thePlayer.inventory;
			ItemStack coal = new ItemStack(Items.COAL, 3);
			inv.mainInventory[9] = new ItemStack(Items.LABEL);
			inv.mainInventory[10] = coal;
			InGame.press(GLFW_KEY_E);
			clickSlot((ScreenInventory) mc.currentScreen, 9, 0); // the label on the cursor...
			clickSlot((ScreenInventory) mc.currentScreen, 10, 1); // ...right-clicked on the coal
			assertInstanceOf(ScreenLabelEditor.class, mc.currentScreen);
			type("Fuel");
			key(Keyboard.KEY_RETURN, '\r');
			assertNull(mc.currentScreen);
			assertEquals("Fuel", coal.getCustomName());
			assertTrue(new TooltipElement(mc).getTooltipText(coal, false).contains("Fuel"));

			// The other way round: the stack on the cursor, the label right-clicked in its slot.
			int label = Arrays.asList(inv.mainInventory).indexOf(Arrays.stream(inv.mainInventory).filter(s -> s != null && s.itemID == Items.LABEL.id).findFirst().orElseThrow());
			InGame.press(GLFW_KEY_E);
			clickSlot((ScreenInventory) mc.currentScreen, 10, 0);
			clickSlot((ScreenInventory) mc.currentScreen, label, 1);
			assertInstanceOf(ScreenLabelEditor.class, mc.currentScreen);
			key(Keyboard.KEY_END, '\0'); // the editor starts with the cursor before the old name
			type("!");
			click(button("gui.edit_label.button.done"));
			assertEquals("Fuel!", coal.getCustomName());
			assertTrue(Arrays.asList(inv.mainInventory).contains(coal));
		} finally {
			InGame.leave();
		}
	}
}
