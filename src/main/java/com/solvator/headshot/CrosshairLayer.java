package com.solvator.headshot;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

/**
 * Draws the crosshair. run() moves it by accelerometer changes, a PID pulls it toward the centre,
 * and a strong shake reloads the weapon.
 */
public class CrosshairLayer extends View implements Runnable
{
	// base resolution
	private int surfaceWidth;
	private int surfaceHeight;

	//crosshair position
	public float _crosshairPosX;
	public float _crosshairPosY;
	//camera reference
	private Camera _cam;
	//crosshair bmp
	public Bitmap _crossBitm;
	//Paint Object used for drawing
	private Paint _standardPaint;
	//active physEngine reference
	private PhysEngine _physEngine;
	//flag that ensures when to stop all threads
	private static volatile boolean closeAllThreads = false;
	//PID regulator for aiming oparations
	private PIDRegulator _PIDRegulatorX;
	private PIDRegulator _PIDRegulatorY;

	public CrosshairLayer(Context context)
	{
		super(context);
	}

	public CrosshairLayer(Context context, Activity activityParam, Camera cam, PhysEngine phys)
	{
		super(context);
		// The flag is static and shared. Resetting it lets this layer's loop run after an earlier
		// closeAllThreads().
		closeAllThreads = false;
		_cam = cam;
		//Init position of crosshair
		_crosshairPosX = 150;
		_crosshairPosY = 150;
		//physEngine reference needed by the run loop
		_physEngine = phys;
		//PID simulation init
		_PIDRegulatorX = new PIDRegulator();
		// These gains are replaced when run() starts.
		_PIDRegulatorX.setK(2.0f*AppSettings.CROSSHAIR_SENS);
		_PIDRegulatorX.setTargetValue(150);
		_PIDRegulatorY = new PIDRegulator();
		_PIDRegulatorY.setK(2.0f*AppSettings.CROSSHAIR_SENS);
		_PIDRegulatorY.setTargetValue(150);

		//create the bitmap from resource file, then create paint for drawing and color it red
		BitmapFactory.Options opt = new BitmapFactory.Options();
		_crossBitm = BitmapFactory.decodeResource(context.getResources(), R.drawable.cross1, opt);

		_standardPaint = new Paint();
		_standardPaint.setStyle(Paint.Style.FILL);
		_standardPaint.setColor(Color.RED);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		//crosshair is drawn only while the weapon is reloaded
		if(AppSettings.reloaded)
		{
			canvas.drawBitmap(_crossBitm, _crosshairPosX, _crosshairPosY, _standardPaint);
		}
	}

	//methods takes resolution passed by SurfaceView
	public void setSurfaceSize(int width, int height)
	{
		this.surfaceWidth = width;
		this.surfaceHeight = height;

		//update PID parameters
		_PIDRegulatorX.setTargetValue((surfaceHeight/2.f)-20);
		_PIDRegulatorY.setTargetValue((surfaceWidth/2.f)-20);
	}	

	@Override
	public void run()
	{
		//drawing rect of the view
		Rect view_rect = new Rect();
		getDrawingRect(view_rect);

		//reinitialization of PID
		_PIDRegulatorX.setTargetValue((surfaceHeight/2.f)-20);
		// Higher sensitivity gives smaller gains and a weaker pull toward the target. A
		// CROSSHAIR_SENS of 0 gives infinite gains.
		_PIDRegulatorX.setK(0.1f/AppSettings.CROSSHAIR_SENS);
		_PIDRegulatorX.setKd(0.01f/AppSettings.CROSSHAIR_SENS);
		_PIDRegulatorY.setTargetValue((surfaceWidth/2.f)-20);
		_PIDRegulatorY.setK(0.1f/AppSettings.CROSSHAIR_SENS);
		_PIDRegulatorY.setKd(0.01f/AppSettings.CROSSHAIR_SENS);

		float prev_gravX=0;
		float prev_gravY=0;
		// The flag is checked once per pass, so stopping can lag by about one 50 ms sleep.
		while(!closeAllThreads)
		{
			//Here is done crosshair movement
			//current accelerations compared to previous and insert to crosshair direction
			float x = _physEngine.mAcceValues[0];
			float y = _physEngine.mAcceValues[1];

			//if reload flag is not set and forca is strong enough to make it set
			if (((y > AppSettings.RELOAD_GFORCE) || (x > AppSettings.RELOAD_GFORCE)) && !AppSettings.reloaded)
			{
				switch (AppSettings.WeaponSelected)
				{
					// Weapons other than SHOTGUN and MAGNUM reload silently.
					case SHOTGUN:
						SoundPlayer reloadShotgunSound = new SoundPlayer();
						reloadShotgunSound.playResource(getContext(), R.raw.shotgun_reload);
						break;
					case MAGNUM:
						SoundPlayer reloadMagnumSound = new SoundPlayer();
						reloadMagnumSound.playResource(getContext(), R.raw.magnum_reload);
						break;
				}

				//get flag up
				AppSettings.reloaded=true;
				//number of shots equals to defined max
				AppSettings._numShots = AppSettings._weaponMaxShots;
			}

			//PIDsimulation takes current position
			float correction = _PIDRegulatorX.setCurrentValueAndGetSteer(_crosshairPosY);
			// Only the change since the last pass moves the crosshair, so a steady tilt has no
			// effect. One unit of change moves it 10 px. Accelerometer x moves it vertically and y
			// horizontally.
			_crosshairPosY = _crosshairPosY-(x-prev_gravX)*10;
			_crosshairPosY = _crosshairPosY+correction;

			// Simple linear formula and PID used together
			correction = _PIDRegulatorY.setCurrentValueAndGetSteer(_crosshairPosX);
			_crosshairPosX = _crosshairPosX-(y-prev_gravY)*10;
			_crosshairPosX = _crosshairPosX+correction;

			//force draw
			postInvalidate();
			try
			{
				// About 20 updates per second. An interrupt only ends the sleep early.
				Thread.sleep(50);
			} catch (Exception e){}
			//save previous accelerator values
			prev_gravX=x;
			prev_gravY=y;
		}
		onStop();
	}

	//static method called from outside of the class, sets the flag that stops the run loop
	public static void closeAllThreads()
	{
		closeAllThreads=true;
	}

	public void setCamera(Camera cam)
	{
		this._cam = cam;
	}

	private void onStop()
	{

	}
}
