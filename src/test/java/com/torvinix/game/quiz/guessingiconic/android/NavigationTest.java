/*
 * Checks screen changes made by taps and back presses. Start on the cover opens stage select, and
 * the point 82,135 there returns to the cover. Back steps from the game to stage select and then
 * to the cover.
 */
package com.torvinix.game.quiz.guessingiconic.android;

import static org.junit.Assert.assertSame;

import com.torvinix.game.quiz.guessingiconic.MainGdxGame.GameScreen;

import org.junit.Test;

public class NavigationTest extends GameTestBase {
	@Test
	public void startOpensStageSelectAndHomeGoesBackToTheCover() {
		start();
		device.tap(208, 245);
		assertSame(game.getView(GameScreen.Stage), game.getScreen());
		device.tap(82, 135);
		assertSame(game.getView(GameScreen.Cover), game.getScreen());
	}

	@Test
	public void backGoesFromTheGameToStageSelectAndOnToTheCover() {
		start();
		openLevel(1);
		// This point on the game screen returns to stage select, just as back does below.
		device.tap(72, 605);
		assertSame(game.getView(GameScreen.Stage), game.getScreen());
		openLevel(1);
		device.back();
		assertSame(game.getView(GameScreen.Stage), game.getScreen());
		device.back();
		assertSame(game.getView(GameScreen.Cover), game.getScreen());
		// Back on the cover keeps the cover shown.
		device.back();
		assertSame(game.getView(GameScreen.Cover), game.getScreen());
	}
}
