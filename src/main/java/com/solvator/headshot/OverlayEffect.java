/*
 * Animates one bitmap through a Matrix. startAnimation resets the counters and switches the effect
 * on. Each update steps a frame counter and recomputes scale (in percent) and offset from
 * quadratics a·f²+b·f+c, using coefficients from the setters. Each draw paints the bitmap until
 * timeout draws have happened, then switches itself off. Components without coefficients keep
 * their defaults of 100% scale and 0 offset, and setBitmap must come before draw or justDraw.
 */
package com.solvator.headshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

public class OverlayEffect
{
	public Bitmap bitmap;
	private Matrix matrix;
	private float translX, translY, scalX, scalY;
	private int timeout;
	private long currentTime;
	private int maxFrames, currentFrame; 
	private boolean state;
	/**
	 * Static, and every constructor replaces it, so all instances draw with the most recently
	 * created Paint.
	 */
	private static Paint standardPaint;
	
	private float aX1,bX1,cX1,aY1,bY1,cY1;
	private float aX2,bX2,cX2,aY2,bY2,cY2;
	private boolean usingTranslateX = false;
	private boolean usingTranslateY = false;
	private boolean usingScalingY = false;
	private boolean usingScalingX = false;
	
	public OverlayEffect()
	{
		matrix = new Matrix();
		translX = 0; translY = 0;
		// Scale is a percentage divided by 100 in update, so 100 means unscaled and 50 means half
		// size.
		scalX = 100; scalY = 100;
		standardPaint = new Paint();
		standardPaint.setStyle(Paint.Style.FILL);
		standardPaint.setColor(Color.RED);
		currentFrame = 0;
		currentTime = 0;
		state = false; //DIS-Activate the animation
	}
	
	public void update()
	{
		if(state)
		{
			matrix.reset();	
			// The frame stops at maxFrames, so the curves hold their final value while draw
			// continues; with maxFrames 10 and timeout 30, there are 10 moving frames, then 20
			// held ones.
			if(currentFrame < maxFrames) currentFrame++;
			if(usingScalingX) scalX = aX1*currentFrame*currentFrame+bX1*currentFrame+cX1;
			if(usingScalingY) scalY = aY1*currentFrame*currentFrame+bY1*currentFrame+cY1;
			if(usingTranslateX) translX = aX2*currentFrame*currentFrame+bX2*currentFrame+cX2;
			if(usingTranslateY) translY = aY2*currentFrame*currentFrame+bY2*currentFrame+cY2;
			// Scaling comes before translating, so translX and translY are plain screen pixels
			// that the scale does not shrink.
			matrix.postScale(scalX/100, scalY/100);
			matrix.postTranslate(translX, translY);
		}
	}
	
	public void draw(Canvas c)
	{
		if(state)
		{
			// The timeout counts draw calls, not update calls, so it is independent of how far the
			// frames have advanced.
			if(currentTime<timeout)
			{
				c.drawBitmap(bitmap, matrix, standardPaint);
				currentTime++;
			}
			else
			{
				state = false;
			}
		}
	}
	
	/**
	 * Ignores state and timeout and paints with whatever matrix the last update built.
	 */
	public void justDraw(Canvas c)
	{
		c.drawBitmap(bitmap, matrix, standardPaint);
	}
	
	public void startAnimation()
	{
		currentFrame = 0;
		// currentTime counts the draws since the start, which the timeout limits.
		currentTime = 0;
		state = true;
	}
	
	public void setScaleParamsX(float _a, float _b, float _c)
	{
		aX1 = _a; bX1 = _b; cX1 = _c;
		usingScalingX = true;
	}
	
	public void setScaleParamsY(float _a, float _b, float _c)
	{
		aY1 = _a; bY1 = _b; cY1 = _c;
		usingScalingY = true;
	}
	
	public void setTranslateParamsX(float _a, float _b, float _c)
	{
		aX2 = _a; bX2 = _b; cX2 = _c;
		usingTranslateX = true;
	}
	
	public void setTranslateParamsY(float _a, float _b, float _c)
	{
		aY2 = _a; bY2 = _b; cY2 = _c;
		usingTranslateY = true;
	}
	
	public void setMaxFramesAndTimeout(int _frames, int _timeout)
	{
		maxFrames = _frames;
		timeout = _timeout;
	}
	
	public void setBitmap(Bitmap _bm)
	{
		bitmap = _bm;
	}
	
}
