/*
 * Drives the game from start-up through the menu, help, credits, map selection and level select,
 * using a harness that feeds taps, keys, drags and frames and returns a screen after each input.
 * The tests check that screen's type, private fields read by name through field(), and calls on
 * the platform and music objects through Mockito's verify. Each test starts its own harness. Tests
 * that need more progress write Prefs first and then call GameProgress.create().
 */
package com.gw.studioz.unblock.my.car.screen;

import static com.gw.studioz.unblock.my.car.GameHarness.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.game.core.Prefs;
import com.game.core.Screen;
import com.game.input.GestureHandler;
import com.game.input.InputHandler;
import com.game.scene.ScrollList;
import com.game.scene.parallax.ParallaxBackground;
import com.game.scene.transition.TransitionScreen;
import com.gw.studioz.unblock.my.car.Assets;
import com.gw.studioz.unblock.my.car.GameHarness;
import com.gw.studioz.unblock.my.car.vehicle.GameProgress;

import org.junit.Test;

/** Start, menu, map selection, level select and back, through the game's own input. */
public class MenuFlowTest {

	@Test
	public void loadingHandsOverToTheMenuWithAssetsFilled() {
		GameHarness h = GameHarness.start();
		assertTrue(h.game.getScreen() instanceof MenuScreen);
		Assets assets = Assets.getInstance();
		assertNotNull(assets.font);
		assertNotNull(assets.labelFont);
		assertNotNull(assets.carSprites[2][3]);
		assertNotNull(assets.backgrounds[2]);
		assertNotNull(assets.startSound);
		// A plain verify means exactly one call, so the platform hears about loading once.
		verify(h.platform).onAssetsLoaded();
		verify((Music) h.sounds.get("music.ogg"), atLeastOnce()).play();

		// The first scenery layer moves left at a steady rate: 60 frames must lower its x by 60,
		// give or take 0.5. Another 60 frames must leave x above 400.
		ParallaxBackground scenery = field(h.game.getScreen(), "scenery");
		Vector2 car = field(scenery.layers[0], "position");
		float x = car.x;
		h.frames(60);
		assertEquals(x - 60, car.x, 0.5f);
		h.frames(60);
		assertTrue(car.x > 400);
	}

	@Test
	public void musicSettingOffKeepsTheMenuMusicSilent() {
		// This test treats the false start argument as music switched off. Neither the later tap
		// nor Escape may start the music.
		GameHarness h = GameHarness.start(false);
		h.tap(100, 200);
		h.key(Keys.ESCAPE);
		verify((Music) h.sounds.get("music.ogg"), never()).play();
	}

	@Test
	public void transitionSlidesAndFadesThenLeavesOnlyTheNewGestureDetector() {
		GameHarness h = GameHarness.start();
		// Press and release one frame apart, then 20 frames, so the checks fall in the middle of
		// the transition. There the incoming picture must be partly across (x strictly between 0
		// and 800) and partly faded in (alpha strictly between 0 and 1).
		h.touchDown(100, 200);
		h.frames(1);
		h.touchUp(100, 200);
		h.frames(20);
		Screen transition = h.game.getScreen();
		assertTrue(transition instanceof TransitionScreen);
		Sprite incoming = field(transition, "nextPicture");
		assertTrue(incoming.getX() > 0 && incoming.getX() < 800);
		assertTrue(incoming.getColor().a > 0 && incoming.getColor().a < 1);
		// Escape during the transition must not break it. settle() returns the screen the
		// transition ends on, here map selection.
		h.key(Keys.ESCAPE);
		Screen map = h.settle();
		assertTrue(map instanceof MapSelectionScreen);
		// Map selection runs in dispatcher mode 2 with two processors: the game's InputHandler
		// first, then the map screen's own gesture detector. Escape back to the menu switches to
		// mode 1.
		assertEquals(2, h.dispatcher().getMode());
		assertTrue(h.dispatcher().getProcessors().get(0) instanceof InputHandler);
		GestureHandler gestures = field(map, "gestureListener");
		assertSame(field(gestures, "detector"), h.dispatcher().getProcessors().get(1));
		h.key(Keys.ESCAPE);
		assertEquals(1, h.dispatcher().getMode());
	}

