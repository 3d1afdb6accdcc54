/*
 * Plays levels through the harness by taps and drags, then reads the board, cars, state and move
 * count by field name. It also checks saved Prefs, GameProgress and calls on the mocked platform
 * and sounds. open() walks from the menu to map 0 and a level tile. finish() strips the board so
 * the target can leave and waits for the level-complete panel, which later taps use at y 103. In
 * these tests, state reads 1 while a level is being played and 2 after the target has left.
 */
package com.gw.studioz.unblock.my.car.screen;

import static com.gw.studioz.unblock.my.car.GameHarness.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.game.core.Audio;
import com.game.core.Prefs;
import com.game.core.Screen;
import com.gw.studioz.unblock.my.car.GameHarness;
import com.gw.studioz.unblock.my.car.vehicle.Board;
import com.gw.studioz.unblock.my.car.vehicle.Car;
import com.gw.studioz.unblock.my.car.vehicle.GameProgress;

import java.util.Collections;

import org.junit.Test;
import org.mockito.invocation.Invocation;

/** Playing levels, the level-complete panel and the help board, through the game's own input. */
public class PlayTest {

	/** Opens level (0-based) of map 0 from the menu. */
	private static Screen open(GameHarness h, int level) {
		h.tap(100, 200);
		h.tap(400, 230);
		// Level tiles run six to a row, 100 apart from x 160, and rows go down 75 from y 400. For
		// example, level 29 is tapped at (160 + 5 * 100, 400 - 4 * 75) = (660, 100).
		return h.tap(160 + level % 6 * 100, 400 - level / 6 * 75);
	}

	/** Takes every car but the target off the board, so a touch sends the target out. */
	private static void finish(GameHarness h) {
		Board board = field(h.game.getScreen(), "board");
		board.cars.retainAll(Collections.singleton(board.targetCar));
		// The 300 frames let the target drive out before the panel is tapped.
		h.tap(150, 100);
		h.frames(300);
	}

	@Test
	public void carsSlideStopSnapAndCountMovesUntilTheTargetDrivesOut() {
		GameHarness h = GameHarness.start();
		Screen game = open(h, 0);
		Board board = field(game, "board");
		Car blocker = board.cars.get(1), exitCar = board.cars.get(3);

		// A cell is 66 units, as in BoardLevelsTest. The vertical exit car stops at y 174 and
		// counts as one move.
		h.drag(453, 339, 453, 200);
		assertEquals(174, exitCar.bounds.y, 0.01f);
		assertEquals(1, (int) field(game, "moveCount"));
		// A sideways drag on a vertical car leaves its x at 420. The count after the next drag
		// shows that no move was counted.
		h.drag(453, 339, 300, 339);
		assertEquals(420, exitCar.bounds.x, 0.01f);
		// The blocker slides from 354 to 90, four cells of 66, as a single move.
		h.drag(420, 141, 100, 141);
		assertEquals(90, blocker.bounds.x, 0.01f);
		assertEquals(2, (int) field(game, "moveCount"));
		assertEquals(1, (int) field(game, "state"));

		// Two more cells, from 174 to 42, clear the way. This is the third counted move, which is
		// saved as the level's best under MOVE_M0_L0.
		h.drag(453, 339, 453, 0);
		assertEquals(42, exitCar.bounds.y, 0.01f);
		h.frames(300);
		assertTrue(board.targetCar.position.y > 450);
		assertEquals(2, (int) field(game, "state"));
		assertEquals(3, Prefs.getInt("MOVE_M0_L0", 0));
		assertTrue(GameProgress.getInstance().isLevelUnlocked(4, 0));
		verify((Sound) h.sounds.get("victory.ogg")).play();
	}

	@Test
	public void panelRestartsRatesAndGoesOn() {
		GameHarness h = GameHarness.start();
		Screen game = open(h, 0);
		finish(h);
		// Restart keeps the same screen, returns state to 1 and puts back all four cars that
		// finish() removed.
		assertSame(game, h.tap(399, 103));
		assertEquals(1, (int) field(game, "state"));
		assertEquals(4, ((Board) field(game, "board")).cars.size());

		finish(h);
		// The second tap on the rate button must not open the link again.
		h.tap(90, 240);
		h.tap(90, 240);
		verify(h.platform, times(1)).openRateLink();
		assertTrue(Prefs.getBoolean("ISRATED", false));
		h.tap(710, 240);
		verify(h.platform).openMoreGames();
		// Next builds a new screen for the following level.
		Screen next = h.tap(539, 103);
		assertNotSame(game, next);
		assertEquals(1, (int) field(next, "level"));
		finish(h);
		assertTrue(h.tap(258, 103) instanceof LevelSelectScreen);
	}

