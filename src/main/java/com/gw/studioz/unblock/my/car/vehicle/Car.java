/*
 * A board car kept as a center position plus a bounds rectangle, each updated from the other after
 * every move. Drag code clamps it with resolveCollision and snaps it with alignToGrid, drive moves
 * it past the exit and off the board one step per call, and render draws the sprite at the bounds
 * corner. Cell size and origin come from the GameProgress singleton, which must be created before
 * any Car is built.
 */
package com.gw.studioz.unblock.my.car.vehicle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.gw.studioz.unblock.my.car.Assets;

public final class Car
{
	public final Vector2 position;
	public Rectangle bounds;
	public float exitX, width, height;
	float speed = 0f;
	public boolean stopped, vertical;
	
	private GameProgress progress = GameProgress.getInstance();
	private float cellSize = progress.cellSize;
	public int spriteIndex;
	private Sprite sprite;
	private final int exitOffset;
	
	public Car(int type, boolean vertical, float x, float y, float length, float width, int spriteIndex)
	{
		position = new Vector2(x, y);
		// The length runs along x and the thickness along y, matching width and height below.
		bounds = new Rectangle(x - length / 2, y - width / 2, length, width);
		exitX = progress.originX + cellSize * 4;
		this.vertical = vertical;
		this.width = length;
		this.height = width;
		this.spriteIndex = spriteIndex;
		
		// Distance past exitX at which drive starts turning, chosen by type; any other type
		// gets 213.
		switch (type) {
			case 1:
				exitOffset = 233;
				break;
			
			case 2:
				exitOffset = 229;
				break;
			
			default:
				exitOffset = 213;
		}
		
		sprite = spriteIndex == 0
		? Assets.getInstance().carSprite
		: Assets.getInstance().carSprites[type][spriteIndex - 1];
		
		// drive rotates this sprite, which comes from Assets, so it starts level here.
		sprite.setRotation(0);
	}
	
	public final void updateBounds()
	{
		bounds.x = position.x - width / 2;
		bounds.y = position.y - height / 2;
	}
	
	// drives straight to the exit, then turns and leaves the board
	public final void drive()
	{
		// Moves 4 per call until exitOffset past exitX, then turns 2 degrees per call while moving
		// diagonally, so 45 calls reach 90 degrees, after which it climbs 2 per call.
		if (position.x < exitX + exitOffset)
			position.x += 4f;
						
		else {
			float rotation = sprite.getRotation();
			
			if (rotation < 90) {
				sprite.setRotation(rotation + 2);
				position.x += 1f;
				position.y += 1f;
			}
			else
				position.y += 2f;
		}
		bounds.x = position.x - width / 2;
		bounds.y = position.y - height / 2;
	}
	
	// aligns the car to the board grid in the direction of the last drag
	public final void alignToGrid(float velocityX, float velocityY)
	{
		// Remainder of the offset from the origin in cells: with cellSize 66 and offset 140, distX
		// is 8, so a positive velocity moves right by 58 to 198 and otherwise back by 8 to 132.
		float distX = (bounds.x - progress.originX) % cellSize;
		
		if (!vertical && distX != 0) {
			if (velocityX > 0)
				bounds.x += cellSize - distX;
			else
				bounds.x -= distX;
		}
		
		float distY = (bounds.y - progress.originY) % cellSize;
		
		// Only the car's own axis is snapped; a positive velocityY snaps down to the lower cell
		// line.
		if (vertical && distY != 0) {
			if (velocityY > 0)
				bounds.y -= distY;
			else
				bounds.y += cellSize - distY;
		}
		
		position.x = bounds.x + width / 2;
		position.y = bounds.y + height / 2;
	}
	
	/**
	 * @return whether any collision occur or not
	 */
	
	public static boolean resolveCollision(Rectangle bounds, Rectangle boardBounds, Vector2 position, Car car)
	{
		boolean hasCollision = true;
		
		// The else-if chain corrects only one edge per call, checked left, bottom, right, then
		// top.
		if (bounds.x < boardBounds.x) {
			bounds.x = boardBounds.x;
			position.x = bounds.x + car.width / 2;
		}
		else if (bounds.y < boardBounds.y) {
			bounds.y = boardBounds.y;
			position.y = bounds.y + car.height / 2;
		}
		else if (bounds.x + car.width > boardBounds.x + boardBounds.width) {
			bounds.x = boardBounds.x + boardBounds.width - car.width;
			position.x = bounds.x + car.width / 2;
			// A car with spriteIndex 0 crossing the right edge is not treated as a collision, so
			// the car itself is left unchanged though the passed rectangle and vector were
			// clamped.
			hasCollision = car.spriteIndex != 0;
			
		} else if (bounds.y + car.height > boardBounds.y + boardBounds.height) {
			bounds.y = boardBounds.y + boardBounds.height - car.height;
			position.y = bounds.y + car.height / 2;
		}
		else
			hasCollision = false;
		
		if (hasCollision) {
			car.position.set(position);
			car.bounds.set(bounds);
		}
		return hasCollision;
	}
	
	public final void render(SpriteBatch sb)
	{
		sprite.setPosition(position.x - width / 2, position.y - height / 2);
		sprite.draw(sb);
	}

}
