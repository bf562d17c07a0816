/*
 * Base for drawable particles: it holds a position and a start and end time, and each subclass
 * draws itself for a given elapsed time.
 */
package com.solvator.headshot;

import android.graphics.Canvas;

public abstract class Particle 
{
	public final P_TYPE type = P_TYPE.ABSTRACT;
	public long startTime, endTime;
	float posX, posY;
	
	void setPos(float x, float y)
	{
		posX = x;
		posY = y;
	}
	
	public abstract void drawMe(Canvas canv, long currentTime);
}
