/*
 * Draws the shot overlay on top of the camera view, with each frame driven by the shared
 * AppSettings.AppActionState. A press records the crosshair spot. The next state stamps a start
 * time and launches bitmap processing on a background thread once. When the overlay bitmap exists,
 * it is shown with a particle burst until MAX_DRAWING_TIME passes; then the particles and
 * crosshair are burned into mutableBmp, a thumbnail is made and the state advances. In every
 * state, each frame then layers the thumbnail, reload animation, ammo panel and shot button on
 * top.
 */
package com.solvator.headshot;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import java.util.Date;

public class DrawOnTop extends View{
       
    /**
     * mutableBmp is not created in this class, so it must be set before
     * KEY_AFTER_OVERLAY_BITMAP_CREATE is drawn; smallBmp is its thumbnail, made while saving.
     */
    public Bitmap mutableBmp, smallBmp;
    public Bitmap baseBmp;
    public int[] image;
    public int touchX,touchY;
    private Paint standardPaint,thumbPaint;
    /**
     * Crosshair position copied on KEY_PRESSED, so later states draw it where it was when the shot
     * was taken.
     */
    private float _crossLastX, _crossLastY;
	
    public boolean thumbActive;

    private Bitmap thumbBmp, _weaponFrame, _weapBitmap;
    private Bitmap _infBitm;
    private Bitmap _shotBitmap;
    private Bitmap thumbBmp2;
    private AnimationBitm _numbersAnim;
    private CrosshairLayer _crosshairLayer;
    private PIDRegulator _PIDRegulator;
    public ParticleGenerator particleGen;    
    private AnimationBitm reloadAnim, shootAnim, tapAnim;
    /**
     * Static, so all instances share it: it is set once particles are generated and cleared in the
     * constructor and after saving, which gives one burst per shot.
     */
    private static boolean animStarted = false;
    /**
     * Lets the background thread start once per shot; it is cleared on KEY_PRESSED and set on the
     * first KEY_AFTER_YUV frame.
     */
    public static boolean doOnce = false;
    
    private long dt = 0L; 
    private long drawingStartingTime;

