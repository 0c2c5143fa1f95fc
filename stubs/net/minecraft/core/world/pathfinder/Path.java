// Engine stand-in: a walking path of block positions, found by a plain A* over the tiles a mob can stand in.
package net.minecraft.core.world.pathfinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import net.minecraft.core.block.material.Material;
import net.minecraft.core.block.material.Materials;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;

public class Path {
	public final TilePos[] points;
	public int index;

	public Path(TilePos[] points) {
		this.points = points;
	}

	public boolean isDone() {
		return index >= points.length;
	}

	public TilePos current() {
		return isDone() ? null : points[index];
	}

	public void advance() {
		index++;
	}

	private record Node(int x, int y, int z, Node parent, int cost, int estimate) {
	}

	private static boolean passable(World world, int x, int y, int z) {
		Material m = world.getBlockMaterial(x, y, z);
		return !m.blocksMotion() && m != Materials.LAVA;
	}

	private static boolean standable(World world, int x, int y, int z) {
		return passable(world, x, y, z) && passable(world, x, y + 1, z) && world.getBlockMaterial(x, y - 1, z).blocksMotion();
	}

	/** A path from start towards target within range; when the target cannot be reached, to the closest place found. Null when no step can be made. */
	public static Path find(World world, TilePos start, TilePos target, int range) {
		for (int i = 0; i < 3 && !standable(world, start.x, start.y, start.z) && passable(world, start.x, start.y - 1, start.z); i++) start.y--;
		Map<List<Integer>, Node> seen = new HashMap<>();
		PriorityQueue<Node> open = new PriorityQueue<>((a, b) -> Integer.compare(a.cost + a.estimate, b.cost + b.estimate));
		Node first = new Node(start.x, start.y, start.z, null, 0, distance(start.x, start.y, start.z, target));
		open.add(first);
		seen.put(List.of(start.x, start.y, start.z), first);
		Node best = first;
		int[][] dirs = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
		for (int visited = 0; !open.isEmpty() && visited < 1000; visited++) {
			Node n = open.poll();
			if (n.estimate < best.estimate) best = n;
			if (n.estimate == 0) break;
			for (int[] d : dirs) {
				int x = n.x + d[0], z = n.z + d[1];
				if (Math.abs(x - start.x) > range || Math.abs(z - start.z) > range) continue;
				for (int dy = 1; dy >= -3; dy--) {
					int y = n.y + dy;
					if (dy == 1 && !passable(world, n.x, n.y + 2, n.z)) continue;
					if (dy < 0 && !passable(world, x, y + 2, z)) break;
					if (!standable(world, x, y, z)) continue;
					List<Integer> key = List.of(x, y, z);
					Node next = new Node(x, y, z, n, n.cost + 1, distance(x, y, z, target));
					Node old = seen.get(key);
					if (old == null || old.cost > next.cost) {
						seen.put(key, next);
						open.add(next);
					}
					break;
				}
			}
		}
		if (best == first) return null;
		List<TilePos> points = new ArrayList<>();
		for (Node n = best; n != first; n = n.parent) points.add(new TilePos(n.x, n.y, n.z));
		Collections.reverse(points);
		return new Path(points.toArray(new TilePos[0]));
	}

	private static int distance(int x, int y, int z, TilePos target) {
		return Math.abs(x - target.x) + Math.abs(y - target.y) + Math.abs(z - target.z);
	}
}
