/*
 * Clears to opaque black and draws a subclass-supplied stage each frame, sends input to that stage
 * only between show and hide, and resizes its viewport with the window.
 */
package com.torvinix.game.quiz.guessingiconic.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Screen that shows a controller's stage and takes input through it while it is shown.
 */
public abstract class ControllerView extends ScreenAdapter {

	/**
	 * Called by render, resize, show and dispose, so it should return the same stage each time.
	 */
	protected abstract Stage getStage();

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		getStage().draw();
	}

	@Override
	public void resize(int width, int height) {
		getStage().getViewport().update(width, height);
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(getStage());
	}

	@Override
	public void hide() {
		// Clears input rather than restoring a previous processor, so the next screen's show must
		// set its own.
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void dispose() {
		getStage().dispose();
	}
}
