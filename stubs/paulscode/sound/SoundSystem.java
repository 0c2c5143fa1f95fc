// Replacement of the library "sound system": no audio output here; it keeps the playing sources by name until
// they are stopped.
package paulscode.sound;

import java.util.HashMap;
import java.util.Map;

public class SoundSystem {
	public record Source(String file, float x, float y, float z, float volume, float pitch) {
	}

	private final Map<String, Source> sources = new HashMap<>();

	public void play(String sourceName, Source source) {
		this.sources.put(sourceName, source);
	}

	public void stop(String sourceName) {
		this.sources.remove(sourceName);
	}

	public Source getSource(String sourceName) {
		return this.sources.get(sourceName);
	}
}
