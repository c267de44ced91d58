/*
 * Checks what persists between starts and what wins add up to. win(level) plays a level through
 * the win dialog and closes it. A second start() reads back the coins, results and share reward.
 * Counting 44 wins unlocks five achievements and five share rewards.
 */
package com.torvinix.game.quiz.guessingiconic.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.android.gms.games.Games;
import com.torvinix.game.quiz.guessingiconic.MainGdxGame.GameScreen;
import com.torvinix.game.quiz.guessingiconic.models.QuizData;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class ProgressTest extends GameTestBase {
	private void win(int level) {
		openLevel(level);
		spell(this.<QuizData>get(play(), "data").getAnswer());
		tap(get(play(), "diaAnswer"), "btnYes");
		tap(get(play(), "diaWin"), "btnClose");
	}

	@Test
	public void coinsResultsAndShareRewardsComeBackOnTheNextStart() {
		start();
		win(1);
		start();
		assertEquals(550, game.getData().getCoin());
		assertEquals("W", game.getData().getStageStatus(1).status);
		assertEquals(1, game.getData().getShareReward());
		// The share reward from the first win makes the cover's coin tag show after the restart.
		assertTrue(this.<Actor>get(game.getView(GameScreen.Cover), "actCoinTag").isVisible());
	}

	@Test
	public void the1st10th20th30thAnd44thWinsUnlockTheAchievementsAndAddAShareRewardEach() {
		start();
		// On the cover, this tap comes before the first win, just as the first achievements tap
		// does in AndroidListenerTest.
		device.tap(82, 135);
		win(1);
		assertEquals(Arrays.asList("achievement_novice"), List.copyOf(Games.Achievements.unlocked));
		assertEquals(1, game.getData().getShareReward());
		for (int level = 2; level <= 44; level++) {
			// Odd levels are first recorded as losses and then every level as a win. The list of
			// five names shows no achievement is added twice.
			game.getData().addStageData(level, level % 2 == 0);
			game.getData().addStageData(level, true);
		}
		assertEquals(Arrays.asList("achievement_novice", "achievement_amateur", "achievement_jedi",
				"achievement_expert", "achievement_guru"), List.copyOf(Games.Achievements.unlocked));
		assertEquals(5, game.getData().getShareReward());
	}
}
