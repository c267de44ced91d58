/** Stand-in for Amazon Mobile Ads' AdTargetingOptions (not served by any registry): default targeting. */
package com.amazon.device.ads;

public class AdTargetingOptions {
}
