package com.game.scene;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

/**
 * An updatable and drawable label component with optional icon support.
 * 
 */
public final class Label {

	private Vector2 iconOffset;
	private String text;
	private Sprite icon;
	private boolean showIcon = true;
	private BitmapFont font;
	private GlyphLayout layout = new GlyphLayout();
	private Vector2 position;
	private float iconGap, iconYOffset, textWidth, textHeight;

	/**
	 * Create a new label with a base font and an initial text.
	 * 
	 * @param font
	 *            - the font to use for rendering
	 * @param text
	 *            - the text to show
	 */
	public Label(BitmapFont font, String text) {
		this.font = font;
		position = new Vector2();
		// Runs with zero sizes and position (0, 0), so the first text is shifted by half its
		// width. setPosition later overwrites this.
		setText(text);
	}

	/**
	 * Set the text for the label.
	 * 
	 * @param text
	 */
	public final void setText(String text) {
		this.text = text;

		// The text stays centered on its old x: a width change from 100 to 60 moves x right by 20.
		// y moves up by the full height change.
		float lastWidth = textWidth, lastHeight = textHeight;
		layout.setText(font, text);
		textWidth = layout.width;
		textHeight = layout.height;
		
		if (this.icon != null)
			iconOffset.set(textWidth + icon.getWidth() / 2 + iconGap, -icon.getHeight() + iconYOffset);

		float adjustX = (lastWidth / 2) + (-textWidth / 2);
		float adjustY = (textHeight - lastHeight);
		position.add(adjustX, adjustY);

		if (this.icon != null)
			this.icon.setPosition(position.x + iconOffset.x, position.y + iconOffset.y);
	}

	/**
	 * Sets the position of the label in an x/y centered screen coordinate.
	 * 
	 * @param x
	 * @param y
	 */
	public final void setPosition(float x, float y) {
		// (x, y) is the center. Position is the top-left corner the font draws from: 120×20 text
		// at (400, 240) is stored as (340, 250).
		position.set(x - (textWidth / 2), ((textHeight / 2) + y));
		if (this.icon != null)
			this.icon.setPosition(position.x + iconOffset.x, position.y + iconOffset.y);
	}

	/**
	 * Draw the label objects through the provided SpriteBatch (uses batch projection matrix)
	 * 
	 * @param spriteRenderer
	 */
	public final void draw(SpriteBatch spriteRenderer) {
		font.draw(spriteRenderer, text, position.x, position.y);
		if (showIcon && icon != null)
			icon.draw(spriteRenderer);
	}
}
