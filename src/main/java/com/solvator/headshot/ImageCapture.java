/*
 * Runs the game's camera screen: the camera opens when the preview surface is created, its preview
 * starts when the surface size is known, and it is released when the surface is destroyed. A
 * crosshair layer running on its own thread and an overlay view (mDraw) are stacked over the
 * preview. A touch on the shot button plays the weapon sound and arms a one-shot preview callback,
 * which hands the next frame to BackgroundThread together with the preview and surface sizes. A
 * touch on the thumbnail corner opens a dialog that views, saves or shares mDraw's snapshot as a
 * JPEG under the external storage "head" folder. Most coordination goes through static AppSettings
 * flags, chiefly the action state, SawActive and NOTIFY_SAVE_OPENED.
 */
package com.solvator.headshot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.admob.android.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

/**
 * The SurfaceHolder callbacks, not the activity lifecycle methods, decide when the camera is
 * opened, previewed and released.
 */
public class ImageCapture extends Activity implements SurfaceHolder.Callback{
	
	/**
	 * Runs _crosshairLayer as a Runnable; it is created in onCreate but started only in
	 * surfaceCreated.
	 */
	private Thread crosshairThread;
	/**
	 * Millisecond time of the last particle burst during a chainsaw drag, used to throttle bursts
	 * to one per SAW_INTERVAL.
	 */
	private long lastTime;
	private SoundPlayer _soundPlayer;
	
	/**
	 * Lets surfaceChanged stop a running preview before it reads parameters and restarts it;
	 * surfaceDestroyed clears it.
	 */
	private boolean isPreviewRunning = false;
	/**
	 * Set by surfaceCreated so that only the first surfaceChanged after each creation passes the
	 * preview size to mDraw.
	 */
	private boolean justStarted = true;
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	private DrawOnTop mDraw;
	private Handler timerHandler;
	private PhysEngine mPhysEngine;
	private CrosshairLayer _crosshairLayer;
	
	/**
	 * Preview frame size from the camera parameters, needed with the surface size to convert a
	 * captured frame.
	 */
	private int previewCameraHeight;
	private int previewCameraWidth;

	/**
	 * Surface size from surfaceChanged, used both for the shot button rectangle and for the frame
	 * conversion.
	 */
	private int surfaceHeight;
	private int surfaceWidth;
	
	/**
	 * The preview frame captured after a shot press, kept in the camera's raw preview format.
	 */
	private byte[] mData;
    
    public Canvas mutCanvas;
    
	static {
		// Runs when the class is first initialised, before onCreate; if the native library cannot
		// be loaded, the class itself fails to load.
		System.loadLibrary("kocus-frame");
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle){
    	
    	if (AppSettings.APP_DEBUG)
        	Log.e(getClass().getSimpleName(), "onCreate");
    	
        super.onCreate(icicle);
        
        // The physics engine is taken from HeadshotMain's static field rather than created here.
        mPhysEngine = HeadshotMain._physEngine;
        
        // A stored value of 1 turns the crosshair on; any other value turns it off.
        int cros = WT1sharedPrefs.getGlobalInt(getApplicationContext(), "CROSS_ON");
        
        if (cros == 1)
        	AppSettings.CROSS_ON = true;
        else
        	AppSettings.CROSS_ON = false;
        
        Window win = getWindow();
        win.setFormat(PixelFormat.TRANSLUCENT);
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Window features must be requested before setContentView, which Android enforces by
        // throwing, so these calls cannot move below it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
        setContentView(R.layout.imagecapture);
        
		// The ad starts hidden; onTouchEvent hides it during a shot and shows it again once the
		// shot's drawing is done.
		AdView mAd1 = (AdView) findViewById(R.id.ad1);
        mAd1.setVisibility(View.INVISIBLE);
        mAd1.setRequestInterval(60);

		SurfaceView surfaceView = (SurfaceView)findViewById(R.id.surface);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // Push buffers are the surface type the camera preview needs on older Android versions.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        
        // Starting from KEY_NOPRESS makes the first press on the shot button count as a new shot.
        AppSettings.setActionState(ACTION_STATE.KEY_NOPRESS);
        
        timerHandler = new Handler();
        
        _soundPlayer = new SoundPlayer();
		
        // While this is false, onTouchEvent ignores the thumbnail corner.
        AppSettings.THUMB_VISIBLE = false;
		
        // The camera field is still null at this point; surfaceCreated passes the opened camera
        // with setCamera before starting the thread.
        _crosshairLayer = new CrosshairLayer(this, this, camera, mPhysEngine); 
        this.addContentView(_crosshairLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        		ViewGroup.LayoutParams.WRAP_CONTENT));
        crosshairThread = new Thread(_crosshairLayer);
         
