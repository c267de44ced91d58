/*
 * Runs one quiz level. prepare fetches the quiz for the current level and fills the question
 * panel, four shuffled choice buttons and fourteen letter tiles. The player answers by moving
 * tiles into vacant slots or, after buying the choice hint, by touching a choice. Both paths call
 * judge, whose confirmation dialog compares the word with the quiz answer, records the stage
 * result in main's data and shows the win or lose dialog. Hints are bought through one shared
 * confirmation dialog that deducts coins, after which updateUI refreshes the coin display and hint
 * affordability. setLevel must precede prepare.
 */
package com.torvinix.game.quiz.guessingiconic.controllers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.torvinix.game.quiz.guessingiconic.MainGdxGame;
import com.torvinix.game.quiz.guessingiconic.models.ButtonActor;
import com.torvinix.game.quiz.guessingiconic.models.CloseDialog;
import com.torvinix.game.quiz.guessingiconic.models.CoinCloseDialog;
import com.torvinix.game.quiz.guessingiconic.models.CoinTopActor;
import com.torvinix.game.quiz.guessingiconic.models.CoinYesNoDialog;
import com.torvinix.game.quiz.guessingiconic.models.QuizData;
import com.torvinix.game.quiz.guessingiconic.models.StageButton;
import com.torvinix.game.quiz.guessingiconic.models.YesNoDialog;

import java.util.Comparator;

public class GameController {

	/**
	 * Pool for filler tiles: prepare pads the answer's letters with random picks from these 26
	 * entries until there are fourteen tiles.
	 */
	private static final String ALPHABETS[] = { "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z" };

	private MainGdxGame main;
	private int level;
	private QuizData data;
	private float midX, midY;
	/**
	 * Normal shows letter tiles and slots, Choice shows the four choice buttons; only changeState
	 * writes this field.
	 */
	private GameState state;
	private HintButtonActor btnHintTemp;
	/**
	 * Word passed to judge; the answer dialog's yes handler reads it later to decide between win
	 * and lose.
	 */
	private String lastAns;

	private Stage stage;
	private QuizActor actQuiz;
	private CoinTopActor actCoinTop;
	private HintButtonActor btnHintChoice, btnHintAll, btnHintHalf, btnHintInfo;
	/**
	 * Fourteen letter tiles created once in the constructor; each prepare only relabels them and
	 * shows them again.
	 */
	private Array<AnswerButton> arrAnsButton;
	/**
	 * One empty slot per answer letter, rebuilt by every prepare, so it holds nothing until the
	 * first prepare.
	 */
	private Array<AnswerButton> arrVacButton;
	/**
	 * Always four buttons, hidden until the state becomes Choice.
	 */
	private Array<ChoiceButton> arrChoices;
	private SplitterActor splitter;
	private InputListener evtHintPress, evtHintChoice, evtHintAll, evtHintHalf,
			evtHintInfo;
	// Dialogs
	private YesNoDialog diaAnswer;
	private CoinCloseDialog diaWin;
	private CloseDialog diaLose;
	private CoinYesNoDialog diaAskHint;

