/*
 * Keeps the shared set of colorizers and drives their colors from the world's season.
 * registerColorizers rebuilds the list and the public fields, and reload re-registers them and
 * runs each setup against the current world and packs. update, meant for every tick, derives a
 * blend factor from season progress. It pushes that factor to every colorizer only when the
 * dimension, season or progress changed since the last applied run. init must run first, since
 * update and reload read mc.
 */
package net.minecraft.client.render.colorizer;

import com.mojang.logging.LogUtils;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.render.texturepack.TexturePack;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.world.Dimension;
import net.minecraft.core.world.World;
import net.minecraft.core.world.season.Season;
import net.minecraft.core.world.season.SeasonManagerCycle;
import net.minecraft.core.world.season.Seasons;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

/**
 * This is a client-side-only color system.<br>
 * Servers are not aware of this and have no control over it.<br>
 */
public class Colorizers {
	private static final Logger LOGGER = LogUtils.getLogger();
	
	/**
	 * Set by init; update and reload read it without a null check.
	 */
	public static Minecraft mc;
	
	// VALUE ACCESSORS

	@NotNull
	private static final List<Colorizer> allColorizers = new ObjectArrayList<>();
	
	/**
	 * Each registerColorizers call replaces these fields with new objects, so references held
	 * elsewhere go stale after a reload.
	 */
	public static Colorizer grass;
	public static Colorizer water;
	
	public static Colorizer sky;
	public static Colorizer stars;
	public static Colorizer fog;
	
	public static Colorizer oak;
	public static Colorizer birch;
	public static Colorizer pine;
	public static Colorizer cherry;
	
	public static Colorizer shrub;
	
	public static Colorizer eucalyptus;
	
	public static Colorizer cacao;
	public static Colorizer thorn;
	public static Colorizer palm;
	
	// VALUE ACCESSORS END
	
	private static Dimension lastDimension;
	/**
	 * Values from the last applied update, compared so that unchanged ticks return early.
	 */
	private static Season lastSeason;
	private static float lastSeasonProgress;
	
	/**
	 * Share of each season half spent fading; 1 fades across the whole half, and 0 switches with
	 * no fade.
	 */
	private static float fadeDuration = 1f;
	
	public static void init(@NotNull Minecraft minecraft) {
		mc = minecraft;
		
		registerColorizers();
	}
	
	public static void reload() {
		List<Season> seasons = Seasons.getAllSeasons();
		
		// Fresh, unconfigured colorizers replace the old ones before setup runs on each of them in
		// turn.
		registerColorizers();
		for( Colorizer colorizer : allColorizers ) {
			colorizer.setup(mc, seasons);
			
			final TexturePack texturePack = colorizer.getTexturePack();
			if( texturePack != null )
				LOGGER.info("Using {} color from asset pack {}", colorizer.name, texturePack.fileName);
		}
		
		// Ensure color instantly updates
		update(true);
	}
	
	public static void registerColorizers() {
		// Clearing first keeps repeated calls from growing the list.
		allColorizers.clear();
		
		grass = add(new Colorizer("grass"));
		water = add(new Colorizer("water"));
		
		sky = add(new Colorizer("sky"));
		stars = add(new Colorizer("stars"));
		fog = add(new Colorizer("fog"));
		
		oak = add(new Colorizer("oak"));
		birch = add(new Colorizer("birch"));
		pine = add(new Colorizer("pine"));
		cherry = add(new Colorizer("cherry"));
		
		shrub = add(new Colorizer("shrub"));
		
		eucalyptus = add(new Colorizer("eucalyptus"));
		
		cacao = add(new Colorizer("cacao"));
		thorn = add(new Colorizer("thorn"));
		palm = add(new Colorizer("palm"));
	}
	
