/*
 * A traffic sprite that scrolls vertically from a fixed origin: forward ones are drawn flipped and
 * move toward increasing y, the others move the opposite way, and once 1500 units away either kind
 * picks a new random texture from Assets and returns to a copy of origin.
 */
package com.gw.studioz.unblock.my.car.vehicle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.gw.studioz.unblock.my.car.Assets;

import java.util.Random;

public final class TrafficSprite
{
	private Vector2 origin;
	private Sprite sprite;
	private Vector2 position;
	private Random random;
	private final boolean forward;
	
	
	public TrafficSprite(Random random, Vector2 origin, boolean forward)
	{
		this.forward = forward;
		this.origin = origin.cpy();
		this.random = random;
		pickSprite();
		placeAt(origin);
	}
	
	private void placeAt(Vector2 origin)
	{
		this.position = origin;
		sprite.setPosition(position.x, position.y);
	}
	
	private void moveTo(float x, float y)
	{
		position.set(x, y);
		sprite.setPosition(x, y);
	}
	
	public final void update(boolean renderOnly)
	{
		if (forward) {
			if (position.y < origin.y + 1500){
				if (renderOnly) {
					// In renderOnly mode a forward sprite moves 3.5 per call but stays still until
					// it is above y 100.
					if (position.y > 100)
						moveTo(position.x, position.y + 3.5f);
				}
				else
					moveTo(position.x, position.y + 3f);
			}
			else {
				pickSprite();
				placeAt(origin.cpy());
			}
		}
		else {
			if (position.y > origin.y - 1500)
				moveTo(position.x, position.y - 3f);
			else
				reset();
		}
	}

	public final void reset()
	{
		pickSprite();
		placeAt(origin.cpy());
	}
	
	private void pickSprite()
	{
		sprite = new Sprite(Assets.getInstance().trafficSprites[random.nextInt(Assets.getInstance().trafficSprites.length)]);
		if (forward) sprite.flip(false, true);
	}
	
	public final void render(SpriteBatch sb)
	{
		sprite.draw(sb);
	}
	
	public final boolean isForward() {
		return forward;
	}
	
	/**
	 * Not a pure check: below y 550 it also moves the sprite one step, which
	 * TrafficManager.advance relies on.
	 */
	public final boolean isPastTop()
	{
		if (position.y > 550)
			return true;
		else {
			update(false);
			return false;
		}
	}
}
