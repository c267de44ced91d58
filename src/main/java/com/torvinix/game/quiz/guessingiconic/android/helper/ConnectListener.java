/*
 * Abstract base for the game's platform bridge: subclasses provide the leaderboard id for a stage,
 * score submission and the leaderboard display, and this class handles toasts, ads and Facebook
 * sharing. A Facebook UiLifecycleHelper is held here, so the activity must forward onCreate,
 * onResume, onPause, onSaveInstanceState, onDestroy and onActivityResult to the matching methods.
 * The ads helper is optional and is attached later through setAds. A share first tries the native
 * share dialog, then falls back to a web feed dialog, using the active session, a cached session,
 * or a fresh login.
 */
package com.torvinix.game.quiz.guessingiconic.android.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.torvinix.game.quiz.guessingiconic.android.R;
import com.torvinix.gdx.helper.IAndroidListener;

import java.util.ArrayList;

/**
 * Base bridge between the game and Android. Public calls post a message that carries their
 * arguments. The handler then runs the action on the thread that built this object, which is the
 * UI thread when it is created in onCreate.
 */
public abstract class ConnectListener implements IAndroidListener {
	protected Activity activity;
    /**
     * Built with no status callback; results of dialogs it tracks arrive through onActivityResult
     * below.
     */
    private UiLifecycleHelper uiHelper;
    private ArrayList<String> lstFBPermission;

	private Handler handler;
	
	/**
	 * Stays null until setAds is called; ad messages handled before then are dropped.
	 */
	private IAdsListener ads;
	
	/**
	 * One code per public action: each public method posts one of these, and handleMessage
	 * switches on them, so the values must stay distinct.
	 */
	private static final int ADS_SHOW = 1001;
	private static final int TOAST_SHOW = 1002;
	private static final int BANNER_SHOW = 1003;
	private static final int FB_SHARE = 1004;
	private static final int ADS_FULL = 1005;
	private static final int SUBMIT_LB = 1006;
	private static final int SHOW_LB = 1007;

	/**
	 * The handler reads this field only when a message is handled, so a message posted before
	 * setAds but handled afterwards uses the new helper.
	 */
	public void setAds(IAdsListener ads) {
		this.ads = ads;
	}
	
