package com.solvator.headshot;

import android.graphics.Bitmap;
import android.util.Log;

//thread implementation added for background tasks (decoding yuv image)
public class BackgroundThread extends Thread
{

	/**
	 * These fields are static and shared by every instance. setYUVtoRGBparams must run before
	 * start, and its last call applies to all threads.
	 */
	private static byte[] mData;

	/**
	 * Native methods. Their library must be loaded before the first call, or UnsatisfiedLinkError
	 * is thrown.
	 */
	public native void jniYUVtoGRAY(int[] rgb, byte[] yuv420sp, int width, int height);
	public native void jniYUVtoRGB(int[] rgb, byte[] yuv420sp, int width, int height);

	private THREAD_FUNCTION function = THREAD_FUNCTION.NONE;

	private static DrawOnTop mDrawRef;
	private static int previewCameraWidth;
	private static int previewCameraHeight;
	private static int surfaceWidth;
	private static int surfaceHeight;

	//stores the parameters used by the background tasks
	public static void setYUVtoRGBparams(DrawOnTop dr_on_top, byte[] m_data, int width, int height, int surface_width, int surface_height)
	{
		mDrawRef = dr_on_top;
		mData = m_data;
		previewCameraWidth = width;
		previewCameraHeight = height;
		surfaceWidth = surface_width;
		surfaceHeight = surface_height;
	}


	//selects the function to execute and starts the thread
	public void start(THREAD_FUNCTION function)
	{
		// Thread.start may run only once per instance, so each instance executes one function.
		this.function = function;
		//call parent method
		super.start();
	}

	@Override
	public void run()
	{
		switch (function)
		{

			case DECODE_YUV:
			{
				if(AppSettings.APP_DEBUG)
					Log.e("--- BACK-Thread ---", "Start YUV decoding...");
				//YUV to RGB decoding procedure
				jniYUVtoRGB(mDrawRef.image, mData, previewCameraWidth, previewCameraHeight);
				DrawOnTop.doOnce = false;
				AppSettings.AppActionState = ACTION_STATE.KEY_SAVING_FINAL_DRAWINGS;

				//change state to KEY_AFTER_YUV - we got picture stream in RGB and other stuff changing state can be accessed
				AppSettings.setActionState(ACTION_STATE.KEY_AFTER_YUV);

				if(AppSettings.APP_DEBUG)
					Log.e("--- BACK-Thread ---", "Done with YUV decoding!");
				break;
			}
			case BITMAPS_MANAGEMENT:
			{
				if(AppSettings.APP_DEBUG)
					Log.e("--- BACK-Thread ---", "Start Bitmap creating...");

				//--------------- Creating and scaling both final visible bitmap and background image bitmap ---------------
				//converting from array of ints to bitmap
				mDrawRef.baseBmp = Bitmap.createBitmap(mDrawRef.image, previewCameraWidth, previewCameraHeight, Bitmap.Config.ARGB_8888);
				//scale to surface size
				mDrawRef.mutableBmp = Bitmap.createScaledBitmap(mDrawRef.baseBmp, surfaceWidth, surfaceHeight, true);

				//change actionsState to KEY_AFTER_OVERLAY_BITMAP_CREATE
				AppSettings.AppActionState = ACTION_STATE.KEY_AFTER_OVERLAY_BITMAP_CREATE;

				if(AppSettings.APP_DEBUG)
					Log.e("--- BACK-Thread ---", "Done with Bitmap creating...");
				break;
			}

			case NONE:
				break;
			default:
				break;
		}
	}
}
