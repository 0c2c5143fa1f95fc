/*
 * Defines the per-fluid behaviour that a BlockLogicFluid delegates to: tick timing, particle
 * animation, hardening on contact, still-tick updates, flow decay, source formation, flowing into
 * a block and permission to spread. Every int-coordinate overload wraps x, y, z in a new TilePos
 * and forwards to the position-object overload, so an implementer only has to supply the
 * position-object methods.
 */
package net.minecraft.core.block;

import java.util.Random;

import net.minecraft.core.block.material.Material;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public interface Fluid {

	/**
	 * FluidLava returns 30 here.
	 */
	int tickDelay();

	@Deprecated
	default void animationTick(@NotNull BlockLogicFluid logicFluid, @NotNull World world, int x, int y, int z, @NotNull Random rand) {
		this.animationTick(logicFluid, world, new TilePos(x, y, z), rand);
	}
	
	void animationTick(@NotNull BlockLogicFluid logicFluid, @NotNull World world, @NotNull TilePosc tilePos, @NotNull Random rand);

	/**
	 * This wrapper returns void, so the boolean from the position overload is dropped; a caller
	 * that needs to know whether the fluid hardened must call the TilePosc form.
	 */
	@Deprecated
	default void checkForHarden(@NotNull BlockLogicFluid logicFluid, @NotNull World world, int x, int y, int z, @NotNull Material encountered) {
		this.checkForHarden(logicFluid, world, new TilePos(x, y, z), encountered);
	}
	
	/**
	 * Returns true when the fluid block was replaced; FluidLava does this only on water contact.
	 */
	boolean checkForHarden(@NotNull BlockLogicFluid logicFluid, @NotNull World world, @NotNull TilePosc tilePos, @NotNull Material encountered);

	boolean shouldTick();

	@Deprecated
	default void updateTickStill(@NotNull BlockLogicFluid logicFluid, @NotNull World world, int x, int y, int z, @NotNull Random rand) {
		this.updateTickStill(logicFluid, world, new TilePos(x, y, z), rand);
	}
	
	void updateTickStill(@NotNull BlockLogicFluid logicFluid, @NotNull World world, @NotNull TilePosc tilePos, @NotNull Random rand);

	default byte getFlowDecayMod(@NotNull BlockLogicFluid logicFluid, @NotNull World world, int x, int y, int z) {
		return this.getFlowDecayMod(logicFluid, world, new TilePos(x, y, z));
	}
	
	/**
	 * FluidLava returns 1 in worlds tagged NETHER and 2 elsewhere.
	 */
	byte getFlowDecayMod(@NotNull BlockLogicFluid logicFluid, @NotNull World world, @NotNull TilePosc tilePos);

	default boolean canBecomeSource(@NotNull BlockLogicFluid logicFluid, @NotNull World world, int x, int y, int z, @NotNull Random rand) {
		return this.canBecomeSource(logicFluid, world, new TilePos(x, y, z), rand);
	}
	
	boolean canBecomeSource(@NotNull BlockLogicFluid logicFluid, @NotNull World world, @NotNull TilePosc tilePos, @NotNull Random rand);

	@Deprecated
	default void onFlowIntoBlock(@NotNull BlockLogicFluid logicFluid, @NotNull World world, int x, int y, int z, int meta) {
		this.onFlowIntoBlock(logicFluid, world, new TilePos(x, y, z), meta);
	}

	void onFlowIntoBlock(@NotNull BlockLogicFluid logicFluid, @NotNull World world, @NotNull TilePos tilePos, int meta);

	@Deprecated
	default boolean canSpreadTo(@NotNull BlockLogicFluid logicFluid, @NotNull World world, int x, int y, int z, @NotNull Material material) {
		return this.canSpreadTo(logicFluid, world, new TilePos(x, y, z), material);
	}
	
	boolean canSpreadTo(@NotNull BlockLogicFluid logicFluid, @NotNull World world, @NotNull TilePos tilePos, @NotNull Material material);
	
}
