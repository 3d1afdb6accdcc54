package com.game.core;

import com.badlogic.gdx.math.Rectangle;

/**
 * Quick class for simple methods to check collision.
 * 
 */
public final class Collision {

	/**
	 * Returns a boolean true value if the two supplied rectangle bounds overlap or intersect.
	 * 
	 * @param area1
	 *            - the first rectangle area to check
	 * @param area2
	 *            - the second rectangle area to check
	 * @return boolean
	 * 
	 */
	public static boolean overlaps(Rectangle area1, Rectangle area2) {
		// Strict comparisons, so rectangles that only share an edge do not overlap.
		return (area1.x < area2.x + area2.width && area1.x + area1.width > area2.x
				&& area1.y < area2.y + area2.height && area1.y + area1.height > area2.y);
	}

	/**
	 * Returns a boolean true value if an 800 by 66 area at the supplied x/y overlaps the supplied rectangle area.
	 * 
	 * @param x
	 *            - the x coordinate of the area
	 * @param y
	 *            - the y coordinate of the area
	 * @param area
	 *            - the rectangle area to check
	 * 
	 * @return boolean
	 * 
	 */
	public static boolean isInRange(float x, float y, Rectangle area) {
		// Tests a fixed 800 by 66 area whose corner is at (x, y), with the same strict edges
		// as overlaps.
		return (x < area.x + area.width && x + 800 > area.x && y < area.y + area.height && y
				+ 66 > area.y);
	}

	/**
	 * Returns a boolean true value if the supplied x/y point is within the supplied rectangle area.
	 * 
	 * @param area
	 *            - the rectangle area to check
	 * @param x
	 *            - the x coordinate to check for
	 * @param y
	 *            - the y coordinate to check for
	 * @return boolean
	 */
	public static boolean containsPoint(Rectangle area, float x, float y) {
		// Inclusive comparisons, so a point lying exactly on an edge counts as inside. This
		// differs from overlaps.
		return area.x <= x && area.x + area.width >= x && area.y <= y && area.y + area.height >= y;
	}
}