	public ConnectListener(Activity act) {
		activity = act;
    	uiHelper = new UiLifecycleHelper(act, null);
    	lstFBPermission = new ArrayList<String>();
    	lstFBPermission.add("publish_actions");
    	// A Handler built without a Looper binds to the creating thread's Looper, and the
    	// constructor throws if that thread has none.
    	handler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case ADS_SHOW:
					if (ads != null) {
						ads.showAds();
					}
					break;
				case TOAST_SHOW:
					Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
					break;
				case BANNER_SHOW:
					if (ads != null) {
						// showBanner puts 1 in arg1 to show the banner and 0 to hide it.
						ads.showBanner(msg.arg1 == 1);
					}
					break;
				case ADS_FULL:
					if (ads != null) {
						ads.showFullAds();
					}
					break;
				case FB_SHARE:
					// Check if Facebook is installed.
		            if (FacebookDialog.canPresentShareDialog(activity.getApplicationContext(), 
		                    FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
		                // The share fields come from string resources except the name, which is
		                // the message text passed to shareFacebook.
		                FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(
		                		activity)
		                .setLink(activity.getResources().getString(R.string.fb_link))
		                .setName((String) msg.obj)
		                .setPicture(activity.getResources().getString(R.string.fb_pic))
		                .setCaption(activity.getResources().getString(R.string.app_name))
		                .setDescription(activity.getResources().getString(R.string.fb_desc))
		                .build();
		                // Tracking the pending call lets uiHelper match the result that later
		                // reaches onActivityResult.
		                uiHelper.trackPendingDialogCall(shareDialog.present());
		            } else {
		            	// The web feed dialog gets the same fields as the native dialog, as a
		            	// parameter Bundle.
		            	Bundle params = new Bundle();
		                params.putString("name", (String) msg.obj);
		                params.putString("caption", activity.getResources().getString(R.string.app_name));
		                params.putString("description", activity.getResources().getString(R.string.fb_desc));
		                params.putString("link", activity.getResources().getString(R.string.fb_link));
		                params.putString("picture", activity.getResources().getString(R.string.fb_pic));
		 
		                // The three routes below are tried in order: an already open session, then
		                // one restored from cache, then an interactive login.
		                Session ss = Session.getActiveSession();
		                if (ss != null && ss.isOpened()){
		                	WebDialog feedDialog = (
		                			new WebDialog.FeedDialogBuilder(activity, ss, params))
		                			.setOnCompleteListener(new WebDialog.OnCompleteListener() {
		 
		                				@Override
		                				public void onComplete(Bundle values,
		                						FacebookException error) {
		                					// All three feed callbacks read the result the same
		                					// way: no error with a post_id means posted, no error
		                					// without one means cancelled, a cancel exception
		                					// means cancelled, and any other error reports a
		                					// failure.
		                					if (error == null) {
		                						// When the story is posted, echo the success
		                						// and the post Id.
		                						final String postId = values.getString("post_id");
		                						if (postId != null) {
		                							Toast.makeText(activity,
		                									"Posted story", Toast.LENGTH_SHORT).show();
		                						} else {
		                							// User clicked the Cancel button
		                							Toast.makeText(activity.getApplicationContext(), 
		                									"Publish cancelled", 
		                									Toast.LENGTH_SHORT).show();
		                						}
		                					} else if (error instanceof FacebookOperationCanceledException) {
		                						// User clicked the "x" button
		                						Toast.makeText(activity.getApplicationContext(), 
		                								"Publish cancelled", 
		                								Toast.LENGTH_SHORT).show();
		                					} else {
		                						// Generic, ex: network error
		                						Toast.makeText(activity.getApplicationContext(), 
		                								"Error posting story", 
		                								Toast.LENGTH_SHORT).show();
		                					}
		                				}
		                			})
		                			.build();
				                feedDialog.show();
		                } else {
		                	// This opens a session without UI only when a cached token allows it;
		                	// otherwise the result is null or not opened and the login route runs.
		                	ss = Session.openActiveSessionFromCache(activity);
		                	if ( ss != null && ss.isOpened()) {
		                		WebDialog feedDialog = (
			                			new WebDialog.FeedDialogBuilder(activity, ss, params))
			                			.setOnCompleteListener(new WebDialog.OnCompleteListener() {
			 
			                				@Override
			                				public void onComplete(Bundle values,
			                						FacebookException error) {
			                					if (error == null) {
			                						// When the story is posted, echo the success
			                						// and the post Id.
			                						final String postId = values.getString("post_id");
			                						if (postId != null) {
			                							Toast.makeText(activity,
			                									"Posted story", Toast.LENGTH_SHORT).show();
			                						} else {
			                							// User clicked the Cancel button
			                							Toast.makeText(activity.getApplicationContext(), 
			                									"Publish cancelled", 
			                									Toast.LENGTH_SHORT).show();
			                						}
			                					} else if (error instanceof FacebookOperationCanceledException) {
			                						// User clicked the "x" button
			                						Toast.makeText(activity.getApplicationContext(), 
			                								"Publish cancelled", 
			                								Toast.LENGTH_SHORT).show();
			                					} else {
			                						// Generic, ex: network error
			                						Toast.makeText(activity.getApplicationContext(), 
			                								"Error posting story", 
			                								Toast.LENGTH_SHORT).show();
			                					}
			                				}
			                			})
			                			.build();
					                feedDialog.show();
		                	} else {
		                		// Passing true allows the login UI to appear; the callback runs on
		                		// session state changes, and the dialog is shown only once the
		                		// session is opened, so a failed or cancelled login shows nothing.
		                		Session.openActiveSession(activity, true, new Session.StatusCallback() {
						    		// callback when session changes state
						    		@Override
						    		public void call(Session session, SessionState state, Exception exception) {
						    			if (session.isOpened()) {
						                	WebDialog feedDialog = (
						                			new WebDialog.FeedDialogBuilder(activity, session, params))
						                			.setOnCompleteListener(new WebDialog.OnCompleteListener() {
						 
						                				@Override
						                				public void onComplete(Bundle values,
						                						FacebookException error) {
						                					if (error == null) {
						                						// When the story is posted, echo the success
						                						// and the post Id.
						                						final String postId = values.getString("post_id");
						                						if (postId != null) {
						                							Toast.makeText(activity,
						                									"Posted story", Toast.LENGTH_SHORT).show();
						                						} else {
						                							// User clicked the Cancel button
						                							Toast.makeText(activity.getApplicationContext(), 
						                									"Publish cancelled", 
						                									Toast.LENGTH_SHORT).show();
						                						}
						                					} else if (error instanceof FacebookOperationCanceledException) {
						                						// User clicked the "x" button
						                						Toast.makeText(activity.getApplicationContext(), 
						                								"Publish cancelled", 
						                								Toast.LENGTH_SHORT).show();
						                					} else {
						                						// Generic, ex: network error
						                						Toast.makeText(activity.getApplicationContext(), 
						                								"Error posting story", 
						                								Toast.LENGTH_SHORT).show();
						                					}
						                				}
						                			})
						                			.build();
								                feedDialog.show();
						    			}
						    		}
						    	});
		                	}
		                }
		            }
		            break;
				// The score travels as an int in arg1 and is widened to long for submitLeader.
				case SUBMIT_LB:
					// The id and score are the ones given to that submitLeaderBoard call.
					submitLeader((String) msg.obj, msg.arg1);
					break;
				case SHOW_LB:
					showLeader();
					break;
				}
				// Returning false lets the Handler's own handleMessage run as well, and a plain
				// Handler's version does nothing.
				return false;
			}
		});
	}
	
	/**
	 * Must be called from the activity's onCreate so uiHelper can restore its state before the
	 * other lifecycle calls.
	 */
	public void onCreate( Bundle savedInstanceState ) {
		uiHelper.onCreate(savedInstanceState);
	}
	
	public void onActivityResult( int requestCode, int resultCode, Intent data ) {
		// Results are passed on so a native share dialog can complete; the outcome is only logged.
		uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
            @Override
            public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
                Log.e("Activity", String.format("Error: %s", error.toString()));
            }

            @Override
            public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
                Log.i("Activity", "Success!");
            }
        });
	}
	
	public void onResume() {
		uiHelper.onResume();
	}
	/**
	 * Empty hooks that subclasses may override; the base class needs no start or stop work.
	 */
	public void onStart() {}
	public void onSaveInstanceState( Bundle outState ) {
		uiHelper.onSaveInstanceState(outState);
	}
	public void onPause() {
        uiHelper.onPause();	
	}
	public void onDestroy() {
		uiHelper.onDestroy();	
	}
	public void onStop() {}

	@Override
	public void showAds(boolean isAds) {
		// Sends an empty message, so the isAds argument does not reach the ads helper.
		handler.sendEmptyMessage(ADS_SHOW);
	}

	@Override
	public void showToast(String msg) {
		handler.obtainMessage(TOAST_SHOW, msg).sendToTarget();
	}

	@Override
	public void showBanner(boolean isShow) {
		handler.obtainMessage(BANNER_SHOW, (isShow) ? 1 : 0, 0).sendToTarget();
	}

	@Override
	public void showFirstFullScreen() {
		handler.sendEmptyMessage(ADS_FULL);
	}

	@Override
	public void shareFacebook(String message) {
		handler.obtainMessage(FB_SHARE, message).sendToTarget();
	}

	@Override
	public void showLeaderboard() {
		handler.sendEmptyMessage(SHOW_LB);
	}

	@Override
	public void submitLeaderBoard(int score, int stage) {
		// getLeaderBoardID runs on the caller's thread when the message is posted, while
		// submitLeader runs later on the handler's thread with the id in obj.
		handler.obtainMessage(SUBMIT_LB, score, 0, getLeaderBoardID(stage)).sendToTarget();
	}
	
	protected abstract String	getLeaderBoardID(int stage);
	/**
	 * Called on the handler's thread; score holds only int values, since it arrives through arg1.
	 */
	protected abstract void		submitLeader(String strlbid, long score);
	/**
	 * Called on the handler's thread when a SHOW_LB message is handled.
	 */
	protected abstract void		showLeader();
}
