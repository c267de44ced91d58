/** Stand-in for Amazon GameCircle's AmazonGamesFeature (not served by any registry). */
package com.amazon.ags.api;

public enum AmazonGamesFeature {
	Achievements, Leaderboards
}
