// Replacement of the library "code highlighter": receives the code pieces and styles of one highlight run.
package com.codewaves.codehighlight.core;

public interface StyleRenderer<T> {
	void onPushCodeBlock(CharSequence code);

	T getResult();
}
