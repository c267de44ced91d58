/*
 * Builds and drives the level-select screen: a 3x3 grid of level buttons paged through the
 * generator's quiz list, plus home, achievements, more and paging buttons, a coin counter that
 * opens a shop dialog, and a timed dialog for retrying a failed level. Every actor is created once
 * in the constructor and added to one Stage in draw order. updateUI and pageChange then reassign
 * the nine buttons' data and state from the saved stage statuses without rebuilding them. A failed
 * level reopens either by paying coins or, once its countdown has run out, by closing the dialog,
 * which deletes the level's record.
 */
package com.torvinix.game.quiz.guessingiconic.controllers;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.torvinix.game.quiz.guessingiconic.MainGdxGame;
import com.torvinix.game.quiz.guessingiconic.models.ButtonActor;
import com.torvinix.game.quiz.guessingiconic.models.CoinTopActor;
import com.torvinix.game.quiz.guessingiconic.models.QuizData;
import com.torvinix.game.quiz.guessingiconic.models.ShopDialog;
import com.torvinix.game.quiz.guessingiconic.models.StageButton;
import com.torvinix.game.quiz.guessingiconic.models.StageStatus;
import com.torvinix.game.quiz.guessingiconic.models.TimerYesNoDialog;
import com.torvinix.game.quiz.guessingiconic.views.GameView;
import com.torvinix.gdx.helper.InAppItem;

