// Engine stand-in: the shader programs, built from the GLSL pairs in /assets/minecraft/shaders/.
package net.minecraft.client.render.renderer;

import net.minecraft.client.render.shader.Shader;

public class Shaders {
	/** Vertex colour only, for rectangles and lines. */
	public static final Shader COLOR = new Shader("gui", "color");
	/** Textured GUI drawing. */
	public static final Shader INTERFACE = new Shader("gui", "texture");
	/** Glyphs; the depth comes from the uniform uZ. */
	public static final Shader FONT = new Shader("gui", "texture");
	/** Lit, lightmapped and fogged drawing for the world, entities, items and particles. */
	public static final Shader WORLD = new Shader("world", "world");
	public static final Shader TERRAIN = WORLD;
	public static final Shader ENTITY = WORLD;
	/** Items, also in the GUI; a program of its own so that the world's post-processing values stay off it. */
	public static final Shader ITEM = new Shader("world", "world");
	public static final Shader PARTICLE = WORLD;
}
