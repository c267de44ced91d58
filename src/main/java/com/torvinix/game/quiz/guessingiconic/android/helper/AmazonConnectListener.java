/*
 * Implements the bridge's leaderboard hooks with Amazon GameCircle; the achievement and purchase
 * methods do nothing. The client is initialized on every onResume, and the ready callback stores
 * the clients for later calls. Leaderboard calls check for a stored leaderboard client and, where
 * it is missing, either drop the request or show a toast. Every stage maps to the same leaderboard
 * id.
 */
package com.torvinix.game.quiz.guessingiconic.android.helper;

import android.app.Activity;

import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.AGResponseHandle;
import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.AmazonGamesStatus;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.leaderboards.SubmitScoreResponse;
import com.torvinix.gdx.helper.InAppItem;

import java.util.ArrayList;
import java.util.EnumSet;

public class AmazonConnectListener extends ConnectListener {
	/**
	 * Only the leaderboard feature is requested when the client is initialized.
	 */
	private EnumSet<AmazonGamesFeature> myGameFeatures = EnumSet.of(
			AmazonGamesFeature.Leaderboards);
	private LeaderboardsClient lbClient;
	private AmazonGamesClient agsClient;

	private AmazonGamesCallback callback = new AmazonGamesCallback() {
		@Override
		public void onServiceNotReady(AmazonGamesStatus status) {
			showToast("Cannot connect to Game Circle");
		}

		@Override
		public void onServiceReady(AmazonGamesClient amazonGamesClient) {
			agsClient = amazonGamesClient;
			// The games client is replaced on each ready callback, but the first leaderboard
			// client obtained is kept across repeated onResume initializations.
			if (lbClient == null) {
				lbClient = agsClient.getLeaderboardsClient();
			}
		}
	};

	public AmazonConnectListener(Activity act) {
		super(act);
	}

	@Override
	public void onResume() {
		super.onResume();
		AmazonGamesClient.initialize(activity, callback, myGameFeatures);
	}

	@Override
	protected String getLeaderBoardID(int stage) {
		return "SOW_LB_BESTTIME";
	}

	@Override
	protected void submitLeader(String strLBID, long lScore) {
		// If the service has not become ready yet, the score is dropped without any message.
		if (lbClient != null) {
			// Integer division by 10 drops the last digit, for example 1234 becomes 123 and 9
			// becomes 0.
			long score = lScore / 10;
			AGResponseHandle<SubmitScoreResponse> handle = lbClient
					.submitScore(strLBID, score);
			handle.setCallback(new AGResponseCallback<SubmitScoreResponse>() {
				@Override
				public void onComplete(
						SubmitScoreResponse submitScoreResponse) {
					if (submitScoreResponse.isError()) {
						showToast("Cannot submit score.");
					}
				}
			});
		}
	}

	@Override
	protected void showLeader() {
		if (lbClient == null) {
			showToast("Cannot connect to Game Circle.\nPlease restart game.");
		} else {
			lbClient.showLeaderboardsOverlay();
		}
	}

	@Override
	public void showAchievements() {

	}

	@Override
	public void unlockAchievement(int id) {

	}

	@Override
	public void getAllInAppItems(ArrayList<InAppItem> lstItem) {
		// Clearing the caller's list means the game always sees no purchasable items.
		lstItem.clear();
	}

	@Override
	public void purchase(String strItemId) {
		
	}

}
