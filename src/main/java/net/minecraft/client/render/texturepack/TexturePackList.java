/*
 * Keeps the list of texture packs found on disk and the ordered selection of packs the client
 * reads resources from. updateAvailableTexturePacks scans the texturepacks folder and reuses pack
 * objects whose file identity is unchanged. It disposes of packs that vanished or changed, then
 * restores the selection from the names saved in GameSettings.SKIN. Selection changes save that
 * setting at once but only mark the list dirty; refreshIfReady later runs refresh, which reloads
 * models, textures, sounds and other resource-driven state. Lookups walk the selection from its
 * last entry to its first, so later packs win, and fall back to the built-in default pack.
 */
package net.minecraft.client.render.texturepack;

import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.TooltipElement;
import net.minecraft.client.gui.keyboard.KeyboardLayout;
import net.minecraft.client.option.GameSettings;
import net.minecraft.client.render.EntityRendererDispatcher;
import net.minecraft.client.render.TileEntityRenderDispatcher;
import net.minecraft.client.render.block.color.BlockColorDispatcher;
import net.minecraft.client.render.block.model.BlockModelDispatcher;
import net.minecraft.client.render.item.model.ItemModelDispatcher;
import net.minecraft.client.sound.SoundRepository;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.useless.dragonfly.data.entity.mojang.EntityGeometryMojangData;

public class TexturePackList {
   private static final Logger LOGGER = LogUtils.getLogger();
	/**
	 * Joins saved pack file names in GameSettings.SKIN; every name is followed by it, so a saved
	 * string ends with one, and String.split drops the trailing empty piece when it is read back.
	 */
	private static final String SEPARATOR = "<-=-=->";
   /**
    * Packs found by the last scan; a new list replaces it on each scan, and
    * availableTexturePacks() hands out copies.
    */
   private List<TexturePack> availableTexturePacks = new ArrayList<>();
   /**
    * Built-in fallback for every lookup; packSaveString skips it, so it is never written to the
    * settings.
    */
   private final TexturePack defaultTexturePack = new TexturePackDefault();
   /**
    * Selection in priority order: the last entry wins in lookups and in getHighestPriorityPack.
    * Changing this public list directly neither saves the setting nor sets the dirty flag.
    */
   public List<TexturePack> selectedPacks = new ArrayList<>();
   /**
    * Maps the ID built by getTexturePackID to its pack object, so an unchanged file keeps the same
    * instance across scans and still matches the entries of selectedPacks.
    */
   private final Map<String, TexturePack> texturePackIDs = new HashMap<>();
   private final Minecraft mc;
   private final File texturePackDir;
   /**
    * Set when the selection changes or a selected pack vanished; refreshIfReady consumes it, so
    * several changes lead to a single reload.
    */
   private boolean isDirty = false;

   public TexturePackList(Minecraft minecraft, File gameDir) {
      mc = minecraft;
      texturePackDir = new File(gameDir, "texturepacks");
      // The folder is created up front so later scans find it.
      if (!texturePackDir.exists()) {
         texturePackDir.mkdirs();
      }
   }

   public void init() {
      updateAvailableTexturePacks();
   }

	/**
	 * Moves a selected pack by shiftAmount places, clamped to the list ends; unselected packs and
	 * a zero shift are ignored. Example: with three packs, index 1 shifted by +5 gives 6, which is
	 * clamped to 2; after removal the list holds two, so inserting at 2 puts the pack last.
	 */
	public void shiftPack(TexturePack pack, int shiftAmount) {
		if (!this.selectedPacks.contains(pack)) return;
		if (shiftAmount == 0) return;

		int currentIndex = this.selectedPacks.indexOf(pack);
		int newIndex = currentIndex + shiftAmount;

		if (newIndex < 0) newIndex = 0;
		if (newIndex >= this.selectedPacks.size()) newIndex = this.selectedPacks.size() - 1;

		this.selectedPacks.remove(pack);
		this.selectedPacks.add(newIndex, pack);

		this.savePacksToSettings();
		this.isDirty = true;
	}

   /**
    * Appends a pack that is not yet selected, which gives it the highest priority, and opens its
    * archive; selecting a pack twice changes nothing.
    */
   public void setTexturePack(TexturePack newPack) {
	   if (!this.selectedPacks.contains(newPack)) {
		   this.selectedPacks.add(newPack);
		   newPack.readZipFile();
		   this.savePacksToSettings();
		   this.isDirty = true;
	   }

   }

