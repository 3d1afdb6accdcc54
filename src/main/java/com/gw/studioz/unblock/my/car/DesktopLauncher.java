/*
 * Sets up an LWJGL3 window and hands it MainGame, built with the desktop platform handler, which
 * the application then runs.
 */
package com.gw.studioz.unblock.my.car;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.game.core.MainGame;

/**
 * Starts the game on the desktop in an 800x480 window.
 */
public final class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Car Puzzle");
		// The window matches the 800x480 world used by the game's cameras and frame buffers.
		config.setWindowedMode(800, 480);
		new Lwjgl3Application(new MainGame(new DesktopPlatformHandler()), config);
	}
}
