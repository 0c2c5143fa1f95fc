/*
 * Holds the colors for one named colormap, indexed by temperature and humidity. setup picks the
 * asset pack and base image for the current world, and loadColormap swaps in a per-season image
 * when the pack has one. update copies or blends the chosen maps into a single working ColorMap
 * that getColor reads. getColor and getDefaultColor return -1 until setup has found a pack.
 */
package net.minecraft.client.render.colorizer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.render.texturepack.TexturePack;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.world.Dimension;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePosc;
import net.minecraft.core.world.season.Season;
import net.minecraft.core.world.season.Seasons;
import net.minecraft.core.world.type.WorldType;
import net.minecraft.core.world.type.WorldTypes;

import org.jetbrains.annotations.NotNull;

public class Colorizer {

	/** the name of the colorizer */
	public final String name;
	
	/**
	 * Working buffer written by update and read by getColor; it is final, so updates overwrite its
	 * contents rather than replacing it.
	 */
	private final ColorMap currentColor = new ColorMap();
	/**
	 * Map from the image chosen in setup; it is also the fallback whenever a season has no image
	 * of its own.
	 */
	private ColorMap defaultColor;
	
	/** the current texture pack, used to load color files from */
	private TexturePack texturePack;
	
	
	public Colorizer(String name) {
		this.name = name;
	}
	
	/**
	 * Should be called in {@link Colorizers#reload()}
	 */
	public void setup(@NotNull Minecraft minecraft, List<Season> seasons) {
		// Cleared first, so a failed lookup leaves isEnabled false instead of keeping the pack
		// from the previous world.
		this.texturePack = null;
		
		if (minecraft.currentWorld == null) {
			return;
		}
		
		String path = null;
		
		final WorldType worldType = minecraft.currentWorld.getWorldType();
		
		// World-type images take precedence; the dimension image and then default.png are tried
		// only while no pack has been found.
		if (worldType == WorldTypes.OVERWORLD_HELL) {
			path = "/assets/minecraft/textures/colormap/" + this.name + "/hell.png";
			this.texturePack = Colorizers.findTexturePackWithFile(minecraft, path);
		}
		
		if (worldType == WorldTypes.OVERWORLD_WINTER) {
			path = "/assets/minecraft/textures/colormap/" + this.name + "/winter.png";
			this.texturePack = Colorizers.findTexturePackWithFile(minecraft, path);
		}
		
		if(this.texturePack == null) {
			final Dimension dimension = minecraft.currentWorld.dimension;
			// The file name comes from the language key with dots turned into underscores and
			// lowercased; e.g. a key "dimension.overworld" gives "dimension_overworld.png".
			final String dimensionName = dimension.languageKey.replace('.', '_').toLowerCase();
			path = "/assets/minecraft/textures/colormap/" + this.name + "/" + dimensionName + ".png";
			this.texturePack = Colorizers.findTexturePackWithFile(minecraft, path);
		}
		
		if(this.texturePack == null) {
			path = "/assets/minecraft/textures/colormap/" + this.name + "/default.png";
			this.texturePack = Colorizers.findTexturePackWithFile(minecraft, path);
		}
		
		if (this.texturePack == null) {
			return;
		}
		
		// path still holds the last path tried, which is the one the pack was found with.
		this.defaultColor = Colorizers.loadColorData(this.texturePack, path);
		
		// The pack reported the file but no stream could be opened, so setup fails loudly instead
		// of leaving the colorizer enabled with no map.
		if (this.defaultColor == null)
			throw new NullPointerException("Could not load colormap '" + path + "' from asset pack '" + this.texturePack.fileName + "'!");
	}
	
	public ColorMap loadColormap(Dimension dimension, Season season) {
		// A null or NULL season uses the base map without reading the pack.
		if(season == null || season == Seasons.NULL)
			return this.defaultColor;
		
		final String seasonName = season.getId().replace('.', '_').toLowerCase();
		final String seasonPath = "/assets/minecraft/textures/colormap/" + this.name + "/" + seasonName + ".png";
		// The season image is read only from the pack chosen in setup and is loaded again on every
		// call.
		ColorMap seasonColor = Colorizers.loadColorData(this.texturePack, seasonPath);
		if(seasonColor != null)
			return seasonColor;
		
		return this.defaultColor;
	}
	