public class StageController {
	private Stage stage;
	private MainGdxGame main;
	private Array<StageButton> lstBtnStages;
	/**
	 * Zero-based page index, kept between 0 and maxpage by the paging buttons.
	 */
	private int page;
	private int maxpage;
	/**
	 * Scratch range for pageChange; start is advanced once per button while filling the grid.
	 */
	private int start;
	private int last;
	private CoinTopActor actCoinTop;
	private ButtonActor btnPrev;
	private ButtonActor btnNext;
	private TimerYesNoDialog diaWrong;
	/**
	 * Level picked from a failed button; both dialog handlers read it after the dialog closes.
	 */
	private QuizData dataWrong;
	/**
	 * Coin cost to retry a failed level early, also shown in the dialog.
	 */
	private static final int WRONG_COIN = 500;
	private float midX;
	private float midY;
	private ShopDialog diaShop;
	public Stage getStage() {
		return stage;
	}
	public StageController(MainGdxGame m) {
		main = m;
		midX = MainGdxGame.GAME_WIDTH / 2;
		midY = MainGdxGame.GAME_HEIGHT / 2;
		stage = new Stage(new StretchViewport(MainGdxGame.GAME_WIDTH, MainGdxGame.GAME_HEIGHT));
		// The stage draws through the game's shared camera instead of the viewport's own.
		stage.getViewport().setCamera(m.getCamera());
		ButtonActor btnHome = new ButtonActor(m.getTexture().createSprite("btn_home"));
		btnHome.setPosition(32, 100); 
		btnHome.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Returning true from touchDown is what makes scene2d deliver the matching
				// touchUp, so each button acts on release; the same pattern repeats for every
				// listener below.
				return true; 
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				main.playSFX(MainGdxGame.SoundSFX.Button);
				main.changeScreen(MainGdxGame.GameScreen.Cover);
			}
			  
		});
		ButtonActor btnAchiv = new ButtonActor(m.getTexture().createSprite("btn_award"));
		btnAchiv.setPosition(midX - btnAchiv.getWidth() / 2, 100); 
		btnAchiv.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true; 
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				main.getAndroid().showAchievements();
			}  
		});
		ButtonActor btnMore = new ButtonActor(m.getTexture().createSprite("btn_more"));
		btnMore.setPosition(384.0f - btnMore.getWidth(), 100); 
		btnMore.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true; 
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				main.getAndroid().showAds(true);
			}  
		});
		// One listener is shared by all nine level buttons, and the touched button is recovered
		// from the event.
		InputListener listener = new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true; 
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				StageButton actor = (StageButton)event.getListenerActor();
				main.playSFX(MainGdxGame.SoundSFX.Button);
				// A failed level opens the timer dialog counting to that level's loss tick; any
				// other state opens the game at the button's number.
				if (actor.getStatus() == StageButton.State.Wrong) {
					dataWrong = actor.getData();
					StageStatus status = main.getData().getStageStatus(dataWrong.getLevel());
					diaWrong.setTimeEnd(status.loseDateTimeTick); 
					diaWrong.start();
					diaWrong.setVisible(true);
				} else {
					GameView view = (GameView)main.getView(MainGdxGame.GameScreen.Game);
					view.setLevel(actor.getNo());
					main.changeScreen(MainGdxGame.GameScreen.Game);
				}
			}
		};
		lstBtnStages = new Array<StageButton>(); 
		// Lays the nine buttons in a 3x3 grid 90 units apart with the top row at y 450; for
		// example i = 4 gives column 1, row 1, position (170, 360).
		for (int i = 0; i < 9; i++) {
			int x = i % 3;
			int y = i / 3;
			StageButton btnStage = new StageButton(main, m.getTexture().createSprite("btn_circle_black"),
					m.getTexture().createSprite("btn_circle_green"),
					m.getTexture().createSprite("btn_circle_red"),
					m.getFont(MainGdxGame.Font.Stage));
			btnStage.setPosition(80 + x * 90, 450 - y * 90);
			btnStage.addListener(listener);
			lstBtnStages.add(btnStage);
		}
		actCoinTop = new CoinTopActor(m);
		actCoinTop.setPosition(384.0f - actCoinTop.getWidth(), 590.0f);

		btnPrev = new ButtonActor(m.getTexture().createSprite("btn_prev"));
		btnPrev.setPosition(20, 350);
		btnPrev.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true; 
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				main.playSFX(MainGdxGame.SoundSFX.Button);
				page--;
				// Clamped so a stray tap cannot move before the first page; the button is hidden
				// there anyway.
				if (page < 0) {
					page = 0;
				}
				pageChange();
			}  
		});
		
		btnNext = new ButtonActor(m.getTexture().createSprite("btn_next"));
		btnNext.setPosition(396.0f - btnNext.getWidth(), 350);
		btnNext.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true; 
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				main.playSFX(MainGdxGame.SoundSFX.Button);
				page++;
				if (page > maxpage) {
					page = maxpage;
				}
				pageChange();
			}  
		});
		diaWrong = new TimerYesNoDialog(m);
		diaWrong.setTitle("cap_needtime");
		diaWrong.setText("for playing or waiting for");
		diaWrong.setCoin(WRONG_COIN);
		diaWrong.setVisible(false);
		diaWrong.addNoEvent(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true; 
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				main.playSFX(MainGdxGame.SoundSFX.Button);
				diaWrong.stop();
				diaWrong.setVisible(false);
				// Closing the dialog after the countdown has expired deletes the level's record
				// and saves, so the level shows as ready again; closing earlier leaves it failed.
				if (diaWrong.getTimeRunOut() <= 0) {
					main.getData().remStageData(dataWrong.getLevel());
					main.getData().save();
				}
				updateUI();
			}
		});
		diaWrong.addYesEvent(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true; 
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Too few coins only plays an error sound and keeps the dialog open.
				if (main.getData().getCoin() < WRONG_COIN) {
					main.playSFX(MainGdxGame.SoundSFX.Error);
				} else {
					main.playSFX(MainGdxGame.SoundSFX.Button);
					// Deducts the cost, clears the failed record and goes straight into that
					// level.
					main.getData().setCoin(main.getData().getCoin() - WRONG_COIN);
					main.getData().remStageData(dataWrong.getLevel());
					GameView view = (GameView)main.getView(MainGdxGame.GameScreen.Game);
					view.setLevel(dataWrong.getLevel());
					main.changeScreen(MainGdxGame.GameScreen.Game);
				}
			}
		});
		
		diaShop = new ShopDialog(m);
		diaShop.setVisible(false);
		// Each shop slot gets its SKU, coin amount and the store price parsed as a float, or 0
		// when the product details were not loaded.
		InAppItem objInApp = m.getInAppItemBySKU("com.torvinix.guessiconic.item1"); 
		if (objInApp != null) {
			diaShop.setItemDesc(0, "com.torvinix.guessiconic.item1", 500, "No Ads", Float.valueOf(objInApp.price));
		} else {
			diaShop.setItemDesc(0, "com.torvinix.guessiconic.item1", 500, "No Ads", 0.0f);
		}
		objInApp = m.getInAppItemBySKU("com.torvinix.guessiconic.item2");
		if (objInApp != null) {
			diaShop.setItemDesc(1, "com.torvinix.guessiconic.item2", 2000, "No Ads", Float.valueOf(objInApp.price));
		} else {
			diaShop.setItemDesc(1, "com.torvinix.guessiconic.item2", 2000, "No Ads", 0.0f);
		}
		objInApp = m.getInAppItemBySKU("com.torvinix.guessiconic.item3");
		if (objInApp != null) {
			diaShop.setItemDesc(2, "com.torvinix.guessiconic.item3", 5000, "No Ads", Float.valueOf(objInApp.price));
		} else {
			diaShop.setItemDesc(2, "com.torvinix.guessiconic.item3", 5000, "No Ads", 0.0f);
		}
		diaShop.addCloseEvent(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true; 
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				diaShop.setVisible(false);
				main.playSFX(MainGdxGame.SoundSFX.Button);
			}  
		});
		// A tap on the coin count opens the shop.
		actCoinTop.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true; 
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				main.playSFX(MainGdxGame.SoundSFX.Button);
				diaShop.setVisible(true);
			}
		});
		page = 0;
		// Last page index for 9 buttons per page; for example 20 quizzes give (20 - 1) / 9 = 2, so
		// pages 0 to 2.
		maxpage = (m.getGenerator().getQuizzes().size - 1) / 9;
		// Add order is draw order: the background first, the dialogs last so they cover the grid
		// and receive touches before it.
		stage.addActor(new BgActor());
		stage.addActor(btnHome);
		stage.addActor(btnAchiv);
		stage.addActor(btnMore);
		for (StageButton button: lstBtnStages) {
			stage.addActor(button);
		}
		stage.addActor(btnPrev);
		stage.addActor(btnNext);
		stage.addActor(actCoinTop);
		stage.addActor(diaWrong); 
		diaWrong.addActor(stage);
		stage.addActor(diaShop);
		diaShop.addActor(stage);
	}
	/**
	 * Call after coins or stage records change; it refreshes the counter and the grid.
	 */
	public void updateUI() {
		actCoinTop.setCoin(main.getData().getCoin());
		// Re-anchors the counter's right edge at x 384, since its width changes with the number of
		// digits.
		actCoinTop.setX(384.0f - actCoinTop.getWidth());
		diaWrong.setVisible(false);
		pageChange();
	}
	public void pageChange() {
		// Page 2 with 20 quizzes starts at index 18 and clamps last to 20.
		start = page * 9;
		last = start + 9;
		if (last > main.getGenerator().getQuizzes().size) {
			last = main.getGenerator().getQuizzes().size;
		}
		for (StageButton button: lstBtnStages) {
			// A countdown left from another page's level stops, so it drops no record of this one.
			button.stop();
			try {
				// Past the end of the list get throws, so the catch turns the remaining buttons
				// into empty ready slots; on page 2 of 20 quizzes, buttons for indices 20 to 26 do
				// this.
				QuizData data = main.getGenerator().getQuizzes().get(start);
				StageStatus status = main.getData().getStageStatus(data.getLevel());
				if (status != null) {
					// A record with status "W" shows as correct; any other recorded status shows
					// as failed and starts that button's countdown to its loss tick.
					if (status.status.equals("W")) {
						button.setStatus(StageButton.State.Correct);
					} else {
						button.setStatus(StageButton.State.Wrong);
						button.setTimeWrong(status.loseDateTimeTick);
						button.start();
					}
				} else {
					button.setStatus(StageButton.State.Ready);
				}
				button.setData(data);
			} catch (Exception e) {
				button.setData(null);
				button.setStatus(StageButton.State.Ready);
			} finally {
				// Advances in finally, so a slot that throws still moves the index on to the next
				// quiz.
				start++;
			}
		}
		// The paging buttons are hidden at either end of the range.
		btnPrev.setVisible(page > 0);
		btnNext.setVisible(page < maxpage);
	}

	/**
	 * Draws the full-screen background at the origin and the stage panel centered horizontally at
	 * y 200; it is added first, so it sits under every other actor.
	 */
	private class BgActor extends Actor {
		private Sprite spBg;
		private Sprite spBgStage;

		public BgActor() {
			spBg = main.getTexture().createSprite("bg");
			spBg.setPosition(0, 0);

			spBgStage = main.getTexture().createSprite("bg_stage");
			spBgStage.setPosition(midX - spBgStage.getWidth() / 2, 200);
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			spBg.draw(batch);
			spBgStage.draw(batch);
		}

	}
}
