package com.torvinix.game.quiz.guessingiconic.android.helper;

import android.app.Activity;
import android.view.View;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.InterstitialAd;
import com.badlogic.gdx.Gdx;
import com.torvinix.game.quiz.guessingiconic.android.R;

/**
 * Amazon Mobile Ads implementation of the same interface: a banner AdLayout and an interstitial
 * shown as soon as it loads.
 */
public class AmazonAdsListener implements IAdsListener {

	private AdLayout adView;
	private InterstitialAd interstitial;
	private Activity activity;
	private boolean mIsAdsBannerReady;
	private boolean mIsAdsEnable;
	
	public void setIsAdsEnable(boolean isEnable) {
		mIsAdsEnable = isEnable;
	}
	public AdLayout getAdView() {
		return adView;
	}
	public AmazonAdsListener(Activity act, boolean isTesting) {
		activity = act;
        mIsAdsEnable = true;
        mIsAdsBannerReady = false;
        
        // setAppKey and enableTesting are static calls on AdRegistration. They are set here before
        // any AdLayout or InterstitialAd is created or loaded.
        AdRegistration.setAppKey(act.getResources().getString(R.string.amzon_app_key));
        AdRegistration.enableTesting(isTesting);
		// Unlike the AdMob version, the initial visibility is not set here, so the layout keeps
		// its default until showBanner runs.
		adView = new AdLayout(act);
        adView.setListener(new AdListener() {
			
			@Override
			public void onAdLoaded(Ad ad, AdProperties adProperties) {
				// Sent when an ad is successfully loaded.
				Gdx.app.debug("Amazon", "Banner ads loaded");
				// Nothing in this class resets the flag. A later failed load leaves it true, so
				// showBanner keeps working.
				mIsAdsBannerReady = true;
			}
			
			@Override
			public void onAdFailedToLoad(Ad ad, AdError error) {
				// Sent when an ad request failed. Use error.getCode() and error.getMessage() to
                //   determine the cause.
				Gdx.app.debug("Amazon", "Banner ads failed: " + error.getMessage());
			}
			
			@Override
			public void onAdExpanded(Ad arg0) {
				// Sent when an ad expands from the normal state to an expanded state.
				
			}
			
			@Override
			public void onAdDismissed(Ad arg0) {
				// Sent when an ad has been dismissed entirely from view.
				
			}
			
			@Override
			public void onAdCollapsed(Ad arg0) {
				// Sent when an expanded ad collapses back to the normal state.
				
			}
		});

		interstitial = new InterstitialAd(act);
		// Loading and showing are chained: every successful load is shown immediately.
		interstitial.setListener(new AdListener() {
			
			@Override
			public void onAdLoaded(Ad ad, AdProperties adProperties) {
				// Sent when an ad is successfully loaded.
				Gdx.app.debug("Amazon", "Full ads loaded");
				// Show the ad.
				interstitial.showAd();
			}
			
			@Override
			public void onAdFailedToLoad(Ad ad, AdError error) {
				// Sent when an ad request failed. Use error.getCode() and error.getMessage() to
                //   determine the cause.
				Gdx.app.debug("Amazon", "Full ads failed" + error.getMessage());
			}
			
			@Override
			public void onAdExpanded(Ad arg0) {
				// Sent when an ad expands from the normal state to an expanded state.
				
			}
			
			@Override
			public void onAdDismissed(Ad arg0) {
				// Sent when an ad has been dismissed entirely from view.
				
			}
			
			@Override
			public void onAdCollapsed(Ad arg0) {
				// Sent when an expanded ad collapses back to the normal state.
				
			}
		});
	}
	
	/**
	 * Each call issues a fresh banner request with default targeting.
	 */
	public void loadBanner() {
		if (mIsAdsEnable) {
			AdTargetingOptions adOptions = new AdTargetingOptions();
	        adView.loadAd(adOptions);
		}
	}
	
	/**
	 * The owner must call this when the activity is destroyed.
	 */
	public void onDestroy() {
        adView.destroy();
	}

	@Override
	public void showAds() {
		
	}

	@Override
	public void showBanner(boolean isShow) {
		if ( mIsAdsEnable && mIsAdsBannerReady ) {
			adView.setVisibility((isShow) ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void showFullAds() {
		if (mIsAdsEnable) {
			// Only requests the ad. The listener above shows it once it loads.
			interstitial.loadAd();
		}
		
	}

}
