package com.game.scene.transition.effect;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * The outgoing screen fades out while the incoming one fades in.
 */
public final class FadeEffect implements TransitionEffect {

	@Override
	public void apply(Sprite current, Sprite next, float progress) {
		current.setAlpha(1 - progress);
		next.setAlpha(progress);
	}
}
