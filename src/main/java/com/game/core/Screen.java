package com.game.core;

/**
 * A base screen class for the entirety of the game... will be controlled by the BaseGame and will handle simple flow stages with generic methods for all screens to
 * implement.
 * 
 */
public abstract class Screen {
	protected BaseGame game;

	/**
	 * Create a new screen management object with a handle to the main class.
	 * 
	 */
	public Screen(BaseGame g) {
		game = g;
	}

	public void show() {
	}

	public void reset() {
		// getMode() is read again after each setMode call, so the number of iterations follows
		// whatever the dispatcher reports.
		for (int i = 1; i < game.getMode(); ++i)
			game.setMode(i);
	}

	public void hide() {
	}

	public abstract void draw(float delta);

	public abstract void update(float delta);

	public abstract void pause();

	public abstract void onBack();

	/**
	 * InputHandler calls the touch methods without coordinates and ignores their results.
	 */
	public abstract boolean touchDown();

	public abstract boolean touchDragged();

	public abstract boolean touchUp();
}
