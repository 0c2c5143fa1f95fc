/*
 * Picks the block tint provider for a given block. Entries go into the dispatch table inherited
 * from Dispatcher, and any block without an entry gets one shared default provider. The
 * constructor fills the table through reload. reload clears the table and rebuilds it, and
 * onWorldChanged calls reload, so each world change creates a new set of provider objects. Several
 * blocks share one colorizer: algae, grass and the mosses all tint with the grass colorizer, and
 * both water states use the water colorizer.
 */
package net.minecraft.client.render.block.color;

import net.minecraft.client.render.colorizer.Colorizers;
import net.minecraft.client.util.dispatch.Dispatcher;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;

public final class BlockColorDispatcher extends Dispatcher<Block<?>, BlockColor> {
    /**
     * Created eagerly, so the table is filled the first time the class is used.
     */
    private static final BlockColorDispatcher instance = new BlockColorDispatcher();
    private static final BlockColor defaultColor = new BlockColorDefault();

    public static BlockColorDispatcher getInstance() {
        return instance;
    }

    private BlockColorDispatcher() {
        this.reload();
    }

    /**
     * Rebuilding on a world change replaces every provider object, so no per-provider state
     * carries over from the previous world.
     */
    public void onWorldChanged(@NotNull World world) {
        this.reload();
    }

    public void reload() {
        // Clearing first keeps a rebuild from mixing old entries with new ones.
        this.dispatches.clear();

        // Algae and the four moss blocks tint with the grass colorizer, the same as grass.
        addDispatch(Blocks.ALGAE, new BlockColorCustom(Colorizers.grass));
        addDispatch(Blocks.FLUID_WATER_STILL, new BlockColorWater(Colorizers.water));
        addDispatch(Blocks.FLUID_WATER_FLOWING, new BlockColorWater(Colorizers.water));
        addDispatch(Blocks.GRASS, new BlockColorCustom(Colorizers.grass));
        // Both oak leaf blocks use the seasonal oak provider; every other leaf type gets a plain
        // custom provider with its own colorizer.
        addDispatch(Blocks.LAYER_LEAVES_OAK, new BlockColorLeavesOak(Colorizers.oak));
        addDispatch(Blocks.LEAVES_BIRCH, new BlockColorCustom(Colorizers.birch));
        addDispatch(Blocks.LEAVES_CHERRY, new BlockColorCustom(Colorizers.cherry));
        addDispatch(Blocks.LEAVES_CHERRY_FLOWERING, new BlockColorCustom(Colorizers.cherry));
        addDispatch(Blocks.LEAVES_EUCALYPTUS, new BlockColorCustom(Colorizers.eucalyptus));
        addDispatch(Blocks.LEAVES_CACAO, new BlockColorCustom(Colorizers.cacao));
        addDispatch(Blocks.LEAVES_OAK, new BlockColorLeavesOak(Colorizers.oak));
        addDispatch(Blocks.LEAVES_PINE, new BlockColorCustom(Colorizers.pine));
        addDispatch(Blocks.LEAVES_SHRUB, new BlockColorCustom(Colorizers.shrub));
        addDispatch(Blocks.LEAVES_THORN, new BlockColorCustom(Colorizers.thorn));
        addDispatch(Blocks.LEAVES_PALM, new BlockColorCustom(Colorizers.palm));
        addDispatch(Blocks.MOSS_STONE, new BlockColorCustom(Colorizers.grass));
        addDispatch(Blocks.MOSS_BASALT, new BlockColorCustom(Colorizers.grass));
        addDispatch(Blocks.MOSS_LIMESTONE, new BlockColorCustom(Colorizers.grass));
        addDispatch(Blocks.MOSS_GRANITE, new BlockColorCustom(Colorizers.grass));
        // Redstone wire is the only entry whose provider takes no colorizer.
        addDispatch(Blocks.WIRE_REDSTONE, new BlockColorWireRedstone());
        // Tall grass and ferns use the noise-jittered grass provider rather than plain grass
        // tinting.
        addDispatch(Blocks.TALLGRASS, new BlockColorTallGrass(Colorizers.grass));
        addDispatch(Blocks.TALLGRASS_FERN, new BlockColorTallGrass(Colorizers.grass));
    }

    /**
     * Returned for any block with no entry in the table.
     */
    @Override
    protected BlockColor getDefault() {
        return defaultColor;
    }
}
