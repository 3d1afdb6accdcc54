package com.game.scene.transition.effect;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Shapes how the pictures of the outgoing and incoming screens are drawn at a point of the
 * transition, from 0 (start) to 1 (end).
 */
public interface TransitionEffect {

	void apply(Sprite current, Sprite next, float progress);
}
