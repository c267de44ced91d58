/** Stand-in for Amazon Mobile Ads' AdListener (not served by any registry). */
package com.amazon.device.ads;

public interface AdListener {
	void onAdLoaded(Ad ad, AdProperties adProperties);
	void onAdFailedToLoad(Ad ad, AdError error);
	void onAdExpanded(Ad ad);
	void onAdDismissed(Ad ad);
	void onAdCollapsed(Ad ad);
}
