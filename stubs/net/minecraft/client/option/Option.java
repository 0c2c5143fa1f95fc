// Engine stand-in: one game option, its value and its text form in options.txt.
package net.minecraft.client.option;

public abstract class Option<T> {
	public final String name;
	public final T defaultValue;
	public T value;
	private Runnable updateListener;

	protected Option(String name, T defaultValue) {
		this.name = name;
		this.defaultValue = defaultValue;
		this.value = defaultValue;
	}

	public T get() {
		return this.value;
	}

	public void set(T value) {
		this.value = value;
		this.onUpdate();
	}

	/** Runs after every change that a component or the code makes. */
	public void onUpdate() {
		if (this.updateListener != null) this.updateListener.run();
	}

	void setUpdateListener(Runnable listener) {
		this.updateListener = listener;
	}

	public String getTranslationKey() {
		return "options." + this.name;
	}

	public String getDisplayString() {
		return String.valueOf(this.value);
	}

	/** The value as written to options.txt. */
	public String write() {
		return String.valueOf(this.value);
	}

	/** Reads the value written by write(); throws on a malformed value. */
	public abstract void read(String text);
}
