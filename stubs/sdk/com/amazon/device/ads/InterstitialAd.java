/** Stand-in for Amazon Mobile Ads' InterstitialAd (not served by any registry): a load reports at once, showing is recorded. */
package com.amazon.device.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
	private AdListener listener;
	private boolean loaded;
	private boolean shown;

	public InterstitialAd(Activity activity) {
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean loadAd() {
		// loaded before the listener hears of it: the project shows it from onAdLoaded
		loaded = true;
		boolean ok = AdRegistration.load(this, listener, null);
		loaded &= ok;
		return ok;
	}

	/** Shows a loaded ad once; false if none is loaded. */
	public boolean showAd() {
		if (!loaded) {
			return false;
		}
		loaded = false;
		shown = true;
		return true;
	}

	public boolean isShowing() {
		return shown;
	}
}
