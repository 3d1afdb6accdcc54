package com.game.core;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.gw.studioz.unblock.my.car.screen.LoadingScreen;

/**
 * The game's entry point; creates the sprite batch and the first screen.
 */
public final class MainGame extends BaseGame {

	/** The platform's services: ads, store pages, sound cues and exit. */
	public static PlatformHandler music;

	/**
	 * This screen field hides BaseGame.screen. BaseGame uses the value returned by createScreen.
	 */
	private SpriteBatch batch;
	private Screen screen;

	public MainGame(PlatformHandler m) {
		music = m;
	}

	public final Screen createScreen() {
		screen = new LoadingScreen(this, batch);
		return screen;
	}

	public final void create() {
		// Must come before super.create(), which calls createScreen and hands this batch to the
		// loading screen.
		batch = new SpriteBatch();
		super.create();
	}
}