        // Added after the crosshair layer, so mDraw is stacked above it in the content frame.
        mDraw = new DrawOnTop(this, this, _crosshairLayer); 
        this.addContentView(mDraw, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        		ViewGroup.LayoutParams.WRAP_CONTENT)); 
        
        // The agreement appears on each launch until its OK button stores LICENSE_SHOWED as 1; a
        // zero or negative value shows it again.
        int lic = WT1sharedPrefs.getGlobalInt(getApplicationContext(), "LICENSE_SHOWED");
        
        if (lic <= 0)
        	displayDisclaimer();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
    	
    	// The menu has one Help item, whose listener returns true to mark the click as handled.
    	MenuItem helpItem = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Help")
        .setIcon(android.R.drawable.ic_menu_help);
    
    	helpItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){
    	  public boolean onMenuItemClick(MenuItem item){
    		  
    		  displayHelp();
    		  return true;
	    	}
    	});

    	return true;
    }
	 
	private void displayHelp(){
		 	
		 new AlertDialog.Builder(this).setTitle("Help and Instructions")
	     .setMessage(R.string.help)
	     .setPositiveButton(R.string.button_ok_ok,
	                   new DialogInterface.OnClickListener(){
	                       // Left empty because the button's default action of dismissing the
	                       // dialog is enough.
	                       public void onClick(DialogInterface dialog, int whichButton){
	                    	   
	                       }
	                   }).show();
		 
	 }
	 
	 private void displayDisclaimer(){
		 	// Only the OK button keeps the screen open; the negative button, cancelling, or any
		 	// key event while the dialog has focus calls finish().
		 	new AlertDialog.Builder(this)
		 	.setTitle("End User Licence Agreement")
		 	 .setMessage("Dear user!\n\n" +
		 	 		"1. Congratulations on downloading our latest entertainment product.\n" +
		 	 		"2. License. This software is royalty free and it is licensed for only entertainment purposes. " +
		 	 		"Terms of use and limitations are described in this agreement.\n" +
		 	 		"3. Commercial Use. You may not by any means use this software for commercial purposes. This " +
		 	 		"also includes photos created by this software.\n" +
		 	 		"4. Use Restrictions. This software is designed to provide you a new level of gaming experience on " +
		 	 		"mobile devices. By gaming we mean having fun without hurting anyone else in any possible way. " +
		 	 		"And because of that you may not share in any possible way photos created with this software " +
		 	 		"without permission of people present on them. You may not use this software in violation of any " +
		 	 		"applicable low. You may not sublicense this software to anyone else. You may not charge for " +
		 	 		"distribution of this software. You may not delete this agreement from any copy of this software. " +
		 	 		"You may not modify this software in any possible way. You may not publicly display pictures crated " +
		 	 		"with this software without written permission of people present on created photos.\n" +
		 	 		"5. Responsibility. You and only you are responsible for actions undertaken with this software.\n" +
		 	 		"6. Termination. This agreement is valid until you break any point mentioned in it. If you decide " +
		 	 		"to do so, termination of this agreement is immediate. It is not required for us to inform you " +
		 	 		"that your agreement was terminated. After termination of this agreement it is your responsibility " +
		 	 		"to delete this software and all photos and their copies created by it.\n")
		 	 .setPositiveButton(R.string.button_ok,
		 			 new DialogInterface.OnClickListener(){
		 		 public void onClick(DialogInterface dialog, int whichButton){
		 			 // Stored in global preferences, so later launches skip the agreement.
		 			 WT1sharedPrefs.setGlobal(getApplicationContext(), 
		 					 "LICENSE_SHOWED", 1);
		 		 }	 
		 	 })
		 	 .setNegativeButton(R.string.button_nok,
		 			 new DialogInterface.OnClickListener(){
		 		 public void onClick(DialogInterface dialog, int which){
		 			 finish();
		 		 }
	 		})
		 	 .setOnKeyListener(new DialogInterface.OnKeyListener(){
		 	     // Returns false, so the key is still processed normally after finish() has been
		 	     // requested.
		 	     public boolean onKey(DialogInterface dialog, int keyCode,
		 	             KeyEvent event) {
		 	    	 
		 	    	finish(); 
		 	        return false;
		 	     }
	 		})
		 	.setOnCancelListener(new DialogInterface.OnCancelListener(){

					public void onCancel(DialogInterface dialog) {
						finish();
					}
				}).show();
		 
	 }
		 
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back gets the Activity's default handling; every other key returns false without
		// reaching that handling.
		switch (keyCode) {

			case KeyEvent.KEYCODE_BACK:
			return super.onKeyDown(keyCode, event);
		}
		
		return false;
	}
	
	@Override
	protected void onStart(){
		
		if(AppSettings.APP_DEBUG)
			Log.e(getClass().getSimpleName(), "onStart");
		
		super.onStart();
	}
	
	@Override
	protected void onResume(){
		
		if(AppSettings.APP_DEBUG)
			Log.e(getClass().getSimpleName(), "onResume");
		
		super.onResume();

	}
	
	@Override
	protected void onPause(){
		
		if(AppSettings.APP_DEBUG)
			Log.e(getClass().getSimpleName(), "onPause");
		
		super.onPause();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		
		if(AppSettings.APP_DEBUG)
			Log.e(getClass().getSimpleName(), "onDestroy");
		
		// Called after super.onDestroy so that the crosshair threads stop when the screen goes
		// away.
		CrosshairLayer.closeAllThreads();
	}
	
	@Override
	protected void onRestart(){
		
		if(AppSettings.APP_DEBUG)
			Log.e(getClass().getSimpleName(), "onRestart");
		
		super.onRestart();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onStop(){
		
		if(AppSettings.APP_DEBUG)
			Log.e(getClass().getSimpleName(), "onStop");
		
		super.onStop();
	}
	
	public void surfaceCreated(SurfaceHolder holder) {

		if(AppSettings.APP_DEBUG)
		Log.e(getClass().getSimpleName(), "ImageCapture::surfaceCreated");
	
			// Opened here because the preview needs the holder; surfaceDestroyed releases it.
			camera = Camera.open();
			try { 
				camera.setPreviewDisplay(holder); 
				} catch (IOException exception) {
					camera.release();
					camera = null;
					// Without a preview display the screen cannot work, so it closes.
					finish();
		  	}
		
		// Makes the next surfaceChanged hand the preview size to mDraw.
		justStarted = true;
		// A Thread can be started only once, so the camera handover and start happen only on the
		// first surface creation; later recreations skip both.
		if(crosshairThread.getState() == Thread.State.NEW){
			_crosshairLayer.setCamera(camera);
        	crosshairThread.start();
        }
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		
		if(AppSettings.APP_DEBUG)
			Log.e(getClass().getSimpleName(), "ImageCapture::surfaceChanged");

		// The screen is closing when the camera could not be set up.
		if (camera == null)
			return;
		
		// The preview is stopped before the parameters are read and restarted, so a size change
		// never reconfigures a running preview.
		if (isPreviewRunning) {
			camera.stopPreview();
		}
	
		Camera.Parameters p = camera.getParameters();

		// Preview size comes from the camera and surface size from this callback; both are stored
		// for the frame conversion and for hit-testing.
		previewCameraHeight = p.getPreviewSize().height;
		previewCameraWidth = p.getPreviewSize().width;
		surfaceHeight = h; 
		surfaceWidth = w;

			try{ 
			camera.startPreview(); 
		}catch(RuntimeException e){
			finish();
		}
			
		isPreviewRunning = true; 
		
		// Only the first change after each surfaceCreated resizes mDraw; later size changes leave
		// it alone.
		if(justStarted)
			mDraw.setWidthHeight(previewCameraWidth, previewCameraHeight);

		justStarted = false;
		// The crosshair layer gets the surface size on every change, not only the first.
		_crosshairLayer.setSurfaceSize(w, h);
		
		// Clears any chainsaw hold, so a surface change does not leave the saw running in the
		// touch logic.
		AppSettings.SawActive = false;
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		
		if(AppSettings.APP_DEBUG)
			Log.e(getClass().getSimpleName(), "ImageCapture::surfaceDestroyed");
				
		if (camera == null)
			return;
		// The preview is stopped before the camera is released, the order the Camera API expects.
		camera.stopPreview();
		isPreviewRunning = false;
	  camera.release();
	}
	
	/**
	 * Returns the next free "shootN" base name without an extension, or null when the folder
	 * cannot be created.
	 */
	String getNextFilename(){
		
		File f = new File(Environment.getExternalStorageDirectory() + "/head"); 
	
		// A null return makes the Save branch stop; clearing NOTIFY_SAVE_OPENED lets the thumbnail
		// open the dialog again.
		if (!f.exists()){
			if (!f.mkdir()){
				Toast.makeText(getApplicationContext(), 
    					"SD Card Required. Insert SD Card", Toast.LENGTH_LONG).show();
				AppSettings.NOTIFY_SAVE_OPENED = false;
				return null;
			}
		}

		FilenameFilter filter = new FilenameFilter(){
			public boolean accept(File dir, String name){
				return name.startsWith("shoot");
			}
		};
	
		String[] children = f.list(filter);
	
		// With no matching files the numbering starts at 0.
		if (children.length == 0){
			return "shoot0";
		}
	
		int max = -1;
	
		for (int i = 0; i < children.length; i++){
			// The number sits between the five-letter "shoot" prefix and the first dot; for
			// example, with shoot0.jpg and shoot3.jpg, max becomes 3 and "shoot4" is returned.
			String s = children[i].substring(5, children[i].indexOf("."));
			int number = Integer.parseInt(s);
	
			if (number > max)
				max = number;
		}
	
		return "shoot" + (max + 1);
	}
	
	/**
	 * Every exit of each branch and the cancel listener clear NOTIFY_SAVE_OPENED, which
	 * onTouchEvent checks before it opens this dialog again.
	 */
	private void invokeSaveDialog(){
		
		// The array order gives the indices 0, 1 and 2 that the switch below matches.
		final CharSequence[] items = {"View", "Save", "Share"};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("View, save or share?");
		builder.setIcon(android.R.drawable.ic_menu_help);
		builder.setOnCancelListener(
					new DialogInterface.OnCancelListener(){
						public void onCancel(DialogInterface dialog){
							AppSettings.NOTIFY_SAVE_OPENED = false;
						}
					});
		builder.setItems(items, new DialogInterface.OnClickListener(){
	    	public void onClick(DialogInterface dialog, int item){
	    		
	    		switch (item){
	    			case 0:{
							File f = new File(Environment.getExternalStorageDirectory() + "/head");
			
							if (!f.exists()) {
								if (!f.mkdir()){
									Toast.makeText(getApplicationContext(), 
							        	"SD Card Required. Insert SD Card", Toast.LENGTH_SHORT).show();
									AppSettings.NOTIFY_SAVE_OPENED = false;
									// A break inside a case block leaves the whole switch, which
									// ends this choice.
									break;
								}
							}
			
							// View and Share both write to the fixed head.jpg, each overwriting
							// the previous one; only Save creates a new numbered file.
							File f2 = new File(f.getPath() + "/head.jpg");
			
							if (!f2.exists()){
								try{
									f2.createNewFile();
								} catch (java.io.IOException e) {
									Toast.makeText(getApplicationContext(), 
							        	"SD Card Required to share photos. Insert SD Card", Toast.LENGTH_SHORT).show();
									AppSettings.NOTIFY_SAVE_OPENED = false;
									break;
								}
							}
			
							OutputStream stream;
							try{
								stream = new FileOutputStream(f2);
							} catch (java.io.FileNotFoundException e) {
									Toast.makeText(getApplicationContext(), 
							        	"SD Card Required to share photos. Insert SD Card", Toast.LENGTH_SHORT).show();
									AppSettings.NOTIFY_SAVE_OPENED = false;
									break;
							}
			
							Bitmap b = mDraw.getSnapshot();
							// The snapshot is written at full JPEG quality; errors on closing are
							// ignored.
							b.compress(Bitmap.CompressFormat.JPEG, 100, stream);
							try { stream.close(); } catch (IOException e) {}
			
							File f1 = new File(Environment.getExternalStorageDirectory() + "/head/head.jpg");
							if (!f1.exists()){
								AppSettings.NOTIFY_SAVE_OPENED = false;
								break;
							}
			
							Uri target = Uri.fromFile(f1);
			
							// ACTION_VIEW with the file URI and image/jpeg type lets an image
							// viewer app open the file.
							Intent intent = new Intent(Intent.ACTION_VIEW, null);
							intent.putExtra(Intent.EXTRA_STREAM, target);
			
							intent.setDataAndType(target, "image/jpeg");
			
							startActivity(intent);
							AppSettings.NOTIFY_SAVE_OPENED = false;
	    		}
	    		break;
	    		
	    		case 1:{
	    			String name = getNextFilename();
	    			
	    			if (name == null){
	    				AppSettings.NOTIFY_SAVE_OPENED = false;
	    				break;
	    			}
	    			
	    			// The ".jpg" extension added here is what getNextFilename's search for the
	    			// first dot relies on.
	    			File f = new File(Environment.getExternalStorageDirectory() + "/head/" + name + ".jpg");
	    			
	    			try {
	    				f.createNewFile();
	    			} catch (java.io.IOException e) {
	    				Toast.makeText(getApplicationContext(), 
	    					"SD Card Required to share photos. Insert SD Card", Toast.LENGTH_SHORT).show();
	    				AppSettings.NOTIFY_SAVE_OPENED = false;
	    				break;
	    			}
	    			
	    			OutputStream stream;
	    			try {
	    				stream = new FileOutputStream(f);
	    			} catch (java.io.FileNotFoundException e) {
						Toast.makeText(getApplicationContext(), 
	    					"SD Card Required to share photos. Insert SD Card", Toast.LENGTH_SHORT).show();
						AppSettings.NOTIFY_SAVE_OPENED = false;
	    				break;
	    			}
	    			
	    			Bitmap b = mDraw.getSnapshot();
	    			b.compress(Bitmap.CompressFormat.JPEG, 100, stream);
	    			try { stream.close(); } catch (IOException e) {}
	    			
	    			// The saved name shown to the user has no extension.
	    			Toast.makeText(getApplicationContext(), 
            		"File " + name + " saved in SDcard/head folder...", Toast.LENGTH_SHORT).show();
	    			
	    			AppSettings.NOTIFY_SAVE_OPENED = false;
	    		}
	    		break;
	    		
	    		case 2:{
						Intent intent = new Intent(Intent.ACTION_SEND, null);
	    		
						File f = new File(Environment.getExternalStorageDirectory() + "/head");
	    		
						if (!f.exists()){
							if (!f.mkdir()){
								Toast.makeText(getApplicationContext(), 
	    						"SD Card Required to share photos. Insert SD Card", Toast.LENGTH_SHORT).show();
								AppSettings.NOTIFY_SAVE_OPENED = false;
								break;
							}
						}
	    		
						File f2 = new File(f.getPath() + "/head.jpg");
	    		
						if (!f2.exists()){
							try {
								f2.createNewFile();
							} catch (java.io.IOException e) {
								Toast.makeText(getApplicationContext(), 
		        				"SD Card Required to share photos. Insert SD Card", Toast.LENGTH_SHORT).show();
								AppSettings.NOTIFY_SAVE_OPENED = false;
								break;
							}
						}
	    		
						OutputStream stream;
						try {
							stream = new FileOutputStream(f2);
						} catch (java.io.FileNotFoundException e) {
								Toast.makeText(getApplicationContext(), 
		        			"SD Card Required to share photos. Insert SD Card", Toast.LENGTH_SHORT).show();
								AppSettings.NOTIFY_SAVE_OPENED = false;
								break;
						}
	    		
						Bitmap b = mDraw.getSnapshot();
						b.compress(Bitmap.CompressFormat.JPEG, 100, stream);
						try { stream.close(); } catch (IOException e) {}
	    		
						intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f2));
						intent.setDataAndType(Uri.fromFile(f2),"image/jpeg");
	    		
						// The chooser lets the user pick which app receives the shared image.
						startActivity(Intent.createChooser(intent, "Share a picture or sth"));
						AppSettings.NOTIFY_SAVE_OPENED = false;
	    		}
	    		break;
	    		
    	}
	  }});
    	AlertDialog alert = builder.create();
    	alert.show();
 
	}
	
	private void invokeImageCapture(){
	 // Registers a callback that runs for each preview frame until a frame arrives while the state
	 // is KEY_PRESSED; that frame is stored and handed off, and the callback then unregisters
	 // itself.
	 camera.setPreviewCallback(new Camera.PreviewCallback(){
		 
		 public void onPreviewFrame(byte[] _data, Camera _camera){
			 		 
			 	if(AppSettings.getActionState() == ACTION_STATE.KEY_PRESSED){

			 		mData = _data; 
			 		
			 		// The static conversion parameters are set before the thread starts, so the
			 		// new thread reads this frame's data and sizes.
			 		BackgroundThread.setYUVtoRGBparams(mDraw, mData, 
			 				previewCameraWidth, previewCameraHeight, surfaceWidth, surfaceHeight);
			 		
			 		BackgroundThread backThread = new BackgroundThread();
			 		backThread.start(THREAD_FUNCTION.DECODE_YUV);
		 		
			 		camera.setPreviewCallback(null);
			 	}
				}
	 		});
	
	}

	/**
	 * Hit-tests the shot button, which sits at the right edge just above the ad strip; for
	 * example, with a 800x480 surface, a 100x80 button and AD_SIZE 50, it spans x 700 to 800 and y
	 * 350 to 430, with the edges excluded.
	 */
	boolean shotclicked(MotionEvent event){
		
		int rectWidth = AppSettings.SHOT_BTN_WIDTH, rectHeight = AppSettings.SHOT_BTN_HEIGHT;

		RectF r = new RectF(surfaceWidth - rectWidth, (surfaceHeight - rectHeight - AppSettings.AD_SIZE), 
				surfaceWidth,(surfaceHeight - AppSettings.AD_SIZE));
	
		if((event.getX() > r.left) && (event.getX() < r.right) && (event.getY() > r.top) && (event.getY() < r.bottom))
			return true;

		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		
		// The thumbnail is a square of THUMB_SIZE in the top-left corner and responds only while
		// it is visible and the chainsaw is not held. A press highlights it and a release opens
		// the dialog, unless one is already open.
		if (event.getX() < AppSettings.THUMB_SIZE && event.getY() < AppSettings.THUMB_SIZE
				&& AppSettings.THUMB_VISIBLE && !AppSettings.SawActive){
    		
    			if (!AppSettings.NOTIFY_SAVE_OPENED){
    				if (event.getAction() == MotionEvent.ACTION_DOWN){
    					mDraw.thumbActive = true;
    				}else if (event.getAction() == MotionEvent.ACTION_UP){
			
    					mDraw.thumbActive = false;
    				
    					AppSettings.NOTIFY_SAVE_OPENED = true;

    					invokeSaveDialog();
    				}
    			}
    	}
    	else if(shotclicked(event) || (AppSettings.SawActive && event.getAction() == MotionEvent.ACTION_UP)){
	    	
			// With the chainsaw, a press starts the looped sound and a capture, a move sprays
			// particles, and a release, on the button or off it, plays the end sound.
			if(AppSettings.WeaponSelected == WEAPON.CHAINSAW){
					switch(AppSettings.AppActionState){
						// After a shot's drawing is saved, a touch schedules the return to
						// KEY_NOPRESS 200 ms later.
						case KEY_AFTER_SAVING_FINAL_DRAWINGS:
							timerHandler.postDelayed(mUnpressTheButton, 200);
						break;
						
						default:
						if (event.getAction() == MotionEvent.ACTION_DOWN && !AppSettings.SawActive){
	    	
							_soundPlayer.playLooped(getApplicationContext(), R.raw.chainsaw_work);
							lastTime = new Date().getTime();
							AppSettings.SawActive = true;
							AppSettings.setActionState(ACTION_STATE.KEY_PRESSED);
							invokeImageCapture();
						}
						
						if(event.getAction() == MotionEvent.ACTION_MOVE){
							// Throttles particle bursts: with SAW_INTERVAL at 100, a drag produces
							// at most one burst every 100 ms.
							if(new Date().getTime() - lastTime > AppSettings.SAW_INTERVAL){
								mDraw.particleGen.generate(event.getX(), event.getY(), this);
								lastTime = new Date().getTime();
							}
						}
						if(event.getAction() == MotionEvent.ACTION_UP){
							_soundPlayer.stopPlayingLooped();
							_soundPlayer.playResource(getApplicationContext(), R.raw.chainsaw_end);
							AppSettings.SawActive = false;
						}
					}
				
			}else
			
			if((event.getAction() == MotionEvent.ACTION_UP)){
		    	
		    	mDraw.thumbActive = false;
		    }
		    else if (event.getAction() == MotionEvent.ACTION_DOWN && !mDraw.thumbActive){
	    	switch(AppSettings.AppActionState){
	    		
	    		case KEY_NOPRESS: 
	    			// A press fires only while reloaded is true; otherwise it does nothing until
	    			// reloaded is set again.
	    			if(AppSettings.reloaded){
	    				AdView adView = (AdView) findViewById(R.id.ad1);
	    				adView.setVisibility(View.GONE);
	    				switch(AppSettings.WeaponSelected){
	    					case SHOTGUN:
	    						_soundPlayer.playResource(getApplicationContext(), R.raw.shotgun_shot);
	    					break;
	    					case MAGNUM:
	    						_soundPlayer.playResource(getApplicationContext(), R.raw.magnum_shot);
	    					break;
	    					case BRASS_KNUCLES:
	    						_soundPlayer.playResource(getApplicationContext(), R.raw.punch_shot);
	    					break;
	    				}
	    				// The shot counter stops at zero instead of going negative.
	    				if(AppSettings._numShots >= 1)
	    					AppSettings._numShots --;
	    				AppSettings.setActionState(ACTION_STATE.KEY_PRESSED);
	    				invokeImageCapture();
					
	    				// The impact point is the crosshair's position, not where the finger
	    				// touched.
	    				mDraw.touchX = (int)_crosshairLayer._crosshairPosX;
	    				mDraw.touchY = (int)_crosshairLayer._crosshairPosY;
	    				break;
	    			}else
	    			break;

    			case KEY_AFTER_SAVING_FINAL_DRAWINGS:
    				// The same delayed reset as the chainsaw path; the ad is also shown again
    				// between shots.
    				timerHandler.postDelayed(mUnpressTheButton, 200);
    				
    				AdView adView = (AdView) findViewById(R.id.ad1);
    				adView.setVisibility(View.VISIBLE);
    			break;
    		}
	    }
      }
      // Every touch is reported as consumed, whatever branch ran.
      return true;
	}
	
	//run the delayed recharging of the shotgun
	private Runnable mUnpressTheButton = new Runnable(){
		public void run(){
			// The state is checked again because it may have changed during the 200 ms delay. With
			// no shots left, reloaded is set to false, so presses in KEY_NOPRESS do nothing until
			// reloaded is set again.
			if (AppSettings.getActionState() == ACTION_STATE.KEY_AFTER_SAVING_FINAL_DRAWINGS){
				AppSettings.setActionState(ACTION_STATE.KEY_NOPRESS);

				if(AppSettings._numShots == 0)
					AppSettings.reloaded = false;
			}
		}
	};
	
	@Override
	public void setRequestedOrientation(int requestedOrientation){
		// Adds only a debug log; the call from onCreate still reaches the Activity unchanged.
		super.setRequestedOrientation(requestedOrientation);
		
		if (AppSettings.APP_DEBUG)
	      Log.e("--INFO--", "ImageCapture::setRequestedOrientation");
	}
}
