package com.solvator.headshot;

import android.graphics.Canvas;

import java.util.Date;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * ParticlePlayer
 * This class allows to draw particles fast from the main draw function.
 * First of all we need to add in a LinkedList the objects that we want to draw, then they will be displayed.
 * In order to display the objects we need to call the drawAll method in the right canvas frame. It will scan the list and draw all the particles stored.
 * If after we want new particles we need to clear the list first and, in the end, repeat all the process.
 * Here is a schematic of the particle class.
 * 
 *
 * BASE CLASS (Abstract) --- Particle
 *                             | 
 *                             |
 *             ________________|________________________
 *            |                                         |
 *            |                                         |
 * DERIVED CLASS                             DERIVED CLASS 
 * ParticleTransformed                       ParticleAnimated
 * (draws a single transformed               (draws ANIMATED sequences)
 *    bitmap)
 * 
 * 
 * REF: Particle
 */

public class ParticlePlayer
{
	/**
	 * All state is static, so there is one player for the whole app.
	 */
	private static long tCurrentTime, tTimeFromStart;
	public static long tStartingTime;
	public static LinkedList<Particle> particlesList = new LinkedList<Particle>();
		
	public static void startAll()
	{
		tStartingTime = (new Date()).getTime();
	}
	
	public static void drawAll(Canvas canv)
	{
		tCurrentTime = (new Date()).getTime();
		// Elapsed ms since startAll; before startAll runs, tStartingTime is 0 and this is the raw
		// epoch time.
		tTimeFromStart = tCurrentTime - tStartingTime;
		ListIterator<Particle> it = particlesList.listIterator();
		// Adding or clearing the list while this loop runs makes the iterator throw
		// ConcurrentModificationException.
		while(it.hasNext())
		{
			Particle p = it.next();
			p.drawMe(canv, tTimeFromStart);
		}		
	}
	
	public static void addParticleToList(Particle part)
	{
		particlesList.add(part);
	}
	
	/**
	 * Drops the particles only; the bitmap and animation caches in the particle classes are kept.
	 */
	public static void clearList()
	{
		particlesList.clear();
	}
}
