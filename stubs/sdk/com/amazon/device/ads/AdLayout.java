/** Stand-in for Amazon Mobile Ads' banner AdLayout (not served by any registry): a load reports to the listener at once. */
package com.amazon.device.ads;

import android.app.Activity;
import android.view.View;

public class AdLayout extends View implements Ad {
	private AdListener listener;
	private boolean destroyed;

	public AdLayout(Activity activity) {
		super(activity);
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean loadAd(AdTargetingOptions options) {
		return AdRegistration.load(this, listener, destroyed ? new AdError("AdLayout destroyed") : null);
	}

	public void destroy() {
		destroyed = true;
	}
}
