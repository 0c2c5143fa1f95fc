// Engine stand-in: a kind of weather with its language key.
package net.minecraft.core.world.weather;

public class Weather {
	public final String id;

	public Weather(String id) {
		this.id = id;
	}

	public String getNameLanguageKey() {
		return "weather." + id + ".name";
	}

	/** Weather with precipitation (rain, snow): drawn and, for rain, splashing. */
	public static class Precipitation extends Weather implements IPrecipitation {
		private final Type type;
		private final String texture;

		public Precipitation(String id, Type type, String texture) {
			super(id);
			this.type = type;
			this.texture = texture;
		}

		@Override
		public Type getPrecipitationType() {
			return type;
		}

		@Override
		public boolean spawnRainParticles() {
			return type != Type.SNOW_LIKE;
		}

		@Override
		public String getPrecipitationTexturePath(float power, float intensity) {
			return "/assets/minecraft/textures/environment/" + texture + ".png";
		}
	}
}
