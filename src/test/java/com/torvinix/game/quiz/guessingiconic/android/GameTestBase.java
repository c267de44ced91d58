package com.torvinix.game.quiz.guessingiconic.android;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.facebook.Session;
import com.google.android.gms.games.Games;
import com.torvinix.game.quiz.guessingiconic.MainGdxGame;
import com.torvinix.game.quiz.guessingiconic.MainGdxGame.GameScreen;
import com.torvinix.game.quiz.guessingiconic.controllers.GameController;
import com.torvinix.game.quiz.guessingiconic.controllers.StageController;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts the game on the device stand-in and plays it by taps on its actors.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	/** The error sound's index in MainGdxGame.create(). */
	protected static final int ERROR = 1;

	protected Device device;
	protected MainGdxGame game;

	@Before
	public void clearPlayGames() {
		Games.Achievements.unlocked.clear();
		Games.Leaderboards.submitted.clear();
	}

	@After
	public void closeFacebookSession() {
		Session.setActiveSession(null);
	}

	protected void start() {
		device = new Device().start();
		game = device.game();
	}

	protected static <T> T get(Object owner, String field) {
		return ReflectionHelpers.getField(owner, field);
	}

	protected static <T> T call(Object owner, String method) {
		return ReflectionHelpers.callInstanceMethod(owner, method);
	}

	protected GameController play() {
		return get(game.getView(GameScreen.Game), "controller");
	}

	protected StageController stages() {
		return get(game.getView(GameScreen.Stage), "controller");
	}

	/** Taps an actor's centre. */
	protected void tap(Object actor) {
		Actor a = (Actor) actor;
		device.tap(a.getX() + a.getWidth() / 2, a.getY() + a.getHeight() / 2);
	}

	protected void tap(Object owner, String field) {
		tap((Object) get(owner, field));
	}

	/** From the cover: Start, then the level's button (levels 1 to 9 are on the first page). */
	protected void openLevel(int level) {
		device.tap(208, 245);
		Array<Actor> buttons = get(stages(), "lstBtnStages");
		tap(buttons.get(level - 1));
	}

	/** Spells a word with the visible letter buttons. */
	protected void spell(String word) {
		Array<Actor> letters = get(play(), "arrAnsButton");
		for (char c : word.toCharArray())
			for (Actor letter : letters)
				if (letter.isVisible() && call(letter, "getAlphabet").equals(String.valueOf(c))) {
					tap(letter);
					break;
				}
	}

	/** Counts the plays of one of the game's sounds, by its index in MainGdxGame.create(). */
	protected AtomicInteger plays(int sound) {
		AtomicInteger plays = new AtomicInteger();
		Sound[] sounds = get(game, "sounds");
		sounds[sound] = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] { Sound.class },
				(proxy, method, args) -> {
					if (method.getName().equals("play"))
						plays.incrementAndGet();
					return method.getReturnType() == long.class ? 0L : null;
				});
		return plays;
	}
}
