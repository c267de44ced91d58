/*
 * Runs the launcher activity under Robolectric and checks the services the game reaches through
 * it: achievement and leaderboard screens that open only on a later call, the Facebook share with
 * its one-time coin reward, the app wall link, banner and full-screen ads, the coin shop's billing
 * flow and owned items, toasts, and the Amazon listeners. Screens are driven by taps at points of
 * the 416x640 game area. Results are read from Robolectric shadows and from private fields reached
 * by reflection.
 */
package com.torvinix.game.quiz.guessingiconic.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.facebook.AccessToken;
import com.facebook.LoginActivity;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.torvinix.game.quiz.guessingiconic.MainGdxGame.GameScreen;
import com.torvinix.game.quiz.guessingiconic.android.helper.AmazonAdsListener;
import com.torvinix.game.quiz.guessingiconic.android.helper.AmazonConnectListener;
import com.torvinix.game.quiz.guessingiconic.android.helper.ConnectListener;
import com.torvinix.game.quiz.guessingiconic.android.helper.IAdsListener;
import com.torvinix.game.quiz.guessingiconic.models.GamePreference;
import com.torvinix.gdx.helper.InAppItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class AndroidListenerTest extends GameTestBase {
	/**
	 * Robolectric's shadow of the launched activity, which records the intents the activity
	 * started.
	 */
	private ShadowActivity activity() {
		return shadowOf(device.activity);
	}

	@Test
	public void awardsSignInFirstThenShowTheAchievements() {
		start();
		// On the cover, the first tap at this point starts no activity. The second tap opens the
		// achievements screen with request code 90000.
		device.tap(82, 135);
		assertNull(activity().getNextStartedActivityForResult());
		device.tap(82, 135);
		ShadowActivity.IntentForResult shown = activity().getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shown.intent.getAction());
		assertEquals(90000, shown.requestCode);
		// Start leads to stage select, where the point 208,135 opens the same achievements screen.
		device.tap(208, 245);
		device.tap(208, 135);
		assertEquals(90000, activity().getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void shareLogsInToFacebookThenPostsTheTextAndPaysTheRewardOnce() {
		start();
		// A recorded win on level 1 gives one share reward, and the share tap pays that reward
		// out.
		game.getData().addStageData(1, true);
		// With no open session the share tap starts the Facebook login activity, yet it already
		// pays the reward: 500 + 500 = 1000 coins, the reward goes back to 0, and the coins are
		// saved.
		device.tap(208, 135);
		assertEquals(LoginActivity.class.getName(), activity().getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertEquals(1000, game.getData().getCoin());
		assertEquals(0, game.getData().getShareReward());
		GamePreference saved = new GamePreference(game);
		saved.load();
		assertEquals(1000, saved.getCoin());

		// Once a session is opened from a plain access token, the next tap posts instead of
		// logging in. The coins stay at 1000, so the reward is paid only once.
		Session.openActiveSessionWithAccessToken(device.activity,
				AccessToken.createFromExistingAccessToken("token", null, null, null, null), null);
		device.tap(208, 135);
		assertEquals(1000, game.getData().getCoin());
		WebDialog feed = (WebDialog) ShadowDialog.getLatestDialog();
		assertTrue(feed.isShowing());
		// The feed dialog's private url field holds the post. Its query carries the name, the
		// caption, and the description, link and picture taken from the app's string resources.
		Uri url = Uri.parse(get(feed, "url"));
		assertEquals("I am Novice", url.getQueryParameter("name"));
		assertEquals("Guessing Iconic", url.getQueryParameter("caption"));
		assertEquals(device.activity.getString(R.string.fb_desc), url.getQueryParameter("description"));
		assertEquals(device.activity.getString(R.string.fb_link), url.getQueryParameter("link"));
		assertEquals(device.activity.getString(R.string.fb_pic), url.getQueryParameter("picture"));
	}

	@Test
	public void moreOpensTheAppWallLink() {
		start();
		// The point 334,135 opens an ACTION_VIEW link to the app wall, both on the cover and on
		// stage select.
		device.tap(334, 135);
		Intent wall = activity().getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, wall.getAction());
		assertTrue(wall.getDataString().startsWith("http://ad.leadboltads.net/show_app_wall"));
		device.tap(208, 245);
		device.tap(334, 135);
		assertEquals(Intent.ACTION_VIEW, activity().getNextStartedActivity().getAction());
	}

	@Test
	public void theBannerShowsOnCoverAndStagesOnceLoadedAndFullScreenAdsAreAsked() {
		// launch() is used instead of start() so setAds can wrap the admob listener before the run
		// to the cover. The counts below then include the way to the cover.
		device = new Device().launch();
		game = device.game();
		ConnectListener connect = get(device.activity, "connect");
		IAdsListener admob = get(device.activity, "admob");
		// asked[0] counts full-screen requests and asked[1] counts showBanner(true). Each call is
		// still passed on to the admob listener.
		int[] asked = new int[2];
		connect.setAds(new IAdsListener() {
			public void showAds() {}

			public void showFullAds() {
				asked[0]++;
				admob.showFullAds();
			}

			public void showBanner(boolean show) {
				asked[1] += show ? 1 : 0;
				admob.showBanner(show);
			}
		});
		device.until(GameScreen.Cover);
		// Reaching the cover asks for one full-screen ad and one banner, yet the banner stays GONE
		// because no ad has loaded.
		assertEquals(1, asked[0]);
		assertEquals(1, asked[1]);
		AdView banner = get(admob, "adView");
		assertEquals(View.GONE, banner.getVisibility());

		// A failed load keeps the banner hidden. After onAdLoaded, the next screen change shows
		// it.
		banner.getAdListener().onAdFailedToLoad(0);
		device.tap(208, 245);
		assertEquals(View.GONE, banner.getVisibility());
		banner.getAdListener().onAdLoaded();
		device.tap(82, 135);
		assertEquals(View.VISIBLE, banner.getVisibility());
		openLevel(1);
		// The game screen hides the banner, and going back to stage select shows it again.
		assertEquals(View.GONE, banner.getVisibility());
		device.back();
		assertEquals(View.VISIBLE, banner.getVisibility());
		// A failed load that comes after the banner is shown does not hide it.
		banner.getAdListener().onAdFailedToLoad(0);
		device.tap(82, 135);
		assertEquals(View.VISIBLE, banner.getVisibility());

		asked[0] = 0;
		// Seeding MathUtils.random makes its draws repeat from run to run. Over 100 trips from the
		// cover to stage select and back, a full-screen ad must be asked for 8 to 35 times, so the
		// request happens on some trips but not all.
		MathUtils.random.setSeed(5);
		for (int i = 0; i < 100; i++) {
			device.tap(208, 245);
			device.back();
		}
		assertTrue(asked[0] + " of 100", asked[0] >= 8 && asked[0] <= 35);
	}

	@Test
	public void theShopSellsThePacksAtStorePricesAndCreditsAPaidPurchase() throws Exception {
		device = new Device();
		// Only item2 gets a store listing before start, so the shop shows 0.00 for item1 and the
		// listed 1.99 for item2.
		device.billing.addProduct("com.torvinix.guessiconic.item2", "1.99", "2000 coins", "A pack");
		device.start();
		game = device.game();
		Actor shop = get(game.getView(GameScreen.Cover), "diaShop");
		tap(game.getView(GameScreen.Cover), "actCoinTop");
		assertTrue(shop.isVisible());
		assertEquals("0.00", get(get(shop, "btnItem1"), "strPrice"));
		assertEquals("1.99", get(get(shop, "btnItem2"), "strPrice"));
		// Buying item2 sends the purchase intent with request code 100000. The coins do not change
		// until a result comes back.
		tap(shop, "btnItem2");
		assertEquals(100000, activity().getLastIntentSenderRequest().requestCode);
		assertEquals("com.torvinix.guessiconic.item2", device.billing.lastSku);
		assertEquals(500, game.getData().getCoin());

		// A result whose developerPayload equals the one sent with the request credits the pack:
		// 500 + 2000 = 2500. The new total is saved, and a toast names the title.
		Intent paid = new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"com.torvinix.guessiconic.item2\","
				+ "\"title\":\"2000 coins\",\"developerPayload\":\"" + device.billing.lastPayload + "\"}");
		device.activity.onActivityResult(100000, Activity.RESULT_OK, paid);
		assertEquals(2500, game.getData().getCoin());
		GamePreference saved = new GamePreference(game);
		saved.load();
		assertEquals(2500, saved.getCoin());
		assertEquals("2000 coins has be bought.", ShadowToast.getTextOfLatestToast());

		// The same result with a different payload is ignored, so the coins stay at 2500.
		paid.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"com.torvinix.guessiconic.item2\","
				+ "\"title\":\"2000 coins\",\"developerPayload\":\"other\"}");
		device.activity.onActivityResult(100000, Activity.RESULT_OK, paid);
		assertEquals(2500, game.getData().getCoin());

		tap(shop, "btnClose");
		assertFalse(shop.isVisible());
		// Stage select has its own shop, opened the same way, and it buys item3.
		device.tap(208, 245);
		Actor stageShop = get(stages(), "diaShop");
		tap(stages(), "actCoinTop");
		assertTrue(stageShop.isVisible());
		tap(stageShop, "btnItem3");
		assertEquals("com.torvinix.guessiconic.item3", device.billing.lastSku);
	}

	@Test
	public void ownedPacksAreMarkedPurchased() {
		device = new Device();
		device.billing.addProduct("com.torvinix.guessiconic.item1", "0.99", "500 coins", "A pack");
		device.billing.addProduct("com.torvinix.guessiconic.item3", "4.99", "5000 coins", "A pack");
		// Two packs are listed and item3 is owned, so the game gets exactly two items and only
		// item3 is marked purchased.
		device.billing.addOwned("com.torvinix.guessiconic.item3");
		device.start();
		ArrayList<InAppItem> items = device.game().getInAppItems();
		assertEquals(2, items.size());
		assertFalse(device.game().getInAppItemBySKU("com.torvinix.guessiconic.item1").isPurchase);
		assertTrue(device.game().getInAppItemBySKU("com.torvinix.guessiconic.item3").isPurchase);
	}

	@Test
	public void toastsShowAndLeaderboardsSignInFirstThenShowAndTakeScores() {
		start();
		ConnectListener connect = get(device.activity, "connect");
		connect.showToast("Hello");
		// The toast is seen only after a frame has run.
		device.frame();
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
		// The first submit and showLeaderboard pair records no score and starts nothing. The
		// second pair submits 1234 once and opens the leaderboards screen with request code 80000.
		connect.submitLeaderBoard(1234, 1);
		connect.showLeaderboard();
		device.frame();
		assertTrue(Games.Leaderboards.submitted.isEmpty());
		assertNull(activity().getNextStartedActivityForResult());

		connect.showLeaderboard();
		connect.submitLeaderBoard(1234, 1);
		device.frame();
		ShadowActivity.IntentForResult shown = activity().getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shown.intent.getAction());
		assertEquals(80000, shown.requestCode);
		assertEquals(List.of(1234L), Games.Leaderboards.submitted.get(null));
	}

	@Test
	public void theAmazonVariantsRunOnGameCircleAndAmazonAds() {
		start();
		AmazonConnectListener amazon = new AmazonConnectListener(device.activity);
		// Before onResume, showLeaderboard only shows a toast saying it cannot connect.
		amazon.showLeaderboard();
		device.frame();
		assertEquals("Cannot connect to Game Circle.\nPlease restart game.", ShadowToast.getTextOfLatestToast());
		// After onResume, the score reaches the leaderboards client and the overlay is shown once.
		amazon.onResume();
		amazon.submitLeaderBoard(12345, 3);
		amazon.showLeaderboard();
		device.frame();
		LeaderboardsClient board = AmazonGamesClient.getInstance().getLeaderboardsClient();
		assertEquals(1234L, (long) board.submitted.get("SOW_LB_BESTTIME").get(0));
		assertEquals(1, board.overlayShown);
		ArrayList<InAppItem> items = new ArrayList<>(List.of(new InAppItem()));
		// getAllInAppItems empties the list it is given.
		amazon.getAllInAppItems(items);
		assertTrue(items.isEmpty());

		AmazonAdsListener ads = new AmazonAdsListener(device.activity, true);
		amazon.setAds(ads);
		// showBanner(false) leaves the banner VISIBLE until loadBanner has run. After that, the
		// same call hides it.
		amazon.showBanner(false);
		device.frame();
		assertEquals(View.VISIBLE, ads.getAdView().getVisibility());
		ads.loadBanner();
		amazon.showBanner(false);
		device.frame();
		assertEquals(View.GONE, ads.getAdView().getVisibility());
		// showFirstFullScreen shows the interstitial.
		amazon.showFirstFullScreen();
		device.frame();
		assertTrue(call(get(ads, "interstitial"), "isShowing"));
	}
}
