/*
 * Plays single levels through GameController by reading its private fields and tapping its actors.
 * The tests cover how a quiz is shown, how letters move between letter buttons and answer slots,
 * the win and lose paths with their coins and saved results, and the hint buttons' prices, states
 * and effects. A started game holds 500 coins unless a test sets the coins itself.
 */
package com.torvinix.game.quiz.guessingiconic.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.torvinix.game.quiz.guessingiconic.MainGdxGame.GameScreen;
import com.torvinix.game.quiz.guessingiconic.controllers.GameController;
import com.torvinix.game.quiz.guessingiconic.controllers.GameController.HintButtonState;
import com.torvinix.game.quiz.guessingiconic.models.GamePreference;
import com.torvinix.game.quiz.guessingiconic.models.QuizData;
import com.torvinix.game.quiz.guessingiconic.models.StageButton;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

public class PlayTest extends GameTestBase {
	private QuizData quiz() {
		return get(play(), "data");
	}

	private static String letter(Actor button) {
		return call(button, "getAlphabet");
	}

	/**
	 * Joins the letters of the visible letter buttons in array order. A tapped letter is hidden,
	 * so it drops out of the string until it is taken back.
	 */
	private String visibleLetters() {
		StringBuilder sb = new StringBuilder();
		for (Actor letter : this.<Array<Actor>>get(play(), "arrAnsButton"))
			if (letter.isVisible())
				sb.append(letter(letter));
		return sb.toString();
	}

	@Test
	public void aLevelShowsItsQuizAndIsSpelledWithItsLetterButtons() {
		start();
		// Level 2 is a text quiz, so its question becomes the quiz label's text.
		openLevel(2);
		assertSame(game.getView(GameScreen.Game), game.getScreen());
		assertEquals("text", quiz().getType());
		assertEquals(quiz().getQuestion(), this.<Label>get(get(play(), "actQuiz"), "label").getText().toString());
		device.back();
		openLevel(1);
		QuizData quiz = quiz();
		assertEquals("icon", quiz.getType());
		// An icon quiz draws one sprite for each comma-separated name in its question.
		assertEquals(quiz.getQuestion().split(",").length, this.<Array<Sprite>>get(get(play(), "actQuiz"), "lstSprite").size);

		String letters = visibleLetters();
		// Fourteen letter buttons show at the start. The loop removes each answer letter once, so
		// a repeated letter must appear as often as the answer uses it.
		assertEquals(14, letters.length());
		for (char c : quiz.getAnswer().toCharArray()) {
			assertTrue(letters.indexOf(c) >= 0);
			letters = letters.replaceFirst(String.valueOf(c), "");
		}

		Array<Actor> slots = get(play(), "arrVacButton");
		assertEquals(quiz.getAnswer().length(), slots.size);
		Actor letter = this.<Array<Actor>>get(play(), "arrAnsButton").get(3);
		// Tapping the fourth letter button hides it and puts its letter in the first empty slot.
		// Tapping that slot empties it and shows the button again.
		tap(letter);
		assertFalse(letter.isVisible());
		assertEquals(letter(letter), letter(slots.get(0)));
		tap(slots.get(0));
		assertTrue(letter.isVisible());
		assertEquals("", letter(slots.get(0)));
		// Tapping an empty slot only plays the error sound.
		AtomicInteger errors = plays(ERROR);
		tap(slots.get(0));
		assertEquals(1, errors.get());

		// Filling every slot, here with the first visible letters, opens the confirm dialog. No
		// closes it and keeps the game screen.
		spell(visibleLetters().substring(0, slots.size));
		Actor ask = get(play(), "diaAnswer");
		assertTrue(ask.isVisible());
		tap(ask, "btnNo");
		assertFalse(ask.isVisible());
		assertSame(game.getView(GameScreen.Game), game.getScreen());
	}

	@Test
	public void theRightWordWinsFiftyCoinsAndMarksTheLevelCorrect() {
		start();
		openLevel(1);
		spell(quiz().getAnswer());
		// Yes on the right word shows the win dialog. Closing it returns to stage select with 500
		// + 50 = 550 coins, saved along with status W and a Correct button for level 1.
		tap(get(play(), "diaAnswer"), "btnYes");
		assertTrue(this.<Actor>get(play(), "diaWin").isVisible());

		tap(get(play(), "diaWin"), "btnClose");
		assertSame(game.getView(GameScreen.Stage), game.getScreen());
		assertEquals(550, game.getData().getCoin());
		GamePreference saved = new GamePreference(game);
		saved.load();
		assertEquals(550, saved.getCoin());
		assertEquals("W", saved.getStageStatus(1).status);
		assertEquals(StageButton.State.Correct, this.<Array<StageButton>>get(stages(), "lstBtnStages").get(0).getStatus());
	}

