// Engine stand-in: kinds of damage an entity can take.
package net.minecraft.core.util.helper;

public enum DamageType {
	COMBAT, FALL, FIRE, DROWN, BLAST, GENERIC
}
