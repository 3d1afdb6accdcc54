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
	 * @param points1
	 *            - the first rectangle area to check
	 * @param points2
	 *            - the second rectangle area to check
	 * @return boolean
	 * 
	 */
	public static boolean overlaps(Rectangle points1, Rectangle points2) {
		// Strict comparisons, so rectangles that only share an edge do not overlap.
		return (points1.x < points2.x + points2.width && points1.x + points1.width > points2.x
				&& points1.y < points2.y + points2.height && points1.y + points1.height > points2.y);
	}

	/**
	 * Returns a boolean true value if an 800 by 66 area at the supplied x/y overlaps the supplied rectangle area.
	 * 
	 * @param point
	 *            - the x coordinate of the area
	 * @param y
	 *            - the y coordinate of the area
	 * @param area
	 *            - the rectangle area to check
	 * 
	 * @return boolean
	 * 
	 */
	public static boolean isInRange(float point, float y, Rectangle area) {
		// Tests a fixed 800 by 66 area whose corner is at (point, y), with the same strict edges
		// as overlaps.
		return (point < area.x + area.width && point + 800 > area.x && y < area.y + area.height && y
				+ 66 > area.y);
	}

	/**
	 * Returns a boolean true value if the supplied x/y point is within the supplied rectangle area.
	 * 
	 * @param area
	 *            - the rectangle area to check
	 * @param point
	 *            - the x coordinate to check for
	 * @param y
	 *            - the y coordinate to check for
	 * @return boolean
	 */
	public static boolean containsPoint(Rectangle area, float point, float y) {
		// Inclusive comparisons, so a point lying exactly on an edge counts as inside. This
		// differs from overlaps.
		return area.x <= point && area.x + area.width >= point && area.y <= y && area.y + area.height >= y;
	}
}
