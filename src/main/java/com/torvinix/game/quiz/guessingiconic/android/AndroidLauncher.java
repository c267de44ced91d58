/*
 * Hosts the libGDX game full screen in a layout that also holds a banner ad view along the bottom
 * edge. onCreate builds the platform bridge `connect`, gives it the saved state, attaches the
 * Admob helper to it, and only then builds the game around that bridge. The game view is created
 * through initializeForView and not set as content directly, so it can share a RelativeLayout with
 * the banner. Every later lifecycle callback, and each activity result, is passed on to `connect`
 * after the base class has handled it.
 */
package com.torvinix.game.quiz.guessingiconic.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.torvinix.game.quiz.guessingiconic.MainGdxGame;
import com.torvinix.game.quiz.guessingiconic.android.helper.AdmobAdsListener;
import com.torvinix.game.quiz.guessingiconic.android.helper.GoogleConnectListener;

public class AndroidLauncher extends AndroidApplication {
	private MainGdxGame main;
	private GoogleConnectListener connect;
	private AdmobAdsListener admob;

	public MainGdxGame getGame() {
		return main;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before any content view is set, so this has to come
		// ahead of setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		connect = new GoogleConnectListener(this);
		// The bridge receives the saved Bundle here, and the overrides below pass it the rest of
		// the lifecycle.
		connect.onCreate(savedInstanceState);
		admob = new AdmobAdsListener(this);
		// Ads are attached before the game exists, so game calls that reach the bridge can find an
		// ads helper from the start.
		connect.setAds(admob);

		main = new MainGdxGame(connect);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

		View gameView = initializeForView(main, config);

		RelativeLayout layout = new RelativeLayout(this);

		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_TOP,
				RelativeLayout.TRUE);
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);

		// The banner is added after the game view, so it is drawn on top of the game where the two
		// overlap at the bottom.
		layout.addView(gameView, params1);
		layout.addView(admob.getAdView(), params2);
		setContentView(layout);

		// The banner is requested once the layout is attached; the helper keeps it hidden until
		// showBanner is called after a successful load.
		admob.loadBanner();
	}

	@Override
	protected void onStart() {
		super.onStart();
		connect.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		connect.onStop();
	}

	/**
	 * super.onBackPressed is not called, so the default back behaviour, finishing the activity,
	 * does not run here.
	 */
	@Override
	public void onBackPressed() {
		// The game handles the back key itself.
		main.pressBack();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		connect.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPause() {
		super.onPause();
		connect.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		connect.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		connect.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		connect.onSaveInstanceState(outState);

	}
}
