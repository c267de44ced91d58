package com.torvinix.game.quiz.guessingiconic.android;

import com.torvinix.game.quiz.guessingiconic.MainGdxGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start under Robolectric: AndroidLauncher on the device stand-in, rendered through the splash
 * to the cover. Run it with `mvn -B -q test -Dtest=GameStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() {
		Device device = new Device().launch();
		System.out.println("Screen: " + device.game().getScreen().getClass().getSimpleName());
		device.until(MainGdxGame.GameScreen.Cover);
		System.out.println("Screen: " + device.game().getScreen().getClass().getSimpleName()
				+ ", coins: " + device.game().getData().getCoin());
	}
}
