package com.game.scene.parallax;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * One region of a scrolling scenery. Its place is relative to the camera: y, its height, from
 * the centre, and x from the view's left edge, within the range from wrap.x to wrap.y where it
 * wraps. It moves by its velocity per second.
 */
public final class ParallaxLayer {

	private TextureRegion region;
	private Vector2 start, wrap, velocity;
	private Vector2 position = new Vector2();

	public ParallaxLayer(TextureRegion region, Vector2 start, Vector2 wrap, Vector2 velocity) {
		this.region = region;
		this.start = start;
		this.wrap = wrap;
		this.velocity = velocity;
	}

	public final void init() {
		position.set(start);
	}

	public final void render(OrthographicCamera camera, SpriteBatch batch, float delta) {
		position.mulAdd(velocity, delta);
		// Leaving the range at one end brings it back in at the other.
		if (position.x + region.getRegionWidth() < wrap.x)
			position.x = wrap.y;
		else if (position.x > wrap.y)
			position.x = wrap.x - region.getRegionWidth();
		batch.draw(region, camera.position.x - camera.viewportWidth / 2 + position.x, camera.position.y + position.y);
	}
}
