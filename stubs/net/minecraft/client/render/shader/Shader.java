// Engine stand-in: a GLSL program linked lazily from a vertex and a fragment source on the classpath.
package net.minecraft.client.render.shader;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.minecraft.client.render.uniform.UniformBlock;
import net.minecraft.client.render.uniform.UniformBlockManager;

import org.joml.Matrix4fc;
import org.joml.Vector4fc;
import org.lwjgl.system.MemoryStack;

import static org.lwjgl.opengl.GL41.*;

public class Shader {
	private static final String PATH = "/assets/minecraft/shaders/";

	private final String vertexName, fragmentName;
	private final Object2IntMap<String> uniforms = new Object2IntOpenHashMap<>();
	private int program = 0;

	public Shader(String vertexName, String fragmentName) {
		this.vertexName = vertexName;
		this.fragmentName = fragmentName;
		this.uniforms.defaultReturnValue(-2);
	}

	public int getProgram() {
		if (this.program == 0) this.link();
		return this.program;
	}

	private void link() {
		int vs = compile(GL_VERTEX_SHADER, this.vertexName + ".vert");
		int fs = compile(GL_FRAGMENT_SHADER, this.fragmentName + ".frag");
		int id = glCreateProgram();
		glAttachShader(id, vs);
		glAttachShader(id, fs);
		glLinkProgram(id);
		if (glGetProgrami(id, GL_LINK_STATUS) == GL_FALSE) {
			throw new IllegalStateException("Linking shader " + this.vertexName + "/" + this.fragmentName + " failed: " + glGetProgramInfoLog(id));
		}
		glDeleteShader(vs);
		glDeleteShader(fs);
		this.program = id;
		// Every block the program declares reads from the binding point its UniformBlock uses.
		for (Map.Entry<String, UniformBlock<?>> entry : UniformBlockManager.nameToBlockMap.entrySet()) {
			int blockIndex = glGetUniformBlockIndex(id, entry.getKey());
			if (blockIndex != GL_INVALID_INDEX) glUniformBlockBinding(id, blockIndex, entry.getValue().index);
		}
		this.uniformInt("tex", 0);
		this.uniformInt("lightmap", 1);
		this.uniformVec4f("uRGBMod", 1.0F, 1.0F, 1.0F, 1.0F);
	}

	private static int compile(int type, String file) {
		String source;
		try (InputStream stream = Shader.class.getResourceAsStream(PATH + file)) {
			if (stream == null) throw new IllegalStateException("Missing shader source " + PATH + file);
			source = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("Reading shader source " + file + " failed", e);
		}
		int id = glCreateShader(type);
		glShaderSource(id, source);
		glCompileShader(id);
		if (glGetShaderi(id, GL_COMPILE_STATUS) == GL_FALSE) {
			throw new IllegalStateException("Compiling shader " + file + " failed: " + glGetShaderInfoLog(id));
		}
		return id;
	}

	public void bind() {
		glUseProgram(this.getProgram());
	}

	/** The uniform's location, or -1 when the program has no such uniform. */
	public int getUniform(String name) {
		int location = this.uniforms.getInt(name);
		if (location == -2) {
			location = glGetUniformLocation(this.getProgram(), name);
			this.uniforms.put(name, location);
		}
		return location;
	}

	public void uniformInt(String name, int value) {
		int location = this.getUniform(name);
		if (location != -1) glProgramUniform1i(this.program, location, value);
	}

	public void uniformFloat(String name, float value) {
		int location = this.getUniform(name);
		if (location != -1) glProgramUniform1f(this.program, location, value);
	}

	public void uniformVec2f(String name, float x, float y) {
		int location = this.getUniform(name);
		if (location != -1) glProgramUniform2f(this.program, location, x, y);
	}

	public void uniformVec4f(String name, float x, float y, float z, float w) {
		int location = this.getUniform(name);
		if (location != -1) glProgramUniform4f(this.program, location, x, y, z, w);
	}

	public void uniformVec4f(String name, Vector4fc vec) {
		this.uniformVec4f(name, vec.x(), vec.y(), vec.z(), vec.w());
	}

	public void uniformMat4f(String name, Matrix4fc matrix) {
		int location = this.getUniform(name);
		if (location == -1) return;
		try (MemoryStack stack = MemoryStack.stackPush()) {
			glProgramUniformMatrix4fv(this.program, location, false, matrix.get(stack.mallocFloat(16)));
		}
	}
}
