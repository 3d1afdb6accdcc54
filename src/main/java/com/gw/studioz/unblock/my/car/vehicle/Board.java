package com.gw.studioz.unblock.my.car.vehicle;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;

/**
 * One level's cars, read from data/levels.txt. The target car comes first in cars. Level -1 is
 * the help board.
 */
public final class Board
{
	public List<Car> cars = new ArrayList<Car>();
	public Car targetCar;
	
	public Board(int world, int level)
	{
		// Cars read the origin when built, so the board is placed first.
		GameProgress progress = GameProgress.getInstance();
		progress.originX = 90;
		progress.originY = 42;
		progress.boardBounds = new Rectangle(90, 42, 396, 396);
		float cell = progress.cellSize;
		
		for (String line : Gdx.files.internal("data/levels.txt").readString().split("\n")) {
			if (!line.startsWith(world + " " + level + " "))
				continue;
			
			String[] tokens = line.trim().split(" ");
			
			// A token like v312 is a vertical 3-cell car at column 1, top row 2 (rows count from
			// the top).
			for (int i = 2; i < tokens.length; i++) {
				boolean vertical = tokens[i].charAt(0) == 'v';
				int size = tokens[i].charAt(1) - '0';
				int col = tokens[i].charAt(2) - '0';
				int row = tokens[i].charAt(3) - '0';
				float length = vertical ? cell : cell * size;
				float width = vertical ? cell * size : cell;
				float x = progress.originX + col * cell + length / 2;
				float y = progress.originY + (6 - row) * cell - width / 2;
				// sprites: 0 target, then h2, h3, v2, v3
				int sprite = i == 2 ? 0 : (vertical ? 2 : 0) + size - 1;
				cars.add(new Car(world, vertical, x, y, length, width, sprite));
			}
		}
		targetCar = cars.get(0);
	}
}
