/** Stand-in for Amazon GameCircle's AmazonGamesClient (not served by any registry): one shared client, reported ready on each initialize. */
package com.amazon.ags.api;

import android.app.Activity;

import com.amazon.ags.api.leaderboards.LeaderboardsClient;

import java.util.EnumSet;

public class AmazonGamesClient {
	private static AmazonGamesClient instance;
	private final LeaderboardsClient leaderboards = new LeaderboardsClient();

	public static AmazonGamesClient initialize(Activity activity, AmazonGamesCallback callback,
			EnumSet<AmazonGamesFeature> features) {
		if (activity == null) {
			callback.onServiceNotReady(AmazonGamesStatus.CANNOT_INITIALIZE);
			return null;
		}
		if (instance == null) {
			instance = new AmazonGamesClient();
		}
		callback.onServiceReady(instance);
		return instance;
	}

	/** For tests: the shared client (null before initialize). */
	public static AmazonGamesClient getInstance() {
		return instance;
	}

	public LeaderboardsClient getLeaderboardsClient() {
		return leaderboards;
	}
}