	public void savePacksToSettings() {
		GameSettings.SKIN.value = this.packSaveString();
		GameSettings.saveOptions();
	}

	/**
	 * Only file names are stored, so the built-in default pack is left out.
	 */
	public String packSaveString() {
		StringBuilder builder = new StringBuilder();

		for(TexturePack pack : this.selectedPacks) {
			if (pack == this.defaultTexturePack) continue;

			builder.append(pack.fileName).append(SEPARATOR);
		}

		return builder.toString();
	}

   /**
    * Closes the pack's file before dropping it from the selection; for an unselected pack it still
    * closes the file and saves the unchanged list.
    */
   public void unsetTexturePack(TexturePack pack) {
		pack.closeTexturePackFile();
		this.selectedPacks.remove(pack);
		savePacksToSettings();
		this.isDirty = true;
   }

   public void refreshIfReady() {
      if (this.isDirty) {
         // The flag is cleared before refresh, so a change made during the reload marks the list
         // again instead of being lost.
         this.isDirty = false;
         this.refresh();
      }
   }

   /**
    * Reloads each resource-driven subsystem against the current selection; the font is updated
    * only when a screen is open.
    */
   public void refresh() {
      BlockModelDispatcher.getInstance().reload();
		ItemModelDispatcher.getInstance().reload();
      this.mc.textureManager.refreshTexturesAndDisplayErrors();
      this.mc.renderGlobal.allChanged();

      if (this.mc.currentScreen != null) {
         this.mc.currentScreen.updateFont();
      }

      this.mc.textureManager.updateDynamicTextures(false);
		SoundRepository.reload();
		BlockColorDispatcher.getInstance().reload();
		EntityGeometryMojangData.Cache.reload(this);
		EntityRendererDispatcher.instance.reload();
		TileEntityRenderDispatcher.instance.reload();
		KeyboardLayout.defaultLayout = new KeyboardLayout();
		TooltipElement.reloadStyles(this);
   }

   /**
    * Returns true when a new pack was read or a known one disappeared or changed on disk.
    */
   public boolean updateAvailableTexturePacks() {
      List<TexturePack> currentTexturePacks = new ArrayList<>();
      boolean update = false;

      if (this.texturePackDir.exists() && this.texturePackDir.isDirectory()) {
         File[] filesArr = this.texturePackDir.listFiles();

         if (filesArr != null) {
				List<File> fileList = new ArrayList<>(Arrays.asList(filesArr));

				// With dev resource loading on, the source resources folder and each entry of
				// devPacks are scanned too, still filtered by isTexturePack.
				if (GameSettings.ENABLE_DEV_RESOURCE_LOADING.value) {
					fileList.add(new File("./src/main/resources"));

					File[] devPacks = new File("./devPacks").listFiles();
					if (devPacks != null) fileList.addAll(Arrays.asList(devPacks));
				}

            for (File file : fileList) {
               if (!this.isTexturePack(file)) continue;

               String id = this.getTexturePackID(file);

               try {
                  // Only a new ID opens the file: the manifest is read, the pack is cached and the
                  // file is closed again; it is reopened if it becomes selected.
                  if (!this.texturePackIDs.containsKey(id)) {
                     TexturePackCustom pack = new TexturePackCustom(file);
						   pack.packId = id;
                     pack.readZipFile();
                     pack.readTexturePackManifest();
                     this.texturePackIDs.put(id, pack);
                     pack.closeTexturePackFile();
                     update = true;
                  }

                  currentTexturePacks.add(this.texturePackIDs.get(id));
               } catch (IOException e) {
	              // A pack that fails to load is logged and left out of this scan's list; its ID
	              // is not cached, so the next scan tries it again.
	              LOGGER.error("Failed to make texturepack for file '{}'!", file.getPath(), e);
               }
            }
         }
      }

      // removeAll changes the old list in place, which is then replaced. What remains are packs
      // that are no longer on disk or were edited; they are disposed and their IDs forgotten. If
      // one was selected, the selection is rebuilt below from the saved names, in their order.
      List<TexturePack> previousTexturePacks = this.availableTexturePacks;
      previousTexturePacks.removeAll(currentTexturePacks);

      if (!previousTexturePacks.isEmpty()) {
         update = true;
      }

      if (!Collections.disjoint(this.selectedPacks, previousTexturePacks)) {
         this.selectedPacks.clear();
         this.isDirty = true;
      }

      for (TexturePack texturePack : previousTexturePacks) {
         texturePack.disposeOfTexturePack(this.mc);
         this.texturePackIDs.remove(texturePack.packId);
      }

      this.availableTexturePacks = currentTexturePacks;

      // Restores the selection from the saved names, in saved order, skipping names with no pack
      // on disk. When the selection was kept, saved names not yet selected are appended after it.
      String[] packStrings = GameSettings.SKIN.value.split(SEPARATOR);
		for(String packString : packStrings) {
			for(TexturePack pack : this.availableTexturePacks) {
				if (packString.equals(pack.fileName) && !this.selectedPacks.contains(pack)) {
					pack.readZipFile();
					this.selectedPacks.add(pack);
				}
			}
		}

      return update;
   }

