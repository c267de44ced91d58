/*
 * Drives stage select through StageController's buttons. Saved results set each button's state,
 * and levels are paged nine at a time. A lost level stays locked until its loseDateTimeTick unless
 * reopened for coins, and expired locks are dropped from the saved data.
 */
package com.torvinix.game.quiz.guessingiconic.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.torvinix.game.quiz.guessingiconic.MainGdxGame.GameScreen;
import com.torvinix.game.quiz.guessingiconic.models.GamePreference;
import com.torvinix.game.quiz.guessingiconic.models.StageButton;
import com.torvinix.game.quiz.guessingiconic.models.StageButton.State;
import com.torvinix.game.quiz.guessingiconic.models.TimerYesNoDialog;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

public class StageSelectTest extends GameTestBase {
	private Array<StageButton> buttons() {
		return get(stages(), "lstBtnStages");
	}

	/**
	 * Records a loss and sets the unlock time millis from now. A negative value gives a lock that
	 * has already run out.
	 */
	private void lock(int level, long millis) {
		game.getData().addStageData(level, false);
		game.getData().getStageStatus(level).loseDateTimeTick = System.currentTimeMillis() + millis;
	}

	/**
	 * Runs frames for about millis of wall-clock time, sleeping 10 ms between them, so locks timed
	 * by the real clock can expire.
	 */
	private void frames(long millis) {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; device.frame())
			SystemClock.sleep(10);
	}

	@Test
	public void nineLevelsAPageOverFivePagesEachDrawnFromTheSavedResults() {
		start();
		game.getData().addStageData(1, true);
		lock(2, 600000);
		device.tap(208, 245);
		assertEquals(State.Correct, buttons().get(0).getStatus());
		assertEquals(State.Wrong, buttons().get(1).getStatus());
		assertEquals(State.Ready, buttons().get(2).getStatus());
		// Page one holds levels 1 to 9, so the ninth button is level 9 and Prev is hidden.
		assertEquals(9, buttons().get(8).getNo());
		Actor prev = get(stages(), "btnPrev");
		Actor next = get(stages(), "btnNext");
		assertFalse(prev.isVisible());

		// Four Next taps reach page five, which holds levels 37 to 44. The ninth button is hidden
		// and Next disappears.
		for (int page = 1; page < 5; page++)
			tap(next);
		assertFalse(next.isVisible());
		assertEquals(37, buttons().get(0).getNo());
		assertEquals(44, buttons().get(7).getNo());
		assertFalse(buttons().get(8).isVisible());
		// Prev returns to page four, starting at level 28, which has no saved result and reads
		// Ready.
		tap(prev);
		assertTrue(next.isVisible());
		assertEquals(28, buttons().get(0).getNo());
		assertEquals(State.Ready, buttons().get(0).getStatus());
	}

	@Test
	public void aLockedLevelAsksForCoinsOrTimeAndOpensWhenPaid() {
		start();
		lock(1, 600000);
		game.getData().setCoin(400);
		device.tap(208, 245);
		// Tapping a locked level opens the timer dialog with about 600000 ms left.
		tap(buttons().get(0));
		TimerYesNoDialog timer = get(stages(), "diaWrong");
		assertTrue(timer.isVisible());
		assertEquals(600000, timer.getTimeRunOut(), 5000);
		tap(timer, "btnNo");
		assertFalse(timer.isVisible());

		tap(buttons().get(0));
		AtomicInteger errors = plays(ERROR);
		// At 400 coins, Yes only plays the error sound and stays on stage select.
		tap(timer, "btnYes");
		assertEquals(1, errors.get());
		assertSame(game.getView(GameScreen.Stage), game.getScreen());
		assertEquals(400, game.getData().getCoin());

		game.getData().setCoin(600);
		// At 600 coins, Yes spends 500, removes the level's saved result and opens the game at
		// level 1.
		tap(timer, "btnYes");
		assertSame(game.getView(GameScreen.Game), game.getScreen());
		assertEquals(100, game.getData().getCoin());
		assertNull(game.getData().getStageStatus(1));
		assertEquals(1, play().getLevel());
	}

	@Test
	public void whenTheLockRunsOutTheLevelIsReadyAgain() {
		start();
		lock(1, 1000);
		lock(2, -1);
		// The results are saved now, so the load below shows that the entries were dropped.
		game.getData().save();
		device.tap(208, 245);
		// Level 2's lock has already passed, so it reads Ready as soon as stage select shows.
		assertEquals(State.Ready, buttons().get(1).getStatus());
		tap(buttons().get(0));
		TimerYesNoDialog timer = get(stages(), "diaWrong");
		assertTrue(timer.isVisible());
		// After 1.5 s of frames the 1 s lock has run out. The dialog closes, the button reads
		// Ready, and both entries are gone from the saved preferences.
		frames(1500);
		assertFalse(timer.isVisible());
		assertEquals(State.Ready, buttons().get(0).getStatus());
		GamePreference saved = new GamePreference(game);
		saved.load();
		assertNull(saved.getStageStatus(1));
		assertNull(saved.getStageStatus(2));
	}

	@Test
	public void aLockRunningOutOnAnotherPageDropsOnlyItsOwnLevel() {
		start();
		lock(1, 1000);
		game.getData().addStageData(10, true);
		device.tap(208, 245);
		tap(stages(), "btnNext");
		// Level 1's lock expires while page two is shown. Level 10's win, on that page's first
		// button, must survive it.
		frames(1500);
		assertEquals("W", game.getData().getStageStatus(10).status);
		assertEquals(State.Correct, buttons().get(0).getStatus());
	}
}
