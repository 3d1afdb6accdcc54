package com.game.scene.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A loading bar drawn near the bottom of the 800 wide screen: the base, and over it the fill cut
 * to the progress shown, which eases toward the progress given.
 */
public final class LoadingBar {

	private TextureRegion base, fill, cut;
	private float shown;

	public LoadingBar(TextureRegion base, TextureRegion fill) {
		this.base = base;
		this.fill = fill;
		cut = new TextureRegion(fill);
	}

	public final void reset() {
		shown = 0;
	}

	public final void draw(SpriteBatch batch, float progress) {
		shown += (progress - shown) * 0.1f;
		float x = (800 - base.getRegionWidth()) / 2f, y = 24;
		batch.draw(base, x, y);
		cut.setRegionWidth((int) (fill.getRegionWidth() * shown));
		batch.draw(cut, x + (base.getRegionWidth() - fill.getRegionWidth()) / 2f,
				y + (base.getRegionHeight() - fill.getRegionHeight()) / 2f);
	}
}
