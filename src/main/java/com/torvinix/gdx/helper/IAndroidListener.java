/*
 * Declares the operations shared game code can ask the platform to perform: banner and ad display,
 * sharing, toasts, in-app product listing and purchase, and achievement and leaderboard actions.
 */
package com.torvinix.gdx.helper;

import java.util.ArrayList;

public interface IAndroidListener {

	public void showBanner(boolean isBanner);

	public void showAds(boolean isAds);

	public void showFirstFullScreen();

	public void shareFacebook(String message);

	public void showToast(String message);

	public void getAllInAppItems(ArrayList<InAppItem> listInApp);

	public void purchase(String sku);

	public void showAchievements();

	public void showLeaderboard();

	public void unlockAchievement(int id);

	public void submitLeaderBoard(int score, int id);

}
