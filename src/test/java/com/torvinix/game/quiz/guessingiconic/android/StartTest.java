/*
 * Checks the game's start under Robolectric: launching shows the splash first, and rendering
 * through to the cover leaves 500 coins and 44 generated quizzes.
 */
package com.torvinix.game.quiz.guessingiconic.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvinix.game.quiz.guessingiconic.MainGdxGame.GameScreen;
import com.torvinix.game.quiz.guessingiconic.views.SplashView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startsOnTheSplashThenShowsTheCoverWith500Coins() {
		Device device = new Device().launch();
		assertTrue(device.game().getScreen() instanceof SplashView);

		// The until call renders frames and throws an AssertionError if the cover has not shown
		// within ten seconds.
		device.until(GameScreen.Cover);
		assertEquals(500, device.game().getData().getCoin());
		assertEquals(44, device.game().getGenerator().getQuizzes().size);
	}
}
