/** Stand-in for Amazon Mobile Ads' AdRegistration (not served by any registry): remembers app key and test mode. */
package com.amazon.device.ads;

public final class AdRegistration {
	private static String appKey;
	private static boolean testing;

	public static void setAppKey(String key) {
		appKey = key;
	}

	public static void enableTesting(boolean enabled) {
		testing = enabled;
	}

	public static String getAppKey() {
		return appKey;
	}

	public static boolean isTestingEnabled() {
		return testing;
	}

	/** Reports a load to the listener: it fails without an app key. */
	static boolean load(Ad ad, AdListener listener, AdError error) {
		if (error == null && (appKey == null || appKey.isEmpty())) {
			error = new AdError("No app key set");
		}
		if (listener != null && error == null) {
			listener.onAdLoaded(ad, new AdProperties());
		} else if (listener != null) {
			listener.onAdFailedToLoad(ad, error);
		}
		return error == null;
	}
}
