/*
 * Makes a half-height block whose behaviour mostly comes from a model block: hardness, material,
 * colour, brightness, ticks, collisions and player interactions are forwarded to modelBlock. The
 * two low bits of the block data hold the slab state (lower, double or upper). Bounds, support,
 * rendering, surface placement and drops all read that state through MASK_STATE. The placement
 * callbacks write the state. getBreakResult strips it, so the dropped item keeps only the upper
 * data bits, and a double slab drops two items.
 */
package net.minecraft.core.block;

import java.util.Random;

import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.material.Material;
import net.minecraft.core.block.material.MaterialColor;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.block.support.FullSupport;
import net.minecraft.core.block.support.ISupport;
import net.minecraft.core.block.support.PartialSupport;
import net.minecraft.core.entity.Entity;
import net.minecraft.core.entity.Mob;
import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.EnumDropCause;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.block.ItemBlockSlab;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;
import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;

public class BlockLogicSlab extends BlockLogic {
    /**
     * The full block this slab copies its properties and behaviour from; most overrides below
     * simply delegate to it.
     */
    @NotNull
    public Block<?> modelBlock;
    public int modelBlockMetadata;
    
    /**
     * The state lives in the two low data bits. Value 3 has no constant, and getBoundsFromState's
     * default branch treats it as an upper slab.
     */
    public static final int MASK_STATE = 3;
    public static final int STATE_LOWER = 0;
    public static final int STATE_DOUBLE = 1;
    public static final int STATE_UPPER = 2;
    
    /**
     * Unlike the three-argument constructor, this one also installs an ItemBlockSlab as the
     * block's item supplier. The model metadata defaults to 0.
     */
    public BlockLogicSlab(@NotNull final Block<?> block,
                          @NotNull final Block<?> modelBlock) {
        this(block, modelBlock, 0);
        block.setBlockItem(() -> new ItemBlockSlab<>(block));
    }
    
    public BlockLogicSlab(@NotNull final Block<?> block,
                          @NotNull final Block<?> modelBlock,
                          int modelBlockMetadata) {
        // Stone is passed as the base material, but getMaterial below reports the model block's
        // material instead.
        super(block, Materials.STONE);
        this.modelBlock = modelBlock;
        this.modelBlockMetadata = modelBlockMetadata;
        block.withLightBlock(1);
    }
    
    @Override
    public void initializeBlock() {
        this.block.withHardness(modelBlock.blockHardness);
        // A slab gets a third of the model block's blast resistance here; for example, 30 becomes
        // 10.
        this.block.withBlastResistance(modelBlock.blastResistance / 3.0F);
        this.block.withLightEmission(modelBlock.emission);
    }
    
    @Override
    public @NotNull Material getMaterial() {
        return modelBlock.getMaterial();
    }
    
    @Override
    public @NotNull AABBdc getBoundsFromState(@NotNull WorldSource blockAccess, @NotNull TilePosc tilePos) {
        // Upper data bits are masked off before choosing. For example, data 0x12 gives 0x12 & 3 =
        // 2, the upper half from y 0.5 to 1.
        return switch (blockAccess.getBlockData(tilePos) & MASK_STATE) {
            case STATE_LOWER -> new AABBd(0, 0, 0, 1, 0.5, 1);
            case STATE_DOUBLE -> new AABBd(0, 0, 0, 1, 1, 1);
            default -> new AABBd(0, 0.5, 0, 1, 1, 1);
        };
    }
    
    @Override
    public boolean isSolidRender() {
        return false;
    }
    
    @Override
    public boolean renderAsNormalBlockOnCondition(@NotNull WorldSource blockAccess, @NotNull TilePosc tilePos) {
        int meta = blockAccess.getBlockData(tilePos);
        // Only a double slab fills the whole cube, so only then is it drawn as a normal block.
        return (meta & MASK_STATE) == STATE_DOUBLE;
    }
    
    @Override
    public boolean canPlaceOnSurfaceOnCondition(@NotNull World world, @NotNull TilePosc tilePos) {
        int meta = world.getBlockData(tilePos);
        // Lower slabs fail this check. Double and upper slabs, whose top face sits at full height,
        // pass it.
        return (meta & MASK_STATE) != STATE_LOWER;
    }
    
    @Override
    public @NotNull ISupport getSupport(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side) {
        int state = world.getBlockData(tilePos) & MASK_STATE;
        // The top face gives full support for upper and double slabs, and the bottom face for
        // lower and double. Side faces give partial support shifted down for a lower slab and up
        // for an upper one, and full support otherwise.
        return switch (side) {
            case TOP -> (state == STATE_UPPER || state == STATE_DOUBLE) ? FullSupport.INSTANCE : PartialSupport.INSTANCE;
            case BOTTOM -> (state == STATE_LOWER || state == STATE_DOUBLE) ? FullSupport.INSTANCE : PartialSupport.INSTANCE;
            default -> {
                yield switch (state) {
                    case STATE_LOWER -> PartialSupport.INSTANCE.down();
                    case STATE_UPPER -> PartialSupport.INSTANCE.up();
                    default -> FullSupport.INSTANCE;
                };
            }
        };
    }
    
