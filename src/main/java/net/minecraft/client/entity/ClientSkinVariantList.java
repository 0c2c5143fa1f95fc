/*
 * Resolves mob skin texture keys on the client from per-entity JSON files read through the active
 * texture pack. getEntityVariants loads each path once through loadJson and caches the result
 * until refresh clears the cache, caching null for missing or failing files too. A "skins" value
 * is either an integer count, giving keys "0" to count-1, or an array of texture/weight entries
 * spread over 256 slots by weight. getSkinReference maps a stored index to a key, and
 * nextSkinVariant steps to the next index that gives a different entry.
 */
package net.minecraft.client.entity;

import com.b100.utils.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;


import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.option.GameSettings;
import net.minecraft.core.entity.SkinVariantList;
import net.minecraft.core.util.helper.MathHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

public class ClientSkinVariantList extends SkinVariantList {
	private static final Logger LOGGER = LogUtils.getLogger();
	/**
	 * Weighted tables hold MAX_VARIANT_ID + 1 = 256 slots, so indices 0 to 255 are valid for them.
	 */
	public static final int MAX_VARIANT_ID = 255;
	
	private final Minecraft mc;
	/**
	 * Values may be null, so containsKey rather than get separates "not loaded yet" from "loaded
	 * but unusable", and an unusable path is not read again.
	 */
	private final Map<String, @Nullable EntityVariants> variantProcessorMap = new HashMap<>();
	
	public ClientSkinVariantList(Minecraft minecraft) {
		this.mc = minecraft;
	}
	
	/**
	 * Only clears the cache, and the errors list is left untouched; each path is loaded again on
	 * its next lookup.
	 */
	public void refresh(List<Throwable> errors) {
		this.variantProcessorMap.clear();
	}
	
	@Override
	public @NotNull String getSkinReference(@Nullable String variantJsonPath, @NotNull String defaultKey, int skinIndex) {
		EntityVariants variants = this.getEntityVariants(variantJsonPath);
		
		if(variants == null)
			return defaultKey;
		
		return variants.getKeyFromIndex(skinIndex);
	}
	
	protected @Nullable EntityVariants getEntityVariants(@Nullable String variantJsonPath) {
		try {
			// With the setting off, the cache is never touched, and callers fall back to
			// defaultKey or an unchanged index.
			if(!GameSettings.MOB_VARIANTS.value)
				return null;
			
			if(variantJsonPath == null) {
				return null;
			}
			
			if(this.variantProcessorMap.containsKey(variantJsonPath)) {
				return this.variantProcessorMap.get(variantJsonPath);
			}
			
			EntityVariants variants = this.loadJson(variantJsonPath);
			this.variantProcessorMap.put(variantJsonPath, variants);
			
			return variants;
		} catch (Exception e) {
			LOGGER.error("Failed to load json at '{}'!", variantJsonPath, e);
			// A file whose "skins" is 0, or an empty array, makes the EntityVariants constructor
			// throw; it lands here and stays cached as null until refresh.
			this.variantProcessorMap.put(variantJsonPath, null);
			return null;
		}
	}
	
	@Override
	public int nextSkinVariant(@Nullable String variantJsonPath, int skinIndex) {
		EntityVariants variants = this.getEntityVariants(variantJsonPath);
		
		if(variants == null)
			return skinIndex;
		
		return variants.getNextVariant(skinIndex);
	}
	
	protected @Nullable EntityVariants loadJson(String variantJsonPath) {
		try(InputStream stream = this.mc.texturePackList.getResourceAsStream(variantJsonPath)) {
			if(stream == null) {
				return null;
			}

			String jsonString;
			
			try {
				jsonString = StringUtils.readInputString(stream);
			} catch (Exception e) {
				LOGGER.error("Failed to parse '{}' as a Json String!", variantJsonPath, e);
				return null;
			}
			
			try {
				JsonObject variantObject = JsonParser.parseString(jsonString).getAsJsonObject();
				
				// A file without "skins" returns null, which is cached the same way as a missing
				// file.
				if(!variantObject.has("skins"))
					return null;
				
				JsonElement skins = variantObject.get("skins");
				
				if(skins.isJsonPrimitive()) {
					return new EntityVariants(skins.getAsInt());
				}
 				
				if(skins.isJsonArray()) {
					List<EntityVariants.VariantEntry> variants = new ArrayList<>();
					JsonArray arr = skins.getAsJsonArray();
					
					for(JsonElement e : arr) {
						JsonObject entryObj = e.getAsJsonObject();
						
						String textureReference = entryObj.get("texture").getAsString();
						// Entries without "weight" count as weight 1.
						double weight = 1;
						
						if(entryObj.has("weight"))
							weight = entryObj.get("weight").getAsDouble();
						
						variants.add(new EntityVariants.VariantEntry(textureReference, weight));
					}
					
					return new EntityVariants(variants);
				}
				
				// Any other JSON type falls through to the final return null.
				LOGGER.error("Error at {}: value 'skins' must either be a integer or an array!", variantJsonPath);
			} catch(JsonParseException e) {
				LOGGER.error("Failed to parse Json at {}", variantJsonPath, e);
				return null;
			}
		} catch (IOException e) {
			LOGGER.error("IO Exception while trying to read '{}'!", variantJsonPath, e);
		}
		
		return null;
	}
	
