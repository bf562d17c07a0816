package com.solvator.headshot;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Counts a bitmap's pixels by grey level 0..255, the mean of red, green and blue.
 */
class Histogram
{
	private int[] _counts = new int[256];
	private int _pixels;

	public void makeHistogram(Bitmap bitmap)
	{
		_counts = new int[256];
		_pixels = bitmap.getWidth() * bitmap.getHeight();
		int[] pixels = new int[_pixels];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		for (int p : pixels)
			_counts[(Color.red(p) + Color.green(p) + Color.blue(p)) / 3]++;
	}

	/**
	 * The median grey level: the first level at which the running count reaches half the pixels.
	 */
	public int getMiddleValue()
	{
		int sum = 0;
		for (int level = 0; level < 256; level++)
		{
			sum += _counts[level];
			if (2 * sum >= _pixels)
				return level;
		}
		return 255;
	}
}