	public DrawOnTop(Context context,Activity act, CrosshairLayer crosshairLayer){
		super(context);
		_crosshairLayer = crosshairLayer;
        thumbActive = false;
        particleGen = new ParticleGenerator();
        particleGen.posX = 200;
        particleGen.posY = 200;
        // The weapon sets the particle preset and the magazine size, and refills the shot count to
        // it: shotgun 1, magnum 6, knuckles 999999, chainsaw 0. Any other value leaves both
        // unchanged.
        switch(AppSettings.WeaponSelected)
        {
        	case SHOTGUN:particleGen.setSettings(GENERATOR_PRESET.SHOTGUN);
                         AppSettings._weaponMaxShots = 1;
                         AppSettings._numShots = AppSettings._weaponMaxShots; 
        	break;
        	case MAGNUM:particleGen.setSettings(GENERATOR_PRESET.COLT);
        	             AppSettings._weaponMaxShots = 6;
        	             AppSettings._numShots = AppSettings._weaponMaxShots;
                          
        	break;
        	case BRASS_KNUCLES:
        		         particleGen.setSettings(GENERATOR_PRESET.KNUCLES);  
                         AppSettings._weaponMaxShots = 999999;
                         AppSettings._numShots = AppSettings._weaponMaxShots;
        	break;
        	case CHAINSAW:particleGen.setSettings(GENERATOR_PRESET.CHAINSAW);        	             
                         AppSettings._weaponMaxShots = 0;
                         AppSettings._numShots = AppSettings._weaponMaxShots;
        	break;
        	default:
        	break;
        }
        animStarted = false;
        _PIDRegulator = new PIDRegulator();
        _PIDRegulator.setK(1.f);
        _PIDRegulator.setTargetValue(150);
        //Get resources
        Resources resources = context.getResources();
        BitmapFactory.Options opt = new BitmapFactory.Options();
        thumbBmp = BitmapFactory.decodeResource(resources, R.drawable.thumb1, opt);
        thumbBmp2 = BitmapFactory.decodeResource(resources, R.drawable.thumb1a, opt);
        _shotBitmap = BitmapFactory.decodeResource(resources, R.drawable.bloodm1, opt);
        
        reloadAnim = new AnimationBitm("reloadn",getContext());
        shootAnim = new AnimationBitm("shoot",getContext());
        tapAnim = new AnimationBitm("tap",getContext());
        standardPaint = new Paint();        
        standardPaint.setStyle(Paint.Style.FILL);
        standardPaint.setColor(Color.RED);  

        thumbPaint = new Paint(); 
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setARGB(255,242,205,0); //(thumb border color)
        
        loadAmmoBitmaps();
	}
	@Override
	protected void onDraw(Canvas canvas)
	{

		switch(AppSettings.AppActionState)
		{
		case KEY_NOPRESS:
			{
				// Idle frames release baseBmp; the field is not cleared, so it stays non-null but
				// recycled.
				if (baseBmp != null)
				{
					baseBmp.recycle();	
				}			                                      
			}
		break;			
		case KEY_PRESSED:
		{
            if (AppSettings.APP_DEBUG) Log.d("--- DRAWONTOP:onDraw() ---","in KEY_PRESSED");

                if (mutableBmp != null)
                {
                    mutableBmp.recycle();
                }

                //Allow the background processing to start again for the next shot
                doOnce = false;
                _crossLastX = _crosshairLayer._crosshairPosX;
                _crossLastY = _crosshairLayer._crosshairPosY;
		}
		break;	
		case KEY_AFTER_YUV:
		{
            if (AppSettings.APP_DEBUG) Log.d("--- DRAWONTOP:onDraw() ---","in KEY_AFTER_YUV");

                //Stop particles after specified time
                drawingStartingTime = new Date().getTime();

                if (!doOnce)
                {
                    doOnce = true;
                    //Run on separate background thread
                    new BackgroundThread().start(THREAD_FUNCTION.BITMAPS_MANAGEMENT);
                }
		}
		break;
		case KEY_AFTER_OVERLAY_BITMAP_CREATE:
		{
            if (AppSettings.APP_DEBUG) Log.d("--- DRAWONTOP:onDraw() ---","in KEY_AFTER_OVERLAY");

                canvas.drawBitmap(mutableBmp, 0, 0, null);
                if(AppSettings.CROSS_ON) canvas.drawBitmap(_crosshairLayer._crossBitm, _crossLastX, _crossLastY, null);
                if (!animStarted)
                {
                    // Runs only on the first overlay frame of a shot; the burst is generated 23
                    // pixels right and down of the touch point, and later frames just redraw it.
                    particleGen.generate(touchX + 23, touchY + 23, getContext());
                    ParticlePlayer.startAll();
                    animStarted = true;
                }
                justDrawEffects(canvas);
                
            //Wait until DRAWING time exceeds
            if (new Date().getTime() - drawingStartingTime > AppSettings.MAX_DRAWING_TIME && !AppSettings.SawActive )
            {
                AppSettings.AppActionState = ACTION_STATE.KEY_SAVING_FINAL_DRAWINGS;
            }

		}
		break;
		case KEY_SAVING_FINAL_DRAWINGS:
		{
            if (AppSettings.APP_DEBUG) Log.d("--- DRAWONTOP:onDraw() ---","in KEY_SAVING_FINAL_DRAWINGS");
                // Drawing the particles onto mutableBmp before showing it freezes their last frame
                // into the saved image.
                Canvas overlayCanvas = new Canvas(mutableBmp);	
                justDrawEffects(overlayCanvas);

                canvas.drawBitmap(mutableBmp, 0, 0, null);

                //Draw crosshair
                if(AppSettings.CROSS_ON)
                {
                	canvas.drawBitmap(_crosshairLayer._crossBitm, _crossLastX, _crossLastY, null);
                	// The crosshair goes into the bitmap as well, so the snapshot includes it.
                	overlayCanvas.drawBitmap(_crosshairLayer._crossBitm, _crossLastX, _crossLastY, null);
                }

                //Resize and display thumbnail
                smallBmp = Bitmap.createScaledBitmap(mutableBmp, AppSettings.THUMB_SIZE, AppSettings.THUMB_SIZE, true);
                // smallBmp is scaled to a THUMB_SIZE square whatever the overlay's aspect, and it
                // must exist before this flag lets drawThumbnail use it.
                AppSettings.THUMB_VISIBLE = true;
                
                //Clear particles
                ParticlePlayer.clearList();
                
                // Advancing the state here makes this save step run for a single frame.
                AppSettings.AppActionState = ACTION_STATE.KEY_AFTER_SAVING_FINAL_DRAWINGS;
		}
		break;
	case KEY_AFTER_SAVING_FINAL_DRAWINGS:
		
        canvas.drawBitmap(mutableBmp, 0, 0, null); 
              
        // Resets the static flag so the next shot's overlay state generates a fresh burst.
        animStarted = false;
		break;
	default:
		break;
		}
        if(AppSettings.THUMB_VISIBLE)
        {
            //Display thumbnail
            drawThumbnail(canvas, 0, 0);
        }
     // Draw reload animation on the middle of the canvas
        if((AppSettings.WeaponSelected == WEAPON.MAGNUM || AppSettings.WeaponSelected == WEAPON.SHOTGUN) && !AppSettings.reloaded)
        {
			// Shown only for magnum and shotgun while not reloaded, 100 px left of and 80 px above
			// the canvas centre.
			reloadAnim.posX = canvas.getWidth()/2 - 100;
			reloadAnim.posY = canvas.getHeight()/2 - 80;
		    reloadAnim.drawMe(canvas, 300);  
        }
        
        // Draw weapon ammo
        drawAmmo(canvas);
        
        // Draw shoot animation
        drawShotButton(canvas);
        
	}

