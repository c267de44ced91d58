/** Stand-in for Amazon GameCircle's AmazonGamesStatus (not served by any registry). */
package com.amazon.ags.api;

public enum AmazonGamesStatus {
	INITIALIZING, SERVICE_CONNECTED, CANNOT_INITIALIZE
}
