/*
 * Ad calls the launcher offers: ads, full-screen ads, banner toggling.
 */
package com.torvinix.game.quiz.guessingiconic.android.helper;

public interface IAdsListener {
	void showAds();
	void showFullAds();
	void showBanner(boolean show);
}
