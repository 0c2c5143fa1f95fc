/*
 * Exercises block models, tile-entity renderers, particles and the world shader in one creative
 * world that is entered once for the whole class. The static mesh helper draws a single block
 * through its model dispatch into a new shader tessellator and reads the resulting vertex buffer
 * back from the GPU. The colour-map test reuses that helper. The tile-entity test swaps recording
 * wrappers into the shared renderer dispatcher, which is why leave reloads the dispatcher. Every
 * test places its blocks at fixed offsets and heights around the floor position given by stage.
 */
package net.minecraft.client.render;

import net.minecraft.client.InGame;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScreenPause;
import net.minecraft.client.render.block.model.BlockModelDispatcher;
import net.minecraft.client.render.particle.Particle;
import net.minecraft.client.render.particle.ParticleSlimeChunk;
import net.minecraft.client.render.particle.ParticleVentSmoke;
import net.minecraft.client.render.renderer.Shaders;
import net.minecraft.client.render.tessellator.RenderBuffer;
import net.minecraft.client.render.tessellator.TessellatorGeneral;
import net.minecraft.client.render.tessellator.TessellatorShader;
import net.minecraft.client.render.tileentity.TileEntityRenderer;
import net.minecraft.client.render.tileentity.TileEntityRendererFlowerJar;
import net.minecraft.core.block.Block;
import net.minecraft.core.block.Blocks;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.block.entity.TileEntityFlowerJar;
import net.minecraft.core.block.entity.TileEntityJarButterfly;
import net.minecraft.core.block.entity.TileEntityMeshGold;
import net.minecraft.core.block.entity.TileEntityMobSpawner;
import net.minecraft.core.block.entity.TileEntityStatue;
import net.minecraft.core.block.piston.TileEntityMovingPistonBlock;
import net.minecraft.core.entity.monster.MobSlime;
import net.minecraft.core.item.ItemStack;
import net.minecraft.core.item.Items;
import net.minecraft.core.player.gamemode.Gamemodes;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;
import net.minecraft.core.world.pos.TilePos;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.opengl.GL41.*;

public class RenderersTest {
	private static Minecraft mc;
	private static World world;
	private static TilePos floor;

	@BeforeAll
	static void enter() {
		// Entered once in creative mode; every test in the class shares the world and the floor
		// position.
		mc = InGame.enter("Renderers", Gamemodes.CREATIVE);
		world = mc.currentWorld;
		floor = stage();
	}

	@AfterAll
	static void leave() {
		// The reload runs before the world is left, after the six-renderer test has assigned its
		// recording wrappers to this shared dispatcher.
		TileEntityRenderDispatcher.instance.reload();
		InGame.leave();
	}

	/** The block at pos drawn by its model as a chunk mesh draws it; the vertex data (28 bytes a vertex), empty when nothing was drawn. */
	public static byte[] mesh(World world, TilePos pos) {
		// A new tessellator is made on each call and starts a quad batch, so only this block's
		// model draws into it.
		TessellatorShader t = new TessellatorShader("Test mesh", 1 << 16);
		t.startDrawingQuads();
		BlockModelDispatcher.getInstance().getDispatch(world.getBlockType(pos)).render(t, world, pos);
		// finishToBuffer gives null when the model drew nothing, and the next line turns that into
		// an empty array. Otherwise the vertices are read back from the buffer's vbo.
		RenderBuffer b = t.finishToBuffer(null);
		if (b == null) return new byte[0];
		// Room for count vertices of 28 bytes each; for example, 24 vertices need 672 bytes.
		java.nio.ByteBuffer data = org.lwjgl.BufferUtils.createByteBuffer(b.count() * 28);
		glBindBuffer(GL_ARRAY_BUFFER, b.vbo());
		// Fills data from offset 0 of the vbo. Binding 0 afterwards leaves no array buffer bound.
		glGetBufferSubData(GL_ARRAY_BUFFER, 0L, data);
		glBindBuffer(GL_ARRAY_BUFFER, 0);
		// The buffer is freed only after its data has been copied out.
		b.free();
		byte[] bytes = new byte[data.remaining()];
		data.get(bytes);
		return bytes;
	}

