/** Stand-in for Play Games' Games API (not served by any registry): records scores and unlocks, answers screen intents. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Games {
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
	public static final AchievementsApi Achievements = new AchievementsApi();

	public static final class LeaderboardsApi {
		/** Scores submitted, per leaderboard id, in order. */
		public final Map<String, List<Long>> submitted = new LinkedHashMap<>();

		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			submitted.computeIfAbsent(leaderboardId, id -> new ArrayList<>()).add(score);
		}

		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}
	}

	public static final class AchievementsApi {
		/** Achievement ids unlocked, in order. */
		public final Set<String> unlocked = new LinkedHashSet<>();

		public void unlock(GoogleApiClient client, String achievementId) {
			unlocked.add(achievementId);
		}

		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}
}