	public Stage getStage() {
		return stage;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public enum GameState {
		Normal, Choice
	}

	public GameController(MainGdxGame game) {
		main = game;
		// The horizontal middle centres the quiz panel below.
		midX = MainGdxGame.GAME_WIDTH / 2;
		midY = MainGdxGame.GAME_HEIGHT / 2;
		state = GameState.Normal;

		// Initialize stage & actors
		stage = new Stage(new StretchViewport(MainGdxGame.GAME_WIDTH, MainGdxGame.GAME_HEIGHT));
		// Make sure the same camera is used
		stage.getViewport().setCamera(main.getCamera());

		ButtonActor btnBack = new ButtonActor(
				main.getTexture().createSprite("btn_back"));
		btnBack.setPosition(32, 580);
		btnBack.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Leaves for the stage screen without recording any result for this level.
				main.changeScreen(MainGdxGame.GameScreen.Stage);
				main.playSFX(MainGdxGame.SoundSFX.Button);
			}
		});

		actQuiz = new QuizActor();
		actQuiz.setPosition(midX - actQuiz.getWidth() / 2, 300);

		actCoinTop = new CoinTopActor(game);
		// Pins the coin display's right edge at x = 384; updateUI reapplies this after each
		// setCoin so the edge stays put whatever the width becomes.
		actCoinTop.setPosition(384 - actCoinTop.getWidth(), 590);

		btnHintChoice = new HintButtonActor("btn_hint_choice");
		btnHintChoice.setHintName("4 Choices");
		btnHintChoice.setPrice(100);
		// The hint column sits 10 units past the quiz panel's right edge, with buttons at 200, 100
		// and 0 above the panel's bottom.
		btnHintChoice.setPosition(actQuiz.getX() + actQuiz.getWidth()
				- btnHintChoice.getWidth() + 10, actQuiz.getY() + 200);

		btnHintAll = new HintButtonActor("btn_hint_all");
		btnHintAll.setHintName("Only answer");
		btnHintAll.setPrice(500);
		btnHintAll.setPosition(btnHintChoice.getX(), actQuiz.getY() + 100);

		btnHintHalf = new HintButtonActor("btn_hint_half");
		btnHintHalf.setHintName("50/50");
		btnHintHalf.setPrice(200);
		// Shares the Only answer button's spot, and changeState shows one of the two per state, so
		// they never overlap on screen.
		btnHintHalf.setPosition(btnHintChoice.getX(), actQuiz.getY() + 100);
		btnHintHalf.setVisible(false);

		btnHintInfo = new HintButtonActor("btn_hint_info");
		btnHintInfo.setHintName("More info");
		btnHintInfo.setPrice(250);
		btnHintInfo.setPosition(btnHintChoice.getX(), actQuiz.getY());

		// Create alphabet buttons
		arrAnsButton = new Array<AnswerButton>();
		// Two rows of seven: indexes 0–6 sit at y = 80 and 7–13 at y = 10, with x = 32 + (i % 7) *
		// 50, so i = 9 lands at (132, 10).
		for (int i = 0; i < 14; i++) {
			float y;
			if (i / 7 == 0)
				y = 80;
			else
				y = 10;
			float x = 32 + (i % 7) * 50;
			// Type 0 makes a movable letter tile; the placeholder letter is replaced by prepare.
			AnswerButton btnAnsAlpha = new AnswerButton(0);
			btnAnsAlpha.setAlphabet("A");
			btnAnsAlpha.setPosition(x, y);
			arrAnsButton.add(btnAnsAlpha);
		}

		// Create vacant buttons
		arrVacButton = new Array<AnswerButton>();

		// Create choices
		arrChoices = new Array<ChoiceButton>();
		for (int i = 0; i < 4; i++) {
			ChoiceButton btnChoice = new ChoiceButton();
			// Stacks the four buttons at y = 225, 152.5, 80 and 7.5.
			btnChoice.setPosition(32, 225 - i * 72.5f);
			btnChoice.setVisible(false);
			arrChoices.add(btnChoice);
		}

		// Splitter
		splitter = new SplitterActor();

		// Events
		evtHintPress = new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				HintButtonActor b = (HintButtonActor) event.getListenerActor();
				// Only a Ready button opens the dialog; updateUI sets Ready or NoMoney from the
				// coin total, while prepare resets all four to Ready.
				if (b.getStatus() != HintButtonState.Ready) {
					main.playSFX(MainGdxGame.SoundSFX.Error);
					return;
				}

				main.playSFX(MainGdxGame.SoundSFX.Button);
				diaAskHint.setLineText(
						String.format("Use \"%s\"", b.getHintName()),
						"Are you sure?");
				diaAskHint.setCoin(b.getPrice());
				btnHintTemp = b;
				// Only the yes handler of the pressed hint is attached: one left by a hint that
				// was declined comes off first, and each handler removes itself when confirmed.
				// The listener fields and diaAskHint are read at touch time, so it does not
				// matter that they are assigned further down this constructor.
				diaAskHint.remYesEvent(evtHintChoice);
				diaAskHint.remYesEvent(evtHintAll);
				diaAskHint.remYesEvent(evtHintHalf);
				diaAskHint.remYesEvent(evtHintInfo);
				if (b == btnHintChoice)
					diaAskHint.addYesEvent(evtHintChoice);
				else if (b == btnHintAll)
					diaAskHint.addYesEvent(evtHintAll);
				else if (b == btnHintHalf)
					diaAskHint.addYesEvent(evtHintHalf);
				else if (b == btnHintInfo)
					diaAskHint.addYesEvent(evtHintInfo);
				diaAskHint.setVisible(true);
			}
		};
		btnHintChoice.addListener(evtHintPress);
		btnHintAll.addListener(evtHintPress);
		btnHintHalf.addListener(evtHintPress);
		btnHintInfo.addListener(evtHintPress);
		
		evtHintChoice = new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				main.playSFX(MainGdxGame.SoundSFX.Button);
				// The coin total drops by this button's price, then the handler detaches itself so
				// a later hint's confirmation won't fire it again.
				main.getData().setCoin(
						main.getData().getCoin() - btnHintChoice.getPrice());
				diaAskHint.remYesEvent(evtHintChoice);
				diaAskHint.setVisible(false);
				// Switches to the four choice buttons; marking the button Used keeps it out of
				// updateUI's price checks from now on.
				changeState(GameState.Choice);
				btnHintChoice.setStatus(HintButtonState.Used);
				updateUI();
			}
		};
		evtHintAll = new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				main.playSFX(MainGdxGame.SoundSFX.Button);
				main.getData().setCoin(
						main.getData().getCoin() - btnHintAll.getPrice());
				diaAskHint.remYesEvent(evtHintAll);
				diaAskHint.setVisible(false);
				// Hides every letter tile not flagged as part of the answer, leaving only the
				// answer's own letters to pick from.
				for (AnswerButton b : arrAnsButton) {
					if (b.isAnswer())
						continue;
					b.setVisible(false);
				}
				btnHintAll.setStatus(HintButtonState.Used);
				updateUI();
			}
		};
		evtHintHalf = new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				main.playSFX(MainGdxGame.SoundSFX.Button);
				main.getData().setCoin(
						main.getData().getCoin() - btnHintHalf.getPrice());
				diaAskHint.remYesEvent(evtHintHalf);
				diaAskHint.setVisible(false);
				// remove 2 choices
				Array<Integer> wrong = new Array<Integer>();
				// Collects indexes of wrong choices in button order, then hides the first two;
				// with wrong indexes 0, 2 and 3, buttons 0 and 2 are hidden and button 3 stays
				// with the answer.
				int i = 0;
				for (ChoiceButton b : arrChoices) {
					if (!b.isAnswer())
						wrong.add(i);
					i++;
				}
				wrong.sort();
				for (i = 0; i < 2; i++) {
					arrChoices.get(wrong.get(i)).setVisible(false);
				}
				
				btnHintHalf.setStatus(HintButtonState.Used);
				updateUI();
			}
		};
		evtHintInfo = new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				main.playSFX(MainGdxGame.SoundSFX.Button);
				main.getData().setCoin(
						main.getData().getCoin() - btnHintInfo.getPrice());
				diaAskHint.remYesEvent(evtHintInfo);
				diaAskHint.setVisible(false);
				// Replaces the label with the quiz info; for an icon question the icon sprites
				// still draw because QuizActor draws both label and icons.
				actQuiz.setText(data.getInfo());
				
				btnHintInfo.setStatus(HintButtonState.Used);
				updateUI();
			}
		};

		diaAnswer = new YesNoDialog(game);
		diaAnswer.setTitle("cap_answer");
		diaAnswer.setVisible(false);
		diaAnswer.addNoEvent(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				main.playSFX(MainGdxGame.SoundSFX.Button);
				diaAnswer.setVisible(false);
			}
		});
		diaAnswer.addYesEvent(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				diaAnswer.setVisible(false);
				// lastAns was stored by judge; only an exact string match counts as a win.
				if (data.getAnswer().equals(lastAns)) {
					main.playSFX(MainGdxGame.SoundSFX.Win);
					diaWin.setVisible(true);

					// mark correct
					main.getData().addStageData(level, true);
					main.getData().save();
				} else {
					main.playSFX(MainGdxGame.SoundSFX.Button);
					diaLose.setVisible(true);

					// mark incorrect
					if (main.getData().getStageStatus(level) == null)
						main.getData().addStageData(level, false);
					main.getData().save();
				}
			}
		});

		diaWin = new CoinCloseDialog(game);
		diaWin.setLineText("You got coins!");
		diaWin.setTitle("cap_youwin");
		diaWin.setCoin(MainGdxGame.WIN_COIN);
		diaWin.setVisible(false);
		diaWin.addCloseEvent(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				main.playSFX(MainGdxGame.SoundSFX.Button);
				// Win coins are credited only when the win dialog is closed, then saved before
				// leaving the screen.
				main.getData().setCoin(main.getData().getCoin() + MainGdxGame.WIN_COIN);
				main.getData().save();
				// change to Stage screen
				main.changeScreen(MainGdxGame.GameScreen.Stage);
			}
		});

		diaLose = new CloseDialog(game);
		diaLose.setText("Sorry, you are wrong.");
		diaLose.setTitle("cap_youlose");
		diaLose.setVisible(false);
		diaLose.addCloseEvent(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				main.playSFX(MainGdxGame.SoundSFX.Button);
				main.changeScreen(MainGdxGame.GameScreen.Stage);
			}
		});

		diaAskHint = new CoinYesNoDialog(game);
		diaAskHint.setTitle("cap_hint");
		diaAskHint.addNoEvent(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				main.playSFX(MainGdxGame.SoundSFX.Button);
				diaAskHint.setVisible(false);
			}
		});

		// Add actors to stage
		stage.addActor(new BgActor());
		stage.addActor(btnBack);
		stage.addActor(actQuiz);
		stage.addActor(actCoinTop);

		stage.addActor(btnHintChoice);
		stage.addActor(btnHintAll);
		stage.addActor(btnHintHalf);
		stage.addActor(btnHintInfo);

		// arrVacButton is still empty here; the slots reach the stage only when prepare builds
		// them.
		for (AnswerButton button : arrVacButton) {
			stage.addActor(button);
		}
		stage.addActor(splitter);
		for (AnswerButton button : arrAnsButton) {
			stage.addActor(button);
		}
		for (ChoiceButton button : arrChoices) {
			stage.addActor(button);
		}
		// Dialogs are added last, but prepare's name sort reorders every actor on the stage
		// anyway.
		stage.addActor(diaAnswer);
		diaAnswer.addActor(stage);
		stage.addActor(diaWin);
		diaWin.addActor(stage);
		stage.addActor(diaLose);
		diaLose.addActor(stage);
		stage.addActor(diaAskHint);
		diaAskHint.addActor(stage);
	}

	/**
	 * Toggles visibility between the two answering modes: Choice swaps the Only answer hint for
	 * 50/50 and hides slots, splitter and tiles, and Normal reverses each of these.
	 */
	private void changeState(GameState state) {
		this.state = state;

		switch (state) {
		case Choice:
			btnHintAll.setVisible(false);
			btnHintHalf.setVisible(true);
			for (AnswerButton button : arrVacButton) {
				button.setVisible(false);
			}
			splitter.setVisible(false);
			for (AnswerButton button : arrAnsButton) {
				button.setVisible(false);
			}
			for (ChoiceButton button : arrChoices) {
				button.setVisible(true);
			}
			break;
		case Normal:
			btnHintAll.setVisible(true);
			btnHintHalf.setVisible(false);
			for (AnswerButton button : arrVacButton) {
				button.setVisible(true);
			}
			splitter.setVisible(true);
			for (AnswerButton button : arrAnsButton) {
				button.setVisible(true);
			}
			for (ChoiceButton button : arrChoices) {
				button.setVisible(false);
			}
			break;
		}
	}

	/**
	 * Recomputes each unused hint from the coin total: with 150 coins, 4 Choices (100) becomes
	 * Ready, while Only answer (500), 50/50 (200) and More info (250) become NoMoney. Used buttons
	 * stay Used.
	 */
	public void updateUI() {
		int money = main.getData().getCoin();
		actCoinTop.setCoin(money);
		actCoinTop.setX(384 - actCoinTop.getWidth());
		HintButtonActor[] buttons = { btnHintAll, btnHintChoice, btnHintHalf,
				btnHintInfo };
		for (HintButtonActor button : buttons) {
			if (button.getStatus() == HintButtonState.Used)
				continue;
			if (money >= button.price)
				button.setStatus(HintButtonState.Ready);
			else
				button.setStatus(HintButtonState.NoMoney);
		}
	}

	/**
	 * Resets the screen for the current level: it clears the panel, returns to Normal, hides all
	 * dialogs, resets hints to Ready and rebuilds choices, tiles and slots. Hint affordability is
	 * only recomputed by updateUI.
	 */
	public void prepare() {
		// level must already be set; setLevel fetches the same quiz again for the stage badge.
		data = main.getGenerator().getQuiz(level);

		actQuiz.clear();
		actQuiz.setLevel();
		changeState(GameState.Normal);
		diaAnswer.setVisible(false);
		diaWin.setVisible(false);
		diaLose.setVisible(false);
		diaAskHint.setVisible(false);
		HintButtonActor[] buttons = { btnHintAll, btnHintChoice, btnHintHalf,
				btnHintInfo };
		for (HintButtonActor button : buttons)
			button.setStatus(HintButtonState.Ready);

		// set question
		actQuiz.setType(data.getType());
		actQuiz.setQuestion(data.getQuestion());

		// set choices
		Array<String> lstChoices = new Array<String>();
		int i, n;
		for (i = 0; i < 4; i++) {
			lstChoices.add(data.getChoice(i));
		}
		// The four choice texts are shuffled, and a button is marked as the answer when its text
		// equals the quiz answer exactly.
		lstChoices.shuffle();
		for (i = 0; i < 4; i++) {
			ChoiceButton button = arrChoices.get(i);
			button.setText(lstChoices.get(i));
			button.setIsAnswer(lstChoices.get(i).equals(data.getAnswer()));
		}

		// character buttons
		char[] carrAnswer = data.getAnswer().toCharArray();
		Array<AnswerObject> sarrAnswer = new Array<AnswerObject>();
		for (i = 0, n = carrAnswer.length; i < n; i++) {
			AnswerObject obj = new AnswerObject();
			obj.ans = String.valueOf(carrAnswer[i]);
			obj.isAnswer = true;
			sarrAnswer.add(obj);
		}
		// Pads the tile pool to fourteen: a five-letter answer gets nine random filler letters,
		// which may repeat answer letters.
		for (i = carrAnswer.length; i < 14; i++) {
			AnswerObject obj = new AnswerObject();
			obj.ans = ALPHABETS[MathUtils.random(0, 25)];
			obj.isAnswer = false;
			sarrAnswer.add(obj);
		}
		// Shuffling mixes answer and filler letters, and each tile keeps its isAnswer flag for the
		// Only answer hint.
		sarrAnswer.shuffle();
		for (i = 0; i < 14; i++) {
			AnswerButton button = arrAnsButton.get(i);
			AnswerObject obj = sarrAnswer.get(i);
			button.setAlphabet(obj.ans);
			button.setIsAnswer(obj.isAnswer);
			button.setVisible(true);
		}

		// vacant buttons
		stage.getActors().removeAll(arrVacButton, true);
		arrVacButton.clear();
		// A five-letter answer gives width 250 and height 66, so startX = 176 − 125 = 51 and
		// startY = 58 − 33 = 25, putting slots at y = 185 and x = 83, 133, and so on. Seven or
		// more letters use width 350, so startX = 1, with the first seven slots at y = 230 and the
		// rest at y = 160.
		float maxX = 352;
		float maxY = 116;
		float width = carrAnswer.length * 50;
		float height = 50 + 16;
		if (carrAnswer.length >= 7) {
			width = 350;
			height = 50 + 66;
		}
		float startX = maxX / 2 - width / 2;
		float startY = maxY / 2 - height / 2;
		for (i = 0, n = carrAnswer.length; i < n; i++) {
			float y;
			if (carrAnswer.length >= 7)
				if (i / 7 == 0)
					y = 90 + 50 + 50 + 40;
				else
					y = 160;
			else
				y = 160 + startY;
			float x = 32 + startX + (i % 7) * 50;
			AnswerButton btnAnsAlpha = new AnswerButton(1);
			btnAnsAlpha.setPosition(x, y);
			arrVacButton.add(btnAnsAlpha);
			stage.addActor(btnAnsAlpha);
		}
		// order actors by their names to keep the drawing layers
		stage.getActors().sort(new Comparator<Actor>() {

			@Override
			public int compare(Actor o1, Actor o2) {
				return o1.getName().compareTo(o2.getName());
			}
		});
	}

	/**
	 * Only stores the word and asks for confirmation; the dialog's yes handler does the actual
	 * comparison and recording.
	 */
	public void judge(String answer) {
		lastAns = answer;
		diaAnswer.setText("Are you sure to answer?\n\n\"" + answer + "\"");
		diaAnswer.setVisible(true);
	}

	/**
	 * Pairs a tile letter with whether it came from the answer, so the flag survives the shuffle
	 * in prepare.
	 */
	private class AnswerObject {
		public String ans;
		public boolean isAnswer;
	}

	private class BgActor extends Actor {

		private Sprite spBg;

		public BgActor() {
			spBg = main.getTexture().createSprite("bg");
			spBg.setPosition(0, 0);
			setName("a");
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			spBg.draw(batch);
		}
	}

	/**
	 * Draws the question panel: background sprite, wrapped text label, optional row of icon
	 * sprites and a stage badge at the top.
	 */
	private class QuizActor extends Actor {

		private String type;
		private Sprite spBg = main.getTexture().createSprite("bg_quiz");
		private Label label;
		private float labelX, labelY;
		private Array<Sprite> lstSprite;
		private StageButton btnStage;
		private float fStageX, fStageY;

		/**
		 * Reads the field level, so it must run after setLevel on the controller.
		 */
		public void setLevel() {
			btnStage.setData(main.getGenerator().getQuiz(level));
		}

		public QuizActor() {
			setSize(spBg.getWidth(), spBg.getHeight());
			Label.LabelStyle style = new Label.LabelStyle(
					main.getFont(MainGdxGame.Font.Text), null);
			label = new Label("", style);
			label.setWrap(true);
			label.setSize(240, 190);
			label.setAlignment(Align.top, Align.left);
			labelX = 30;
			labelY = 35;

			lstSprite = new Array<Sprite>();
			btnStage = new StageButton(main, main.getTexture()
					.createSprite("btn_circle_black"), main.getTexture()
					.createSprite("btn_circle_green"), main.getTexture()
					.createSprite("btn_circle_red"),
					main.getFont(MainGdxGame.Font.Stage));
			btnStage.setStatus(StageButton.State.Correct);
			fStageX = getWidth() / 2 - btnStage.getWidth() / 2;
			fStageY = 220;

			setName("b");
		}

		@Override
		public void clear() {
			lstSprite.clear();
			label.setText("");
		}

		public void setType(String type) {
			this.type = type;
		}

		/**
		 * Reads type, so setType must come first; an "icon" question is a comma-separated list of
		 * icon region names, each turned into a sprite.
		 */
		public void setQuestion(String text) {
			if (type.equals("icon")) {
				String[] iconIds = text.split(",");
				for (int i = 0, n = iconIds.length; i < n; i++) {
					Sprite sprite = main.getIcons()
							.createSprite(iconIds[i]);
					lstSprite.add(sprite);
				}
			} else {
				label.setText(text);
			}
		}
		
		public void setText(String text)
		{
			label.setText(text);
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			spBg.setPosition(getX(), getY());
			spBg.draw(batch);
			label.setPosition(getX() + labelX, getY() + labelY);
			label.draw(batch, parentAlpha);
			// Icons are laid left to right from the label's x, each one advancing by the previous
			// sprite's width, 40 units above the label's base.
			if (type.equals("icon")) {
				float width = getX() + labelX;
				for (Sprite sp : lstSprite) {
					sp.setPosition(width, getY() + labelY + 50 - 10);
					sp.draw(batch);
					width += sp.getWidth();
				}
			}

			btnStage.setPosition(getX() + fStageX, getY() + fStageY);
			btnStage.draw(batch, parentAlpha);
		}
	}

	private class SplitterActor extends Actor {

		private Sprite sprite;

		public SplitterActor() {
			sprite = main.getTexture().createSprite("img_splitter");
			sprite.setPosition(32, 147.5f);
			setSize(sprite.getWidth(), sprite.getHeight());
			setName("d");
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			sprite.draw(batch);
		}
	}

	/**
	 * Serves as a letter tile (type 0) or an answer slot (type 1); a slot remembers which tile
	 * fills it through chosen.
	 */
	private class AnswerButton extends Actor {

		private boolean bAnswer;
		private float fontX, fontY;
		private float offsetDown;
		private Sprite sprite;
		private BitmapFont font;
		private int type; // 0 -> alpha; 1 -> vacant
		private String ch;
		/**
		 * For a slot, the tile whose letter it holds; null means the slot is empty.
		 */
		private AnswerButton chosen;
		private float midX, midY;

		public boolean isAnswer() {
			return bAnswer;
		}

		public void setIsAnswer(boolean bAnswer) {
			this.bAnswer = bAnswer;
		}

		public String getAlphabet() {
			return ch;
		}

		/**
		 * Centres the glyph within the sprite; BitmapFont.draw takes the top of the text, so the
		 * height is added to the midpoint rather than subtracted.
		 */
		public void setAlphabet(String ch) {
			this.ch = ch;
			GlyphLayout tb = new GlyphLayout(font, ch);
			fontX = midX - tb.width / 2;
			fontY = midY + tb.height / 2;
		}
		
		public AnswerButton getChosenButton()
		{
			return chosen;
		}
		
		public void setChosenButton(AnswerButton chosen)
		{
			this.chosen = chosen;
		}

		public AnswerButton(int buttonType) {
			if (buttonType == 0)
				sprite = main.getTexture().createSprite("btn_ans_alpha");
			else
				sprite = main.getTexture().createSprite("bg_ans");
			font = main.getFont(MainGdxGame.Font.Answer);
			type = buttonType;
			ch = "";
			chosen = null;
			setSize(sprite.getWidth(), sprite.getHeight());
			midX = sprite.getWidth() / 2;
			midY = sprite.getHeight() / 2;

			addListener(new InputListener() {

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// Drops the sprite 5 units while pressed; draw adds this to y.
					offsetDown = -5;
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					offsetDown = 0;
					if (type == 0) {
						main.playSFX(MainGdxGame.SoundSFX.Alpha);
						AnswerButton btnAns = (AnswerButton) event
								.getListenerActor();
						// A tapped tile fills the first empty slot in order and hides itself; if
						// every slot is full, no slot takes it and the tile stays visible.
						for (AnswerButton btnItem : arrVacButton) {
							if (btnItem.getChosenButton() == null) {
								btnItem.setChosenButton(btnAns);
								btnItem.setAlphabet(btnAns.getAlphabet());
								btnAns.setVisible(false);
								break;
							}
						}

						// The word is read from the slots in order, and judge runs only once every
						// slot has a tile.
						StringBuilder sb = new StringBuilder();
						boolean full = true;
						for (AnswerButton btnItem : arrVacButton) {
							if (btnItem.getChosenButton() == null) {
								full = false;
								break;
							}
							sb.append(btnItem.getAlphabet());
						}
						if (full)
							judge(sb.toString());
					} else {
						// Tapping a filled slot empties it and shows its source tile again; an
						// empty slot only plays the error sound.
						AnswerButton btnVacant = (AnswerButton) event
								.getListenerActor();
						AnswerButton btnAns = btnVacant.getChosenButton();
						if (btnAns != null) {
							main.playSFX(MainGdxGame.SoundSFX.Drop);
							btnVacant.setChosenButton(null);
							btnVacant.setAlphabet("");
							btnAns.setVisible(true);
						} else
							main.playSFX(MainGdxGame.SoundSFX.Error);
					}
				}
			});
			setName("e");
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			float x = getX();
			float y = getY() + offsetDown;
			sprite.setPosition(x, y);
			sprite.draw(batch);
			if (type == 0)
				font.setColor(Color.BLACK);
			else
				font.setColor(Color.WHITE);
			font.draw(batch, ch, fontX + x, fontY + y);
		}
	}

	/**
	 * A wide button showing one choice text; touching it sends that text straight to judge.
	 */
	private class ChoiceButton extends Actor {

		private boolean bAnswer;
		private Label label;
		private Sprite sprite;
		private float fontX, fontY;
		private float offsetX, offsetY;
		private float offsetDown;

		public boolean isAnswer() {
			return bAnswer;
		}

		public void setIsAnswer(boolean bAnswer) {
			this.bAnswer = bAnswer;
		}

		public ChoiceButton() {
			offsetX = 10;
			offsetY = 0;
			sprite = main.getTexture().createSprite("btn_ans_choice");
			Label.LabelStyle style = new Label.LabelStyle(
					main.getFont(MainGdxGame.Font.Choice),
					new Color(0.4f, 0.2f, 0, 1));
			label = new Label("", style);
			label.setAlignment(Align.center);
			label.setWrap(true);
			// The label is 10 units narrower on each side than the sprite, so setText's fontX
			// comes out as 10 and fontY as 0.
			label.setSize(sprite.getWidth() - offsetX * 2, sprite.getHeight()
					- offsetY * 2);
			setSize(sprite.getWidth(), sprite.getHeight());

			addListener(new InputListener() {

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					offsetDown = -5;
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					main.playSFX(MainGdxGame.SoundSFX.Alpha);
					offsetDown = 0;
					ChoiceButton btn = (ChoiceButton) event.getListenerActor();
					// The label text is exactly the choice string set in prepare, so it can match
					// the quiz answer.
					judge(btn.getText());
				}
			});
			setName("f");
		}

		public String getText() {
			return label.getText().toString();
		}

		public void setText(String text) {
			label.setText(text);
			fontX = getWidth() / 2 - label.getWidth() / 2;
			fontY = getHeight() / 2 - label.getHeight() / 2;
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			float x = getX();
			float y = getY() + offsetDown;
			sprite.setPosition(x, y);
			sprite.draw(batch);
			// Because fontY is 0 here, subtracting it keeps the label on the sprite's y.
			label.setPosition(fontX + x, y - fontY);
			label.draw(batch, parentAlpha);
		}
	}

	/**
	 * Ready can be bought, Used has been bought this level, and NoMoney costs more than the coin
	 * total.
	 */
	public enum HintButtonState {
		Ready, Used, NoMoney
	}

	private class HintButtonActor extends Actor {
		private String hintName;
		private int price;
		private Sprite spReady, spUsed, spNoMoney;
		private HintButtonState state;
		private float offsetDown;

		public String getHintName() {
			return hintName;
		}

		public void setHintName(String name) {
			hintName = name;
		}

		public int getPrice() {
			return price;
		}

		public void setPrice(int price) {
			this.price = price;
		}

		public HintButtonState getStatus() {
			return state;
		}

		public void setStatus(HintButtonState state) {
			this.state = state;
		}

		/**
		 * Each hint needs three regions named by the prefix plus "_green", "_black" and "_red",
		 * drawn for Ready, Used and NoMoney.
		 */
		public HintButtonActor(String strType) {
			spReady = main.getTexture().createSprite(strType + "_green");
			spUsed = main.getTexture().createSprite(strType + "_black");
			spNoMoney = main.getTexture().createSprite(strType + "_red");
			state = HintButtonState.Ready;
			offsetDown = 0;
			setSize(spReady.getWidth(), spReady.getHeight());

			addListener(new InputListener() {

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					offsetDown = -5;
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					offsetDown = 0;
				}
			});
			setName("c");
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			Sprite button = null;
			// Picks the sprite matching the current status and shifts it down by the press offset
			// while touched.
			switch (state) {
			case Ready:
				button = spReady;
				break;
			case Used:
				button = spUsed;
				break;
			case NoMoney:
				button = spNoMoney;
				break;
			}
			if (button != null) {
				button.setPosition(getX(), getY() + offsetDown);
				button.draw(batch);
			}
		}
	}
}