	public void setWidthHeight(int w, int h)
	{
        // One int per pixel; 640x480 gives 307200 entries. The product is an int, so it overflows
        // for very large sizes.
        image = new int[w*h];
	}
	
	void drawThumbnail(Canvas canvas, int startx, int starty)
	{

        // The frame side is the thumbnail plus a border on each side, e.g. 100 + 2 x 5 = 110.
        int rectWidth = (AppSettings.THUMB_BORDER_SIZE * 2) + AppSettings.THUMB_SIZE;
        
        if (thumbActive)        
        {
            // RectF takes right and bottom coordinates, so rectWidth is the frame size only when
            // startx and starty are 0, as in the call in onDraw; thumbActive picks the alternate
            // frame picture.
            canvas.drawBitmap(thumbBmp2, null, new RectF(startx, starty, rectWidth, rectWidth), thumbPaint);	
        }else
            canvas.drawBitmap(thumbBmp, null, new RectF(startx, starty, rectWidth, rectWidth), thumbPaint);	
        
        canvas.drawBitmap(smallBmp, AppSettings.THUMB_BORDER_SIZE + startx, AppSettings.THUMB_BORDER_SIZE + starty, null);

	}
	
	void drawAmmo(Canvas canvas)
	{		
        int b = AppSettings.THUMB_BORDER_SIZE;

        int rectWidth = (AppSettings.THUMB_BORDER_SIZE * 2) + AppSettings.THUMB_SIZE;
        
        // The frame fills a rectWidth square in the top-right corner, and the weapon picture is
        // inset by the border inside it.
        canvas.drawBitmap(_weaponFrame, null, new RectF(canvas.getWidth() - rectWidth, 0, canvas.getWidth(), 
        		rectWidth), null);        
        canvas.drawBitmap(_weapBitmap, null, new RectF(canvas.getWidth() - rectWidth + b, b, canvas.getWidth() - b, 
        		rectWidth - b), null);

        // draw ammo number
        RectF r = new RectF(canvas.getWidth() - AppSettings.THUMB_SIZE / 3, AppSettings.THUMB_SIZE / 3 * 2, 
        		canvas.getWidth() - b, AppSettings.THUMB_SIZE - b);
        
        // The count sits in the panel's lower right: with a 480 px canvas, THUMB_SIZE 100 and
        // border 5, r spans 447..475 across and 66..95 down, since integer division makes 100/3*2
        // equal 66.
        switch(AppSettings.WeaponSelected)
		{
		case SHOTGUN:			
        case MAGNUM:
            {
    	        // _numShots indexes the number frames, so the list needs at least _weaponMaxShots
    	        // + 1 bitmaps (7 for the magnum), one for each count from 0 up.
    	        canvas.drawBitmap(_numbersAnim.animationsList.get(_numbersAnim.animationIndex).bitmapsVector.get(AppSettings._numShots),
    	        		null, r, null);
            }
        	break;
        case BRASS_KNUCLES:
        case CHAINSAW:
		default:
	        canvas.drawBitmap(_infBitm,	null, r, null);
		break;
		}
	}
	
