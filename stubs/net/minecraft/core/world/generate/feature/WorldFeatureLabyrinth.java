// Engine stand-in: a labyrinth: a maze of corridors (random depth-first walk over a grid of cells) walled in cobblestone, with a chest at its far end.
package net.minecraft.core.world.generate.feature;

import java.util.ArrayDeque;
import java.util.Random;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;

public class WorldFeatureLabyrinth extends WorldFeature {
	private static final int CELLS = 6;

	@Override
	public boolean place(World world, Random random, int x, int y, int z) {
		int size = CELLS * 2 + 1, wall = Blocks.COBBLE_STONE.id(), mossy = Blocks.COBBLE_STONE_MOSSY.id();
		boolean[] open = new boolean[size * size];
		boolean[] visited = new boolean[CELLS * CELLS];
		ArrayDeque<int[]> stack = new ArrayDeque<>();
		stack.push(new int[]{0, 0});
		visited[0] = true;
		open[size + 1] = true;
		int[] last = {0, 0};
		int[][] dirs = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
		while (!stack.isEmpty()) {
			int[] c = stack.peek();
			int start = random.nextInt(4);
			boolean moved = false;
			for (int i = 0; i < 4 && !moved; i++) {
				int[] d = dirs[(start + i) % 4];
				int nx = c[0] + d[0], nz = c[1] + d[1];
				if (nx < 0 || nz < 0 || nx >= CELLS || nz >= CELLS || visited[nx * CELLS + nz]) continue;
				visited[nx * CELLS + nz] = true;
				open[(c[0] * 2 + 1 + d[0]) * size + c[1] * 2 + 1 + d[1]] = true;
				open[(nx * 2 + 1) * size + nz * 2 + 1] = true;
				stack.push(new int[]{nx, nz});
				last = new int[]{nx, nz};
				moved = true;
			}
			if (!moved) stack.pop();
		}
		for (int bx = 0; bx < size; bx++) {
			for (int bz = 0; bz < size; bz++) {
				for (int by = -1; by <= 3; by++) {
					boolean air = by >= 0 && by <= 2 && open[bx * size + bz];
					world.setBlock(x + bx, y + by, z + bz, air ? 0 : random.nextInt(4) == 0 ? mossy : wall);
				}
			}
		}
		world.setBlock(x + last[0] * 2 + 1, y, z + last[1] * 2 + 1, Blocks.CHEST_PLANKS_OAK.id());
		return true;
	}
}
