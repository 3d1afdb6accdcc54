/*
 * Solves every level by brute force. load() turns a Board into a 6 by 6 grid model: each car
 * becomes a fixed track (orientation, row or column, length) kept in the cars field. All positions
 * along the tracks are packed 3 bits per car into one long. cells() and fits() turn a state into a
 * cell bitmask and test a placement. solved() checks the exit row, and solvable() runs a
 * breadth-first search over the packed states. load() must run before the other helpers for each
 * board because it refills cars.
 */
package com.gw.studioz.unblock.my.car.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.math.Rectangle;
import com.gw.studioz.unblock.my.car.GameHarness;

/**
 * Every level in data/levels.txt is solvable under the game's rules, with the target blocked at
 * the start.
 */
public class BoardLevelsTest
{
	// per car: vertical (1 or 0), fixed column or row, length in cells
	private int[][] cars;
	
	@BeforeClass
	public static void start()
	{
		GameHarness.start();
	}
	
	@Test
	public void everyLevelIsSolvable()
	{
		Set<String> layouts = new HashSet<String>();
		
		for (int map = 0; map < 3; map++) {
			// Maps 0 and 1 have levels 0 to 29, and map 2 also has level -1, so 91 boards are
			// solved. Level -1 is left out of the duplicate check, which gives 90 distinct
			// layouts.
			for (int level = map < 2 ? 0 : -1; level < 30; level++) {
				String name = map + " " + level;
				long start = load(new Board(map, level));
				assertFalse(name + " starts clear", solved(start));
				assertTrue(name + " has no solution", solvable(start));
				
				if (level >= 0)
					assertTrue(name + " repeats a level", layouts.add(layout(start)));
			}
		}
		assertEquals(90, layouts.size());
	}
	
	// grid cells from the bounds, rows counted from the bottom; returns the positions
	private long load(Board board)
	{
		GameProgress progress = GameProgress.getInstance();
		cars = new int[board.cars.size()][];
		long state = 0;
		int occupied = 0;
		
		for (int i = 0; i < cars.length; i++) {
			Rectangle b = board.cars.get(i).bounds;
			// Cells come from the offset to the board origin divided by 66 and rounded. For
			// example, originX + 198 gives column 3.
			int x = Math.round((b.x - progress.originX) / 66), y = Math.round((b.y - progress.originY) / 66);
			boolean vertical = board.cars.get(i).vertical;
			int length = Math.round((vertical ? b.height : b.width) / 66);
			assertTrue("a car off the board", x >= 0 && y >= 0 && x + (vertical ? 1 : length) <= 6 && y + (vertical ? length : 1) <= 6);
			cars[i] = new int[] {vertical ? 1 : 0, vertical ? x : y, length};
			// Car i's position along its track takes bits 3i to 3i+2. Positions 0 to 5 fit in 3
			// bits, and a long leaves room for 21 cars.
			state |= (long) (vertical ? y : x) << 3 * i;
			occupied += length;
		}
		// Overlapping cars share a bit in the union mask, so its bit count would fall below the
		// summed lengths.
		assertEquals("cars overlap", occupied, Long.bitCount(cells(state, -1)));
		// The target must be car 0, horizontal and in row 3, the exit row.
		assertTrue(board.targetCar == board.cars.get(0) && cars[0][0] == 0 && cars[0][1] == 3);
		return state;
	}
	
	private String layout(long state)
	{
		List<String> list = new ArrayList<String>();
		
		for (int i = 1; i < cars.length; i++)
			list.add(cars[i][0] + "" + cars[i][1] + cars[i][2] + (state >> 3 * i & 7));
		Collections.sort(list);
		return (state & 7) + " " + list;
	}
	
	// occupied cells of all cars but skip, bit y * 6 + x
	private long cells(long state, int skip)
	{
		long mask = 0;
		
		for (int i = 0; i < cars.length; i++) {
			for (int k = 0; i != skip && k < cars[i][2]; k++) {
				int p = (int) (state >> 3 * i & 7) + k;
				// A vertical car in column c at cell p sets bit p * 6 + c. A horizontal car in row
				// r sets bit r * 6 + p. For example, column 2, cell 4 gives bit 26.
				mask |= 1L << (cars[i][0] == 1 ? p * 6 + cars[i][1] : cars[i][1] * 6 + p);
			}
		}
		return mask;
	}
	
	private boolean fits(long mask, int car, int p)
	{
		if (p < 0 || p + cars[car][2] > 6)
			return false;
		
		for (int k = 0; k < cars[car][2]; k++) {
			if ((mask >> (cars[car][0] == 1 ? (p + k) * 6 + cars[car][1] : cars[car][1] * 6 + p + k) & 1) != 0)
				return false;
		}
		return true;
	}
	
	// no car in the exit row right of the target
	private boolean solved(long state)
	{
		int x = (int) (state & 7);
		// Row 3 starts at bit 18, and the cells after a two-cell target at x start at bit 20 + x.
		// With x = 1 the mask covers bits 21 to 23, columns 3 to 5.
		return (cells(state, 0) >> 20 + x & (1L << 4 - x) - 1) == 0;
	}
	
	// breadth first search, one move slides one car any distance
	private boolean solvable(long start)
	{
		Set<Long> seen = new HashSet<Long>();
		ArrayDeque<Long> queue = new ArrayDeque<Long>();
		seen.add(start);
		queue.add(start);
		
		while (!queue.isEmpty()) {
			long state = queue.poll();
			
			if (solved(state))
				return true;
			
			for (int i = 0; i < cars.length; i++) {
				long mask = cells(state, i);
				int p = (int) (state >> 3 * i & 7);
				
				for (int d = -1; d <= 1; d += 2) {
					// Each step outward is queued as its own one-move state, until the next cell
					// is off the board or taken.
					for (int q = p + d; fits(mask, i, q); q += d) {
						// Clears car i's 3 bits and writes the new position q.
						long next = state & ~(7L << 3 * i) | (long) q << 3 * i;
						
						if (seen.add(next))
							queue.add(next);
					}
				}
			}
		}
		return false;
	}
}