	/**
	 * Updates the current colors by blending the colormaps of both seasons
	 */
	public void update(Dimension dimension, Season fromSeason, Season toSeason, float alpha) {
		if(!this.isEnabled())
			return;
		
		final ColorMap colorMap1 = this.loadColormap(dimension, fromSeason);
		final ColorMap colorMap2 = this.loadColormap(dimension, toSeason);
		
		// This is an identity check. When both seasons resolve to the same object, e.g. both fall
		// back to defaultColor, the map is copied instead of blended. Two loads of the same season
		// image give distinct objects and still go through the blend.
		if(colorMap1 == colorMap2) {
			this.update(colorMap1);
			return;
		}
		
		this.update(colorMap1, colorMap2, alpha);
	}
	
	public void update(ColorMap colorMap) {
		// Copies the full length of currentColor's buffer, so the source buffer must be at least
		// that long.
		System.arraycopy(colorMap.buffer, 0, this.currentColor.buffer, 0, this.currentColor.buffer.length);
	}
	
	public void update(ColorMap colorMap1, ColorMap colorMap2, float alpha) {
		// alpha 0 yields colorMap1, and alpha 1 yields colorMap2.
		for(int i = 0; i < this.currentColor.buffer.length; i++)
			this.currentColor.buffer[i] = blendColor(colorMap1.buffer[i], colorMap2.buffer[i], alpha);
	}
	
	/**
	 * 
	 * @param temperature between 0 and 1
	 * @param humidity between 0 and 1
	 * @return the default color of this colorizer for the specified temperature and humidity values
	 */
	public int getDefaultColor(double temperature, double humidity) {
		if(!this.isEnabled())
			return -1;
		
		// Reads the base map and ignores any seasonal blend.
		return this.defaultColor.getColor(temperature, humidity);
	}
	
	public int getColor(WorldSource world, @NotNull TilePosc tilePos) {
		if(!this.isEnabled())
			return -1;
		
		// Reads the climate at the block, then looks it up in the blended map.
		double temperature = world.getBlockTemperature(tilePos);
		double humidity = world.getBlockHumidity(tilePos);
		return this.getColor(temperature, humidity);
	}
	
	/**
	 * 
	 * @param temperature between 0 and 1
	 * @param humidity between 0 and 1
	 * @return the color currently stored for this colorizer for the specified temperature and humidity values
	 */
	public int getColor(double temperature, double humidity) {
		if(!this.isEnabled())
			return -1;
		
		return this.currentColor.getColor(temperature, humidity);
	}
	
	/**
	 * @return false if no texture pack was found with a colormap for this colorizer
	 */
	public boolean isEnabled() {
		return this.texturePack != null;
	}
	
	public TexturePack getTexturePack() {
		return this.texturePack;
	}
	
	/**
	 * Each 8-bit channel becomes c1 * (1 - blend) + c2 * blend, truncated; e.g. reds of 200 and
	 * 100 at blend 0.25 give 175. The top byte of both inputs is dropped, so the result's top byte
	 * is 0.
	 */
	public static int blendColor(int color1, int color2, float blend) {
		float ratio = 1f - blend;
		
		int r1 = (color1 >> 16) & 0xff;
		int g1 = (color1 >> 8) & 0xff;
		int b1 = (color1) & 0xff;
		
		int r2 = (color2 >> 16) & 0xff;
		int g2 = (color2 >> 8) & 0xff;
		int b2 = (color2) & 0xff;
		
		int r = (int)(r1 * ratio + r2 * blend);
		int g = (int)(g1 * ratio + g2 * blend);
		int b = (int)(b1 * ratio + b2 * blend);
		
		// Clamping keeps channels in 0..255 when blend lies outside 0..1.
		r = MathHelper.clamp(r, 0, 255);
		g = MathHelper.clamp(g, 0, 255);
		b = MathHelper.clamp(b, 0, 255);
		
		return (r << 16) | (g << 8) | (b);
	}
}
