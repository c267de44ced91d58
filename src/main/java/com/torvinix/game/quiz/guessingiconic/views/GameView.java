/*
 * Wraps a GameController built with the game and hands its stage to ControllerView. Each showing
 * takes input, then has the controller prepare and redraw for the current level.
 */
package com.torvinix.game.quiz.guessingiconic.views;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.torvinix.game.quiz.guessingiconic.MainGdxGame;
import com.torvinix.game.quiz.guessingiconic.controllers.GameController;

/**
 * Game screen: shows the GameController's stage for the level set by setLevel.
 */
public class GameView extends ControllerView {
	private GameController controller;

	public GameView(MainGdxGame m) {
		controller = new GameController(m);
	}

	/**
	 * Only stored in the controller; show() prepares for whatever level is set at that point.
	 */
	public void setLevel(int level) {
		controller.setLevel(level);
	}

	@Override
	protected Stage getStage() {
		return controller.getStage();
	}

	@Override
	public void show() {
		super.show();
		controller.prepare();
		controller.updateUI();
	}
}
