package com.game.core;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.gw.studioz.unblock.my.car.screen.LoadingScreen;

/**
 * The game's entry point; creates the sprite batch and the first screen.
 */
public final class MainGame extends BaseGame {

	/** The platform's services: ads, store pages, sound cues and exit. */
	public static PlatformHandler platform;

	private SpriteBatch batch;

	public MainGame(PlatformHandler handler) {
		platform = handler;
	}

	public final Screen createScreen() {
		return new LoadingScreen(this, batch);
	}

	public final void create() {
		// Must come before super.create(), which calls createScreen and hands this batch to the
		// loading screen.
		batch = new SpriteBatch();
		super.create();
	}
}
