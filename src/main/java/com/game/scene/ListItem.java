package com.game.scene;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.game.core.Collision;

/**
 * A primitive list item class which represents the most basic set of data for a generic list item that may be transformed or interacted with.
 * 
 */
public final class ListItem implements Cloneable {

	private float scale = 1.0f;
	private Sprite sprite;
	private Sprite overlay;
	private String label;
	private boolean selected;
	private Vector2 position, target;
	private float baseWidth, baseHeight, unitScale;
	private float width, height;

	/**
	 * The percentage scale for the overlay sprite (default is 0.9f).
	 */
	public float overlayScale = 0.9f;

	/**
	 * A collision container showing the position and size of this object.
	 */
	protected Rectangle bounds;
	private Rectangle padding;

	private boolean spinning, pulsing;
	private float rotation;
	private float spinSpeed;
	private float pulseSpeed, minScale, maxScale, pulseScale;
	private int pulseDir;

	/**
	 * Create a new list item object with a base texture.
	 * 
	 * @param texture
	 *            - the texture for representing this object
	 * @param label
	 *            - the name of this item
	 */
	private ListItem(TextureRegion texture, String label, byte useDefault) {
		sprite = new Sprite(texture);
		this.label = label;

		this.unitScale = 1;
		// unitScale is 1 here, so the base size equals the texture region's size in pixels.
		baseWidth = (sprite.getRegionWidth() / unitScale);
		baseHeight = (sprite.getRegionHeight() / unitScale);

		width = baseWidth;
		height = baseHeight;

		position = new Vector2();
		bounds = new Rectangle();
		padding = new Rectangle();
	}

	/**
	 * Create a new list item object with a base texture.
	 * 
	 * @param item
	 *            - the texture for representing this object
	 * @param label
	 *            - the name of this item
	 */
	public ListItem(TextureRegion item, String label) {
		this(item, label, (byte) 0);
	}

	/**
	 * Set the position of the list item.
	 * 
	 * @param position
	 *            - the position to set
	 */
	public final void setPosition(Vector2 position) {
		// Copies the vector, so the caller's instance is not kept.
		this.position.set(position);
		updateBounds();
	}

	/**
	 * Set the position of the list item.
	 * 
	 * @param x
	 * @param y
	 */
	public final void setPosition(float x, float y) {
		this.position.set(x, y);
		updateBounds();
	}

	/**
	 * Set new target coordinates and move the item there.
	 * 
	 * @param target
	 */
	public final void setTarget(Vector2 target) {
		// The target is copied, then the item jumps straight to it. Nothing here moves it
		// gradually.
		this.target = new Vector2(target);
		setPosition(this.target);
	}

	/**
	 * Set new target coordinates and move the item there.
	 * 
	 * @param x
	 * @param y
	 */
	public final void setTarget(float x, float y) {
		this.target = new Vector2(x, y);
		setPosition(this.target);
	}

	/**
	 * Move the position of this object by a set of x/y coordinates.
	 * 
	 * @param delta
	 *            - the vector to move by
	 */
	public final void moveBy(Vector2 delta) {
		position.add(delta);
		updateBounds();
	}

	/**
	 * Move the position of this object by a set of x/y coordinates.
	 * 
	 * @param deltaX
	 * @param deltaY
	 */
	public final void moveBy(float deltaX, float deltaY) {
		position.add(deltaX, deltaY);
		updateBounds();
	}

	/**
	 * Resize this object to a set width and height.
	 * 
	 * @param width
	 *            - the width to set
	 * @param height
	 *            - the height to set
	 */
	private void resize(float width, float height) {
		this.width = width;
		this.height = height;
		updateBounds();
		// The origin is set at the center so that rotation turns the sprite about position.
		sprite.setSize(this.width, this.height);
		sprite.setOrigin(this.width / 2, this.height / 2);
	}

	/**
	 * Update the bounds/collision container for the entity.
	 */
	private void updateBounds() {
		// padding is never changed from its empty rectangle here, so bounds match the scaled
		// sprite around position.
		float width = this.width + this.padding.width;
		float height = this.height + this.padding.height;
		float x = this.position.x + this.padding.x - width / 2;
		float y = this.position.y + this.padding.y - height / 2;

		// A negative scale gives a negative width. That case is flipped so bounds stay positive:
		// width -40 ends as x = position - 20 and width 40.
		if (width < 0) {
			x += width;
			width *= -1;
		}

		if (height < 0) {
			y += height;
			height *= -1;
		}

		bounds.set(x, y, width, height);
		sprite.setPosition(position.x - this.width / 2, position.y - this.height / 2);

		// The overlay is placed using the base size times overlayScale, so it does not follow
		// setScale or pulsing.
		if (overlay != null)
			overlay.setPosition(position.x - (baseWidth * overlayScale) / 2, position.y - (baseHeight * overlayScale) / 2);
	}

	/**
	 * Set the scale of this object.
	 * 
	 */
	public final void setScale(float newScale) {
		this.scale = newScale;
		// Scale is relative to the base size and does not compound: setScale(0.5) twice still
		// gives half size.
		resize(baseWidth * scale, baseHeight * scale);
	}

