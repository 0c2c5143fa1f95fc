// Engine stand-in: how much of a block face can hold another block.
package net.minecraft.core.block.support;

public interface ISupport {
}
