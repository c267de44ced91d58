/** Stand-in for Amazon Mobile Ads' Ad (not served by any registry). */
package com.amazon.device.ads;

public interface Ad {
}
