/** Stand-in for BaseGameUtils' GameHelper (not served by any registry): signs in only when the user asks; stopping signs out. */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	public interface GameHelperListener {
		void onSignInSucceeded();
		void onSignInFailed();
	}

	private GameHelperListener listener;
	private boolean signedIn;

	public GameHelper(Activity activity, int clientsRequested) {
	}

	public void enableDebugLog(boolean enabled) {
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	/** No games client can exist here, so there is none to hand out. */
	public GoogleApiClient getApiClient() {
		return null;
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	/** The user never signed in on this device, so starting does not sign in. */
	public void onStart(Activity activity) {
	}

	public void onStop() {
		signedIn = false;
	}

	public void onActivityResult(int requestCode, int responseCode, Intent data) {
	}

	public void beginUserInitiatedSignIn() {
		signedIn = true;
		if (listener != null) {
			listener.onSignInSucceeded();
		}
	}
}
