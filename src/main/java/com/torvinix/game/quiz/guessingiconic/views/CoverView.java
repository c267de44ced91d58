/*
 * Title screen that builds a stage with a stretch viewport at the game's fixed size, sharing the
 * game camera. The stage holds the background, logo, start, achievements, share and more buttons,
 * a share-reward coin tag, the shop dialog and the coin counter. Actors added later draw on top
 * and get touches first, so the counter sits above the shop. show() takes input and refreshes the
 * coin displays from saved game data, hide() releases input, and render() clears to black and
 * draws the stage. Each button listener returns true from touchDown because scene2d only sends
 * touchUp to a listener that accepted the touchDown.
 */
package com.torvinix.game.quiz.guessingiconic.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.torvinix.game.quiz.guessingiconic.MainGdxGame;
import com.torvinix.game.quiz.guessingiconic.models.ButtonActor;
import com.torvinix.game.quiz.guessingiconic.models.CoinTag;
import com.torvinix.game.quiz.guessingiconic.models.CoinTopActor;
import com.torvinix.game.quiz.guessingiconic.models.ShopDialog;
import com.torvinix.game.quiz.guessingiconic.models.StageStatus;
import com.torvinix.gdx.helper.InAppItem;

public class CoverView  implements Screen {
	// Variables
	private float midX, midY;

	private Stage stage;
	private Batch batch;

	private MainGdxGame main;

	// Logo Actor
	public class LogoActor extends Actor {
		private Sprite spBgLogo;
		private Sprite spCaption;
		private Sprite spLogo;

		public LogoActor() {
			// Logo
			spBgLogo = main.getTexture().createSprite("bg_logo");
			spBgLogo.setX(midX - spBgLogo.getWidth()/2);

			spCaption = main.getTexture().createSprite("cap_logo_game");
			spCaption.setX(midX - spCaption.getWidth()/2);

			spLogo = main.getTexture().createSprite("logo");
			spLogo.setX(midX - spLogo.getWidth()/2);
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			// Offsets from the actor's Y: logo 75 up, caption 230 up, so with Y 330 the caption is
			// at 560.
			spBgLogo.setY(getY());
			spCaption.setY(getY() + 230);
			spLogo.setY(getY() + 75);

			spBgLogo.draw(batch);
			spCaption.draw(batch);
			spLogo.draw(batch);
		}
	}

	public class BgActor extends Actor {
		private Sprite spBg;
		
		public BgActor() {
			spBg = main.getTexture().createSprite("bg");
			spBg.setPosition(0, 0);
		}
		
		@Override
		public void draw(Batch batch, float parentAlpha) {
			spBg.draw(batch);
		}
	}

	private CoinTopActor actCoinTop;
	private CoinTag actCoinTag;
	private ShopDialog diaShop;
	
	private String getShareText() {
		String ret = "Just guessing iconic";
		int win = 0;
		for(StageStatus sdata: main.getData().getStageData())
			if(sdata.status.equals("W"))
				++win;
		
		if(win == 44)
			ret = "I am Guru";
		else if(win >= 30)
			ret = "I am Expert";
		else if(win >= 20)
			ret = "I am Jedi";
		else if(win >= 10)
			ret = "I am Amateur";
		else if(win >= 1)
			ret = "I am Novice";
		
		return ret;
	}

	public CoverView(final MainGdxGame m){
		// SET main;
		main = m;
		midX = MainGdxGame.GAME_WIDTH / 2;
		midY = MainGdxGame.GAME_HEIGHT / 2;


		stage = new Stage(new StretchViewport(MainGdxGame.GAME_WIDTH, MainGdxGame.GAME_HEIGHT));
		stage.getViewport().setCamera(m.getCamera());

		batch = stage.getBatch();

		// Logo
		Actor actLogo = new LogoActor();
		actLogo.setPosition(0, 330);

		//Coin Dialog
		actCoinTop = new CoinTopActor(m);
		// Subtracting the width puts the counter's right edge at x 384; this is redone after each
		// later setCoin call.
		actCoinTop.setPosition(384 - actCoinTop.getWidth(), 590);

		// Button
		ButtonActor btnStart = new ButtonActor(m.getTexture().createSprite("btn_start"));
		btnStart.setPosition(midX - btnStart.getWidth()/2, 210);
		btnStart.addListener(new InputListener() {
			@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
	
			@Override public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				main.playSFX(MainGdxGame.SoundSFX.Button);
				main.changeScreen(MainGdxGame.GameScreen.Stage);
			}
		});

