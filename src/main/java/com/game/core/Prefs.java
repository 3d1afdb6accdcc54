package com.game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The game's user preferences helper
 * 
 */
public final class Prefs {

	/**
	 * One store shared by every static method. It is fetched when the class loads, so Gdx.app must
	 * already exist by then.
	 */
	public static Preferences prefs = Gdx.app.getPreferences("defaultPref");

	/**
	 * Create a new preference container.
	 * 
	 * @param id
	 *            - the name for the newly created preferences object
	 */
	public Prefs(String id) {
		// Replaces the shared store, so all later static calls read and write this id instead.
		prefs = Gdx.app.getPreferences(id);
	}

	/**
	 * Retrieves an int value based on the provided key name, or if key name does not exist, defaults to the user supplied value.
	 * 
	 * @param keyName
	 *            - name/constant of the key to lookup
	 * @param defaultTo
	 *            - value to default to
	 * @return int
	 */
	public static int getInt(String keyName, int defaultTo) {
		int retVal = prefs.getInteger(keyName, defaultTo);
		// Reads also flush, which writes any pending puts to storage.
		prefs.flush();
		return retVal;
	}

	/**
	 * Put an int into preferences.
	 * 
	 * @param keyName
	 *            - name of the key
	 * @param contents
	 *            - int value to store
	 */
	public static void putInt(String keyName, int contents) {
		prefs.putInteger(keyName, contents);
		// Flushed on every put, so the value is persisted immediately.
		prefs.flush();
	}

	/**
	 * Retrieves a float value based on the provide key name, or if key name does not exist, defaults to 1.
	 * 
	 * @param keyName
	 *            - name/constant of the key to lookup value for
	 * @return float
	 */
	public static float getFloat(String keyName) {
		// A missing key yields 1. There is no caller-supplied default here, unlike getInt and
		// getBoolean.
		float retVal = prefs.getFloat(keyName, 1);
		prefs.flush();
		return retVal;
	}

	/**
	 * Retrieves a bool value based on the provided key name, or if key name does not exist, defaults to the supplied value.
	 * 
	 * @param keyName
	 *            - name/constant of the key to lookup value for
	 * @return bool
	 */
	public static boolean getBoolean(String keyName, boolean defaultValue) {
		boolean returnVal = prefs.getBoolean(keyName, defaultValue);
		prefs.flush();
		return returnVal;
	}

	/**
	 * Put a boolean value for a provided key.
	 * 
	 * @param key
	 *            - name of the key for value
	 * @param value
	 *            - boolean value to store
	 */
	public static void putBoolean(String key, boolean value) {
		prefs.putBoolean(key, value);
		prefs.flush();
	}
}