	/**
	 * Should be called every game tick to update the colors
	 * @param force the colors will be updated no matter what. Use this if you want to change the colors.
	 */
	public static void update(boolean force) {
		final World world = mc.currentWorld;
		
		// Clearing lastDimension makes the next world always count as changed.
		if (world == null) {
			lastDimension = null;
			return;
		}
		
		final Season currentSeason = world.getSeasonManager().getCurrentSeason();
		final Dimension currentDimension = world.dimension;
		float seasonProgress = getSeasonProgress(world);
		boolean update;
		
		if(force) {
			update = true;
		} else if(currentDimension != lastDimension) {
			update = true;
		} else if(currentSeason != lastSeason) {
			update = true;
		} else if(seasonProgress != lastSeasonProgress) {
			update = true;
		} else {
			update = false;
		}
		
		if(!update)
			return;
		
		// update values for next check
		lastDimension = currentDimension;
		lastSeason = currentSeason;
		lastSeasonProgress = seasonProgress;
		
		LOGGER.info("Updating Colorizers");
		
		// Read only in the second-half branch, for durations strictly between 0 and 1.
		float fadeDurationInverse = 1f - fadeDuration;
		
		// At exactly mid-season both seasons are the current one, which yields the current
		// season's colors whatever the alpha.
		if(seasonProgress == 0.5f) {
			for(int i = 0; i < allColorizers.size(); i++) {
				allColorizers.get(i).update(currentDimension, currentSeason, currentSeason, 0.5f);
			}
			return;
		}
		
		Season fromSeason, toSeason;
		float alpha;
		
		// The first half blends previous to current with alpha from 0.5 up to 1. With fadeDuration
		// 1, progress 0.25 gives 0.25 * 2 = 0.5, and then 0.5 * 0.5 + 0.5 = 0.75.
		if(seasonProgress < 0.5f) {
			// from previous season
			// to current season
			fromSeason = world.getSeasonManager().getPreviousSeason();
			toSeason = currentSeason;
			if(fadeDuration == 0f)
				alpha = 1f;
			else {
				// For durations below 1, alpha saturates once progress passes fadeDuration / 2.
				alpha = seasonProgress * 2f;
				alpha /= fadeDuration;
				alpha = MathHelper.clamp(alpha, 0f, 1f);
				alpha = alpha * 0.5f + 0.5f;
			}
		} else {
			// from this season
			// to next season
			fromSeason = currentSeason;
			toSeason = world.getSeasonManager().getNextSeason();
			// The second half blends current to next. With fadeDuration 1 this value is kept; e.g.
			// progress 0.75 gives 0.25, and the season end gives 0.5. The next season's first half
			// then resumes at 0.5.
			alpha = seasonProgress - 0.5f;
			if(fadeDuration == 0f)
				alpha = 0f;
			else if(fadeDuration != 1f) {
				// Alpha stays 0 until progress passes 0.5 + fadeDuration / 2 and then rises; e.g.
				// with fadeDuration 0.5, progress 0.75 gives 0.5 / 0.5 - 1 = 0, and progress 1
				// gives 1.
				alpha = (seasonProgress - 0.5f) * 2f;
				alpha /= fadeDurationInverse;
				alpha -= 1f / fadeDurationInverse * fadeDuration;
				alpha = MathHelper.clamp(alpha, 0f, 1f);
			}
		}
		
		for(int i = 0; i < allColorizers.size(); i++) {
			allColorizers.get(i).update(currentDimension, fromSeason, toSeason, alpha);
		}
	}
	
	/**
	 * Returns its argument, so registering and assigning a field take one expression.
	 */
	public static Colorizer add(Colorizer colorizer) {
		allColorizers.add(colorizer);
		return colorizer;
	}
	
	public static TexturePack findTexturePackWithFile(Minecraft mc, String path) {
		List<TexturePack> texturePacks = new ArrayList<>();
		
		texturePacks.add(mc.texturePackList.getDefaultTexturePack());
		texturePacks.addAll(mc.texturePackList.selectedPacks);
		
		// The scan runs from the last selected pack back to the built-in default at index 0. A
		// later selected pack that has the file therefore wins, and the default is the final
		// fallback.
		for (int i = texturePacks.size() - 1; i >= 0; i--) {
			final TexturePack texturePack = texturePacks.get(i);
			
			if (texturePack.hasFile(path)) {
				return texturePack;
			}
		}
		
		// A null result leaves the calling colorizer disabled.
		return null;
	}
	
	public static ColorMap loadColorData(TexturePack texturePack, String path) {
		// A null pack fails at once, while a missing file instead returns null.
		if(texturePack == null) throw new NullPointerException();
		
		InputStream in = null;
		BufferedImage image = null;
		
		try {
			in = texturePack.getResourceAsStream(path);
			if(in == null)
				return null;
			image = ImageIO.read(in);
		} catch(Exception e) {
			// Read errors are rethrown with the path; the finally block still closes the stream
			// and ignores any error from closing.
			throw new RuntimeException("Loading colormap: " + "'" + path + "'", e);
		} finally {
			try {
				if(in != null) {
					in.close();
				}
			} catch(Exception _e) {}
		}
		
		ColorMap colorMap = new ColorMap();
		
		// A 1x1 image fills every entry with its single color, giving a constant tint for all
		// climates.
		if(image.getWidth() == 1 && image.getHeight() == 1) {
			int rgb = image.getRGB(0, 0);
			for(int i = 0; i < colorMap.buffer.length; i++) {
				colorMap.buffer[i] = rgb;
			}
			return colorMap;
		}
		
		// Other sizes are scaled to 256x256, so any image resolution maps onto the fixed grid.
		if(image.getWidth() != 256 || image.getHeight() != 256) {
			BufferedImage fixedImage = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
			Graphics g = fixedImage.getGraphics();
			g.drawImage(image, 0, 0, 256, 256, null);
			g.dispose();
			image = fixedImage;
		}
		
		for(int x = 0; x < 256; x++) {
			for(int y = 0; y < 256; y++) {
				int rgb = image.getRGB(x, y);
				// The layout is row-major with index y * 256 + x; e.g. pixel (3, 2) lands at 515.
				colorMap.buffer[y << 8 | x] = rgb;
			}
		}
		
		return colorMap;
	}
	
	/**
	 * @return the progress through the current season, from 0 (start) to 1 (end),
	 *         or .5 if the world's seasons do not cycle
	 */
	public static float getSeasonProgress(World world) {
		if (world.getSeasonManager() instanceof SeasonManagerCycle seasonManager) {
			Season currentSeason = seasonManager.getCurrentSeason();
			int dayInSeason = seasonManager.getDayInSeason();
			int dayLengthTicks = 24000;
			// Days per season is truncated; e.g. day 3 of an 8-day season gives 0.375.
			int seasonLengthDays = seasonManager.getSeasonLengthTicks(currentSeason) / dayLengthTicks;
			// Normalize day in season to 0-1
			return (float)dayInSeason / seasonLengthDays;
		}
		// Non-cycling managers report mid-season, which makes update use the current season's map
		// alone.
		return .5f;
	}
}
