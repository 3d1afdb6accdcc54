package com.game.scene;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

/**
 * Manages a {@link ScrollList} based on render calls and calculations for user scrolling with snap animations and scale effects.
 * 
 */
public final class Scroller {

	private Vector2 center;
	private Rectangle clipRect = new Rectangle();

	/**
	 * Distance to the snap target. Each snap setup resets it to 100000 before measuring.
	 */
	private float nearestDist = 10000;
	private float step = 1, remaining;
	private float speedFactor = 2;
	private short direction = 0;
	private boolean animating;

	private ScrollList list;
	private boolean horizontal;
	private float minPos, maxPos;

	private Rectangle bounds;
	private int index;

	/**
	 * Create a new scroller with the supplied {@link ScrollList} and a {@link Rectangle} clipping/bounds for the List.
	 * 
	 * @param scrollPane
	 * @param bounds
	 * @param itemIndex
	 *            - the index to bring to the center
	 */
	public Scroller(ScrollList scrollPane, Rectangle bounds, int itemIndex) {
		list = scrollPane;
		this.bounds = bounds;

		// horizontal is fixed to true here and never changed, so scrolling, clamping and scaling
		// follow x.
		horizontal = true;

		if (scrollPane.getCount() > 0) {
			// Range limits come from only the first and last items, swapped into ascending order.
			// On an empty list both stay 0.
			minPos = scrollPane.getItem(0).getX();
			maxPos = scrollPane.getItem(scrollPane.getCount() - 1).getX();

			if (minPos > maxPos) {
				float temp = minPos;
				minPos = maxPos;
				maxPos = temp;
			}
		}

		// A too-large index is clamped to the last item. On an empty list it becomes -1, and the
		// initial drag is skipped.
		index = itemIndex > scrollPane.getCount() - 1 ? scrollPane.getCount() - 1 : itemIndex;
		center = new Vector2(400, 240);

		// Moves the chosen item onto the center: an item at x 640 is dragged by 240 and ends at
		// 400. This only happens if drag's range check passes.
		if (index != -1)
			drag(scrollPane.getItem(index).getX() - this.center.x, scrollPane.getItem(index).getY() - this.center.y);
	}

	/**
	 * Render the managed List of items through the provided SpriteBatch and render with the OrthographicCamera.
	 * 
	 * @param batch
	 * @param camera
	 */
	public final void render(SpriteBatch batch, OrthographicCamera camera) {
		batch.setProjectionMatrix(camera.combined);
		// The clip rectangle is computed in camera space from bounds. Flushing before the pop
		// keeps the batched items clipped.
		ScissorStack.calculateScissors(camera, batch.getTransformMatrix(), this.bounds, clipRect);
		// An empty clip area pushes nothing, so nothing is drawn and nothing is popped.
		if (ScissorStack.pushScissors(clipRect)) {
			list.drawItems(batch);
			batch.flush();
			ScissorStack.popScissors();
		}
	}

	/**
	 * Animate the scroller towards the currently selected {@link ListItem} so that it comes to rest at the center.
	 */
	public final void animateSnap() {
		// A new snap is planned only when the selection has changed. Otherwise the animation below
		// just continues.
		if (index != list.selected) {
			index = list.selected;
			animating = true;
			nearestDist = 100000;

			int closestElement = index;

			if (index != -1) {
				ListItem item = list.getItem(closestElement);
				float originalDist = nearestDist;

				if (horizontal)
					nearestDist = Math.min(Math.abs(item.getX() - center.x), nearestDist);
				else
					nearestDist = Math.min(Math.abs(item.getY() - center.y), nearestDist);

				// If the selected item measured no closer than 100000, direction is taken from
				// item 0 instead.
				if (originalDist == nearestDist)
					closestElement = 0;

				if (horizontal) {

					if (list.getItem(closestElement).getX() < center.x)
						direction = -1;
					else
						direction = 1;
				} else {
					if (list.getItem(closestElement).getY() < center.y)
						direction = -1;
					else
						direction = 1;
				}

				// For -1 no new target is planned, but an animation already in progress keeps
				// running.
				remaining = nearestDist;
			}
		}

		if (animating) {
			if (remaining > 0) {
				// Step is fixed for the whole snap: distance / 50, at least 1, and never more than
				// remains. A distance of 200 moves 4 per call for 50 calls.
				step = nearestDist / (25 * speedFactor);

				if (step < 1)
					step = 1;
				if (step > remaining)
					step = remaining;

				// Direction -1 means the item is left of center. moveItems negates it, so the
				// items move right toward the center.
				drag(step * direction, step * direction);
				remaining -= step;
			} else
				animating = false;
		}
	}

	/**
	 * Scroll the {@link ScrollList} by dx (horizontal) or dy (vertical), as long as the center stays between the first and last item.
	 * 
	 * @param dx
	 * @param dy
	 */
	public final void drag(float dx, float dy) {
		if (horizontal) {
			// The whole move is refused if it would leave the center outside the first-to-last
			// range. The range itself shifts with the items.
			if (minPos - dx <= center.x && maxPos - dx >= center.x) {
				minPos -= dx;
				maxPos -= dx;
				list.moveItems(horizontal, dx, dy);
				updateScales();
			}
		} else {
			if (minPos - dy <= center.y && maxPos - dy >= center.y) {
				minPos -= dy;
				maxPos -= dy;
				list.moveItems(horizontal, dx, dy);
				updateScales();
			}
		}
	}

	/**
	 * Finds the item nearest the center and sets direction and distance for the snap steps. Needs
	 * a non-empty list, and the selection index is left unchanged.
	 */
	public final void prepareSnap() {
		animating = true;
		nearestDist = 100000;

		int closestElement = 0, n = list.getCount();

		for (int i = 0; i < n; ++i) {
			ListItem item = list.getItem(i);
			float originalDist = nearestDist;

			if (horizontal)
				nearestDist = Math.min(Math.abs(item.getX() - center.x), nearestDist);
			else
				nearestDist = Math.min(Math.abs(item.getY() - center.y), nearestDist);

			// Only a strictly smaller distance replaces the choice, so the earliest of tied items
			// is used.
			if (originalDist != nearestDist) {
				closestElement = i;
			}
		}

		if (horizontal) {
			if (list.getItem(closestElement).getX() < center.x)
				direction = -1;
			else
				direction = 1;
		} else {
			if (list.getItem(closestElement).getY() < center.y)
				direction = -1;
			else
				direction = 1;
		}

		remaining = nearestDist;
	}

	/**
	 * Filter an item hit by a pixel coordinate.
	 * 
	 * @param x
	 * @param y
	 * @return boolean
	 */
	public final boolean hitItem(float x, float y) {
		return list.hitItem(x, y);
	}

	/**
	 * Filter an item press by a pixel coordinate.
	 * 
	 * @param x
	 * @param y
	 * @return boolean
	 */
	public final boolean pressItem(float x, float y) {
		return list.pressItem(x, y);
	}

	private void updateScales() {
		int count = list.getCount();

		for (int i = 0; i < count; ++i) {
			ListItem item = list.getItem(i);

			// Scale falls linearly with distance from center: 1 at 0, 0.75 at 200, 0 at 800, and
			// negative beyond that.
			if (horizontal)
				item.setScale(1 - (Math.abs(item.getX() - center.x)) / 800);
			else
				item.setScale(1 - Math.abs(item.getY() - center.y) / 800);
		}
	}
}
