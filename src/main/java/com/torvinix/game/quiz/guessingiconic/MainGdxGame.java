/*
 * Builds the libGDX game: a camera of fixed 640-unit height whose width follows the device aspect
 * ratio, centred on the 416-unit design width, plus the shared preferences, quiz generator, in-app
 * item list, atlases, splash texture, six fonts and seven sounds. The three views and the splash
 * view are created afterwards and reach these assets through the getters, chosen by the enums.
 * changeScreen moves between cover, stage and game, and asks the Android listener to show or hide
 * the banner and full-screen ads. Every field is set in create, so the getters and changeScreen
 * rely on create having run; dispose releases the loaded assets.
 */
package com.torvinix.game.quiz.guessingiconic;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.torvinix.game.quiz.guessingiconic.models.GamePreference;
import com.torvinix.game.quiz.guessingiconic.models.QuizGenerator;
import com.torvinix.game.quiz.guessingiconic.views.CoverView;
import com.torvinix.game.quiz.guessingiconic.views.GameView;
import com.torvinix.game.quiz.guessingiconic.views.SplashView;
import com.torvinix.game.quiz.guessingiconic.views.StageView;
import com.torvinix.gdx.helper.IAndroidListener;
import com.torvinix.gdx.helper.InAppItem;

import java.util.ArrayList;

public class MainGdxGame extends Game {

	public static final float GAME_WIDTH = 416f;
	public static final float GAME_HEIGHT = 640f;

	public static final float SOUND_VOLUME = 1f;
	public static final long WRONG_TIME = 10*60*1000;
	public static final int WIN_COIN = 50;

	/**
	 * getFont and playSFX map each constant to an array slot through an explicit switch, so a new
	 * constant also needs a case there and an entry loaded in create.
	 */
	public enum Font {Answer, Choice, Coin, Small, Stage, Text};
	public enum SoundSFX {Button, Error, Win, Coin, Alpha, Drop, Open};
	public enum GameScreen {Cover, Stage, Game};

	private IAndroidListener android;

	private float screenWidth;
	private float screenHeight;

	private OrthographicCamera camera;
	private TextureAtlas atlas;
	private TextureAtlas icons;

	private Texture textureSplash;

	private Sound sounds[];
	private BitmapFont fonts[];

	private Screen viewCover;
	private Screen viewGame;
	private Screen viewStage;

	private GamePreference data;
	private QuizGenerator gen;

	private float offset;
	private SplashView vSplash;

	private ArrayList<InAppItem> inappItems;

	public MainGdxGame(IAndroidListener android) {
		this.android = android;
	}

	@Override
	public void create () {
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();

		// The height stays at 640 and the width scales with the screen. For 1080x1920, w/h is
		// 0.5625, so screenWidth is 360 and offset is (416-360)/2 = 28.
		screenWidth = (w/h)*GAME_HEIGHT;
		screenHeight = GAME_HEIGHT;

		offset = (GAME_WIDTH - screenWidth) / 2;
		camera = new OrthographicCamera(screenWidth, screenHeight);
		// The camera centre is screenWidth/2 + offset, which always works out to 208, half of
		// GAME_WIDTH. Narrow screens crop both sides equally and wide ones show extra space on
		// both sides; at 768x1024 the width is 480 and the offset is -32.
		camera.position.set(screenWidth/2 + offset,screenHeight/2, 0);
		camera.update();

		// The preferences get this game and are loaded before any view is built, so the views can
		// read saved coins and progress.
		data = new GamePreference(this);
		data.load();

		gen = new QuizGenerator();
		gen.load();

		inappItems = new ArrayList<InAppItem>();
		// The listener fills the list in place; getInAppItemBySKU searches whatever it holds.
		android.getAllInAppItems(inappItems);

		atlas = new TextureAtlas("oldquiz.pack");
		icons = new TextureAtlas("icons/icons.pack");

		textureSplash = new Texture(Gdx.files.internal("splash.png"));
		textureSplash.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		fonts = new BitmapFont[6];
		fonts[0] = new BitmapFont(Gdx.files.internal("fonts/ans.fnt"), Gdx.files.internal("fonts/ans.png"), false);
		fonts[1] = new BitmapFont(Gdx.files.internal("fonts/choice.fnt"), Gdx.files.internal("fonts/choice.png"), false);
		fonts[2] = new BitmapFont(Gdx.files.internal("fonts/coin.fnt"), Gdx.files.internal("fonts/coin.png"), false);
		fonts[2].setColor(new Color(1f, 0.47f, 0, 1f));
		fonts[3] = new BitmapFont(Gdx.files.internal("fonts/small.fnt"), Gdx.files.internal("fonts/small.png"), false);
		fonts[4] = new BitmapFont(Gdx.files.internal("fonts/stage.fnt"), Gdx.files.internal("fonts/stage.png"), false);
		fonts[5] = new BitmapFont(Gdx.files.internal("fonts/text.fnt"), Gdx.files.internal("fonts/text.png"), false);

		sounds = new Sound[7];
		sounds[0] = Gdx.audio.newSound(Gdx.files.internal("sounds/button3.wav"));
		sounds[1] = Gdx.audio.newSound(Gdx.files.internal("sounds/error.wav"));
		sounds[2] = Gdx.audio.newSound(Gdx.files.internal("sounds/result.wav"));
		sounds[3] = Gdx.audio.newSound(Gdx.files.internal("sounds/getcoin.wav"));
		sounds[4] = Gdx.audio.newSound(Gdx.files.internal("sounds/button.wav"));
		sounds[5] = Gdx.audio.newSound(Gdx.files.internal("sounds/button4.wav"));
		sounds[6] = Gdx.audio.newSound(Gdx.files.internal("sounds/open.wav"));

		viewCover = new CoverView(this);
		viewStage = new StageView(this);
		viewGame = new GameView(this);

		// The target views already exist before the splash view is created, so it can switch to
		// them.
		vSplash = new SplashView(this);

		// Starting on the splash view lets changeScreen detect the first move to the cover.
		setScreen(vSplash);
	}

