/*
 * Draws one bitmap, found by drawable resource name and decoded once per name into a static map
 * shared by every instance. A Transformation supplies quadratic coefficients that give scale
 * (percent) and offset as functions of the time since the particle's start. drawMe passes the
 * elapsed time inside the duration window and the full duration after it, so the particle rests at
 * its final pose. update writes the computed scales and offsets back into the Transformation.
 */
package com.solvator.headshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;

public class ParticleTransformed extends Particle
{
	private Matrix matrix;
	private static HashMap<String, Bitmap> bitmapsList = new HashMap<String, Bitmap>();
	private int width, height;
	private String currentParticleName;
	private Transformation mTransf;
	
	/**
	 * Reads a static int field by reflection; for static fields getInt ignores its object
	 * argument.
	 */
	private int getFieldValue(String name, Class<?> clazz) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException
	{
		Field field = clazz.getDeclaredField(name);
        return field.getInt(clazz);
	}
	
	public ParticleTransformed(String bitmapName, Context context, Transformation trans)
	{
		mTransf = trans;
		currentParticleName = bitmapName;
		if(!(ParticleTransformed.bitmapsList.containsKey(bitmapName)))
		{
			int value = 0;
			try {
				// bitmapName must match a field name of the drawable id class, such as "cross1".
				value = getFieldValue(bitmapName, R.drawable.class);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			InputStream is = context.getResources().openRawResource(value);
			Bitmap b = BitmapFactory.decodeStream(is);
			// A failure while closing is ignored, because the bitmap is already decoded.
			try { is.close(); } catch (IOException e) {}
			ParticleTransformed.bitmapsList.put(bitmapName, b);
		}
		matrix = new Matrix();
		// The unscaled size, used by update to move the bitmap's centre to the matrix origin.
		width = bitmapsList.get(currentParticleName).getWidth();
		height = bitmapsList.get(currentParticleName).getHeight();		
	}
	
	private void update(float currentTime)
	{	
		matrix.reset();
		if(mTransf.usingScaleX) mTransf.scalX = mTransf.aX1*currentTime*currentTime + mTransf.bX1*currentTime + mTransf.cX1;
		if(mTransf.usingScaleY) mTransf.scalY = mTransf.aY1*currentTime*currentTime + mTransf.bY1*currentTime + mTransf.cY1;
		if(mTransf.usingTranslateX) mTransf.translX = mTransf.aX2*currentTime*currentTime + mTransf.bX2*currentTime + mTransf.cX2;
		if(mTransf.usingTranslateY) mTransf.translY = mTransf.aY2*currentTime*currentTime + mTransf.bY2*currentTime + mTransf.cY2;
		matrix.preTranslate(-width/2, -height/2); //Important: centers the bitmap on the particle position
		// Because the centring comes first, scaling happens about the bitmap centre: a 64x64
		// bitmap at 200 spans -64..64 before posX and posY move it into place.
		matrix.postScale(mTransf.scalX/100, mTransf.scalY/100);
		matrix.postTranslate(posX, posY);
		mTransf.lastScalX = mTransf.scalX;
		mTransf.lastScalY = mTransf.scalY;
	}
	
	@Override
	public void drawMe(Canvas canv, long currentTime)
	{
		// Before startTime nothing is drawn, and when currentTime equals exactly startTime plus
		// duration, neither branch runs for that call.
		if((currentTime > startTime) && currentTime < ((mTransf.duration + startTime)))
		{
			update(currentTime-startTime);
			canv.drawBitmap(bitmapsList.get(currentParticleName), matrix, null);
		}
		else if((currentTime > startTime) && (currentTime > (mTransf.duration + startTime)))
		{
			update(mTransf.duration);
			canv.drawBitmap(bitmapsList.get(currentParticleName), matrix, null);
		}
	}
}
