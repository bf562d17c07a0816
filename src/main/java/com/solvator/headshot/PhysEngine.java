/*
 * Records accelerometer readings into fixed 3000-entry buffers at a rate set by a Handler rather
 * than by the sensor. The sensor listener only stores the newest reading in mAcceValues. A
 * Runnable posted every TIMER_INTERVAL milliseconds copies that reading into the buffers and
 * reposts itself. start clears the buffers and restarts sampling; stop cancels it and records how
 * many samples were taken; onStop also unregisters the listener. Only the Activity constructor
 * creates the sensor link, handler and buffers.
 */
package com.solvator.headshot;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.Log;

public class PhysEngine 
{
	private SensorEventListener sensorsListener;
	private SensorManager mSensorManager;
	public static final int TIMER_INTERVAL = 10; //Sample every 10 ms
	public static final float TREASHOLD = 0.05f;
	/**
	 * Rows 0, 1 and 2 hold x, y and z per sample; myData holds a second copy of x.
	 */
	private float[][] myDataArray;
	public float[] mAcceValues;
	private float[] myData;
	int integralStart = 0, integralEnd=0;
	private float myIntegral = 0;
	float maxVal = 0, minVal = 0;
	int maxValPos = 0, minValPos = 0;
	int myDataArrayPos = 0, myDataCounter = 0;
	int ticks = 0;
	public Handler myhandler;
	
	/**
	 * Reschedules itself, so sampling runs until removeCallbacks in stop or onStop, or until the
	 * buffers are full.
	 */
	private Runnable mUpdateTimeTask = new Runnable() 
	{
		public void run() 
	    {
			ticks++;
			// Copies the latest listener values, so the sample rate is set by the handler, not the
			// sensor. Buffers hold 3000 samples (30 s at 10 ms); sampling ends when they are full.
			myDataArray[0][myDataArrayPos] = mAcceValues[0];
			myData[myDataArrayPos] =  mAcceValues[0];
			myDataArray[1][myDataArrayPos] =  mAcceValues[1];
			myDataArray[2][myDataArrayPos] =  mAcceValues[2];
			myDataArrayPos++;
			// The last slot written is 2999; the check stops the chain before the position reaches
			// 3000, which would overrun the arrays.
			if(myDataArrayPos < myData.length)
				myhandler.postDelayed(mUpdateTimeTask, PhysEngine.TIMER_INTERVAL);
	    }
	};
	
	private class MySensorListener implements SensorEventListener
	{
	    public void onAccuracyChanged(Sensor sensor, int accuracy)
	    {
	    
	    
	    }
	    
	    public void onSensorChanged(SensorEvent event)
	    {
	        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) 
	        {
	            // x and y are sign-flipped relative to the sensor's axes, while z keeps its sign.
	            mAcceValues[0] = -event.values[0];
	            mAcceValues[1] = -event.values[1];
	            mAcceValues[2] = event.values[2];
	        }
	    }
	}
	
	
	public PhysEngine(Activity a)
	{
		
		if(AppSettings.APP_DEBUG) Log.e("--INFO--", "Created new PhysEngine");
		myDataArray = new float[3][3000];
		mAcceValues = new float[3];
		myData = new float[3000];
		// Handler() binds to the constructing thread's Looper, so the sampling Runnable runs on
		// that thread.
		myhandler = new Handler();
		
		mSensorManager = (SensorManager)a.getSystemService(Context.SENSOR_SERVICE);
		sensorsListener = new MySensorListener();
		// Uses the first accelerometer listed; on a device with none, get(0) throws.
		mSensorManager.registerListener(
				sensorsListener,
		          mSensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0),
		          SensorManager.SENSOR_DELAY_GAME);
	}
	
	/**
	 * Leaves the handler, buffers and sensor manager null, so start, stop and onStop throw
	 * NullPointerException on such an instance.
	 */
	public PhysEngine()
	{
		
	}
	public void onStop()
	{
		if(AppSettings.APP_DEBUG) Log.e("--INFO--", "Deleted PhysEngine");
		myhandler.removeCallbacks(mUpdateTimeTask);
		mSensorManager.unregisterListener(sensorsListener);
	}
	
	public float getLen() 
	{
		return myIntegral;
	}
	
	private void resetAllVariables()
	{
		// Only the x copy in myData is zeroed; myDataArray keeps old samples until they are
		// overwritten.
		myDataArrayPos = 0;
		ticks = 0;
		myIntegral = 0;
		for(int i=0; i<3000; i++)
			myData[i] = 0;
	}
	
	public void start()
	{
		// Removing any pending run first keeps a single chain; two chains would each write
		// samples, doubling the rate.
		myhandler.removeCallbacks(mUpdateTimeTask);
		resetAllVariables();	
		myhandler.postDelayed(mUpdateTimeTask, PhysEngine.TIMER_INTERVAL);
	}
	
	public void stop()
	{
		myhandler.removeCallbacks(mUpdateTimeTask);
		// The next write position equals the number of samples taken since start.
		myDataCounter = myDataArrayPos;
	}

}