	protected static class EntityVariants {
		/**
		 * Exactly one of these two arrays is non-null, depending on which constructor ran.
		 */
		private final String @Nullable[] indexedSkins;
		
		private final VariantEntry @Nullable[] variantEntries;
		
		public EntityVariants(int skins) {
			if(skins <= 0)
				throw new IllegalArgumentException("Skins number attribute must be at-least 1!");
			
			this.indexedSkins = new String[skins];
			
			for(int i = 0; i < this.indexedSkins.length; i++)
				this.indexedSkins[i] = Integer.toString(i);
			
			this.variantEntries = null;
		}
		
		public EntityVariants(List<VariantEntry> entries) {
			this.variantEntries = new VariantEntry[MAX_VARIANT_ID + 1];
			this.indexedSkins = null;
			
			double accWeight = 0;
			//Sort the entries from maximum to minimum
			entries.sort(Comparator.comparingDouble((o) -> -o.weight));
			
			//If the user wants 3 entries that each make up 1/3rd of the total weight
			//but we have 6 spaces to display them in, skins will take 2 spaces each.
			//If we have one single entry of weight 1, the total weight is also 1
			//and that single entry will take up all 6 slots
			
			for(VariantEntry e : entries)
				accWeight += e.weight;
			
			int pointer = 0;
			
			entryLoop:
			for(VariantEntry e : entries) {
				// Scaling by 255 rather than the 256-slot length leaves room for the fill loop.
				// Example: weights 3 and 1 give accWeight 4, so floor(0.75*255)=191 and
				// floor(0.25*255)=63 slots, 254 in all, and the last two slots get the heaviest
				// entry.
				int amount = MathHelper.floor((e.weight / accWeight) * MAX_VARIANT_ID);
				
				//If one entry has a very small weight, the previous calculation will produce
				//Spaces==0, but we still want it to be included, so we set at-least 1
				if(amount < 1)
					amount = 1;
				
				for(int i = 0; i < amount; i++) {
					this.variantEntries[pointer] = e;
					pointer++;
					
					//Stop once every slot has been filled
					if(pointer > this.variantEntries.length - 1)
						break entryLoop;
				}
			}
			
			// After the descending sort, index 0 holds the largest weight.
			VariantEntry heaviest = entries.get(0);
			
			//Fill any slots left over by rounding down with the heaviest entry
			for(; pointer < this.variantEntries.length; pointer++) {
				this.variantEntries[pointer] = heaviest;
			}
		}
		
		public @NotNull String getKeyFromIndex(int index) {
			// Weighted lookups take the index as is and need 0 to 255, unlike the counted case
			// below, which wraps by modulo.
			if(this.variantEntries != null)
				return this.variantEntries[index].textureKey;
			
			assert this.indexedSkins != null;
			
			return this.indexedSkins[index % this.indexedSkins.length];
		}
		
		public int getNextVariant(int index) {
			if(this.variantEntries != null) {
				//If the next VariantEntry in the array has the same reference
				//as this current one, keep going until we find one that doesn't
				VariantEntry currentEntry = this.variantEntries[index];
				
				for(int i = 1; i < this.variantEntries.length; i++) {
					// Entries are compared by reference, and equal entries sit in runs. In the 3:1
					// example, slots 0 to 190 and 254 to 255 are A and 191 to 253 are B, so index
					// 0 steps to 191, 191 steps to 254, and 254 wraps past the A slots to 191.
					if(currentEntry != this.variantEntries[(index + i) % this.variantEntries.length]) {
						return (index + i) % this.variantEntries.length;
					}
				}
				
				// Reached only when every slot holds the same entry, as with a single-entry list.
				return index;
			}
			
			assert this.indexedSkins != null;
			
			// Counted skins cycle through 0 to n-1 in order.
			return (index + 1) % this.indexedSkins.length;
		}
		
		protected static class VariantEntry {
			public final String textureKey;
			public final double weight;
			
			public VariantEntry(String key, double weight) {
				this.textureKey = key;
				this.weight = weight;
			}
		}
	}
}
