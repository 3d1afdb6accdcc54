/*
 * Updates and draws a list of traffic sprites in insertion order.
 */
package com.gw.studioz.unblock.my.car.vehicle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public final class TrafficManager
{
	private ArrayList<TrafficSprite> sprites = new ArrayList<>();
	private int count;
	
	public TrafficManager(){
	}
	
	public final void add(TrafficSprite sprite){
		sprites.add(sprite);	
		count++;
	}
	
	public final void update(boolean renderOnly){
		for (int i = 0; i < count; i++)
			sprites.get(i).update(renderOnly);
	}
	
	/**
	 * Backward sprites move each call, but the first forward sprite not yet past y 550 stops the
	 * pass after being moved; only when every forward sprite is past it are they all sent back to
	 * their origin.
	 */
	public final void advance()
	{
		for (int i = 0; i < count; i++) {
			if (!sprites.get(i).isForward())
				sprites.get(i).update(false);
			
			else if (!sprites.get(i).isPastTop()) return;
		}
		
		for (int i = 0; i < count; i++) {
			if (sprites.get(i).isForward())
				sprites.get(i).reset();
		}
	}
	
	public final void render(SpriteBatch sb)
	{
		for (int i = 0; i < count; i++)
			sprites.get(i).render(sb);
	}
}
