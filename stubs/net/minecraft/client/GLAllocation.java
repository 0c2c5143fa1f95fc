// Engine stand-in: the names of the GL textures the game made, in the order they were made.
package net.minecraft.client;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

public class GLAllocation {
	public static final IntList textureNames = new IntArrayList();
}
