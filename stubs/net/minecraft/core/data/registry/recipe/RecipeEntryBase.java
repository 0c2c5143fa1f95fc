// Engine stand-in: a recipe: input I, output O and extra data D, registered under its key.
package net.minecraft.core.data.registry.recipe;

public abstract class RecipeEntryBase<I, O, D> {
	protected final I input;
	protected final O output;
	protected final D data;
	String key;

	protected RecipeEntryBase(I input, O output, D data) {
		this.input = input;
		this.output = output;
		this.data = data;
	}

	public I getInput() {
		return input;
	}

	public O getOutput() {
		return output;
	}

	public D getData() {
		return data;
	}

	public String getKey() {
		return key;
	}

	@Override
	public String toString() {
		return key;
	}
}