    @Override
    public ItemStack[] getBreakResult(@NotNull World world, @NotNull EnumDropCause dropCause, int data, @Nullable TileEntity tile) {
        // An improper tool yields null, so nothing drops; every other cause yields one stack of
        // this block.
        ItemStack @Nullable [] result = dropCause != EnumDropCause.IMPROPER_TOOL ? new ItemStack[] { new ItemStack(block) } : null;
        if (result != null) {
            for (ItemStack stack : result) {
                // Keep only the upper metadata bits; the slab state bits are not part of the item
                stack.setMetadata(data & 0xf0);
                stack.itemID = id();
                // A double slab drops two items except on pick-block, which always gives one. For
                // example, data 0x21 keeps metadata 0x20 and a stack size of 2.
                if ((data & MASK_STATE) == STATE_DOUBLE && dropCause != EnumDropCause.PICK_BLOCK) {
                    stack.stackSize = 2;
                } else {
                    stack.stackSize = 1;
                }
            }
        }
        return result;
    }

    @Override
    public int tickDelay() {
        return modelBlock.tickDelay();
    }

    /**
     * This hook and the walking, tick, explosion and interaction hooks below forward to
     * modelBlock, so the slab reacts like its full block.
     */
    @Override
    public void onEntityInside(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Entity entity, @NotNull Vector3d velocityDirection) {
        modelBlock.onEntityInside(world, tilePos, entity, velocityDirection);
    }

    @Override
    public boolean isCollidable() {
        return modelBlock.isCollidable();
    }
    
    @Override
    public boolean canCollideCheck(int data, boolean includeLiquid) {
        return modelBlock.canCollideCheck(data, includeLiquid);
    }
    
    @Override
    public boolean canPlaceAt(@NotNull World world, @NotNull TilePosc tilePos) {
        // One scratch position serves both neighbour lookups, because each down or up call writes
        // into it before it is read.
        TilePos queryPos = new TilePos();
        // Placement is allowed when a block of the same type sits directly below or above, even
        // where the base rule would refuse it.
        return world.getBlockType(tilePos.down(queryPos)) == this.block ||
                world.getBlockType(tilePos.up(queryPos)) == this.block ||
                super.canPlaceAt(world, tilePos);
    }

    @Override
    public void onEntityWalkedOn(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Entity walker) {
        modelBlock.onEntityWalkedOn(world, tilePos, walker);
    }

    @Override
    public void updateTick(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Random rand, boolean isRandomTick) {
        // Always passes false for isRandomTick, whatever the caller gave.
        modelBlock.updateTick(world, tilePos, rand, false);
    }

    @Override
    public void onDestroyedByExplosion(@NotNull World world, @NotNull TilePosc tilePos) {
        modelBlock.onDestroyedByExplosion(world, tilePos);
    }

    @Override
    public void onPlacedByMob(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side, @NotNull Mob placer, double xHit, double yHit) {
        // Only DOWN or UP changes the data; any other direction leaves it untouched. The written
        // value replaces the whole data word, which clears any upper bits.
        Direction dir = placer.getVerticalPlacementDirection(side, yHit);
        if (dir == Direction.DOWN) {
            world.setBlockDataNotify(tilePos, STATE_LOWER);
        }
        if (dir == Direction.UP) {
            world.setBlockDataNotify(tilePos, STATE_UPPER);
        }
    }
    
    @Override
    public void onPlacedOnSide(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Side side, double xHit, double yHit) {
        // Placing against a top face stores the upper state; every other side stores the lower
        // state.
        if (side == Side.TOP) {
            world.setBlockDataNotify(tilePos, STATE_UPPER);
        } else {
            world.setBlockDataNotify(tilePos, STATE_LOWER);
        }
    }

    @Override
    public void onPlacedByWorld(@NotNull World world, @NotNull TilePosc tilePos) {
        // Runs this block's neighbour check once, as if an air neighbour had changed, before the
        // model block reacts to world placement.
        onNeighborChanged(world, tilePos, Blocks.AIR);
        modelBlock.onPlacedByWorld(world, tilePos);
    }

    @Override
    public float getBlastResistance(@Nullable Entity exploder) {
        // Defers to the model block's own resistance for the given exploder.
        return modelBlock.getBlastResistance(exploder);
    }

    @Override
    public float getBrightness(@NotNull WorldSource blockAccess, @NotNull TilePosc tilePos) {
        return modelBlock.getBrightness(blockAccess, tilePos);
    }

    @Override
    public void onAttacked(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Player attacker, @NotNull Side side,
                           double xHit, double yHit) {
        modelBlock.onAttacked(world, tilePos, attacker, side, xHit, yHit);
    }

    @Override
    public boolean onInteracted(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Player player, @Nullable Side side,
                                double xHit, double yHit) {
        return modelBlock.onInteracted(world, tilePos, player, side, xHit, yHit);
    }

    @Override
    public void animationTick(@NotNull World world, @NotNull TilePosc tilePos, @NotNull Random rand) {
        modelBlock.animationTick(world, tilePos, rand);
    }

	@Override
	public @NotNull MaterialColor getMaterialColor() {
		return modelBlock.getMaterialColor();
	}

}
