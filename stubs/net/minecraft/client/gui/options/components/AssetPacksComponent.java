// Engine stand-in: the asset packs of <gameDir>/texturepacks, one row each: the selected ones first, highest priority
// at the top, with buttons to raise (^), lower (v) and unselect (-) them; then the others with a button to select (+).
// The texture pack list saves the selection in the SKIN option; ScreenOptions reloads the resources on leaving.
package net.minecraft.client.gui.options.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ButtonElement;
import net.minecraft.client.gui.options.ScreenOptions;
import net.minecraft.client.render.texturepack.TexturePack;
import net.minecraft.client.render.texturepack.TexturePackList;
import net.minecraft.core.lang.I18n;

public class AssetPacksComponent extends OptionsComponent {
	private static final String[] SELECTED_ACTIONS = { "^", "v", "-" }, AVAILABLE_ACTIONS = { "+" };
	private final ButtonElement actionButton = new ButtonElement(0, 0, 0, 20, 20, "");

	private static TexturePackList packs() {
		return Minecraft.getMinecraft().texturePackList;
	}

	private static List<TexturePack> rows() {
		List<TexturePack> selected = packs().selectedTexturePacks();
		selected.remove(packs().getDefaultTexturePack());
		Collections.reverse(selected);
		List<TexturePack> rows = new ArrayList<>(selected);
		for (TexturePack pack : packs().availableTexturePacks()) {
			if (!rows.contains(pack)) rows.add(pack);
		}
		return rows;
	}

	@Override
	public void init(Minecraft mc) {
		mc.texturePackList.updateAvailableTexturePacks();
	}

	@Override
	public int getHeight() {
		return ROW_HEIGHT * Math.max(1, rows().size());
	}

	@Override
	public void render(ScreenOptions screen, int x, int y, int width, int relativeMouseX, int relativeMouseY) {
		List<TexturePack> rows = rows();
		if (rows.isEmpty()) screen.drawStringShadow(screen.fontRenderer, I18n.getInstance().translateKey("options.asset_packs.none"), x, y + 8, 0x808080);
		List<TexturePack> selected = packs().selectedTexturePacks();
		for (int i = 0; i < rows.size(); i++) {
			TexturePack pack = rows.get(i);
			int rowY = y + i * ROW_HEIGHT;
			boolean isSelected = selected.contains(pack);
			screen.drawStringShadow(screen.fontRenderer, pack.name != null ? pack.name : pack.fileName, x, rowY + 8, isSelected ? 0xFFFFA0 : 0xFFFFFF);
			String[] actions = isSelected ? SELECTED_ACTIONS : AVAILABLE_ACTIONS;
			for (int a = 0; a < actions.length; a++) {
				this.actionButton.xPosition = x + width - (actions.length - a) * 22;
				this.actionButton.yPosition = rowY + 2;
				this.actionButton.displayString = actions[a];
				this.actionButton.drawButton(screen.mc, x + relativeMouseX, y + relativeMouseY);
			}
		}
	}

	@Override
	public void onMouseClick(int button, int x, int y, int width, int relativeMouseX, int relativeMouseY) {
		List<TexturePack> rows = rows();
		int row = relativeMouseY / ROW_HEIGHT;
		if (button != 0 || row < 0 || row >= rows.size() || relativeMouseY % ROW_HEIGHT < 2 || relativeMouseY % ROW_HEIGHT >= 22) return;
		TexturePack pack = rows.get(row);
		boolean isSelected = packs().selectedTexturePacks().contains(pack);
		String[] actions = isSelected ? SELECTED_ACTIONS : AVAILABLE_ACTIONS;
		int a = 0;
		while (a < actions.length && (relativeMouseX < width - (actions.length - a) * 22 || relativeMouseX >= width - (actions.length - a) * 22 + 20)) a++;
		if (a == actions.length) return;
		playClick();
		switch (actions[a]) {
			case "+" -> packs().setTexturePack(pack);
			case "-" -> packs().unsetTexturePack(pack);
			case "^" -> packs().shiftPack(pack, 1);
			case "v" -> packs().shiftPack(pack, -1);
		}
	}
}
