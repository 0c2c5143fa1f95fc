// Engine stand-in: the sound manager. There is no audio output: a played sound is kept as a named source in the
// SoundSystem and shown as a subtitle.
package net.minecraft.client.sound;

import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.core.sound.SoundCategory;

import org.slf4j.Logger;

import paulscode.sound.SoundSystem;

public class SoundEngine {
	private static final Logger LOGGER = LogUtils.getLogger();
	private static SoundSystem soundSystem;

	public void init() {
		soundSystem = new SoundSystem();
		LOGGER.info("Sound engine started ({} sound events, no audio output)", SoundRepository.SOUNDS.getAllEvents().size());
	}

	public static SoundSystem getSoundSystem() {
		return soundSystem;
	}

	/** A sound at the listener's position. */
	public void playSound(String id, SoundCategory category, float volume, float pitch) {
		Minecraft mc = Minecraft.getMinecraft();
		if (mc != null && mc.thePlayer != null) {
			playSound(id, category, mc.thePlayer.x, mc.thePlayer.y, mc.thePlayer.z, volume, pitch);
		} else {
			playSound(id, category, 0, 0, 0, volume, pitch);
		}
	}

	public void playSound(String id, SoundCategory category, double x, double y, double z, float volume, float pitch) {
		SoundEvent event = SoundRepository.SOUNDS.getSoundEvent(id);
		if (event == null) {
			LOGGER.debug("Unknown sound '{}'", id);
			return;
		}
		playSoundWithIdAtPos(event.getRandomEntry(), category, (float) x, (float) y, (float) z, volume, pitch, id);
	}

	public void playSoundWithIdAtPos(SoundEvent.Entry entry, SoundCategory category, float x, float y, float z, float volume, float pitch, String sourceName) {
		if (soundSystem == null || volume <= 0.0F) return;
		soundSystem.play(sourceName, new SoundSystem.Source(entry.file(), x, y, z, volume, pitch));
		Minecraft mc = Minecraft.getMinecraft();
		if (category != SoundCategory.GUI_SOUNDS && mc != null && mc.subtitleTracker != null) {
			mc.subtitleTracker.addSubtitle(entry.event(), x, y, z);
		}
	}

	/** Title music: no music ships, so there is nothing to start; safe to call every tick. */
	public void playTitleScreenMusic() {
	}
}
