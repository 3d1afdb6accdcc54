package com.game.scene.parallax;

/**
 * The layers of a scrolling scenery, drawn in the order given.
 */
public final class ParallaxBackground {

	public ParallaxLayer[] layers;

	public ParallaxBackground(ParallaxLayer... layers) {
		this.layers = layers;
	}
}