		ButtonActor btnAchive = new ButtonActor(m.getTexture().createSprite("btn_award"));
		btnAchive.setPosition(32, btnStart.getY() - 110);
		btnAchive.addListener(new InputListener() {
			@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
	
			@Override public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				main.getAndroid().showAchievements();
			}
		});

		ButtonActor btnFB = new ButtonActor(m.getTexture().createSprite("btn_fb"));
		btnFB.setPosition(midX - btnFB.getWidth()/2, btnStart.getY() - 110);
		btnFB.addListener(new InputListener() {
			@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
	
			@Override public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The share call runs on every tap; the coin reward is paid only while shareReward
				// is above 0.
				main.getAndroid().shareFacebook(getShareText());
				
				if(main.getData().getShareReward() > 0) {
					// Each reward unit pays 500 coins, so a reward of 2 adds 1000. Zeroing and
					// saving makes it one-time; then the counter is refreshed and realigned and
					// the tag hidden.
					main.getData().setCoin(main.getData().getCoin() + main.getData().getShareReward()*500);
					main.getData().setShareReward(0);
					main.getData().save();
					
					actCoinTop.setCoin(main.getData().getCoin());
					actCoinTop.setX(384 - actCoinTop.getWidth());
					actCoinTag.setVisible(false);
					
					main.playSFX(MainGdxGame.SoundSFX.Coin);
				}
			}
		});
		
		ButtonActor btnMore = new ButtonActor(m.getTexture().createSprite("btn_more"));
		btnMore.setPosition(384 - btnMore.getWidth(), btnStart.getY() - 110);
		btnMore.addListener(new InputListener() {
			@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
	
			@Override public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				main.getAndroid().showAds(true);
			}
		});
		
		actCoinTag = new CoinTag(m);
		// The tag is placed relative to the share button, 30 right of and 10 below its corner.
		actCoinTag.setPosition(btnFB.getX() + 30, btnFB.getY() - 10);
		
		//InApp Dialog
		diaShop = new ShopDialog(m);
		diaShop.setVisible(false);
		
		// Each shop slot shows the store price when the store item is found, else 0, with amounts
		// 500, 2000 and 5000 for the three slots.
		InAppItem objInApp = m.getInAppItemBySKU("com.torvinix.guessiconic.item1");
		if(objInApp != null)
			diaShop.setItemDesc(0, "com.torvinix.guessiconic.item1", 500, "No Ads", Float.valueOf(objInApp.price));
		else
			diaShop.setItemDesc(0, "com.torvinix.guessiconic.item1", 500, "No Ads", 0.0f);

		objInApp = m.getInAppItemBySKU("com.torvinix.guessiconic.item2");
		if(objInApp != null)
			diaShop.setItemDesc(1, "com.torvinix.guessiconic.item2", 2000, "No Ads", Float.valueOf(objInApp.price));
		else
			diaShop.setItemDesc(1, "com.torvinix.guessiconic.item2", 2000, "No Ads", 0.0f);
		
		objInApp = m.getInAppItemBySKU("com.torvinix.guessiconic.item3");
		if(objInApp != null)
			diaShop.setItemDesc(2, "com.torvinix.guessiconic.item3", 5000, "No Ads", Float.valueOf(objInApp.price));
		else
			diaShop.setItemDesc(2, "com.torvinix.guessiconic.item3", 5000, "No Ads", 0.0f);
		
		diaShop.addCloseEvent(new InputListener() {
			@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
	
			@Override public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				diaShop.setVisible(false);
			}
		});
		// A tap on the coin count opens the shop.
		actCoinTop.addListener(new InputListener() {
			@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				main.playSFX(MainGdxGame.SoundSFX.Button);
				diaShop.setVisible(true);
			}
		});

		// Add
		stage.addActor(new BgActor());
		stage.addActor(actLogo);
		stage.addActor(btnStart);
		stage.addActor(btnAchive);
		stage.addActor(btnFB);
		stage.addActor(btnMore);
		stage.addActor(actCoinTag);
		stage.addActor(diaShop);
		diaShop.addActor(stage);
		stage.addActor(actCoinTop);
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Only draws; stage.act is not called here, so actor act() updates do not run on this
		// screen.
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height);
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
		
		// The tag is visible only while a share reward is pending and shows its coin value, reward
		// times 500.
		actCoinTag.setVisible(main.getData().getShareReward() > 0);
		actCoinTag.setCoin(main.getData().getShareReward()*500);
		
		actCoinTop.setCoin(main.getData().getCoin());
		actCoinTop.setX(384 - actCoinTop.getWidth());
	}

	@Override
	public void hide() {
		// Releasing input stops this stage from taking touches while another screen is shown.
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {
		// The stage created its own batch, so disposing the stage covers it too.
		stage.dispose();
	}
}
