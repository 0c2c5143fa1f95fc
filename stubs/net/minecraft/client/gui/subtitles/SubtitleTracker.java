// Engine stand-in: the subtitles of the sounds played lately; each shows for 3 seconds and then is dropped.
package net.minecraft.client.gui.subtitles;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.sound.SoundEvent;
import net.minecraft.core.entity.player.Player;

public class SubtitleTracker {
	public static final long DISPLAY_TIME = 3000L;
	/** Entries by sound event id, newest first. */
	public final Map<String, SubtitleEntry> entryMap = new LinkedHashMap<>();

	/** Called by the sound engine for each played sound: adds the event's entry, or restarts it at the new place. */
	public void addSubtitle(SoundEvent event, double x, double y, double z) {
		if (event == null) return;
		Map<String, SubtitleEntry> older = new LinkedHashMap<>(this.entryMap);
		older.remove(event.getEventID());
		this.entryMap.clear();
		this.entryMap.put(event.getEventID(), new SubtitleEntry(event, x, y, z));
		this.entryMap.putAll(older);
	}

	/** Drops the entries whose time is over. */
	public void tick() {
		this.entryMap.values().removeIf(e -> e.getFadeout() >= 1.0);
	}

	public static class SubtitleEntry {
		public final SoundEvent soundEvent;
		public final double x, y, z;
		private final long startTime = System.currentTimeMillis();

		public SubtitleEntry(SoundEvent soundEvent, double x, double y, double z) {
			this.soundEvent = soundEvent;
			this.x = x;
			this.y = y;
			this.z = z;
		}

		/** 0 when added, 1 when its display time is over. */
		public double getFadeout() {
			return Math.min(1.0, (System.currentTimeMillis() - this.startTime) / (double) DISPLAY_TIME);
		}

		/** Horizontal angle from the player's left to the sound: 0 on the left, pi/2 ahead, pi on the right. */
		public double getRelativeAngle(Player player) {
			double dx = this.x - player.x, dz = this.z - player.z;
			double yaw = Math.toRadians(player.yRot);
			double left = dx * Math.cos(yaw) + dz * Math.sin(yaw);
			double front = -dx * Math.sin(yaw) + dz * Math.cos(yaw);
			return Math.atan2(front, left);
		}
	}
}
