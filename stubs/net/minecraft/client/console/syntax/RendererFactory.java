// Engine stand-in: the console's highlight renderer; it keeps the code text as it is.
package net.minecraft.client.console.syntax;

import com.codewaves.codehighlight.core.StyleRenderer;
import com.codewaves.codehighlight.core.StyleRendererFactory;

public class RendererFactory implements StyleRendererFactory<String> {
	@Override
	public StyleRenderer<String> create(String languageName) {
		StringBuilder text = new StringBuilder();
		return new StyleRenderer<>() {
			@Override
			public void onPushCodeBlock(CharSequence code) {
				text.append(code);
			}

			@Override
			public String getResult() {
				return text.toString();
			}
		};
	}
}
