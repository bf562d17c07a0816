/*
 * Draws a frame sequence centred on the particle position, advancing one frame per draw call
 * inside its time window and holding the last frame once the sequence runs out. Loaded sequences
 * live in a static list shared by all instances and matched by prefix, so each prefix is loaded
 * once and an instance keeps only its index.
 */
package com.solvator.headshot;

import android.content.Context;
import android.graphics.Canvas;

import java.util.LinkedList;

public class ParticleAnimated extends Particle
{
	/**
	 * Entries are only appended here, so a stored animationIndex stays valid for the list's
	 * lifetime.
	 */
	static LinkedList<Animation> animationsList;
	protected int animationIndex = 0;
	int currentFrame = 0;
	
	public ParticleAnimated(String animationPrefix, Context context)
	{
		// CREATE LIST IF IT DOESN'T EXIST
		if(animationsList == null)
		{
			animationsList = new LinkedList<Animation>();	
		}
		// CHECK IF THE ANIMATION WITH THE SPECIFIC PREFIX HAS ALREADY BEEN LOADED
		boolean found = false;
		for(int i=0; i<animationsList.size(); i++)
		{
			if((animationsList.get(i).prefix).equals(animationPrefix))
			{
				animationIndex = i; //THE ANIMATION EXISTS INSIDE ANIMATIONSLIST WITH POSITION = animationIndex
				found = true;
				break;
			}
		}
		if(!found)
		{
			animationsList.add( new Animation(context, animationPrefix) );
			animationIndex = animationsList.size() - 1;
		}
	}
	
	@Override
	public void drawMe(Canvas canv, long currentTime)
	{
		int xsiz, ysiz;
		// Both bounds are exclusive, and nothing is drawn outside them; frames advance per call,
		// not per elapsed time.
		if(currentTime > startTime && currentTime < endTime)
		{
			xsiz = animationsList.get(animationIndex).bitmapsVector.get(currentFrame).getWidth();
			ysiz = animationsList.get(animationIndex).bitmapsVector.get(currentFrame).getHeight();
			// Integer halving centres the frame; a 33-pixel-wide frame is shifted left by 16.
			canv.drawBitmap(animationsList.get(animationIndex).bitmapsVector.get(currentFrame), posX-xsiz/2, posY-ysiz/2, null);
			if(currentFrame < animationsList.get(animationIndex).bitmapsVector.size()-1) currentFrame++;
		}
	}
}
