/*
 * Wraps a StageController built with the game and hands its stage to ControllerView. Each showing
 * takes input and then refreshes the controller's UI.
 */
package com.torvinix.game.quiz.guessingiconic.views;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.torvinix.game.quiz.guessingiconic.MainGdxGame;
import com.torvinix.game.quiz.guessingiconic.controllers.StageController;

/**
 * Stage select screen: shows the StageController's stage.
 */
public class StageView extends ControllerView {
	private StageController controller;

	public StageView(MainGdxGame m) {
		controller = new StageController(m);
	}

	@Override
	protected Stage getStage() {
		return controller.getStage();
	}

	@Override
	public void show() {
		super.show();
		controller.updateUI();
	}
}
