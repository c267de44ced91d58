/*
 * Wraps a Google Mobile Ads banner and interstitial behind IAdsListener. The constructor builds
 * both with unit ids taken from string resources, keeps the banner GONE, and sets a listener that
 * records whether a banner has loaded. showBanner relies on that flag, so the banner can be hidden
 * at any time but shown only after a load succeeds. mIsAdsEnable gates loading and showing. The
 * interstitial is requested on demand and shown as soon as it arrives.
 */
package com.torvinix.game.quiz.guessingiconic.android.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.torvinix.game.quiz.guessingiconic.android.R;

public class AdmobAdsListener implements IAdsListener {
	private AdView adView;
	private InterstitialAd interstitial;
	private Activity activity;
	/**
	 * Written by the banner listener: true after a successful load, false again after any failed
	 * load.
	 */
	private boolean mIsAdmobLoaded;
	private boolean mIsAdsEnable;

	/**
	 * Only later calls see the change; once disabled, showBanner no longer alters visibility, so a
	 * banner already on screen stays as it is.
	 */
	public void setIsAdsEnable(boolean isEnable) {
		mIsAdsEnable = isEnable;
	}

	public AdView getAdView() {
		return adView;
	}

	public AdmobAdsListener(Activity act) {
		activity = act;
		mIsAdmobLoaded = false;
		mIsAdsEnable = true;

		adView = new AdView(act);
        adView.setAdUnitId(act.getResources().getString(R.string.admob_id_topbanner));
        adView.setAdSize(AdSize.BANNER);
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
        	@Override
        	public void onAdLoaded() {
        		// called when an ad is loaded.
        		Log.d("Admob", "Success loaded");
        		mIsAdmobLoaded = true;
			}
        	
        	@Override
        	public void onAdFailedToLoad(int errorCode) {
        		// called when the ad is failed.
        		Log.d("Admob", "" + errorCode);
        		// After a failed load, showBanner can still hide the banner but not show it.
        		mIsAdmobLoaded = false;
        	}
        });

		interstitial = new InterstitialAd(act);
        interstitial.setAdUnitId(act.getResources().getString(R.string.admob_id_fullads));
	}

	public void loadBanner() {
		if (mIsAdsEnable) {
			AdRequest adRequest = new AdRequest.Builder().
					addTestDevice("99AE0B2D43D15F36D1D18C0B61A4E572").build();
			adView.loadAd(adRequest);
		}
	}

	@Override
	public void showAds() {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
				.parse("http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID"));
		activity.startActivity(browserIntent);
	}

	@Override
	public void showBanner(boolean isShow) {
		// Hiding needs no loaded ad, showing does: isShow=false with nothing loaded sets GONE,
		// while isShow=true with nothing loaded leaves visibility untouched.
		if ( mIsAdsEnable && (mIsAdmobLoaded || !isShow) ) {
			adView.setVisibility((isShow) ? View.VISIBLE : View.GONE);
		}
	}
	
	@Override
	public void showFullAds()
	{
		if (mIsAdsEnable) {
			// Each call installs a fresh listener that shows the interstitial when this request
			// finishes loading; if the load fails, nothing is shown.
			interstitial.setAdListener(new AdListener() {
	        	@Override
	        	public void onAdLoaded() {
	        		super.onAdLoaded();
	        		interstitial.show();
	        	}
	        });
			AdRequest adRequest = new AdRequest.Builder().
					addTestDevice("99AE0B2D43D15F36D1D18C0B61A4E572").build();
			interstitial.loadAd(adRequest);
		}
	}
}
