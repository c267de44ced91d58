/** Stand-in for Amazon GameCircle's LeaderboardsClient (not served by any registry): records scores per board and overlay showings. */
package com.amazon.ags.api.leaderboards;

import com.amazon.ags.api.AGResponseHandle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardsClient {
	/** Scores submitted, per leaderboard id, in order. */
	public final Map<String, List<Long>> submitted = new LinkedHashMap<>();
	public int overlayShown;

	public AGResponseHandle<SubmitScoreResponse> submitScore(String leaderboardId, long score) {
		boolean bad = leaderboardId == null || leaderboardId.isEmpty();
		if (!bad) {
			submitted.computeIfAbsent(leaderboardId, id -> new ArrayList<>()).add(score);
		}
		AGResponseHandle<SubmitScoreResponse> handle = new AGResponseHandle<>();
		handle.setResult(new SubmitScoreResponse(bad));
		return handle;
	}

	public void showLeaderboardsOverlay() {
		overlayShown++;
	}
}
