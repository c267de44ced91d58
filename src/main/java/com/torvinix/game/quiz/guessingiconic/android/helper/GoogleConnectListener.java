/*
 * Connects the Android activity to Google Play Games sign-in, leaderboards and achievements, and
 * to the in-app billing service. The constructor binds the billing service, and its connection
 * callback fills mService. Lifecycle calls forwarded from the activity drive a lazily built
 * GameHelper, which also supplies the API client that the leaderboard and achievement calls use. A
 * purchase stores a random payload and launches the buy flow; onActivityResult credits coins only
 * when the returned purchase carries that same payload, and getAllInAppItems lists three fixed
 * products and flags the ones already owned.
 */
package com.torvinix.game.quiz.guessingiconic.android.helper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.torvinix.game.quiz.guessingiconic.android.AndroidLauncher;
import com.torvinix.game.quiz.guessingiconic.android.R;
import com.torvinix.gdx.helper.InAppItem;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleConnectListener extends ConnectListener {

	/**
	 * Distinct request codes let onActivityResult tell these flows apart; only the purchase code
	 * is handled here, the others just open screens.
	 */
	private static final int REQUEST_INAPP_PURCHASE = 100000;
	private static final int REQUEST_LEADERBOARD = 80000;
	private static final int REQUEST_ACHIEVEMENTS = 90000;
	private SecureRandom random = new SecureRandom();
	/**
	 * Nonce of the most recent purchase; each purchase call overwrites it, so only the result of
	 * the latest buy flow can match and be credited.
	 */
	private String devPayload;
	private static final int APP_SERVICE = 5; 
	private GoogleApiClient mApiClient;
	private GameHelper mGameHelper;
	private IInAppBillingService mService;
	private boolean mOfflineMode;
	private ServiceConnection mServiceConn;
	/**
	 * Binding is asynchronous: mService stays null until onServiceConnected runs, so
	 * getAllInAppItems and purchase need the connection to have arrived first.
	 */
	public GoogleConnectListener(Activity act) {
		super(act);
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				mService = IInAppBillingService.Stub.asInterface(service);
			}
		};
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Setting the package makes the intent explicit, which bindService requires for service
		// intents.
		serviceIntent.setPackage("com.android.vending");
		activity.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}
	/**
	 * Created on first use and then reused; mApiClient is only assigned here, so submitLeader,
	 * showLeader and the achievement methods, which read mGameHelper and mApiClient directly,
	 * depend on onStart having run first.
	 */
	private GameHelper getGameHelper() {
		if (mGameHelper == null) {
			mGameHelper = new GameHelper(activity, APP_SERVICE);
			mGameHelper.enableDebugLog(true);
			GameHelper.GameHelperListener listener = new GameHelper.GameHelperListener() {
	
				@Override
				public void onSignInSucceeded() {
					Log.d("API Connect", "Success");
					// Offline mode follows the helper's own signed-in state rather than assuming
					// success.
					mOfflineMode = !getGameHelper().isSignedIn();
				}
	
				@Override
				public void onSignInFailed() {
					Log.d("API Connect", "Fail");
					mOfflineMode = true;
				}
	
			};
			mGameHelper.setup(listener);
			mApiClient = mGameHelper.getApiClient();
		}
		return mGameHelper;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Starts the helper's connection only when not already signed in, and onStop below
		// disconnects only when signed in, so the two stay paired.
		if (!getGameHelper().isSignedIn()) {
			getGameHelper().onStart(activity);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (getGameHelper().isSignedIn()) { 
			getGameHelper().onStop();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unbinds only while connected; after onServiceDisconnected has cleared mService the
		// unbind is skipped.
		if (mService != null) {
			activity.unbindService(mServiceConn);
		}
	} 

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to GameHelper first so it can finish its own sign-in resolution flow,
		// whatever the request code.
		getGameHelper().onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_INAPP_PURCHASE) {
			data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

			if (resultCode == Activity.RESULT_OK) {
				try {
					AndroidLauncher launcher = (AndroidLauncher)activity;
					JSONObject jo = new JSONObject(purchaseData);
					// the payload sent with the buy intent comes back inside the purchase data
					if (jo.optString("developerPayload").equals(devPayload)) {
						String sku = jo.getString("productId");
						String title = jo.getString("title");
						// The product id decides how many coins are added, inside the game object.
						launcher.getGame().addCoin(sku);
						Toast.makeText(activity,
								String.format("%s has be bought.", title),
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(activity,
							"Failed to parse purchase data.",
							Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		}
	}
	// region leader board
	@Override
	protected void submitLeader(String lbId, long score) {
		// When not signed in the score is dropped without retry or sign-in prompt.
		if (mGameHelper.isSignedIn()) {
			Games.Leaderboards.submitScore(mApiClient,
					lbId,
					score
			);
		}
	}

	@Override
	protected void showLeader() {
		if (mGameHelper.isSignedIn()) {
			activity.startActivityForResult(
					Games.Leaderboards.getAllLeaderboardsIntent(mApiClient),
					REQUEST_LEADERBOARD
			);
		} else {
			// Not signed in, so sign-in starts instead; the user has to tap again afterwards to
			// see the leaderboards.
			mGameHelper.beginUserInitiatedSignIn();
		}
	}

	@Override
	protected String getLeaderBoardID(int stage) {
		// Returns null for every stage.
		return null;
	}
	// endregion
	// region achivement
	@Override
	public void showAchievements() {
		if (mGameHelper.isSignedIn()) {
			activity.startActivityForResult(
					Games.Achievements.getAchievementsIntent(mApiClient),
					REQUEST_ACHIEVEMENTS
			);
		} else {
			mGameHelper.beginUserInitiatedSignIn();
		}
	}

	@Override
	public void unlockAchievement(int id) {
		if (mGameHelper.isSignedIn()) {
			String strAchID; 
			// Ids 1 to 4 pick their own achievement string; 0 and any other id, for example 7,
			// fall through to the novice achievement.
			switch (id) {
				case 1: 
					strAchID = activity.getResources().getString(R.string.gg_arc_amatuer); 
					break;
				case 2: 
					strAchID = activity.getResources().getString(R.string.gg_arc_jedi); 
					break;
				case 3: 
					strAchID = activity.getResources().getString(R.string.gg_arc_expert); 
					break;
				case 4: 
					strAchID = activity.getResources().getString(R.string.gg_arc_guru); 
					break;
				case 0:
				default:
					strAchID = activity.getResources().getString(R.string.gg_arc_novice); 
					break;
			}
			Games.Achievements.unlock(mApiClient, strAchID);
		}
	}
	// endregion
	@Override
	public void getAllInAppItems(ArrayList<InAppItem> items) {
		// Fills the caller's list in two passes: product details for three fixed SKUs, then
		// ownership flags from the user's purchases. The list is cleared first, so a failed first
		// query leaves it empty, and a JSON error mid-loop keeps only the items added before it.
		ArrayList<String> skuList = new ArrayList<String>();
	    skuList.add("com.torvinix.guessiconic.item1");
	    skuList.add("com.torvinix.guessiconic.item2");
	    skuList.add("com.torvinix.guessiconic.item3");
	    Bundle querySkus = new Bundle();
	    querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
	    items.clear();
	    try {
			// 3 is the billing API version; "inapp" asks for one-time products rather than
			// subscriptions.
			Bundle skuDetails = mService.getSkuDetails(3, activity.getPackageName(), "inapp", querySkus);
			int response = skuDetails.getInt("RESPONSE_CODE");
			if (response == 0) {
			   ArrayList<String> responseList
			      = skuDetails.getStringArrayList("DETAILS_LIST");
			   Log.d("inapp", "OK: "+responseList.size());
			   for (String thisResponse : responseList) {
				   JSONObject object = new JSONObject(thisResponse);
				   InAppItem theItem = new InAppItem();
				   theItem.sku = object.getString("productId");
				   theItem.price = object.getString("price");
				   theItem.name = object.getString("title");
				   theItem.desc = object.getString("description");
				   items.add(theItem);
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    Log.d("inapp", "Price: "+items.size());
	    try {
		    // A null continuation token asks for the first page of owned purchases only.
		    Bundle ownedItems = mService.getPurchases(3, activity.getPackageName(), "inapp", null);
			int response = ownedItems.getInt("RESPONSE_CODE");
			if (response == 0) {
			   ArrayList<String> ownedSkus =
			      ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
			   ArrayList<String> purchaseDataList =
			      ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			   ArrayList<String> signatureList =
			      ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE");
			   String continuationToken =
			      ownedItems.getString("INAPP_CONTINUATION_TOKEN");
		       // The three returned lists are parallel, so index i refers to the same purchase in
		       // each; a matching SKU sets isPurchase, for example owning item2 flags only the
		       // item2 entry.
		       for (int i = 0; i < purchaseDataList.size(); ++i) {
			         String purchaseData = purchaseDataList.get(i);
			         String signature = signatureList.get(i);
			         String sku = ownedSkus.get(i);
			         for (InAppItem theItem : items) {
			        	 if (sku.equals(theItem.sku)) {
			        		 theItem.isPurchase = true;
			        	 }
					}
		       }  		
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void purchase(String sku) {
		try {
			// 130 random bits written in base 32 give at most 26 characters; the value comes back
			// in the purchase data and is checked in onActivityResult.
			devPayload = new BigInteger(130, random).toString(32);
			Bundle buyIntentBundle = mService.getBuyIntent(3, activity.getPackageName(),
						sku, "inapp", devPayload);
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// The purchase result returns to the activity under REQUEST_INAPP_PURCHASE and is
			// handled in onActivityResult.
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_INAPP_PURCHASE,
			           new Intent(), 0, 0, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (IntentSender.SendIntentException e) {
			e.printStackTrace();
		}
	}


}