	/**
	 * Game goes back to stage and stage goes back to cover; on any other screen the call does
	 * nothing.
	 */
	public void pressBack () {
		Screen scr = getScreen();
		if (scr == viewStage)
			changeScreen(GameScreen.Cover);
		else if (scr == viewGame) 
			changeScreen(GameScreen.Stage);
	}

	/**
	 * Credits a bought pack's coins, as the shops list them, and saves.
	 */
	public void addCoin(String sku) {
		int coin = 0;
		// An unknown SKU leaves coin at 0, so the save still runs with the total unchanged.
		if (sku.equals("com.torvinix.guessiconic.item1"))
			coin = 500;
		else if (sku.equals("com.torvinix.guessiconic.item2"))
			coin = 2000;
		else if (sku.equals("com.torvinix.guessiconic.item3"))
			coin = 5000;
		data.setCoin(data.getCoin() + coin);
		data.save();
	}

	public void playSFX(SoundSFX sound) {
		// Each sound is played only when its slot is non-null. Alpha plays at 0.2 and Drop at 0.5
		// of SOUND_VOLUME; Open falls into default, which only breaks.
		switch (sound) {
		case Button:
			if (sounds[0] != null)
				sounds[0].play(SOUND_VOLUME);
			break;
		case Error:
			if (sounds[1] != null)
				sounds[1].play(SOUND_VOLUME);
			break;
		case Win:
			if (sounds[2] != null)
				sounds[2].play(SOUND_VOLUME);
			break;
		case Coin:
			if (sounds[3] != null)
				sounds[3].play(SOUND_VOLUME);
			break;
		case Alpha:
			if (sounds[4] != null)
				sounds[4].play(SOUND_VOLUME * 0.2f);
			break;
		case Drop:
			if (sounds[5] != null)
				sounds[5].play(SOUND_VOLUME * 0.5f);
			break;
		case Open:
			if (sounds[6] != null)
				sounds[6].play(SOUND_VOLUME);
		default:
			break;
		}
	}

	public Texture getSplashTexture() {
		return textureSplash;
	}

	public QuizGenerator getGenerator() {
		return gen;
	}

	public OrthographicCamera getCamera() {
		return camera;
	}

	public TextureAtlas getTexture() {
		return atlas;
	}

	public TextureAtlas getIcons() {
		return icons;
	}

	public BitmapFont getFont(Font fnt) {
		// The result is null only for a constant that has no case here.
		BitmapFont ret = null;
		switch (fnt) {
		case Answer:
			ret = fonts[0];
			break;
		case Choice:
			ret = fonts[1];
			break;
		case Coin:
			ret = fonts[2];
			break;
		case Small:
			ret = fonts[3];
			break;
		case Stage:
			ret = fonts[4];
			break;
		case Text:
			ret = fonts[5];
			break;
		default:
			break;
		}
		return ret;
	}

	public Screen getView(GameScreen scr) {
		Screen ret = null;
		switch (scr) {
		case Cover:
			ret = viewCover;
			break;
		case Stage:
			ret = viewStage;
			break;
		case Game:
			ret = viewGame;
			break;
		default:
			break;
		}
		return ret;
	}

	public GamePreference getData() {
		return data;
	}

	public void changeScreen(GameScreen scr) {
		switch (scr) {
		case Cover:
			// The first full-screen ad runs only when the cover is reached straight from the
			// splash view.
			if (getScreen() instanceof SplashView)
				android.showFirstFullScreen();
			android.showBanner(true);
			this.setScreen(viewCover);
			break;
		case Stage:
			// On each entry to the stage list there is a 20% chance of a full-screen ad, and the
			// banner is shown in either case.
			if (MathUtils.randomBoolean(0.2f)) {
				Gdx.app.debug("ads", "show");
				android.showFirstFullScreen();
			}
			android.showBanner(true);
			this.setScreen(viewStage);
			break;
		case Game:
			// The game view hides the banner and plays the Open sound as it appears.
			playSFX(SoundSFX.Open);
			android.showBanner(false);
			this.setScreen(viewGame);
			break;
		default:
			break;
		}
	}

	public IAndroidListener getAndroid() {
		return android;
	}

	public ArrayList<InAppItem> getInAppItems() {
		return inappItems;
	}

	/**
	 * Linear search that returns the first item whose sku matches, or null if none does.
	 */
	public InAppItem getInAppItemBySKU(String sku) {
		InAppItem ret = null;
		for (InAppItem item : inappItems) {
			if (item.sku.equals(sku)) {
				ret = item;
				break;
			}
		}
		return ret;
	}

	@Override
	public void dispose() {
		atlas.dispose();
		icons.dispose();

		textureSplash.dispose();

		// create fills all six font slots, so each is disposed directly; sounds are null-checked,
		// as in playSFX.
		for (BitmapFont font : fonts)
			font.dispose();

		for (int i = 0, n = sounds.length; i < n; ++i)
			if (sounds[i] != null)
				sounds[i].dispose();

		// Game.dispose hides the current screen after the assets above are released.
		super.dispose();
	}
}
