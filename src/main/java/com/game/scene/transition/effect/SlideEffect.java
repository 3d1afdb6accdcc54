package com.game.scene.transition.effect;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * The incoming screen slides in from the right and pushes the outgoing one out to the left.
 */
public final class SlideEffect implements TransitionEffect {

	@Override
	public void apply(Sprite current, Sprite next, float progress) {
		current.setX(-current.getWidth() * progress);
		next.setX(next.getWidth() * (1 - progress));
	}
}
