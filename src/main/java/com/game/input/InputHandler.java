package com.game.input;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.game.core.BaseGame;

/**
 * The input handler class which will be registered with and receive callbacks from the main {@link InputDispatcher}, and
 * forwards key and touch input to the current screen.
 * 
 */
public final class InputHandler implements InputProcessor {

	BaseGame game;

	/**
	 * Create a new input handler to receive and dispatch touch/key events to the current screen.
	 */
	public InputHandler(BaseGame game) {
		this.game = game;
	}

	public final boolean keyDown(int keycode) {
		// BACK and ESCAPE both go to the current screen's onBack. A current screen must exist.
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			game.getScreen().onBack();
		}

		// Always reports not handled, including for back.
		return false;
	}

	@Override
	public final boolean touchDown(int x, int y, int pointer, int button) {
		// Touch coordinates are not forwarded. The screen receives only the event.
		game.getScreen().touchDown();
		return false;
	}

	@Override
	public final boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public final boolean keyTyped(char character) {
		return false;
	}

	@Override
	public final boolean touchUp(int x, int y, int pointer, int button) {
		game.getScreen().touchUp();
		return false;
	}

	@Override
	public final boolean touchDragged(int x, int y, int pointer) {
		game.getScreen().touchDragged();
		return false;
	}

	@Override
	public final boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public final boolean scrolled(float amountX, float amountY) {
		// Remaining events are ignored and reported as not handled.
		return false;
	}
}
