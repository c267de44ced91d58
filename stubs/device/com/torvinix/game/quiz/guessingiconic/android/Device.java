package com.torvinix.game.quiz.guessingiconic.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.android.vending.billing.BillingStandIn;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.torvinix.game.quiz.guessingiconic.MainGdxGame;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Device stand-in for Robolectric (no GPU, no GL thread's surface here): does the GL thread's part
 * (surface created and changed, frames), touches in the game's 416x640 coordinates, the back key
 * and the main looper, and registers the billing stand-in for Play's bind intent.
 */
public class Device {
	private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				Class<?> type = method.getReturnType();
				if (method.getName().equals("glGetString"))
					return "OpenGL ES 2.0";
				return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
			});

	public final BillingStandIn billing;
	public AndroidLauncher activity;
	private AndroidGraphics graphics;

	public Device() {
		Application app = RuntimeEnvironment.getApplication();
		billing = new BillingStandIn(app);
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		bind.setPackage("com.android.vending");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", BillingStandIn.class.getName()), billing);
	}

	/** Starts AndroidLauncher and its surface: create() runs and the splash shows. */
	public Device launch() {
		ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		View view = graphics.getView();
		graphics.onSurfaceCreated(GL, null);
		graphics.onSurfaceChanged(GL, view.getWidth(), view.getHeight());
		frame();
		return this;
	}

	/** Launches and renders through the splash to the cover. */
	public Device start() {
		return launch().until(MainGdxGame.GameScreen.Cover);
	}

	public MainGdxGame game() {
		return activity.getGame();
	}

	/** One frame: queued touches are handled and the screen renders; then the main looper runs. */
	public Device frame() {
		graphics.onDrawFrame(GL);
		shadowOf(Looper.getMainLooper()).idle();
		return this;
	}

	/** Renders frames until the given screen shows (ten seconds at most). */
	public Device until(MainGdxGame.GameScreen screen) {
		Screen wanted = game().getView(screen);
		for (long end = System.currentTimeMillis() + 10000; game().getScreen() != wanted; frame()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no " + screen + " screen, still " + game().getScreen());
			SystemClock.sleep(10);
		}
		return this;
	}

	/** Taps the game's point (x, y), y up, through the activity's touch dispatch. */
	public Device tap(float x, float y) {
		View view = graphics.getView();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float px = at[0] + x * view.getWidth() / MainGdxGame.GAME_WIDTH;
		float py = at[1] + (MainGdxGame.GAME_HEIGHT - y) * view.getHeight() / MainGdxGame.GAME_HEIGHT;
		long time = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, px, py, 0));
		frame();
		activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, px, py, 0));
		return frame();
	}

	/** Presses and releases the Android back key. */
	public Device back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return frame();
	}
}
