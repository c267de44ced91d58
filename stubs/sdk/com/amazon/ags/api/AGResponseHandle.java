/** Stand-in for Amazon GameCircle's AGResponseHandle (not served by any registry): delivers the result once both it and a callback are there. */
package com.amazon.ags.api;

public class AGResponseHandle<T> {
	private T result;
	private AGResponseCallback<T> callback;

	public void setCallback(AGResponseCallback<T> callback) {
		this.callback = callback;
		deliver();
	}

	/** Set by the service when the answer is ready. */
	public void setResult(T result) {
		this.result = result;
		deliver();
	}

	private void deliver() {
		if (result != null && callback != null) {
			AGResponseCallback<T> cb = callback;
			callback = null;
			cb.onComplete(result);
		}
	}
}