	@Test
	public void lastLevelOpensTheNextMapAndNextThenGoesToLevelSelect() {
		GameHarness h = GameHarness.start();
		// Lets open() reach level 29, the last tile of map 0.
		Prefs.putInt("MAP_0_MAX_UN_LEVEL", 29);
		GameProgress.create();
		open(h, 29);
		assertFalse(GameProgress.getInstance().isMapUnlocked(1));
		finish(h);
		assertTrue(GameProgress.getInstance().isMapUnlocked(1));
		// After the last level, next goes to level select because the map holds no further level.
		assertTrue(h.tap(539, 103) instanceof LevelSelectScreen);
	}

	@Test
	public void musicButtonFlipsAndSavesTheSettingAndReplayRestarts() {
		GameHarness h = GameHarness.start();
		Screen game = open(h, 0);
		// The button at (762, 100) flips Audio.musicEnabled and saves it under MUSIC_ENABLE. A
		// second tap turns the music back on.
		h.tap(762, 100);
		assertFalse(Audio.musicEnabled);
		assertFalse(Prefs.getBoolean("MUSIC_ENABLE", true));
		h.tap(762, 100);
		assertTrue(Audio.musicEnabled);

		h.drag(420, 141, 100, 141);
		// Replay at (762, 180) resets the move count and returns the blocker from 90 to its start
		// at x 354.
		h.tap(762, 180);
		assertEquals(0, (int) field(game, "moveCount"));
		assertEquals(354, ((Board) field(game, "board")).cars.get(1).bounds.x, 0.01f);
	}

	@Test
	public void completionScheduleAsksForAdChimeEffectAndCue() {
		GameHarness h = GameHarness.start();
		int[] counts = { 2, 5, 6, 8, 9 };
		// Each entry is a regex for the whole string of matching call names, in order. An empty
		// pattern means none of the four calls. For example, a preset count of 8 accepts
		// playEffect alone or showAd alone, but not both.
		String[] asked = { "showAd", "playChime", "playInterstitialCue", "playEffect|showAd", "" };
		for (int i = 0; i < counts.length; i++) {
			Prefs.putInt("NO_OF_COMPLETION", counts[i]);
			GameProgress.create();
			// Clears the calls from earlier rounds so each round counts only its own.
			clearInvocations(h.platform);
			open(h, 0);
			finish(h);
			String calls = "";
			for (Invocation call : mockingDetails(h.platform).getInvocations())
				if (call.getMethod().getName().matches("showAd|playChime|playEffect|playInterstitialCue"))
					calls += call.getMethod().getName();
			assertTrue(counts[i] + ": " + calls, calls.matches(asked[i]));
			// Back to the menu, so the next open() starts where it expects.
			h.tap(258, 103);
			h.key(Keys.ESCAPE);
			h.key(Keys.ESCAPE);
		}
	}

	@Test
	public void helpBoardPlayedByItsTwoStepsReturnsToTheMenu() {
		GameHarness h = GameHarness.start();
		Board board = field(h.tap(100, 130), "puzzle");
		// The help board is solved by two drags: car 1 slides 198 units (three cells) from 354 to
		// 156, then the vertical car moves out of the way. After 300 frames the game returns to
		// the menu and never asks the platform to exit.
		h.drag(354, 207, 190, 207);
		assertEquals(156, board.cars.get(1).bounds.x, 0.01f);
		h.drag(321, 306, 321, 120);
		h.frames(300);
		assertTrue(h.settle() instanceof MenuScreen);
		verify(h.platform, never()).handleExit();
		h.tap(100, 130);
		// A tap at (700, 100) on the help screen also goes back to the menu.
		assertTrue(h.tap(700, 100) instanceof MenuScreen);
	}
}
