package com.game.core;

/**
 * The game's sound settings, shared by the screens and the music. GameProgress loads them from
 * the preferences.
 */
public final class Audio {

	public static boolean soundEnabled = true;
	public static boolean musicEnabled = true;
	public static float volume = 1;
}
