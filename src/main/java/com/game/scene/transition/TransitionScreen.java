package com.game.scene.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.game.core.BaseGame;
import com.game.core.Screen;
import com.game.scene.transition.effect.TransitionEffect;

import java.util.List;

/**
 * Draws the outgoing and incoming screens into frame buffers and lets every effect shape how the
 * two pictures are drawn, then hands over to the incoming screen. Only the screens' draw is
 * called, never their update. Touches and back are ignored meanwhile.
 */
public final class TransitionScreen extends Screen {

	private static final float DURATION = 0.6f;

	private Screen current, next;
	private List<TransitionEffect> effects;
	private FrameBuffer currentBuffer, nextBuffer;
	private Sprite currentPicture, nextPicture;
	private SpriteBatch batch;
	private OrthographicCamera camera;
	private float elapsed;

	public TransitionScreen(BaseGame game, Screen current, Screen next, List<TransitionEffect> effects) {
		super(game);
		this.current = current;
		this.next = next;
		this.effects = effects;

		currentBuffer = new FrameBuffer(Format.RGBA8888, 800, 480, false);
		nextBuffer = new FrameBuffer(Format.RGBA8888, 800, 480, false);
		// Frame buffer pictures are upside down, so the sprites are flipped.
		currentPicture = new Sprite(currentBuffer.getColorBufferTexture());
		currentPicture.flip(false, true);
		nextPicture = new Sprite(nextBuffer.getColorBufferTexture());
		nextPicture.flip(false, true);

		batch = new SpriteBatch();
		camera = new OrthographicCamera(800, 480);
		camera.position.set(400, 240, 0);
		camera.update();
	}

	@Override
	public void update(float delta) {
		elapsed += delta;
		if (elapsed >= DURATION) {
			pause();
			game.setScreen(next);
		}
	}

	@Override
	public void draw(float delta) {
		currentBuffer.begin();
		current.draw(delta);
		currentBuffer.end();
		nextBuffer.begin();
		next.draw(delta);
		nextBuffer.end();

		float progress = Math.min(elapsed / DURATION, 1);
		for (TransitionEffect effect : effects)
			effect.apply(currentPicture, nextPicture, progress);

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		currentPicture.draw(batch);
		nextPicture.draw(batch);
		batch.end();
	}

	/**
	 * Frees the frame buffers and the batch this screen made.
	 */
	@Override
	public void pause() {
		currentBuffer.dispose();
		nextBuffer.dispose();
		batch.dispose();
	}

	@Override
	public void onBack() {
	}

	@Override
	public boolean touchDown() {
		return false;
	}

	@Override
	public boolean touchDragged() {
		return false;
	}

	@Override
	public boolean touchUp() {
		return false;
	}
}