	@Test
	public void aWrongWordLosesAndLocksTheLevelButACorrectLevelKeepsItsMark() {
		start();
		// Level 2 starts as won. Later it is answered with whatever the first visible letters
		// spell, and its status stays W.
		game.getData().addStageData(2, true);
		openLevel(1);
		String answer = quiz().getAnswer();
		String word = visibleLetters().substring(0, answer.length());
		// The first visible letters must not already spell the answer, or this would be a win.
		assertNotEquals(answer, word);
		spell(word);
		// now is read before Yes, so the saved unlock time should be now + 600000 ms, within 5000
		// ms.
		long now = System.currentTimeMillis();
		tap(get(play(), "diaAnswer"), "btnYes");
		assertTrue(this.<Actor>get(play(), "diaLose").isVisible());
		GamePreference saved = new GamePreference(game);
		saved.load();
		assertEquals("L", saved.getStageStatus(1).status);
		assertEquals(now + 600000, saved.getStageStatus(1).loseDateTimeTick, 5000);

		tap(get(play(), "diaLose"), "btnClose");
		assertSame(game.getView(GameScreen.Stage), game.getScreen());
		assertEquals(StageButton.State.Wrong, this.<Array<StageButton>>get(stages(), "lstBtnStages").get(0).getStatus());
		// A loss costs no coins, so the total is still 500.
		assertEquals(500, game.getData().getCoin());

		// Button index 1 is level 2.
		tap(this.<Array<StageButton>>get(stages(), "lstBtnStages").get(1));
		spell(visibleLetters().substring(0, quiz().getAnswer().length()));
		tap(get(play(), "diaAnswer"), "btnYes");
		assertEquals("W", game.getData().getStageStatus(2).status);
	}

	@Test
	public void hintsAreAskedChargedOnlyOnYesAndApplied() {
		start();
		// With 2000 coins every hint is affordable. The charges traced below are All 500 (2000 to
		// 1500), Info 250 (to 1250), Choice 100 (to 1150) and Half 200 (to 950).
		game.getData().setCoin(2000);
		openLevel(1);
		GameController c = play();
		Actor ask = get(c, "diaAskHint");
		Array<Actor> choices = get(c, "arrChoices");
		tap(c, "btnHintChoice");
		assertTrue(ask.isVisible());
		// No closes the ask dialog and charges nothing.
		tap(ask, "btnNo");
		assertEquals(2000, game.getData().getCoin());

		tap(c, "btnHintAll");
		tap(ask, "btnYes");
		assertEquals(1500, game.getData().getCoin());
		// The choices are still hidden, and after All only the letter buttons that belong to the
		// answer stay visible.
		assertFalse(choices.get(0).isVisible());
		for (Actor letter : this.<Array<Actor>>get(c, "arrAnsButton"))
			assertEquals(letter.isVisible(), (boolean) call(letter, "isAnswer"));

		tap(c, "btnHintInfo");
		tap(ask, "btnYes");
		assertEquals(1250, game.getData().getCoin());
		// Info swaps the quiz label's text for the quiz info.
		assertEquals(quiz().getInfo(), this.<Label>get(get(c, "actQuiz"), "label").getText().toString());

		tap(c, "btnHintChoice");
		tap(ask, "btnYes");
		assertEquals(1150, game.getData().getCoin());
		tap(c, "btnHintHalf");
		tap(ask, "btnYes");
		assertEquals(950, game.getData().getCoin());
		Actor answer = null;
		int shown = 0;
		for (Actor choice : choices) {
			if (choice.isVisible())
				shown++;
			if (call(choice, "isAnswer"))
				answer = choice;
		}
		// Half leaves two of the four choices showing, and one of them is the answer.
		assertEquals(2, shown);
		assertTrue(answer.isVisible());

		AtomicInteger errors = plays(ERROR);
		// A hint already used only plays the error sound: no dialog opens and no coins are
		// charged.
		tap(c, "btnHintInfo");
		assertEquals(1, errors.get());
		assertFalse(ask.isVisible());
		assertEquals(950, game.getData().getCoin());

		// Tapping the answer choice and confirming it wins.
		tap(answer);
		tap(get(c, "diaAnswer"), "btnYes");
		assertTrue(this.<Actor>get(c, "diaWin").isVisible());
	}

	@Test
	public void hintsThatCostMoreThanTheCoinsShowRedAndOnlyPlayTheError() {
		start();
		game.getData().setCoin(250);
		openLevel(1);
		GameController c = play();
		// At 250 coins, Choice (100) and Info (250) are Ready, while All (500) is NoMoney.
		assertEquals(HintButtonState.Ready, call(get(c, "btnHintChoice"), "getStatus"));
		assertEquals(HintButtonState.Ready, call(get(c, "btnHintInfo"), "getStatus"));
		assertEquals(HintButtonState.NoMoney, call(get(c, "btnHintAll"), "getStatus"));
		AtomicInteger errors = plays(ERROR);
		// A NoMoney hint plays the error sound and opens no dialog.
		tap(c, "btnHintAll");
		assertEquals(1, errors.get());
		assertFalse(this.<Actor>get(c, "diaAskHint").isVisible());

		tap(c, "btnHintInfo");
		tap(get(c, "diaAskHint"), "btnYes");
		// Info spends all 250 coins. It then reads Used, and Choice turns NoMoney because 0 coins
		// is less than its price of 100.
		assertEquals(0, game.getData().getCoin());
		assertEquals(HintButtonState.Used, call(get(c, "btnHintInfo"), "getStatus"));
		assertEquals(HintButtonState.NoMoney, call(get(c, "btnHintChoice"), "getStatus"));
	}
}
