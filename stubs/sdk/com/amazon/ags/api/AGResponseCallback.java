/** Stand-in for Amazon GameCircle's AGResponseCallback (not served by any registry). */
package com.amazon.ags.api;

public interface AGResponseCallback<T> {
	void onComplete(T result);
}
