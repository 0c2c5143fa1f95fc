package net.minecraft.core.world.type.tag;

import net.minecraft.core.data.tag.Tag;
import net.minecraft.core.world.type.WorldType;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the world type tags as constants and cannot be instantiated.
 */
public final class WorldTypeTags {
    /**
     * Throws instead of staying empty, so reflective instantiation also fails.
     */
    private WorldTypeTags() throws IllegalAccessException {
        throw new IllegalAccessException("Attempted instantiation of helper class!");
    }

    /**
     * The retro dimension.
     */
    public static final @NotNull Tag<WorldType> RETRO = Tag.of("retro");

    /**
     * The overworld dimension.
     */
    public static final @NotNull Tag<WorldType> OVERWORLD = Tag.of("overworld");

    /**
     * The nether dimension.
     */
    public static final @NotNull Tag<WorldType> NETHER = Tag.of("nether");

    /**
     * The drift dimension.
     */
    public static final @NotNull Tag<WorldType> DRIFT = Tag.of("drift");

    /**
     * The tag that has all the "hot" dimensions.
     */
    public static final @NotNull Tag<WorldType> HOT = Tag.of("hot");

    /**
     * The tag that has all the "cold" dimensions.
     */
    public static final @NotNull Tag<WorldType> COLD = Tag.of("cold");

    /**
     * The tag that has all the dimensions that can host endless snow.
     */
    public static final @NotNull Tag<WorldType> ENDLESS_SNOW = Tag.of("endless_snow");

    /**
     * The tag for all dimensions that prevent the compass from working.
     */
    public static final @NotNull Tag<WorldType> BREAKS_COMPASS = Tag.of("breaks_compass");

    /**
     * The tag for all dimensions that prevent timepieces from working.
     */
    public static final @NotNull Tag<WorldType> BREAKS_TIMEPIECES = Tag.of("breaks_timepieces");
}
