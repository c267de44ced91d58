/*
 * Each frame draws the splash texture stretched over the full game width and height through the
 * main camera. It adds the frame time to a counter and switches to the cover screen once the
 * counter passes SPLASH_TIME.
 */
package com.torvinix.game.quiz.guessingiconic.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvinix.game.quiz.guessingiconic.MainGdxGame;

/**
 * First screen: the splash picture over the 416x640 area, then the cover after SPLASH_TIME
 * seconds.
 */
public class SplashView extends ScreenAdapter {
	private static final float SPLASH_TIME = 1f;

	private MainGdxGame main;
	private SpriteBatch batch;
	private float time;

	public SplashView(MainGdxGame m) {
		main = m;
		batch = new SpriteBatch();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.setProjectionMatrix(main.getCamera().combined);
		batch.begin();
		batch.draw(main.getSplashTexture(), 0, 0, MainGdxGame.GAME_WIDTH, MainGdxGame.GAME_HEIGHT);
		batch.end();

		// The switch comes on the first frame after more than one second in total. show() resets
		// the counter, so a later showing waits the full second again.
		time += delta;
		if (time > SPLASH_TIME)
			main.changeScreen(MainGdxGame.GameScreen.Cover);
	}

	@Override
	public void show() {
		time = 0;
	}

	@Override
	public void dispose() {
		batch.dispose();
	}
}
