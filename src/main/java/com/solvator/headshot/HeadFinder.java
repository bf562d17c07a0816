/*
 * Crops a region-sized window centred on a point from a bitmap and builds a histogram of it;
 * isHead then returns true, and the histogram's middle value can be read afterwards.
 */
package com.solvator.headshot;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class HeadFinder
{
	private Histogram _histogram;
	
	public HeadFinder()
	{
		_histogram = new Histogram();
	}
	
	public boolean isHead(int lastPosX, int lastPosY, Bitmap bitmap, Rect region)
	{
		int headRegionX = lastPosX - (region.width() / 2);
		int headRegionY = lastPosY - (region.height() / 2);
		
		Bitmap b = Bitmap.createBitmap(bitmap, headRegionX, headRegionY, region.width(), region.height());
		
		_histogram.makeHistogram(b);
	
		return true;
	}
	
	public int getHistogramMiddleValue()
	{
		return _histogram.getMiddleValue();
	}
}