   /**
    * For a zip file the ID is name, size and modified time, e.g. "a.zip:2048:5". For a folder it
    * uses the size and time of manifest.json and pack.png, so edits to other files in a folder
    * leave its ID unchanged; a missing file gives 0 for both values.
    */
   private String getTexturePackID(File file) {
      if (file.isFile()) {
         return file.getName() + ":" + file.length() + ":" + file.lastModified();
      }
      File manifestFile = new File(file, "manifest.json");
      File packPngFile = new File(file, "pack.png");
      return file.getName() + ":" + manifestFile.length() + ":" + manifestFile.lastModified() + ":" + packPngFile.length() + ":" + packPngFile.lastModified();
   }

   /**
    * A folder counts if it holds pack.txt or manifest.json; any other file counts only if its name
    * ends in .zip, in any letter case.
    */
   private boolean isTexturePack(File file) {
      if (file.isDirectory()) {
         return (new File(file, "pack.txt")).exists() || (new File(file, "manifest.json")).exists();
      }
      return file.getName().toLowerCase().endsWith(".zip");
   }

   public List<TexturePack> availableTexturePacks() {
      return new ArrayList<>(this.availableTexturePacks);
   }

   public List<TexturePack> selectedTexturePacks() {
      return new ArrayList<>(this.selectedPacks);
   }
   
   public TexturePack getDefaultTexturePack() {
      return this.defaultTexturePack;
   }
   
   public InputStream getResourceAsStream(String path) {
      return getResourceAsStream(path, true);
   }
   
   /**
    * Searches from the last selected pack down, so a later pack overrides an earlier one; the
    * default pack answers when none of them has the path.
    */
   private InputStream getResourceAsStream(String path, boolean unused) {
      for (int i = this.selectedPacks.size() - 1; i >= 0; i--) {
         TexturePack pack = this.selectedPacks.get(i);
         InputStream stream = pack.getResourceAsStream(path);
         if (stream != null) {
            return stream;
         }
      }
      return this.defaultTexturePack.getResourceAsStream(path);
   }

   /**
    * Falls back to the default pack when nothing is selected.
    */
   public TexturePack getHighestPriorityPack() {
      if (this.selectedPacks.isEmpty()) return this.defaultTexturePack;
      return this.selectedPacks.get(this.selectedPacks.size() - 1);
   }

   public boolean anyHasFile(String path) {
      // Order does not matter here, since any hit returns true.
      for (int i = 0; i < this.selectedPacks.size(); i++) {
         if (this.selectedPacks.get(i).hasFile(path)) {
            return true;
         }
      }
      return this.defaultTexturePack.hasFile(path);
   }
   
   @Nullable
   public TexturePack getHighestPriorityTexturePackWithFile(String path) {
      return getHighestPriorityTexturePackWithFile(path, true);
   }
   
   @Nullable
   private TexturePack getHighestPriorityTexturePackWithFile(String path, boolean unused) {
      // Null results only when neither a selected pack nor the default has the path.
      for (int i = this.selectedPacks.size() - 1; i >= 0; i--) {
         TexturePack texturePack = this.selectedPacks.get(i);
         if (texturePack.hasFile(path)) {
            return texturePack;
         }
      }
      if (this.defaultTexturePack.hasFile(path)) {
         return this.defaultTexturePack;
      }
      return null;
   }
}
