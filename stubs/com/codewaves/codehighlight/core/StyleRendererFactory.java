// Replacement of the library "code highlighter": makes a renderer for a language.
package com.codewaves.codehighlight.core;

public interface StyleRendererFactory<T> {
	StyleRenderer<T> create(String languageName);
}
