// Replacement of the library "dragonfly models": the model cache by key, and per-player model overrides. No model
// files ship, so each model is bones without geometry; overrides would come from a skin service, not reached here.
package org.useless.dragonfly.data.entity.mojang;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.render.texturepack.TexturePackList;

import org.useless.dragonfly.models.entity.StaticEntityModel;

public class EntityGeometryMojangData {
	public enum PlayerModelOverrideComponent {
		MAIN
	}

	public static class Cache {
		private static final Map<String, StaticEntityModel> MODELS = new HashMap<>();

		public static void reload(TexturePackList texturePackList) {
			MODELS.clear();
		}

		/** The model for a key such as "MobZombie/main", made on first use. */
		public static StaticEntityModel getModel(String key) {
			return MODELS.computeIfAbsent(key, k -> new StaticEntityModel());
		}

		public static StaticEntityModel getPlayerModelOverride(UUID player, PlayerModelOverrideComponent component) {
			return null;
		}
	}
}
