/*
 * Detects touch gestures by wrapping this listener in a GestureDetector, which joins the game's
 * input once attach is called. Every callback returns false, so each gesture is reported as not
 * handled.
 */
package com.game.input;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.game.core.BaseGame;

/**
 * Simple use gesture detector and handler for the game.
 */
public class GestureHandler implements GestureDetector.GestureListener {

	/**
	 * The detector is built around this listener, so it passes each gesture it recognises to the
	 * methods below.
	 */
	private GestureDetector detector = new GestureDetector(this);

	/**
	 * Attach the gesture handler onto the main game controller layer.
	 * 
	 * @param game
	 */
	public final void attach(BaseGame game) {
		// Gestures are reported only after this call registers the detector with the game's input
		// dispatcher.
		game.addInputProcessor(detector);
	}

	/**
	 * Like every callback here, this returns false, leaving the event unhandled by this listener.
	 */
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {
	}
}