	@Test
	public void menuButtonsAndBack() {
		GameHarness h = GameHarness.start();
		assertTrue(h.tap(100, 130) instanceof HelpScreen);
		assertTrue(h.key(Keys.ESCAPE) instanceof MenuScreen);
		// The tap at (750, 50) keeps the menu and sets showingCredits. While credits show, a tap
		// at (100, 200) stays on the menu, although the same tap opens map selection at the end of
		// this test. The tap at (683, 357) closes the credits.
		Screen menu = h.tap(750, 50);
		assertTrue(field(menu, "showingCredits"));
		assertSame(menu, h.tap(100, 200));
		h.tap(683, 357);
		assertFalse(field(menu, "showingCredits"));
		h.tap(100, 60);
		verify(h.platform).openMoreGames();
		// Escape on the menu asks the platform to exit. The platform is a mock that does nothing,
		// so the menu stays and can still be tapped.
		h.key(Keys.ESCAPE);
		verify(h.platform).handleExit();
		assertTrue(h.tap(100, 200) instanceof MapSelectionScreen);
	}

	/**
	 * Every drag is horizontal at y 230. The 120 frames after it let the list finish its scroll
	 * and snap before positions are checked.
	 */
	private static void drag(GameHarness h, float fromX, float toX) {
		h.drag(fromX, 230, toX, 230);
		h.frames(120);
	}

	@Test
	public void mapSelectionScrollsSnapsAndOpensMaps() {
		GameHarness h = GameHarness.start();
		// Allows map 1 as well as map 0.
		Prefs.putInt("MAX_UN_MAP", 1);
		GameProgress.create();
		Screen map = h.tap(100, 200);
		ScrollList maps = field(map, "mapButtons");
		// The centred map item sits at x 400.
		assertEquals(400, maps.getItem(0).getX(), 0.5f);

		// Dragging 300 to the left centres the next item. The centred item is drawn larger than
		// its neighbour.
		drag(h, 700, 400);
		assertEquals(400, maps.getItem(1).getX(), 2);
		assertTrue(maps.getItem(1).getScale() > maps.getItem(2).getScale());

		// Dragging 600 moves two items, from 1 to 3. Tapping map 3 keeps the map screen and opens
		// a store page through the platform instead.
		drag(h, 700, 100);
		assertEquals(400, maps.getItem(3).getX(), 2);
		assertSame(map, h.tap(400, 230));
		verify(h.platform).openStoreApp("com.gw.moto.racing.stunt", "mapselection");

		// Dragging 400 to the right is about one and a third items, and the list snaps back one,
		// to item 2. Map 2 lies beyond MAX_UN_MAP 1, and its tap keeps the map screen.
		drag(h, 100, 500);
		assertEquals(400, maps.getItem(2).getX(), 2);
		assertSame(map, h.tap(400, 230));

		// Dragging 300 to the right centres item 1, which opens level select for world 1 and
		// stores MAP 1.
		drag(h, 100, 400);
		Screen levels = h.tap(400, 230);
		assertTrue(levels instanceof LevelSelectScreen);
		assertEquals(1, (int) field(levels, "world"));
		assertEquals(1, Prefs.getInt("MAP", 0));
		// Escape rebuilds map selection with item 1 centred, so the chosen map is kept.
		ScrollList remembered = field(h.key(Keys.ESCAPE), "mapButtons");
		assertEquals(400, remembered.getItem(1).getX(), 0.5f);

		// a clip area that is empty draws no map and pops nothing
		Rectangle bounds = field(field(h.game.getScreen(), "mapScroller"), "bounds");
		bounds.set(0, 0, 0, 0);
		// The frame must run without throwing.
		h.frames(1);
	}

	@Test
	public void levelSelectOpensOnlyUnlockedLevels() {
		GameHarness h = GameHarness.start();
		h.tap(100, 200);
		Screen levels = h.tap(400, 230);
		// Using PlayTest's tile grid, x 560 on row 400 is the fifth level, which is locked here,
		// so level select stays. x 260 is the second level, which opens with level 1.
		assertSame(levels, h.tap(560, 400));
		Screen game = h.tap(260, 400);
		assertTrue(game instanceof GameScreen);
		assertEquals(1, (int) field(game, "level"));
		verify((Music) h.sounds.get("music.ogg"), atLeastOnce()).pause();
		assertTrue(h.key(Keys.ESCAPE) instanceof LevelSelectScreen);
		// Level select goes back to map selection from (50, 50). On map selection, (750, 50) asks
		// for more games.
		assertTrue(h.tap(50, 50) instanceof MapSelectionScreen);
		h.tap(750, 50);
		verify(h.platform).openMoreGames();
		assertTrue(h.key(Keys.ESCAPE) instanceof MenuScreen);
	}
}
