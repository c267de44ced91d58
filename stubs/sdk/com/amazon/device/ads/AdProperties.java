/** Stand-in for Amazon Mobile Ads' AdProperties (not served by any registry). */
package com.amazon.device.ads;

public class AdProperties {
}
