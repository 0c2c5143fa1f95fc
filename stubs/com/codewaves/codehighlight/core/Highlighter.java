// Replacement of the library "code highlighter": knows no language grammar, so it hands the whole code to the
// renderer as one unstyled block.
package com.codewaves.codehighlight.core;

public class Highlighter<T> {
	private final StyleRendererFactory<T> factory;

	public Highlighter(StyleRendererFactory<T> factory) {
		this.factory = factory;
	}

	public HighlightResult<T> highlight(String languageName, String code) {
		StyleRenderer<T> renderer = this.factory.create(languageName);
		renderer.onPushCodeBlock(code);
		return new HighlightResult<>(renderer.getResult());
	}

	public static class HighlightResult<T> {
		private final T result;

		HighlightResult(T result) {
			this.result = result;
		}

		public T getResult() {
			return this.result;
		}
	}
}