	void loadAmmoBitmaps()
	{
		BitmapFactory.Options opt = new BitmapFactory.Options();
		_weaponFrame = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.weaponthumb,
									opt);
		// Any weapon outside the four cases leaves _weapBitmap unset.
		switch(AppSettings.WeaponSelected)
		{
		case SHOTGUN:
		{
			_weapBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ws_shotgun, opt);
		}
		break;
		case MAGNUM:
		{
			_weapBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ws_magnum, opt);
		}
		break;
		case BRASS_KNUCLES:
		{
			_weapBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ws_knucles, opt);
		}
		break;
		case CHAINSAW:
		{
			_weapBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ws_chainsaw, opt);
		}
		break;
		default:
		break;
		}	
	
		_numbersAnim = new AnimationBitm("num", getContext());
		
		_infBitm = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.numinf, opt);
	}
	
	
	public void justDrawEffects(Canvas canvas)
	{
		
        // Draws the current particle frame onto whichever canvas is passed, either the screen or
        // mutableBmp.
        ParticlePlayer.drawAll(canvas);		
	}
	
	public Bitmap getSnapshot()
	{
		// Returns the overlay bitmap itself, which the next KEY_PRESSED frame recycles.
		return mutableBmp;
	}
	
	void drawShotButton(Canvas canvas)
	{
		int _buttonSize = AppSettings.SHOT_BTN_SIZE;
		
	        // The button shows only when reloaded: the shoot animation while idle and the tap
	        // animation in any other state, both at the bottom right just above a strip of AD_SIZE
	        // pixels.
	        if (AppSettings.reloaded)
	        {                                  
	            if (AppSettings.AppActionState == ACTION_STATE.KEY_NOPRESS)
	            {
	            	shootAnim.posX = canvas.getWidth() - AppSettings.SHOT_BTN_WIDTH;
	            	shootAnim.posY = canvas.getHeight() - AppSettings.AD_SIZE - AppSettings.SHOT_BTN_HEIGHT;
	            	shootAnim.drawMe(canvas, 300);
	            }
	            else
	            {                                    	            	
	            	tapAnim.posX = canvas.getWidth() - AppSettings.SHOT_BTN_WIDTH;
	            	tapAnim.posY = canvas.getHeight() - AppSettings.AD_SIZE - AppSettings.SHOT_BTN_HEIGHT;
	            	tapAnim.drawMe(canvas, 300);
	            }
	        }
	}
	
			

}
