/*
 * Draws a two-pane settings screen: a scrollable list of the registry's visible pages on the left
 * and, past a fixed separator strip, the components of the selected page on the right, each pane
 * with its own scroll offset clamped to its content height. Keyboard, mouse and controller events
 * are routed to the selected page's components. A press remembers the component it hit, so later
 * moves and releases reach that component relative to where it was drawn at the press. While the
 * static pickingKeyBinding and pickingKeyBindingComponent are both set, the next key or mouse
 * button is bound instead and both fields are cleared. A pending queueReload is applied on page
 * switch and on every close path.
 */
package net.minecraft.client.gui.options;

import net.minecraft.client.gui.ButtonElement;
import net.minecraft.client.gui.ItemElement;
import net.minecraft.client.gui.Screen;
import net.minecraft.client.gui.TooltipElement;
import net.minecraft.client.gui.options.components.KeyBindingComponent;
import net.minecraft.client.gui.options.components.OptionsComponent;
import net.minecraft.client.gui.options.data.OptionsPage;
import net.minecraft.client.gui.options.data.OptionsPageRegistry;
import net.minecraft.client.gui.options.data.OptionsPages;
import net.minecraft.client.input.InputDevice;
import net.minecraft.client.input.controller.ControllerInput;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.option.KeyBinding;
import net.minecraft.client.render.Scissor;
import net.minecraft.client.render.renderer.BlendFactor;
import net.minecraft.client.render.renderer.GLRenderer;
import net.minecraft.client.render.renderer.Shaders;
import net.minecraft.client.render.renderer.State;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.lang.I18n;
import net.minecraft.core.sound.SoundCategory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class ScreenOptions extends Screen {
	/**
	 * Height of the header band, and also the distance of the Done button from the bottom edge;
	 * bottom is height minus this plus BUTTON_SPACING, so 28 pixels above the bottom.
	 */
	private static final int TOP_SPACING = 24;
	private static final int BUTTON_SPACING = 4;
	private static final int SEPARATOR_WIDTH = 8;
	private static final int PADDING = 8;
	private static final int PAGE_BUTTON_HEIGHT = 20;
	/**
	 * Static, so the capture state is shared by every instance; capture mode is active only when
	 * this and pickingKeyBindingComponent are both non-null.
	 */
	public static KeyBinding pickingKeyBinding = null;
	public static KeyBindingComponent pickingKeyBindingComponent = null;

	/**
	 * Consumed by reloadIfReady and reset by each constructor, so a flag left from an earlier
	 * screen is dropped when a new one opens.
	 */
	public static boolean queueReload = false;

	/**
	 * Pixels the page content is shifted upward; onScrollOptions keeps it in 0 to total height
	 * minus region height, or at 0 when the content fits.
	 */
	private float optionsScrollAmount = 0.0F;
	private float pagesListScrollAmount = 0.0F;

	public int top;
	public int bottom;
	/**
	 * Both region heights equal bottom minus top and are set only in init; with height 240 they
	 * are 212 - 24 = 188.
	 */
	public int optionsScrollRegionHeight;
	public int pagesListScrollRegionHeight;
	/**
	 * Recomputed at the start of each render's layout step, so they are 0 until the first frame
	 * has drawn.
	 */
	public int pageWidth;
	public int pagesListWidth;

	/**
	 * Scroll value captured when a scrollbar drag starts; the drag is measured from it rather than
	 * accumulated, and it goes back to null once no press is recorded.
	 */
	private Float oldOptionsScrollAmount;
	private Float oldPagesListScrollAmount;
	/**
	 * Position of the last press, kept until a release with a non-negative button; the scrollbars
	 * use it as the drag origin.
	 */
	private Integer clickX;
	private Integer clickY;

	private OptionsPage selectedPage;
	private OptionsComponent clickedComponent;
	/**
	 * Y at which clickedComponent was drawn when pressed; moves and releases use this even if the
	 * page has scrolled since.
	 */
	private int clickedComponentY;
	private ItemElement renderItem = null;

	private final boolean doOptionsScroll = true;
	private final boolean doPagesListScroll = true;

	@Nullable
	private TooltipElement tooltip = null;

	public ScreenOptions(Screen parentScreen) {
		this(parentScreen, OptionsPages.GENERAL);
	}

	public ScreenOptions(Screen parentScreen, OptionsPage selectedPage) {
		super(parentScreen);
		this.selectedPage = selectedPage;
		// Clears any reload left pending before this screen opened.
		queueReload = false;
	}

	@Override
	public void init() {
		super.init();
		this.buttons.add(new ButtonElement(0, this.width / 2 - 100, this.height - TOP_SPACING, 200, 20,
				I18n.getInstance().translateKey("gui.options.button.done")));
		this.top = TOP_SPACING;
		this.bottom = this.height - (TOP_SPACING + BUTTON_SPACING);
		this.optionsScrollRegionHeight = this.bottom - this.top;
		this.pagesListScrollRegionHeight = this.bottom - this.top;

		this.renderItem = new ItemElement(this.mc);
		this.selectedPage.initComponents(this.mc);

		this.tooltip = new TooltipElement(this.mc);
	}

	@Override
	public void keyPressed(char eventCharacter, int eventKey, int mouseX, int mouseY) {
		// Capture mode takes the key before anything else: Escape cancels without binding, any
		// other key is bound as a keyboard input and the component refreshed to show it.
		if (pickingKeyBinding != null && pickingKeyBindingComponent != null) {
			if (eventKey == Keyboard.KEY_ESCAPE) {
				pickingKeyBinding = null;
				pickingKeyBindingComponent = null;
				return;
			}

			pickingKeyBinding.bind(InputDevice.keyboard, eventKey);
			pickingKeyBindingComponent.update();

			pickingKeyBinding = null;
			pickingKeyBindingComponent = null;
			return;
		}

		// Escape outside capture mode refreshes texture packs, applies a pending reload and
		// returns to the parent; every other key goes to all components of the page.
		if (eventKey == Keyboard.KEY_ESCAPE) {
			this.mc.texturePackList.refreshIfReady();
			reloadIfReady();
			this.mc.displayScreen(this.getParentScreen());
		} else {
			for (OptionsComponent component : this.selectedPage.getComponents())
				component.onKeyPress(eventKey, eventCharacter);
		}
	}

	/**
	 * Stacks components downward from y and renders only those overlapping top..bottom, passing
	 * the pointer relative to each component's origin. Example: y = 24 - 30 = -6 and a first
	 * component 20 high ends at 14, below top, so it is skipped and the next starts at 14.
	 */
	private void drawPageItems(int x, int y, int width, int mouseX, int mouseY) {
		int y2 = y;
		for (OptionsComponent component : this.selectedPage.getComponents()) {
			if (y2 + component.getHeight() >= this.top && y2 <= this.bottom)
				component.render(this, x, y2, width, mouseX - x, mouseY - y2);
			y2 += component.getHeight();
		}
	}

	/**
	 * Draws one PAGE_BUTTON_HEIGHT row per visible page: icon at the row's y + 1, label at x + 19
	 * and y + 6. Hover overrides the selected-page colour, which overrides the default; hover uses
	 * half-open bounds.
	 */
	private void drawPagesListItems(int x, int y, int width, int mouseX, int mouseY) {
		int y2 = y;
		for (OptionsPage page : OptionsPageRegistry.getInstance().getPages()) {
			if (!page.isVisible(this.mc))
				continue;
			String translated = I18n.getInstance().translateKey(page.getTranslationKey());
			int textColor = -8421505;

			if (page == this.selectedPage)
				textColor = -1;

			if (mouseX >= x && mouseX < x + width && mouseY >= y2 && mouseY < y2 + PAGE_BUTTON_HEIGHT)
				textColor = -96;

			this.renderItem.render(page.getIcon(), x, y2 + PAGE_BUTTON_HEIGHT / 2 - 9);

			this.drawStringShadow(fontRenderer, translated, x + 19, y2 + PAGE_BUTTON_HEIGHT / 2 - 4, textColor);
			y2 += PAGE_BUTTON_HEIGHT;
		}
	}

	@Override
	public void tick() {
		for (OptionsComponent component : this.selectedPage.getComponents())
			component.tick();
	}

	@Override
	protected void buttonClicked(@NotNull ButtonElement button) {
		super.buttonClicked(button);

		// Id 0 is the Done button added in init; the parent is displayed before textures refresh
		// and the reload runs.
		if (button.id == 0) {
			this.mc.displayScreen(this.getParentScreen());

			this.mc.texturePackList.refreshIfReady();

			reloadIfReady();
		}
	}

	@Override
	public void removed() {
		for (OptionsComponent component : this.selectedPage.getComponents())
			component.onClose();

		super.removed();
		GameSettings.saveOptions();

		this.mc.texturePackList.refreshIfReady();

		reloadIfReady();
	}

	/**
	 * A zero delta returns early, so idle frames skip the clamp.
	 */
	private void scrollOptions(float amount) {
		if (amount == 0.0F)
			return;

		this.optionsScrollAmount += amount;
		onScrollOptions();
	}

	/**
	 * Clamps the offset. Example: total 300 and region 188 give a maximum of 112, so 130 becomes
	 * 112; a total of 150 is under 188 and forces 0.
	 */
	private void onScrollOptions() {
		int totalPageHeight = this.getTotalPageHeight();
		if (this.optionsScrollAmount < 0.0F || this.optionsScrollRegionHeight > totalPageHeight) {
			this.optionsScrollAmount = 0.0F;
		} else if (this.optionsScrollAmount > totalPageHeight - this.optionsScrollRegionHeight) {
			this.optionsScrollAmount = totalPageHeight - this.optionsScrollRegionHeight;
		}
	}

	private void scrollPagesList(float amount) {
		if (amount == 0.0F)
			return;

		this.pagesListScrollAmount += amount;
		onScrollPagesList();
	}

	private void onScrollPagesList() {
		int totalPagesListHeight = this.getTotalPagesListHeight();
		if (this.pagesListScrollAmount < 0.0F || this.pagesListScrollRegionHeight > totalPagesListHeight) {
			this.pagesListScrollAmount = 0.0F;
		} else if (this.pagesListScrollAmount > totalPagesListHeight - this.pagesListScrollRegionHeight) {
			this.pagesListScrollAmount = totalPagesListHeight - this.pagesListScrollRegionHeight;
		}
	}

	private int getTotalPageHeight() {
		int totalPageHeight = 0;

		for (OptionsComponent component : this.selectedPage.getComponents())
			totalPageHeight += component.getHeight();

		return totalPageHeight;
	}

	/**
	 * Only visible pages count, matching the rows drawn and clicked; 7 visible pages give 140.
	 */
	private int getTotalPagesListHeight() {
		int visiblePages = 0;

		for (OptionsPage page : OptionsPageRegistry.getInstance().getPages()) {
			if (!page.isVisible(this.mc))
				continue;
			visiblePages++;
		}

		return PAGE_BUTTON_HEIGHT * visiblePages;
	}

	@Override
	public void render(int mx, int my, float renderPartialTicks) {
		// Holding Alt turns the wheel into a GUI scale change and skips this frame's drawing.
		// Going up past size wraps to 0, and upward input is ignored while the value is 0. Going
		// down from 0 starts from size, and a result of 0 or less is raised to 1.
		if (Keyboard.isKeyDown(Keyboard.KEY_LMENU) || Keyboard.isKeyDown(Keyboard.KEY_RMENU)) {
			int wheel = Mouse.getDWheel();
			int size = GameSettings.GUI_SCALE.size();

			if (wheel > 0 && GameSettings.GUI_SCALE.value != 0) {
				GameSettings.GUI_SCALE.value += wheel;

				if (GameSettings.GUI_SCALE.value > size)
					GameSettings.GUI_SCALE.value = 0;

				GameSettings.GUI_SCALE.onUpdate();
				return;
			} else if (wheel < 0) {
				if (GameSettings.GUI_SCALE.value == 0)
					GameSettings.GUI_SCALE.value += size;

				GameSettings.GUI_SCALE.value += wheel;

				if (GameSettings.GUI_SCALE.value <= 0)
					GameSettings.GUI_SCALE.value = 1;

				GameSettings.GUI_SCALE.onUpdate();
				return;
			}
		}

		// During capture the pointer is moved to -1, -1, so nothing hovers and the wheel scrolls
		// neither pane.
		if (pickingKeyBinding != null && pickingKeyBindingComponent != null) {
			mx = -1;
			my = -1;
		} else {
			// The wheel scrolls the pane under the pointer; dividing by -0.05 multiplies by -20,
			// or by -100 with Control, so a wheel delta of 1 moves the content 20 pixels back
			// toward its start.
			if (mx > this.pagesListWidth + SEPARATOR_WIDTH + PADDING && mx < this.width) {
				if (Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL))
					this.scrollOptions(Mouse.getDWheel() / -0.01F);
				else
					this.scrollOptions(Mouse.getDWheel() / -0.05F);
				this.onScrollOptions();
			} else if (mx >= 0 && mx <= this.pagesListWidth) {
				if (Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL))
					this.scrollPagesList(Mouse.getDWheel() / -0.01F);
				else
					this.scrollPagesList(Mouse.getDWheel() / -0.05F);
				this.onScrollPagesList();
			}
		}

		// The controller's right stick scrolls the pane under the controller cursor at five pixels
		// per unit of stick travel, except during capture.
		if (pickingKeyBinding == null && pickingKeyBindingComponent == null && mc.controllerInput != null) {
			int cursorX = (int)mc.controllerInput.cursorX;
			if (cursorX > this.pagesListWidth + SEPARATOR_WIDTH + PADDING && cursorX < this.width) {
				this.scrollOptions(mc.controllerInput.joyRight.getY() / 0.2F);
				onScrollOptions();
			} else if (cursorX >= 0 && cursorX <= this.pagesListWidth) {
				this.scrollPagesList(mc.controllerInput.joyRight.getY() / 0.2F);
				onScrollPagesList();
			}
		}

		// Example: width 400 gives a list 100 wide and a page 400 - (100 + 8 + 16) = 276 wide.
		this.pagesListWidth = (int) (this.width * 0.25F);
		this.pageWidth = this.width - (this.pagesListWidth + SEPARATOR_WIDTH + PADDING * 2);

		I18n i18n = I18n.getInstance();

		this.renderBackground();

		// Header and footer bands are drawn first; the panes below are clipped to the region
		// between them.
		this.overlayBackground(0, this.width, 0, this.top);
		this.overlayBackground(0, this.width, this.bottom, this.height);
		Scissor.enable(0, this.top, this.width, this.bottom - this.top);
		// A pointer outside the region is passed as -1 so components hidden under the bands cannot
		// show hover.
		if (my >= this.top && my <= this.bottom) {
			this.drawPageItems(this.pagesListWidth + SEPARATOR_WIDTH + PADDING, this.top - (int) this.optionsScrollAmount, this.pageWidth - PADDING, mx, my);
		} else {
			this.drawPageItems(this.pagesListWidth + SEPARATOR_WIDTH + PADDING, this.top - (int) this.optionsScrollAmount, this.pageWidth - PADDING, -1, -1);
		}
		Scissor.disable();

		Scissor.enable(0, this.top, this.pagesListWidth, this.bottom - this.top);
		int pagesListHeight = this.getTotalPagesListHeight();
		int pagesListY = this.top - (int) this.pagesListScrollAmount;
		// A list shorter than the region is centred and its scroll ignored; mouseClicked repeats
		// this so hits match. Example: region 188 and list 140 give y = 24 + 24 = 48.
		if (pagesListHeight < bottom - top) {
			pagesListY = this.top + (bottom - top - pagesListHeight) / 2;
		}
		if (my >= this.top && my <= this.bottom) {
			this.drawPagesListItems(BUTTON_SPACING, pagesListY, this.pagesListWidth - PADDING, mx, my);
		} else {
			this.drawPagesListItems(BUTTON_SPACING, pagesListY, this.pagesListWidth - PADDING, -1, -1);
		}

		Scissor.disable();

		// With no world loaded, two 4-pixel gradients are drawn: one just below the header and one
		// just above the footer, with the vertex colour changing across each band.
		if (this.mc.currentWorld == null) {
			int shadowSize = 4;
			GLRenderer.pushFrame();

			GLRenderer.setShader(Shaders.COLOR);
			GLRenderer.enableState(State.DEPTH_TEST);
			GLRenderer.enableState(State.BLEND);
			GLRenderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
			TessellatorGeneral tessellator = GLRenderer.getTessellator();
			
			tessellator.startDrawingQuads();
			tessellator.setColor2i(0, 0);
			tessellator.addVertexWithUV(0.0D, (this.top + shadowSize), 0.0D, 0.0D, 1.0D);
			tessellator.addVertexWithUV(this.width, (this.top + shadowSize), 0.0D, 1.0D, 1.0D);
			tessellator.setColor2i(0, 255);
			tessellator.addVertexWithUV(this.width, this.top, 0.0D, 1.0D, 0.0D);
			tessellator.addVertexWithUV(0.0D, this.top, 0.0D, 0.0D, 0.0D);
			tessellator.draw();

			tessellator.startDrawingQuads();
			tessellator.setColor2i(0, 255);
			tessellator.addVertexWithUV(0.0D, this.bottom, 0.0D, 0.0D, 1.0D);
			tessellator.addVertexWithUV(this.width, this.bottom, 0.0D, 1.0D, 1.0D);
			tessellator.setColor2i(0, 0);
			tessellator.addVertexWithUV(this.width, (this.bottom - shadowSize), 0.0D, 1.0D, 0.0D);
			tessellator.addVertexWithUV(0.0D, (this.bottom - shadowSize), 0.0D, 0.0D, 0.0D);
			tessellator.draw();

			GLRenderer.popFrame();
		}

		// The separator strip is drawn after both clipped panes.
		this.overlayBackground(this.pagesListWidth, this.pagesListWidth + SEPARATOR_WIDTH, this.top, this.bottom);

		this.drawStringCenteredShadow(this.fontRenderer, i18n.translateKey("gui.options.title"), this.width / 2, 5, 16777215);

		this.drawOptionsScrollBar(mx, my);
		this.drawPagesListScrollBar(mx, my);

		// The base screen draws the buttons here, after the panes and scrollbars.
		super.render(mx, my, renderPartialTicks);

		// The first component in page order that returns a tooltip key wins, and the text is drawn
		// at the pointer.
		if (this.tooltip != null) {
			@Nullable String tooltipTranslationKey = null;

			for (OptionsComponent component : this.selectedPage.getComponents()) {
				@Nullable String componentTooltip = component.getTooltipTranslationKey();

				if (componentTooltip != null) {
					tooltipTranslationKey = componentTooltip;
					break;
				}
			}

			if (tooltipTranslationKey != null) {
				this.tooltip.render(i18n.translateKey(tooltipTranslationKey), mx, my, 0, 0);
			}
		}

		// The capture overlay is drawn last so it covers the whole screen, with a prompt naming
		// the binding's translated id.
		if (pickingKeyBinding != null && pickingKeyBindingComponent != null) {
			this.drawRect(0, 0, this.width, this.height, -1610612736);
			this.drawStringCenteredNoShadow(this.fontRenderer, i18n.translateKeyAndFormat("gui.options.label.picking_keybinding", i18n.translateKey(pickingKeyBinding.getId())), this.width / 2, this.height / 2 - 4, 16777215);
		}
	}

	/**
	 * The thumb height is the visible fraction of the region, at least 32. Example: region 188 and
	 * total 376 give 0.5, a 94-pixel thumb and a maximum scroll of 188; scroll 94 puts the thumb
	 * at 24 + 94 * 0.5 = 71. Empty content divides by zero to infinity and returns early.
	 */
	protected void drawOptionsScrollBar(int mouseX, int mouseY) {
		float totalPageHeight = this.getTotalPageHeight();
		float scrollBarHeightPercent = this.optionsScrollRegionHeight / totalPageHeight;

		// Content that fits needs no bar; returning here also skips drag handling.
		if (scrollBarHeightPercent >= 1.0F)
			return;

		int scrollBarX = this.width - 6;
		int scrollBarHeightPx = (int) (scrollBarHeightPercent * this.optionsScrollRegionHeight);

		if (scrollBarHeightPx < 32)
			scrollBarHeightPx = 32;

		// (Pages height - Scroll region size) will give us the maximum Scroll amount
		// in pixels
		float scrollPercent = this.optionsScrollAmount / (totalPageHeight - (float) optionsScrollRegionHeight);

		int scrollBarY = (int) (this.top + (this.optionsScrollRegionHeight - scrollBarHeightPx) * scrollPercent);

		// Draw actual scrollbar
		GLRenderer.pushFrame();
		GLRenderer.setShader(Shaders.COLOR);

		TessellatorGeneral t = GLRenderer.getTessellator();
		t.startDrawingQuads();
		t.setColorOpaque3i(0, 0, 0);
		t.drawRectangle(scrollBarX, top, 6, optionsScrollRegionHeight);

		t.setColor2i(8421504, 255);
		t.drawRectangle(scrollBarX, scrollBarY, 6, scrollBarHeightPx);
		t.setColor2i(12632256, 255);
		t.drawRectangle(scrollBarX + 1, scrollBarY, 5, scrollBarHeightPx - 1);
		t.draw();
		GLRenderer.popFrame();

		// Update scrolling position
		if (this.clickX != null && this.clickY != null) {
			// A drag applies only when the press fell in the bar column. Pointer travel is scaled
			// by the inverse fraction, so 10 pixels at 0.5 scroll 20 pixels, measured from the
			// start value.
			if (this.clickX >= scrollBarX && this.clickY >= this.top && this.clickX <= scrollBarX + 6 && this.clickY < bottom) {
				if (this.oldOptionsScrollAmount == null)
					this.oldOptionsScrollAmount = this.optionsScrollAmount;

				this.optionsScrollAmount = this.oldOptionsScrollAmount + (this.clickY - mouseY) * (1.0F / scrollBarHeightPercent)
						* -1.0F;

				this.onScrollOptions();
			}
		} else {
			this.oldOptionsScrollAmount = null;
		}
	}

	/**
	 * Same scrollbar logic for the page list, with the bar at the right edge of the list column
	 * and the list's own scroll value and drag start.
	 */
	protected void drawPagesListScrollBar(int mouseX, int mouseY) {
		float totalPagesListHeight = this.getTotalPagesListHeight();
		float scrollBarHeightPercent = this.pagesListScrollRegionHeight / totalPagesListHeight;

		if (scrollBarHeightPercent >= 1.0F)
			return;

		int scrollBarX = this.pagesListWidth - 6;
		int scrollBarHeightPx = (int) (scrollBarHeightPercent * this.pagesListScrollRegionHeight);

		if (scrollBarHeightPx < 32)
			scrollBarHeightPx = 32;

		// (Pages height - Scroll region size) will give us the maximum Scroll amount
		// in pixels
		float scrollPercent = this.pagesListScrollAmount / (totalPagesListHeight - (float) pagesListScrollRegionHeight);

		int scrollBarY = (int) (this.top + (this.pagesListScrollRegionHeight - scrollBarHeightPx) * scrollPercent);

		// Draw actual scrollbar
		GLRenderer.pushFrame();
		GLRenderer.setShader(Shaders.COLOR);

		TessellatorGeneral t = GLRenderer.getTessellator();
		t.startDrawingQuads();
		t.setColorOpaque3i(0, 0, 0);
		t.drawRectangle(scrollBarX, this.top, 6, this.pagesListScrollRegionHeight);

		t.setColor2i(8421504, 255);
		t.drawRectangle(scrollBarX, scrollBarY, 6, scrollBarHeightPx);
		t.setColor2i(12632256, 255);
		t.drawRectangle(scrollBarX + 1, scrollBarY, 5, scrollBarHeightPx - 1);
		t.draw();
		GLRenderer.popFrame();

		// Update scrolling position
		if (this.clickX != null && this.clickY != null) {
			if (this.clickX >= scrollBarX && this.clickY >= this.top && this.clickX <= scrollBarX + 6 && this.clickY < bottom) {
				if (this.oldPagesListScrollAmount == null)
					this.oldPagesListScrollAmount = this.pagesListScrollAmount;

				this.pagesListScrollAmount = this.oldPagesListScrollAmount + (this.clickY - mouseY) * (1.0F / scrollBarHeightPercent)
						* -1.0F;

				this.onScrollPagesList();
			}
		} else {
			this.oldPagesListScrollAmount = null;
		}
	}

	@Override
	public void mouseClicked(int mx, int my, int buttonNum) {
		// In capture mode, any mouse button is bound as a mouse input instead of acting as a
		// click.
		if (pickingKeyBinding != null && pickingKeyBindingComponent != null) {
			pickingKeyBinding.bind(InputDevice.mouse, buttonNum);
			pickingKeyBindingComponent.update();

			pickingKeyBinding = null;
			pickingKeyBindingComponent = null;
			return;
		}

		// The base screen handles its buttons first, so a click on Done does not stop the click
		// below from also being tested.
		super.mouseClicked(mx, my, buttonNum);

		// Components start at minX; the PADDING strip before it is inside the test below but hits
		// no component.
		int minX = this.pagesListWidth + SEPARATOR_WIDTH + PADDING;

		// Intercept ScreenOptions mouse click to invoke components onMouseClick method
		if (mx >= this.pagesListWidth + SEPARATOR_WIDTH && my >= this.top && my <= this.bottom) {
			int componentY = this.top - (int) this.optionsScrollAmount;
			for (OptionsComponent component : this.selectedPage.getComponents()) {
				// Bounds are inclusive at both ends, so a y on the border between two components
				// goes to the earlier one, which the loop reaches first.
				if (mx >= minX && mx <= minX + (this.pageWidth - PADDING) && my >= componentY && my <= componentY + component.getHeight()) {
					component.onMouseClick(buttonNum, minX, componentY, this.pageWidth - PADDING, mx - minX, my - componentY);

					this.clickedComponent = component;
					this.clickedComponentY = componentY;
					break;
				} else {
					componentY += component.getHeight();
				}
			}
		} else if (mx >= 0 && mx <= this.pagesListWidth && my >= this.top && my <= this.bottom) {
			// Rows are laid out exactly as in render, including the centring, so a click lands on
			// the row drawn there.
			int pagesListHeight = this.getTotalPagesListHeight();
			int pagesListY = this.top - (int) this.pagesListScrollAmount;
			if (pagesListHeight < this.bottom - this.top) {
				pagesListY = this.top + (this.bottom - top - pagesListHeight) / 2;
			}

			for (OptionsPage page : OptionsPageRegistry.getInstance().getPages()) {
				if (!page.isVisible(this.mc))
					continue;

				if (mx >= 0 && mx <= this.pagesListWidth && my >= pagesListY && my <= pagesListY + PAGE_BUTTON_HEIGHT) {
					// Switching closes the old components, resets the page scroll and initialises
					// the new page; clicking the current page reinitialises it too.
					for (OptionsComponent component : this.selectedPage.getComponents())
						component.onClose();

					this.optionsScrollAmount = 0.0F;
					selectedPage = page;
					selectedPage.initComponents(this.mc);
					this.mc.sndManager.playSound("random.click", SoundCategory.GUI_SOUNDS, 1.0F, 1.0F);
					this.mc.texturePackList.refreshIfReady();

					reloadIfReady();
					break;
				} else {
					pagesListY += PAGE_BUTTON_HEIGHT;
				}
			}
		}

		// Recorded after every non-capture press, even one that hit nothing, so the scrollbar code
		// can start a drag from it.
		this.clickX = mx;
		this.clickY = my;
	}

	@Override
	public void mouseReleased(int mx, int my, int buttonNum) {
		// Releases are ignored in capture mode, so the button that was just bound does not reach a
		// component.
		if (pickingKeyBinding != null && pickingKeyBindingComponent != null)
			return;

		super.mouseReleased(mx, my, buttonNum);

		int minX = this.pagesListWidth + SEPARATOR_WIDTH + PADDING;

		// Intercept ScreenOptions mouse release to invoke components onMouseRelease or onMouseMove method
		if ((buttonNum >= 0 || my >= this.top && my <= this.bottom) && this.clickedComponent != null) {
			// A negative button number is treated as movement: onMouseMove is called and the
			// component stays captured. Only a release with a real button clears it and the drag
			// origin, wherever the pointer is.
			if (buttonNum >= 0) {
				this.clickedComponent.onMouseRelease(buttonNum, minX, this.clickedComponentY, this.pageWidth - PADDING, mx - minX, my - this.clickedComponentY);
				this.clickedComponent = null;
			} else {
				this.clickedComponent.onMouseMove(minX, this.clickedComponentY, this.pageWidth - PADDING, mx - minX, my - this.clickedComponentY);
			}
		}

		// Moves keep the drag origin so scrollbar dragging continues; only a real release ends it.
		if (buttonNum >= 0) {
			this.clickX = null;
			this.clickY = null;
		}
	}

	@Override
	public void renderBackground() {
		super.renderBackground();

		if (this.mc.currentWorld == null) {
			TessellatorGeneral tessellator = GLRenderer.getTessellator();

			this.mc.textureManager.loadTexture("/assets/minecraft/textures/gui/background.png").bind();
			GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);

			float scale = 32.0F;

			tessellator.startDrawingQuads();
			tessellator.setColorOpaque1i(2105376);
			tessellator.addVertexWithUV(0.0D, this.bottom, 0.0D, 0.0D, (this.bottom + (int) this.optionsScrollAmount) / scale);
			tessellator.addVertexWithUV(this.width, this.bottom, 0.0D, (float) this.width / scale, (this.bottom + (int) this.optionsScrollAmount) / scale);
			tessellator.addVertexWithUV(this.width, this.top, 0.0D, (float) this.width / scale, (this.top + (int) this.optionsScrollAmount) / scale);
			tessellator.addVertexWithUV(0.0D, this.top, 0.0D, 0.0D, (this.top + (int) this.optionsScrollAmount) / scale);

			tessellator.addVertexWithUV(0.0D, this.bottom, 0.0D, 0.0D, (this.bottom + (int) this.pagesListScrollAmount) / scale);
			tessellator.addVertexWithUV(this.pagesListWidth, this.bottom, 0.0D, (float) this.pagesListWidth / scale, (this.bottom + (int) this.pagesListScrollAmount) / scale);
			tessellator.addVertexWithUV(this.pagesListWidth, this.top, 0.0D, (float) this.pagesListWidth / scale, (this.top + (int) this.pagesListScrollAmount) / scale);
			tessellator.addVertexWithUV(0.0D, this.top, 0.0D, 0.0D, (this.top + (int) this.pagesListScrollAmount) / scale);
			tessellator.draw();
		} else {
			this.drawRect(0, 0, this.width, top, 1593835520);
			this.drawRect(0, bottom, this.width, height, 1593835520);
			this.drawRect(pagesListWidth, top, this.pagesListWidth + SEPARATOR_WIDTH, bottom, 1593835520);
		}
	}

	/**
	 * Texture coordinates come from screen positions divided by 32, so the bands line up with the
	 * surrounding tiling; nothing is drawn while a world is loaded.
	 */
	private void overlayBackground(int minX, int maxX, int minY, int maxY) {
		if (this.mc.currentWorld == null) {
			TessellatorGeneral tessellator = GLRenderer.getTessellator();

			this.mc.textureManager.loadTexture("/assets/minecraft/textures/gui/background.png").bind();
			GLRenderer.setColor4f(1.0F, 1.0F, 1.0F, 1.0F);

			float scale = 32.0F;
			tessellator.startDrawingQuads();
			tessellator.setColorOpaque1i(4210752);
			tessellator.addVertexWithUV(minX, maxY, 0.0D, (float) minX / scale, (float) maxY / scale);
			tessellator.addVertexWithUV(maxX, maxY, 0.0D, (float) maxX / scale, (float) maxY / scale);
			tessellator.setColorOpaque1i(4210752);
			tessellator.addVertexWithUV(maxX, minY, 0.0D, (float) maxX / scale, (float) minY / scale);
			tessellator.addVertexWithUV(minX, minY, 0.0D, (float) minX / scale, (float) minY / scale);
			tessellator.draw();
		}
	}

	@Override
	public void guiSpecificControllerInput(@NotNull ControllerInput controller) {
		// Start acts as Escape. A and Y press and release mouse buttons 0 and 1 at the controller
		// cursor, and X sends only a press with button 10. B displays the parent directly rather
		// than going through keyPressed.
		if (controller.buttonStart.pressedThisFrame()) {
			this.keyPressed((char)0, Keyboard.KEY_ESCAPE, -1, -1);
		}
		if (controller.buttonA.pressedThisFrame()) {
			this.mouseClicked((int) controller.cursorX, (int) controller.cursorY, 0);
		}
		if (controller.buttonA.releasedThisFrame()) {
			this.mouseReleased((int) controller.cursorX, (int) controller.cursorY, 0);
		}
		if (controller.buttonY.pressedThisFrame()) {
			this.mouseClicked((int) controller.cursorX, (int) controller.cursorY, 1);
		}
		if (controller.buttonY.releasedThisFrame()) {
			this.mouseReleased((int) controller.cursorX, (int) controller.cursorY, 1);
		}
		if (controller.buttonX.pressedThisFrame()) {
			this.mouseClicked((int) controller.cursorX, (int) controller.cursorY, 10);
		}
		if (controller.buttonB.pressedThisFrame()) {
			this.mc.displayScreen(this.getParentScreen());
		}
	}

	/**
	 * Runs the world renderer's full update at most once per queued request; clearing the flag
	 * makes later calls from other close paths do nothing.
	 */
	private void reloadIfReady() {
		if (queueReload) {
			this.mc.renderGlobal.allChanged();

			queueReload = false;
		}
	}
}
