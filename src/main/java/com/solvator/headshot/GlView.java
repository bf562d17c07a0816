package com.solvator.headshot;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public class GlView extends GLSurfaceView
{
	private GlRenderer _renderer = new GlRenderer();
	
	public GlView(Context context)
	{
		super(context);
		setRenderer(_renderer);
	}
	
	public boolean onTouchEvent(final MotionEvent event)
	{
		// The renderer runs on the GL thread, so the update is queued there. The event is recycled
		// once this returns, so its position is read now.
		final float x = event.getX(), y = event.getY();
		queueEvent(new Runnable()
		{
			public void run()
			{
				// Red and green are the touch position as 0–1 fractions of the view size. The
				// angle is the raw x in degrees.
				_renderer.setColor(x / getWidth(), y / getHeight(), 1.f);
				_renderer.setAngle(x);
			}
		});
		return true;
	}
}
