package com.game.scene;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides drawing, movement, and selection handling of list items.
 * 
 */
public final class ScrollList {

	public List<ListItem> items;
	public int selected = -1;
	/**
	 * Scroll offset accumulated by scrollBy. The constructor points anchor at this same vector, so
	 * anchor follows every scroll.
	 */
	Vector2 offset = new Vector2();
	private Vector2 anchor = new Vector2();
	Interpolation easing = new Interpolation.ExpIn(2, 10);
	private Vector2 position = new Vector2(0, 0);
	private int count;

	/**
	 * Create a new list management container for handling list items.
	 */
	public ScrollList() {
		anchor = position;
		items = new ArrayList<ListItem>();
	}

	/**
	 * Add a list item to the list to effect the active count.
	 * 
	 * @param item
	 *            the item to add to the scrollable list manager
	 */
	public final void addItem(ListItem item) {
		// The new item is shifted by the scroll so far. With position at (-120, 0), an item placed
		// at x 500 ends at 380.
		item.moveBy(position);
		items.add(item);
		// Loops use this cached count rather than items.size(). Items added straight to the public
		// list are reached only after the next addItem or drawItems.
		count = items.size();
	}

	/**
	 * Draw the set of list items through the provided SpriteBatch (uses batch projection matrix).
	 * 
	 * @param batch
	 */
	public final void drawItems(SpriteBatch batch) {
		// Refreshes count in case items changed directly.
		count = items.size();

		for (int i = 0; i < count; ++i)
			items.get(i).draw(batch);
	}

	/**
	 * Returns an item from the list based on index.
	 * 
	 * @param index
	 * @return the {@code ListItem} at the given index
	 */
	public final ListItem getItem(int index) {
		return items.get(index);
	}

	/**
	 * Returns the number of {@code ListItems} positioned in the list.
	 * 
	 * @return the number of items that are active in the ScrollList
	 */
	public final int getCount() {
		return count;
	}

	private void scrollBy(float dx, float dy) {
		position.add(dx, dy);

		for (int i = 0; i < count; ++i) {
			items.get(i).moveBy(dx, dy);
		}
	}

	/**
	 * Move all the items in the list back by dx when horizontal, otherwise back by dy.
	 * 
	 * @param horizontal
	 * @param dx
	 * @param dy
	 */
	public final void moveItems(boolean horizontal, float dx, float dy) {
		// The delta is negated: moveItems(true, 30, 0) moves every item 30 to the left.
		if (horizontal)
			scrollBy(-dx, 0);
		else
			scrollBy(0, -dy);
	}

	/**
	 * Filter a hit based on coordinates and a specified list item.
	 * 
	 * @param x
	 * @param y
	 * @return boolean
	 */
	public final boolean hitItem(float x, float y) {
		// The first item containing the point wins. selected is set to its index, or -1 on a miss.
		for (int i = 0; i < count; ++i) {
			if (items.get(i).containsPoint(x, y)) {
				selected = i;
				return true;
			}
		}

		selected = -1;
		return false;
	}

	/**
	 * Filter a press based on coordinates and a specified list item.
	 * 
	 * @param x
	 * @param y
	 * @return boolean
	 */
	public final boolean pressItem(float x, float y) {
		// pressAt sets or clears each item's pressed flag. Items before the hit are cleared, while
		// items after it are not visited.
		for (int i = 0; i < count; ++i) {
			if (items.get(i).pressAt(x, y)) {
				selected = i;
				return true;
			}
		}

		selected = -1;
		return false;
	}

	/**
	 * Filter a full press/release based on coordinates and a specified list item.
	 * 
	 * @param x
	 * @param y
	 * @return boolean
	 */
	public final boolean releaseItem(float x, float y) {
		// Only an item pressed earlier can report a release.
		for (int i = 0; i < count; ++i) {
			if (items.get(i).releaseAt(x, y)) {
				selected = i;
				return true;
			}
		}

		selected = -1;
		return false;
	}

	/**
	 * Filter a press/drag based on coordinates and a specified list item.
	 * 
	 * @param x
	 * @param y
	 * @return boolean
	 */
	public final boolean dragItem(float x, float y) {
		// dragAt clears the pressed flag of each item checked before the hit, so a later release
		// on those items fails.
		for (int i = 0; i < count; ++i) {
			if (items.get(i).dragAt(x, y)) {
				selected = i;
				return true;
			}
		}
		selected = -1;
		return false;
	}

}
