// Engine stand-in: a sound id with its sound files (none ship) and its subtitle.
package net.minecraft.client.sound;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.lang.I18n;

public class SoundEvent {
	private static final Random RANDOM = new Random();

	public record Entry(SoundEvent event, String file) {
	}

	private final String id;
	private final List<Entry> entries = new ArrayList<>();

	public SoundEvent(String id, List<String> files) {
		this.id = id;
		for (String file : files) this.entries.add(new Entry(this, file));
	}

	public String getEventID() {
		return this.id;
	}

	public String getSubtitleKey() {
		return "subtitles." + this.id;
	}

	public String getSubtitleTranslated() {
		return I18n.getInstance().translateKey(getSubtitleKey());
	}

	public Entry getRandomEntry() {
		return this.entries.get(RANDOM.nextInt(this.entries.size()));
	}
}