	/**
	 * Get the transform scale value for the ListItem.
	 * 
	 * @return float
	 */
	public final float getScale() {
		return scale;
	}

	/**
	 * Flip the sprite inside of this object.
	 * 
	 */
	public final void flip() {
		sprite.flip(false, true);
	}

	/**
	 * Returns the collision bounds for this object.
	 * 
	 * @return rectangle
	 */
	public final Rectangle getBounds() {
		return bounds;
	}

	/**
	 * Obtain the X coordinate of this object.
	 * 
	 * @return float
	 */
	public final float getX() {
		return position.x;
	}

	/**
	 * Obtain the Y coordinate of this object.
	 * 
	 * @return float
	 */
	public final float getY() {
		return position.y;
	}

	/**
	 * Draw the list item contents through the provided SpriteBatch (uses batch projection matrix)
	 * 
	 * @param spriteRenderer
	 */
	public final void draw(SpriteBatch spriteRenderer) {
		// The pulse changes by 0.01 × pulseSpeed on every draw, so its speed depends on frame
		// rate, not elapsed time.
		if (spinning || pulsing) {
			if (pulsing) {
				pulseScale += pulseDir * 0.01f * pulseSpeed;

				// Pulse scale is clamped to minScale..maxScale and reverses direction at either
				// end.
				if (pulseScale < minScale) {
					pulseScale = minScale;
					pulseDir = 1;
				} else if (pulseScale > maxScale) {
					pulseScale = maxScale;
					pulseDir = -1;
				}

				resize(baseWidth * pulseScale, baseHeight * pulseScale);
			}

			if (spinning)
				sprite.setRotation(sprite.getRotation() + (spinSpeed * 0.01f));
		} else {
			// A pressed item with an overlay draws only the overlay and skips the base sprite.
			if (overlay != null && selected) {
				overlay.setRotation(rotation);
				overlay.draw(spriteRenderer);
				return;
			} else {
				sprite.setRotation(rotation);
			}
		}

		sprite.draw(spriteRenderer);
	}

	/**
	 * Set the base item texture to represent this list item.
	 * 
	 * @param texture
	 *            - the texture to set
	 */
	public final void setSprite(Sprite texture) {
		// Only the new sprite's position is set. baseWidth and baseHeight keep the first texture's
		// size.
		sprite = new Sprite(texture);
		updateBounds();
	}

	/**
	 * Set an overlay for the list item sprite.
	 * 
	 * @param texture
	 *            - the sprite to appear over the default sprite
	 */
	public final void setOverlay(Sprite texture) {
		// overlayScale becomes 1, so the overlay is centered using the full base size. The given
		// sprite is copied but not resized.
		overlayScale = 1;
		overlay = new Sprite(texture);
		overlay.setPosition(position.x - (baseWidth * overlayScale) / 2, position.y - (baseHeight * overlayScale) / 2);
	}

	/**
	 * Create an overlay based on the scale and base texture of this sprite.
	 */
	public final void createOverlay() {
		// Copies the current sprite at overlayScale of the base size and centers it on position.
		// With 0.9, a 100×60 base gives a 90×54 overlay.
		overlay = new Sprite(sprite);
		overlay.setSize(baseWidth * overlayScale, baseHeight * overlayScale);
		overlay.setOrigin((baseWidth * overlayScale) / 2, (baseHeight * overlayScale) / 2);
		overlay.setPosition(position.x - (baseWidth * overlayScale) / 2, position.y - (baseHeight * overlayScale) / 2);

	}

	/**
	 * Perform a check on the x,y coordinates to see if they intersect with this list item.
	 * 
	 * @param x
	 * @param y
	 * @return boolean
	 */
	public final boolean containsPoint(float x, float y) {
		return Collision.containsPoint(bounds, x, y);
	}

	/**
	 * Performs a check to see if a press occured on this list item within this item's bounds.
	 * 
	 * @param x
	 * @param y
	 * @return boolean
	 */
	public final boolean pressAt(float x, float y) {
		// Every call sets or clears the pressed flag, depending on whether the point is inside.
		if (Collision.containsPoint(bounds, x, y)) {
			selected = true;
			return true;
		}
		selected = false;
		return false;

	}

	/**
	 * Performs a check to see if a release (full press) occured on this list item within this item's bounds.
	 * 
	 * @param x
	 * @param y
	 * @return boolean
	 */
	public final boolean releaseAt(float x, float y) {
		// True only after a press on this item, and it clears the flag. A release outside leaves
		// the item pressed.
		if (selected && Collision.containsPoint(bounds, x, y)) {
			selected = false;
			return true;
		}

		return false;
	}

	public final boolean dragAt(float x, float y) {
		if (Collision.containsPoint(bounds, x, y)) {
			return true;
		} else {
			// Dragging outside cancels the press, so the following release returns false.
			selected = false;
		}

		return false;
	}

	protected final Object clone() throws CloneNotSupportedException {
		// A shallow copy: the clone shares the sprite, position, bounds and other objects with
		// this item.
		return super.clone();
	}
}