	@Test
	void blockModelsDrawFireVeryRotatableAndWire() {
		int x = floor.x - 2, z = floor.z + 3;
		// Fire, a redstone pumpkin facing west and a redstone wire stand side by side at y 101.
		// The second wire at z + 1 gives the first wire a neighbouring wire.
		world.setBlockWithNotify(x, 101, z, Blocks.FIRE.id());
		world.setBlockAndDataWithNotify(x + 1, 101, z, Blocks.PUMPKIN_REDSTONE.id(), Side.WEST.getId());
		world.setBlockWithNotify(x + 2, 101, z, Blocks.WIRE_REDSTONE.id());
		world.setBlockWithNotify(x + 2, 101, z + 1, Blocks.WIRE_REDSTONE.id());
		for (int dx = 0; dx < 3; dx++) {
			// Each of the three blocks in the row must give a non-empty mesh. The block's own
			// string is the failure message, so it names the block that drew nothing.
			assertTrue(mesh(world, new TilePos(x + dx, 101, z)).length > 0, world.getBlock(x + dx, 101, z).toString());
		}
		// Two frames are then drawn with the row in view, so the blocks also go through a normal
		// frame.
		aim(x + 1.5, 101.5, z + 0.5);
		frames(2);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Test
	void theSixTileEntityRenderersDrawWhatIsInView() {
		// drawn collects the tile-entity class of every call that reaches a wrapper. Only the six
		// listed types get wrappers, so nothing else can land in it.
		Set<Class<?>> drawn = new HashSet<>();
		TileEntityRenderDispatcher d = TileEntityRenderDispatcher.instance;
		List<Class<? extends TileEntity>> types = List.of(TileEntityMobSpawner.class, TileEntityJarButterfly.class, TileEntityMovingPistonBlock.class,
			TileEntityFlowerJar.class, TileEntityMeshGold.class, TileEntityStatue.class);
		for (Class<? extends TileEntity> type : types) {
			// Each wrapper records the class, then hands the same arguments to the renderer that
			// was assigned before, so drawing is unchanged. The raw Class cast lets the wildcard
			// type pass to assignRenderer.
			TileEntityRenderer real = d.getRenderer(type);
			d.assignRenderer((Class) type, new TileEntityRenderer() {
				@Override
				public void doRender(TessellatorGeneral t, TileEntity te, double x, double y, double z, float pt) {
					drawn.add(te.getClass());
					real.doRender(t, te, x, y, z, pt);
				}
			});
		}
		int x = floor.x - 3, z = floor.z + 3;
		// Five blocks stand in a row from x to x + 4 at y 102. The sixth type, the moving piston
		// block, comes from the piston at x + 5.
		Block<?>[] blocks = { Blocks.MOBSPAWNER, Blocks.JAR_BUTTERFLY, Blocks.FLOWER_JAR, Blocks.MESH_GOLD, Blocks.STATUE_STONE_LOWER };
		for (int i = 0; i < blocks.length; i++) world.setBlockWithNotify(x + i, 102, z, blocks[i].id());
		((TileEntityMeshGold) world.getTileEntity(new TilePos(x + 3, 102, z))).setFilterItem(mc.thePlayer, new ItemStack(Items.COAL, 1));
		// A redstone pumpkin facing a piston: the piston pushes its head out, a moving block.
		world.setBlockAndDataWithNotify(x + 5, 102, z, Blocks.PISTON_BASE.id(), Side.TOP.getId());
		// The moving block this creates is expected at x + 5, y 103, directly above the piston
		// that faces up.
		world.setBlockAndDataWithNotify(x + 6, 102, z, Blocks.PUMPKIN_REDSTONE.id(), Side.WEST.getId());
		assertInstanceOf(TileEntityMovingPistonBlock.class, world.getTileEntity(new TilePos(x + 5, 103, z)));
		// The pause screen holds the world still while the two frames draw, so the moving piston
		// block is still there to be drawn. finally closes the screen even if the frames throw.
		mc.displayScreen(new ScreenPause());
		try {
			aim(x + 3.5, 102.5, z + 0.5);
			frames(2);
		} finally {
			mc.displayScreen(null);
		}
		// Equality needs every one of the six types to have been drawn at least once in those
		// frames, and nothing else.
		assertEquals(new HashSet<>(types), drawn);
	}

	@Test
	void aHalfSizeVentSmokePuffTicksAndAnEmptyFlowerJarDrawsNoBlock() {
		// One tick of a half-size puff, created with a size argument of 0.5, must leave a lifetime
		// of at least 20.
		ParticleVentSmoke puff = new ParticleVentSmoke(world, floor.x + 0.5, 102.0, floor.z + 0.5, 0.0, 0.02, 0.0, 0.5F, 0);
		puff.tick();
		assertTrue(puff.lifetime >= 20);

		int[] vertices = new int[1];
		// Counts every addVertex call the jar renderer makes into this tessellator. The count
		// lives in a one-element array so the anonymous subclass can change it.
		TessellatorShader t = new TessellatorShader("Test jar", 1 << 16) {
			@Override
			public void addVertex(double x, double y, double z) {
				vertices[0]++;
				super.addVertex(x, y, z);
			}
		};
		world.setBlockWithNotify(floor.x + 3, 101, floor.z - 1, Blocks.FLOWER_JAR.id());
		TileEntityFlowerJar jar = (TileEntityFlowerJar) world.getTileEntity(new TilePos(floor.x + 3, 101, floor.z - 1));
		// With no flower set, the jar adds no vertex at all. After flowerInPot is set to a red
		// flower, the same renderer must add some.
		new TileEntityRendererFlowerJar().doRender(t, jar, 0.0, 0.0, 0.0, 0.0F);
		assertEquals(0, vertices[0]);
		jar.flowerInPot = Blocks.FLOWER_RED.id();
		new TileEntityRendererFlowerJar().doRender(t, jar, 0.0, 0.0, 0.0, 0.0F);
		assertTrue(vertices[0] > 0);
	}

	@SuppressWarnings("unchecked")
	private static long particles(Class<?> type) throws Exception {
		// Reads ParticleEngine's private particles field, an array of lists, by reflection and
		// sums the matches over every list. Because of isInstance, subclasses of type count too.
		Field f = ParticleEngine.class.getDeclaredField("particles");
		f.setAccessible(true);
		long n = 0;
		for (List<Particle> list : (List<Particle>[]) f.get(mc.particleEngine)) n += list.stream().filter(type::isInstance).count();
		return n;
	}

	@Test
	void ventSmokeAboveMagmaSlimeChunksWhereASlimeLandsAndPostProcessingReachesTheWorldShader() throws Exception {
		// Lays a 9 by 3 floor of magma, 27 blocks, at y 100, from x - 4 to x + 4 and z - 4 to z -
		// 2.
		for (int dx = -4; dx <= 4; dx++) {
			for (int dz = -4; dz <= -2; dz++) world.setBlockWithNotify(floor.x + dx, 100, floor.z + dz, Blocks.MAGMA.id());
		}
		MobSlime slime = new MobSlime(world);
		// The slime starts at y 104, above the stage at x + 2.5, z + 2.5, so it has to fall before
		// it can land.
		slime.moveTo(floor.x + 2.5, 104.0, floor.z + 2.5, 0.0F, 0.0F);
		world.entityJoinedWorld(slime);
		// Ticks one at a time, at most 60 times, and stops as soon as both particle kinds exist.
		// The assertions after the loop fail if 60 ticks were not enough.
		for (int i = 0; i < 60 && (particles(ParticleVentSmoke.class) == 0 || particles(ParticleSlimeChunk.class) == 0); i++) ticks(1);
		assertTrue(particles(ParticleVentSmoke.class) > 0);
		assertTrue(particles(ParticleSlimeChunk.class) > 0);

		frames(1);
		float[] saturation = new float[1];
		// Reads back the world shader's uSaturation uniform after one frame. The non-zero check on
		// lerped saturation stops the comparison from passing only because both values are zero.
		glGetUniformfv(Shaders.WORLD.getProgram(), Shaders.WORLD.getUniform("uSaturation"), saturation);
		assertNotEquals(0.0F, mc.postProcessingManager.lerped.saturation);
		assertEquals(mc.postProcessingManager.lerped.saturation, saturation[0], 1.0E-6F);
	}
}
