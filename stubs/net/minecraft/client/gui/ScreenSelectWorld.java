// Engine stand-in: the world list of single player: the worlds saved in <gameDir>/saves, a button to create a new
// one, one to play the selected world (or a double click on it) and one back.
package net.minecraft.client.gui;

import com.mojang.logging.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.core.lang.I18n;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

public class ScreenSelectWorld extends Screen {
	private static final Logger LOGGER = LogUtils.getLogger();
	private final List<File> worldDirs = new ArrayList<>();
	private final List<String> worldNames = new ArrayList<>();
	private int selected = -1;
	private ButtonElement playButton;
	private WorldList list;

	public ScreenSelectWorld(Screen parent) {
		super(parent);
	}

	@Override
	public void init() {
		this.worldDirs.clear();
		this.worldNames.clear();
		File[] dirs = new File(this.mc.getMinecraftDir(), "saves").listFiles(f -> new File(f, "level.dat").isFile());
		if (dirs != null) {
			Arrays.sort(dirs, Comparator.comparingLong(File::lastModified).reversed());
			for (File dir : dirs) {
				String name = dir.getName();
				try {
					String levelName = World.readLevelData(dir).getString("LevelName");
					if (!levelName.isEmpty()) name = levelName;
				} catch (RuntimeException e) {
					LOGGER.warn("Cannot read the level of {}", dir, e);
				}
				this.worldDirs.add(dir);
				this.worldNames.add(name);
			}
		}
		if (this.selected >= this.worldDirs.size()) this.selected = -1;
		this.list = new WorldList();
		I18n i18n = I18n.getInstance();
		this.playButton = this.add(new ButtonElement(0, this.width / 2 - 154, this.height - 52, 150, 20, i18n.translateKey("gui.select_world.button.play_selected_world")));
		this.add(new ButtonElement(1, this.width / 2 + 4, this.height - 52, 150, 20, i18n.translateKey("gui.select_world.button.create_new_world")));
		this.add(new ButtonElement(2, this.width / 2 + 4, this.height - 28, 150, 20, i18n.translateKey("gui.select_world.button.cancel")));
		this.playButton.enabled = this.selected >= 0;
	}

	private void play(int index) {
		this.mc.startWorld(this.worldDirs.get(index));
		this.mc.displayScreen(null);
	}

	@Override
	protected void buttonClicked(@NotNull ButtonElement button) {
		switch (button.id) {
			case 0 -> {
				if (this.selected >= 0) this.play(this.selected);
			}
			case 1 -> this.mc.displayScreen(new ScreenCreateWorld(this));
			case 2 -> this.mc.displayScreen(this.parentScreen);
		}
	}

	@Override
	public void render(int mx, int my, float partialTick) {
		this.list.render(mx, my, partialTick);
		this.drawStringCenteredShadow(this.fontRenderer, I18n.getInstance().translateKey("gui.select_world.label.title"), this.width / 2, 20, 0xFFFFFF);
		super.render(mx, my, partialTick);
	}

	private class WorldList extends ScrolledSelectionList {
		WorldList() {
			super(ScreenSelectWorld.this.mc, ScreenSelectWorld.this.width, ScreenSelectWorld.this.height, 32, ScreenSelectWorld.this.height - 64, 36);
		}

		@Override
		protected int getItemCount() {
			return ScreenSelectWorld.this.worldDirs.size();
		}

		@Override
		protected void selectItem(int index, boolean doubleClicked) {
			ScreenSelectWorld.this.selected = index;
			ScreenSelectWorld.this.playButton.enabled = true;
			if (doubleClicked) ScreenSelectWorld.this.play(index);
		}

		@Override
		protected boolean isSelectedItem(int index) {
			return index == ScreenSelectWorld.this.selected;
		}

		@Override
		protected void renderHoleBackground() {
			ScreenSelectWorld.this.renderBackground();
		}

		@Override
		protected void renderItem(int index, int x, int y, int height, TessellatorGeneral tessellator) {
			Screen s = ScreenSelectWorld.this;
			s.drawStringShadow(s.fontRenderer, ScreenSelectWorld.this.worldNames.get(index), x + 2, y + 1, 0xFFFFFF);
			s.drawStringShadow(s.fontRenderer, ScreenSelectWorld.this.worldDirs.get(index).getName(), x + 2, y + 12, 0x808080);
		}
	}
}
