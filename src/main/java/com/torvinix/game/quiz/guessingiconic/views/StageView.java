package com.torvinix.game.quiz.guessingiconic.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.torvinix.game.quiz.guessingiconic.MainGdxGame;
import com.torvinix.game.quiz.guessingiconic.controllers.StageController;

/**
 * Stage select screen: shows the StageController's stage.
 */
public class StageView extends ScreenAdapter {
	private StageController controller;

	public StageView(MainGdxGame m) {
		controller = new StageController(m);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		controller.getStage().draw();
	}

	@Override
	public void resize(int width, int height) {
		controller.getStage().getViewport().update(width, height);
	}

	@Override
	public void show() {
		// The stage takes input only while this screen is shown; hide() releases it.
		Gdx.input.setInputProcessor(controller.getStage());
		controller.updateUI();
	}

	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void dispose() {
		controller.getStage().dispose();
	}
}
