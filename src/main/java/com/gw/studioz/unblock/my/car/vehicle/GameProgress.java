/*
 * Holds the player's progress and settings as a singleton built by create: the constructor sets
 * board constants and loads per-map level limits, per-level best move counts, the highest unlocked
 * map, sound, volume, rating and play counters from Prefs. The record and set methods change the
 * in-memory value and write it straight back under the same key, so getters and the next launch
 * agree. Keys are built by concatenation, so map 1 level 5 gives MOVE_M1_L5 and map 1's limit
 * MAP_1_MAX_UN_LEVEL.
 */
package com.gw.studioz.unblock.my.car.vehicle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.game.core.Audio;
import com.game.core.Prefs;

public final class GameProgress
{
	public static void create(){
		instance = new GameProgress();
	}
	
	public static GameProgress getInstance(){
		return instance;
	}
	
	private GameProgress() {
		
		// config board size and graphics
		
		defaultMoves = 10000;
		cellSize = 66f;
		screenHeight = Gdx.graphics.getHeight();
		smallScreen = Gdx.graphics.getWidth() < 800;
		
		// config the maps and levels
		
		mapCount = 3;
		maxMapIndex = mapCount - 1;
		levelCount = 30;
		firstMap = 0;
		freeLevels = 3;
		
		moves = new int[mapCount][levelCount];
		maxLevelPerMap = new int[mapCount];
		
		new Prefs(PREF_NAME);
		
		// load everything
		
		for (int map = 0; map < mapCount; map++) {
			// Each map's level limit starts at freeLevels.
			maxLevelPerMap[map] = Prefs.getInt(MAX_UNLOCKED_LEVEL + map + SUFFIX, freeLevels);
			
			for (int level = 0; level < levelCount; level++) {
				// defaultMoves is the stored best for unplayed levels, so any real count below
				// 10000 replaces it in recordMoves.
				moves[map][level] = Prefs.getInt(MOVES + "M" + map + "_L" + level, defaultMoves);
			}
		}
		maxUnlockedMap = Prefs.getInt(MAX_UNLOCKED_MAP, firstMap);
		
		musicEnabled = Prefs.getBoolean(IS_SOUND_ENABLE, true);
		// Sound effects and music share the single musicEnabled flag.
		Audio.soundEnabled = Audio.musicEnabled = musicEnabled;
		
		volume = Prefs.getFloat(VOLUME);
		Audio.volume = volume;
		
		isRated = Prefs.getBoolean(IS_RATED, false);	
		noOfPlay =  Prefs.getInt(NUM_OF_PLAY, 0);
		noOfCompletion = Prefs.getInt(NUM_OF_COMPLETE, 0);
	}
	
	public final void recordPlay() {
		noOfPlay++;
		Prefs.putInt(NUM_OF_PLAY, noOfPlay);
	}
	
	public final int getCompletionCount() {
		return noOfCompletion;
	}

	public final void recordCompletion() {
		noOfCompletion++;
		Prefs.putInt(NUM_OF_COMPLETE, noOfCompletion);	
	}

	public final void recordMoves(int map, int level, int moveCounter)
	{
		if (moveCounter < moves[map][level]) {
			moves[map][level] = moveCounter;
			Prefs.putInt(MOVES + "M" + map + "_L" + level, moves[map][level]);
		}
		
		// The next map unlocks when this map's limit had already reached the last level before
		// this call, capped at maxMapIndex.
		if (maxLevelPerMap[map] >= levelCount - 1) {
			int next = map + 1;
			
			if (maxUnlockedMap < next) {
				maxUnlockedMap = next;
				
				if (maxUnlockedMap > maxMapIndex)
					maxUnlockedMap = maxMapIndex;
				
				Prefs.putInt(MAX_UNLOCKED_MAP, maxUnlockedMap);
			}
		}
		
		// With freeLevels 3 the limit starts at 3: finishing level 0 raises it to 4, level 1 then
		// to 5, while replaying level 0 (0+3 < 5) leaves it alone; it never passes levelCount - 1.
		if (level + freeLevels >= maxLevelPerMap[map]) {
			maxLevelPerMap[map]++;
			
			if (maxLevelPerMap[map] > levelCount - 1)
				maxLevelPerMap[map] = levelCount - 1;
			
			Prefs.putInt(MAX_UNLOCKED_LEVEL + map + SUFFIX, maxLevelPerMap[map]);
		}
	}
	
	public final int getBestMoves(int map, int level){
		return moves[map][level];
	}
	
	public final boolean isLevelUnlocked(int levelIndex, int mapIndex)
	{
		if (levelIndex <= levelCount - 1) {
			// Levels 0 through freeLevels are always open, four levels with freeLevels 3.
			if (levelIndex <= freeLevels)
				return true;
			if (maxLevelPerMap[mapIndex] >= levelIndex)
				return true;
		}
		return false;
	}
	
	public final boolean isMapUnlocked(int mapIndex){
		return mapIndex <= maxMapIndex && maxUnlockedMap >= mapIndex;
	}

	public final void setMusicEnabled(boolean enable) {
		musicEnabled = enable;
		Audio.soundEnabled = Audio.musicEnabled = musicEnabled;
		Prefs.putBoolean(IS_SOUND_ENABLE, musicEnabled);
	}

	public final boolean isRated() {
		return isRated;
	}

	public final void markRated() {
		isRated = true;
		Prefs.putBoolean(IS_RATED, isRated);
	}
	
	// LOCAL DATA
	
	private static GameProgress instance;
		
	// progress
	
	private boolean musicEnabled, isRated;
	private float volume;
	private int noOfPlay, noOfCompletion;
	
	// graphics
	
	public float originX, originY;
	public Rectangle boardBounds;
	private final int defaultMoves;
	public final float cellSize, screenHeight;
	public final boolean smallScreen;
	
	// maps and levels
	
	public final int mapCount, maxMapIndex, levelCount;
	
	private final int firstMap;
	private int[][] moves;
	private int[] maxLevelPerMap;
	private int maxUnlockedMap;
	private final int freeLevels;
	
	// preference constants
	
	private static final String PREF_NAME = "umcPref";
	
	private static final String
	// general
	
	IS_RATED = "ISRATED",
	IS_SOUND_ENABLE = "MUSIC_ENABLE",
	VOLUME = "VOLUME",
	NUM_OF_PLAY = "NO_OF_PLAY",
	NUM_OF_COMPLETE = "NO_OF_COMPLETION",
	
	// levels and maps
	
	MOVES = "MOVE_",
	MAX_UNLOCKED_MAP = "MAX_UN_MAP",
	MAX_UNLOCKED_LEVEL = "MAP_",
	SUFFIX = "_MAX_UN_LEVEL";
	
}
