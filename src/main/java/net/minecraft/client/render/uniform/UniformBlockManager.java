/*
 * Keeps a static registry of uniform blocks, each made of a name, a binding index, a size and an
 * adapter that writes a Java value into a ByteBuffer. Each block constant is created through
 * register, which records it in both lookup maps so that a block can be found by its name or by
 * its binding index.
 */
package net.minecraft.client.render.uniform;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.nio.ByteBuffer;
import java.util.Map;

import net.minecraft.client.render.FogManager;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;

public class UniformBlockManager {
    /**
     * Both maps are declared before the block constants because static fields initialise in
     * textual order. register runs during that initialisation and would otherwise find the maps
     * null.
     */
    @NotNull
    public static final Map<String, UniformBlock<?>> nameToBlockMap = new Object2ObjectOpenHashMap<>();

    @NotNull
    public static final Int2ObjectMap<UniformBlock<?>> indexToBlockMap = new Int2ObjectOpenHashMap<>();

    // binding point 0
    @NotNull
    public static final UniformBlock<Matrix4f> BLOCK_MATRICES = register("Matrices", 0, 256, Matrix4f::get);

    // binding point 1
    @NotNull
    public static final UniformBlock<FogManager.FogState> BLOCK_FOG_STATE = register("FogState", 1, FogManager.FogState.uboSize(), new BufferAdapter<>() {
        @Override
        public @NotNull ByteBuffer bufferData(FogManager.FogState src, int offset, @NotNull ByteBuffer dest) {
            // The put calls write at absolute indices, so they do not move dest's position. From
            // offset 0 the colour fills bytes 0 to 15, the mode goes at 16, start at 20, end at 24
            // and density at 28, which is 32 bytes in all.
            int position = offset;

            src.fogColor.get(position, dest);
            position += 4 * 4; // vec4 for 16-byte alignment

            // The mode is written as its enum ordinal, so reordering the enum constants changes
            // the values written.
            dest.putInt(position, src.fogMode.ordinal());
            position += 4;

            dest.putFloat(position, src.fogStart);
            position += 4;

            dest.putFloat(position, src.fogEnd);
            position += 4;

            dest.putFloat(position, src.fogDensity);
            position += 4;

            return dest;
        }
    });

    // binding point 3
    @NotNull
    public static final UniformBlock<Matrix4f> BLOCK_ENTITY_BONES = register("Bones", 3, 2048, Matrix4f::get);

    /**
     * Both put calls replace any earlier block with the same name or index, so a duplicate leaves
     * the maps pointing at the newest block.
     */
    public static <T> UniformBlock<T> register(@NotNull String name, int index, int size, @NotNull BufferAdapter<T> adapter) {
        final UniformBlock<T> block = new UniformBlock<>(name, index, size, adapter);

        nameToBlockMap.put(name, block);
        indexToBlockMap.put(index, block);

        return block;
    }
}
