package com.solvator.headshot;

import android.content.Context;
import android.graphics.Canvas;

import java.util.Calendar;
import java.util.LinkedList;

public class AnimationBitm extends ParticleAnimated
{
	private long lastFrameTime = 0;

	/**
	 * Particles share loaded frames. Each particle keeps only an index into animationsList.
	 */
	public AnimationBitm(String nameRef, Context cont)
	{
		super(nameRef, cont);
		boolean alreadyIn = false;

		//If 'animationsList' is not initialized, create default list
		if (animationsList == null)
			animationsList = new LinkedList<Animation>();

		//Check if animation with same prefix has already been loaded
		for (int i = 0; i < animationsList.size(); i++)
		{
			if(animationsList.get(i).prefix.equals(nameRef))
			{
				animationIndex = i;
				alreadyIn = true;
				break;
			}
		}
		//If not, use standard procedure and add it to list
		if (!alreadyIn)
		{
			// The new entry is appended, so its index is size-1.
			animationsList.add(new Animation(cont,nameRef));
			//increase the index so this particle is pointing to right animation
			animationIndex = animationsList.size()-1;
		}
	}

	/**
	 * Advances one frame per call and wraps to 0 after the last frame.
	 */
	public void drawMe(Canvas canv)
	{
		//draw bitmap to canvas
		canv.drawBitmap(animationsList.get(animationIndex).bitmapsVector.get(currentFrame), posX, posY, null);
		//if not last frame, increment
		if (currentFrame<animationsList.get(animationIndex).bitmapsVector.size()-1)
			currentFrame++;
		//otherwise begin from first frame
		else
			currentFrame=0;
	}

	/**
	 * lastFrameTime starts at 0, so the first call always advances. Even if several intervals have
	 * passed, the frame advances at most once per call.
	 */
	@Override
	public void drawMe(Canvas canv, long minInterval)
	{
		//current time, compared with the time of the last frame change
		Calendar cal = Calendar.getInstance();
		//draw bitmap to canvas
		canv.drawBitmap(animationsList.get(animationIndex).bitmapsVector.get(currentFrame), posX, posY, null);
		//if not last frame, increment if we can go to next frame
		if (cal.getTimeInMillis()-lastFrameTime>minInterval)
		{
			if (currentFrame<animationsList.get(animationIndex).bitmapsVector.size()-1)
				currentFrame++;
			//otherwise begin from first frame
			else
				currentFrame=0;
			// Uses the same Calendar reading as the comparison above.
			lastFrameTime = cal.getTimeInMillis();
		}
	}

}
