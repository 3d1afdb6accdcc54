package com.gw.studioz.unblock.my.car;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.game.core.MainGame;
import com.game.core.PlatformHandler;
import com.game.core.Screen;
import com.game.input.InputDispatcher;
import com.game.scene.transition.TransitionScreen;
import com.gw.studioz.unblock.my.car.screen.MenuScreen;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the game headless, as MainGame runs it, with a mocked GL, an 800x480 screen, mocked
 * sounds and scripted touches fed through the game's input dispatcher.
 */
public final class GameHarness {

	public final PlatformHandler platform = mock(PlatformHandler.class);
	public final MainGame game = new MainGame(platform);
	/** The mocked tracks and sounds, by file name. */
	public final Map<String, Object> sounds = new HashMap<>();
	private InputProcessor input;
	private int touchX, touchY;
	private boolean justTouched;

	private static HeadlessApplication app;

	/** Starts a new game on fresh preferences and runs it through loading to the menu. */
	public static GameHarness start() {
		return start(true);
	}

	public static GameHarness start(boolean music) {
		if (app == null)
			app = new HeadlessApplication(new ApplicationAdapter() {
			});
		Gdx.app.getPreferences("umcPref").clear();
		Gdx.app.getPreferences("umcPref").putBoolean("MUSIC_ENABLE", music).flush();
		GameHarness harness = new GameHarness();
		harness.run();
		return harness;
	}

	private void run() {
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
		doAnswer(i -> {
			int name = i.getArgument(1);
			if (name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS)
				((IntBuffer) i.getArgument(2)).put(0, 1);
			return null;
		}).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(i -> {
			if ((int) i.getArgument(1) == GL20.GL_LINK_STATUS)
				((IntBuffer) i.getArgument(2)).put(0, 1);
			return null;
		}).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		Gdx.gl = Gdx.gl20 = gl;

		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(800);
		when(graphics.getHeight()).thenReturn(480);
		when(graphics.getBackBufferWidth()).thenReturn(800);
		when(graphics.getBackBufferHeight()).thenReturn(480);
		when(graphics.getDeltaTime()).thenReturn(1 / 60f);
		when(graphics.getGL20()).thenReturn(gl);
		Gdx.graphics = graphics;

		Input in = mock(Input.class);
		when(in.getX()).thenAnswer(i -> touchX);
		when(in.getY()).thenAnswer(i -> touchY);
		when(in.justTouched()).thenAnswer(i -> justTouched);
		doAnswer(i -> input = i.getArgument(0)).when(in).setInputProcessor(any());
		Gdx.input = in;

		com.badlogic.gdx.Audio audio = mock(com.badlogic.gdx.Audio.class);
		when(audio.newMusic(any())).thenAnswer(i -> remember(i.getArgument(0), mock(Music.class)));
		when(audio.newSound(any())).thenAnswer(i -> remember(i.getArgument(0), mock(Sound.class)));
		Gdx.audio = audio;

		game.create();
		// loading runs on its own thread, so this waits by time, not by frames
		long end = System.currentTimeMillis() + 60000;
		while (!(game.getScreen() instanceof MenuScreen) && System.currentTimeMillis() < end)
			frames(1);
	}

	private Object remember(FileHandle file, Object sound) {
		sounds.put(file.name(), sound);
		return sound;
	}

	/** Renders n frames of 1/60 s. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			game.render();
			justTouched = false;
		}
	}

	/** Renders until no transition is running. */
	public Screen settle() {
		for (int i = 0; i < 200 && game.getScreen() instanceof TransitionScreen; i++)
			frames(1);
		return game.getScreen();
	}

	private void at(float x, float y) {
		touchX = (int) x;
		touchY = (int) (480 - y);
	}

	/** Touches at (x, y) in the game's 800x480 world, y up. */
	public void touchDown(float x, float y) {
		at(x, y);
		justTouched = true;
		input.touchDown(touchX, touchY, 0, 0);
	}

	public void touchDragged(float x, float y) {
		at(x, y);
		input.touchDragged(touchX, touchY, 0);
	}

	public void touchUp(float x, float y) {
		at(x, y);
		input.touchUp(touchX, touchY, 0, 0);
	}

	/** A press at (x, y), a drag in steps of 6 to (toX, toY) and a release there. */
	public void drag(float x, float y, float toX, float toY) {
		touchDown(x, y);
		frames(1);
		int steps = (int) Math.max(Math.abs(toX - x), Math.abs(toY - y)) / 6;
		for (int i = 1; i <= steps; i++)
			touchDragged(x + (toX - x) * i / steps, y + (toY - y) * i / steps);
		touchUp(toX, toY);
		frames(1);
	}

	/** A press and release at (x, y), then the frames a transition needs. */
	public Screen tap(float x, float y) {
		touchDown(x, y);
		frames(1);
		touchUp(x, y);
		frames(1);
		return settle();
	}

	public Screen key(int keycode) {
		input.keyDown(keycode);
		frames(1);
		return settle();
	}

	public InputDispatcher dispatcher() {
		return (InputDispatcher) input;
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
}
