/*
 * Checks that after pushFrame, a scaled projection and popFrame, the next uniform upload puts the
 * outer projection back into the shared matrices uniform buffer.
 */
package net.minecraft.client.render.renderer;

import net.minecraft.client.render.uniform.UniformBlockManager;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;

import java.nio.ByteBuffer;

import static net.minecraft.client.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.opengl.GL41.*;

class GLRendererTest {
	private static Matrix4f uploadedProjection() {
		// Reads the first 64 bytes of the matrices uniform buffer, sixteen floats, and loads them
		// as a 4 by 4 matrix.
		ByteBuffer data = BufferUtils.createByteBuffer(64);
		glBindBuffer(GL_UNIFORM_BUFFER, UniformBlockManager.BLOCK_MATRICES.ubo);
		glGetBufferSubData(GL_UNIFORM_BUFFER, 0L, data);
		glBindBuffer(GL_UNIFORM_BUFFER, 0);
		return new Matrix4f().set(data);
	}

	@Test
	void theNextDrawAfterPopFrameUsesThePoppedMatrices() {
		title();
		Matrix4f outer = new Matrix4f(GLRenderer.projectionM4f());
		GLRenderer.pushFrame();
		GLRenderer.projectionM4f().scale(2.0F);
		GLRenderer.globalSetUniforms(Shaders.COLOR);
		// The doubled projection must reach the buffer first; otherwise the final check would pass
		// even if popFrame did nothing.
		assertNotEquals(outer, uploadedProjection());
		GLRenderer.popFrame();
		GLRenderer.globalSetUniforms(Shaders.COLOR);
		glUseProgram(0);
		assertTrue(outer.equals(uploadedProjection(), 1.0E-6F));
	}
}
