package com.solvator.headshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Vector;

/**
 * Holds the frames for one prefix. AnimationBitm reuses an instance when the prefix matches, so
 * each prefix is loaded once.
 */
class Animation
{
	//name prefix of the pictures (loaded from local resources)
	public String prefix;

	//list of bitmaps (images of the particle)
	public Vector<Bitmap> bitmapsVector = new Vector<Bitmap>();

	public Animation(Context cont, String nameRef)
	{
		prefix = nameRef;
		initializeImages(cont, nameRef);
	}

	//-----------------------------------------------------------------------
	//----------------------------PRIVATE METHODS----------------------------
	//-----------------------------------------------------------------------
	
	//Create list of images of the particle
	private void initializeImages(Context cont, String nameRef)
	{
		int resId;
		
		// There is no upper bound. The loop ends only when no drawable field is named prefix plus
		// the next number. Numbers below 10 get a leading zero, e.g. prefix01 to prefix09, then
		// prefix10.
		for (int i=1;;i++)
		{
			// A gap in the numbering ends loading, so frames after a missing number are never
			// loaded.
			try
			{
				//use dynamic field parsing to get the id of resource
				//assuming that the files R.drawable. files are not renamed and located in "\res\drawable" folder!!!!
				if(i<10)
					resId = getFieldValue(nameRef + 0 + i, R.drawable.class);
				else 
					resId = getFieldValue(nameRef + i, R.drawable.class);
				//stream creation
				InputStream is = cont.getResources().openRawResource(resId);
				BitmapFactory.Options opt = new BitmapFactory.Options(); 
				//creating bitmap and adding to list
				Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
				try { is.close(); } catch (IOException e) {}
				bitmapsVector.add(bitmap);
			}
			//ignore the exceptions (if getFieldValue exception is thrown, we already have all the images)
			catch (IllegalArgumentException e) {break;}
			catch (NoSuchFieldException e) {break;}
			catch (IllegalAccessException e) {break;}
		}
	}

	//Helper for the initializeImages method, reads the int value of a static field
	private int getFieldValue(String fieldName, Class<?> classType) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException
	{
		//get field by name and class
		Field fld = classType.getDeclaredField(fieldName);
		//get int value of resource
		return fld.getInt(classType);
	}
	
}
