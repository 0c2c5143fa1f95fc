// Engine stand-in: caves as winding tunnels with the odd round room, carved from the filler and topped with lava near the bottom.
package net.minecraft.core.world.generate;

import net.minecraft.core.block.Blocks;
import net.minecraft.core.world.World;
import net.minecraft.core.world.chunk.Chunk;

public class RetroCavesLargeFeature extends LargeFeature {
	private final int minY;
	private final int maxY;

	public RetroCavesLargeFeature(int minY, int maxY) {
		this.minY = minY;
		this.maxY = maxY;
	}

	@Override
	protected void generate(World world, int sourceX, int sourceZ, Chunk chunk) {
		int count = rand.nextInt(rand.nextInt(rand.nextInt(40) + 1) + 1);
		if (rand.nextInt(15) != 0) count = 0;
		for (int i = 0; i < count; i++) {
			double x = sourceX * 16 + rand.nextInt(16);
			double y = minY + rand.nextInt(rand.nextInt(maxY - minY - 8) + 8);
			double z = sourceZ * 16 + rand.nextInt(16);
			int tunnels = 1;
			if (rand.nextInt(4) == 0) {
				carve(chunk, rand.nextLong(), x, y, z, 1.0F + rand.nextFloat() * 6.0F, 0.0F, 0.0F, -1, -1, 0.5);
				tunnels += rand.nextInt(4);
			}
			for (int t = 0; t < tunnels; t++) {
				float yaw = rand.nextFloat() * (float) Math.PI * 2.0F;
				float pitch = (rand.nextFloat() - 0.5F) * 2.0F / 8.0F;
				float width = rand.nextFloat() * 2.0F + rand.nextFloat();
				carve(chunk, rand.nextLong(), x, y, z, width, yaw, pitch, 0, 0, 1.0);
			}
		}
	}

	/** Walks a tunnel from its start, carving an ellipsoid at each step that touches this chunk; step -1 makes a room. */
	private void carve(Chunk chunk, long seed, double x, double y, double z, float width, float yaw, float pitch, int step, int length, double yScale) {
		java.util.Random r = new java.util.Random(seed);
		double cx = chunk.pos.x * 16 + 8, cz = chunk.pos.z * 16 + 8;
		float yawChange = 0.0F, pitchChange = 0.0F;
		if (length <= 0) length = (radius * 16 - 16) - r.nextInt((radius * 16 - 16) / 4);
		boolean room = step == -1;
		if (room) step = length / 2;
		int branchAt = r.nextInt(length / 2) + length / 4;
		boolean steep = r.nextInt(6) == 0;
		for (; step < length; step++) {
			double rh = 1.5 + Math.sin(step * Math.PI / length) * width;
			double rv = rh * yScale;
			x += Math.cos(yaw) * Math.cos(pitch);
			y += Math.sin(pitch);
			z += Math.sin(yaw) * Math.cos(pitch);
			pitch *= steep ? 0.92F : 0.7F;
			pitch += pitchChange * 0.1F;
			yaw += yawChange * 0.1F;
			pitchChange = pitchChange * 0.9F + (r.nextFloat() - r.nextFloat()) * r.nextFloat() * 2.0F;
			yawChange = yawChange * 0.75F + (r.nextFloat() - r.nextFloat()) * r.nextFloat() * 4.0F;
			if (!room && step == branchAt && width > 1.0F) {
				carve(chunk, r.nextLong(), x, y, z, r.nextFloat() * 0.5F + 0.5F, yaw - (float) Math.PI / 2, pitch / 3.0F, step, length, 1.0);
				carve(chunk, r.nextLong(), x, y, z, r.nextFloat() * 0.5F + 0.5F, yaw + (float) Math.PI / 2, pitch / 3.0F, step, length, 1.0);
				return;
			}
			if (!room && r.nextInt(4) == 0) continue;
			double left = length - step, reach = width + 18.0;
			if ((x - cx) * (x - cx) + (z - cz) * (z - cz) - left * left > reach * reach) return;
			if (x < cx - 16 - rh * 2 || z < cz - 16 - rh * 2 || x > cx + 16 + rh * 2 || z > cz + 16 + rh * 2) continue;
			carveEllipsoid(chunk, x, y, z, rh, rv);
			if (room) return;
		}
	}

	private void carveEllipsoid(Chunk chunk, double x, double y, double z, double rh, double rv) {
		int bx = chunk.pos.x * 16, bz = chunk.pos.z * 16;
		int x0 = Math.max(0, (int) Math.floor(x - rh) - bx - 1), x1 = Math.min(16, (int) Math.floor(x + rh) - bx + 1);
		int z0 = Math.max(0, (int) Math.floor(z - rh) - bz - 1), z1 = Math.min(16, (int) Math.floor(z + rh) - bz + 1);
		int y0 = Math.max(minY + 1, (int) Math.floor(y - rv) - 1), y1 = Math.min(maxY - 8, (int) Math.floor(y + rv) + 1);
		int water = Blocks.FLUID_WATER_STILL.id(), waterFlowing = Blocks.FLUID_WATER_FLOWING.id();
		for (int lx = x0; lx < x1; lx++) {
			for (int lz = z0; lz < z1; lz++) {
				for (int yy = y0 - 1; yy <= y1 + 1; yy++) {
					int id = chunk.getBlockId(lx, yy, lz);
					if (id == water || id == waterFlowing) return;
				}
			}
		}
		int grass = Blocks.GRASS.id(), dirt = Blocks.DIRT.id(), lava = Blocks.FLUID_LAVA_STILL.id();
		for (int lx = x0; lx < x1; lx++) {
			double dx = (lx + bx + 0.5 - x) / rh;
			for (int lz = z0; lz < z1; lz++) {
				double dz = (lz + bz + 0.5 - z) / rh;
				if (dx * dx + dz * dz >= 1.0) continue;
				boolean hadGrass = false;
				for (int yy = y1 - 1; yy >= y0; yy--) {
					double dy = (yy + 0.5 - y) / rv;
					if (dy <= -0.7 || dx * dx + dy * dy + dz * dz >= 1.0) continue;
					int id = chunk.getBlockId(lx, yy, lz);
					if (id == grass) hadGrass = true;
					if (id == 0 || id == Blocks.BEDROCK.id() || Blocks.blocksList[id] == null || !Blocks.blocksList[id].getMaterial().isSolid()) continue;
					chunk.setBlockIdRaw(lx, yy, lz, yy < minY + 10 ? lava : 0);
					if (hadGrass && yy > minY && chunk.getBlockId(lx, yy - 1, lz) == dirt) chunk.setBlockIdRaw(lx, yy - 1, lz, grass);
				}
			}
		}
	}
}
