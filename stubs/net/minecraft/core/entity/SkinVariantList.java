// Engine stand-in: picks a mob's skin texture from a variant list; this base knows no variants (the client installs
// its ClientSkinVariantList in `instance`).
package net.minecraft.core.entity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SkinVariantList {
	public static SkinVariantList instance = new SkinVariantList();

	public @NotNull String getSkinReference(@Nullable String variantJsonPath, @NotNull String defaultKey, int skinIndex) {
		return defaultKey;
	}

	public int nextSkinVariant(@Nullable String variantJsonPath, int skinIndex) {
		return skinIndex;
	}
}
