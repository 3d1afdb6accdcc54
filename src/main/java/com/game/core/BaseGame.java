package com.game.core;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.game.input.InputDispatcher;
import com.game.input.InputHandler;
import com.game.scene.transition.TransitionScreen;
import com.game.scene.transition.effect.FadeEffect;
import com.game.scene.transition.effect.SlideEffect;
import com.game.scene.transition.effect.TransitionEffect;

import java.util.ArrayList;

/**
 * The base class for the game, required to create a non-boiler plate game loop and screen management. You will always need to extend this.
 */
public abstract class BaseGame implements ApplicationListener {

	protected Screen screen;
	private InputDispatcher inputDispatcher;

	/**
	 * Needs a current screen, so create() must have run. The outgoing screen is hidden, not
	 * paused or disposed, and the new one is reset and shown before its next update or draw.
	 */
	public final void setScreen(Screen screen) {
		this.screen.hide();

		this.screen = screen;
		this.screen.reset();
		this.screen.show();
	}

	public final void transitionTo(Screen nextScreen) {
		ArrayList<TransitionEffect> effects = new ArrayList<TransitionEffect>();
		effects.add(new SlideEffect());
		effects.add(new FadeEffect());
		
		// The current screen is passed in as the one being left. Slide is added to the effect list
		// before fade.
		setScreen(new TransitionScreen(this, this.getScreen(), nextScreen, effects));
	}
	
	public abstract Screen createScreen();

	public final Screen getScreen() {
		return screen;
	}

	public final void addInputProcessor(InputProcessor processor) {
		inputDispatcher.addProcessor(processor);
	}

	public final void setMode(int precedence) {
		inputDispatcher.setMode(precedence);
	}

	public final int getMode() {
		return inputDispatcher.getMode();
	}
	
	public void create() {
		// The dispatcher must exist before addInputProcessor, so it is built first.
		inputDispatcher = new InputDispatcher();
		
		addInputProcessor(new InputHandler(this));
		// Back is caught so that BACK reaches the screen's onBack through InputHandler.
		Gdx.input.setInputProcessor(inputDispatcher);
		Gdx.input.setCatchBackKey(true);
		
		// createScreen runs last, after input is wired, so subclasses may set up fields in
		// create() before calling super.
		screen = createScreen();
	}
	
	public void resume() {
	}
	
	public void render() {
		// Update and draw receive the same frame delta.
		screen.update(Gdx.graphics.getDeltaTime());
		screen.draw(Gdx.graphics.getDeltaTime());
	}
	
	public void resize(int width, int height) {
	}
	
	public void pause() {
	}
	
	public void dispose() {
		this.screen.pause();
	}
}
