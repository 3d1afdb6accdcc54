package com.game.input;

import com.badlogic.gdx.input.GestureDetector;
import com.game.core.BaseGame;

/**
 * Simple use gesture detector and handler for the game.
 */
public class GestureHandler implements GestureDetector.GestureListener {

	/**
	 * The detector reports to this listener, so it only sees input once attach() adds it to the
	 * dispatcher.
	 */
	private GestureDetector detector = new GestureDetector(this);;

	/**
	 * Attach the gesture handler onto the main game controller layer.
	 * 
	 * @param game
	 */
	public final void attach(BaseGame game) {
		// Uses the game's dispatcher, so the game's create() must have run first.
		game.addInputProcessor(detector);
	}

	@Override
	public boolean touchDown(int x, int y, int pointer) {
		// Each callback returns false, reporting the gesture as not handled.
		return false;
	}

	@Override
	public boolean tap(int x, int y, int count) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean longPress(int x, int y) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pan(int x, int y, int deltaX, int deltaY) {
		return false;
	}
}
