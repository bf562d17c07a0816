package com.solvator.headshot;

//collection of global flags needed during app execution, some of them can be switched around settings menu or just config file
public class AppSettings
{
	//current action state
	public static ACTION_STATE AppActionState;
	//weapon selected by menu
	static WEAPON WeaponSelected = WEAPON.SHOTGUN;
	//blood selected by menu
	static BLOOD_COLOR BloodColorSelected = BLOOD_COLOR.RED;
	//track if gun is in reloaded state
	static boolean reloaded = true;
	//setting for reloading gun by shaking (how strong)
	static int RELOAD_GFORCE = 10;
	//default size of shot button in pixels
	static int SHOT_BTN_SIZE = 50;
	//shot button bitmap width
	static int SHOT_BTN_WIDTH = 150;
	//shot button bitmap height	
	static int SHOT_BTN_HEIGHT = 50;
	//global setting for shot button size in percents
	static float SHOT_PERCENT_SIZE = 0.16f;
	//crosshair movement sensitivity	
	static float CROSSHAIR_SENS = 1.0f;
	//ad height
	static int AD_SIZE = 48;
	//x start position of thumbnail
	static int THUMB_START_X = 0;
	//y start position of thumbnail
	static int THUMB_START_Y = 0;
	//width of border when thumbnail image is saved
	static int THUMB_BORDER_SIZE = 5;
	static int THUMB_SIZE = 200;
	static float THUMB_PERCENT_SIZE = 0.22f;
	//position of reload button
	static int RELOAD_POSX = 140;
	static int RELOAD_POSY = 140;
	//maximum time of saving any drawings
	static long MAX_DRAWING_TIME = 2000;
	//saw interval
	static long SAW_INTERVAL = 300;
	//weapon max shots
	static int _weaponMaxShots;
	//number of shots so far
	static int _numShots = 0;
	//true if thumb image visible
	static boolean THUMB_VISIBLE = false;
	//true if save notification is opened
	static boolean NOTIFY_SAVE_OPENED = false;
	//true saw is active
	static boolean SawActive = false;

	/**
	 * Gates the Log.e traces in BackgroundThread.
	 */
	static boolean APP_DEBUG = false;

	//constant for 1.6 devices
	static boolean APP_16 = false;
	//true if crosshair is on
	static boolean CROSS_ON = false;

	/**
	 * BackgroundThread writes AppActionState both through this setter and directly. Both paths
	 * have the same effect.
	 */
	static void setActionState(ACTION_STATE newState)
	{
		AppActionState = newState;
	}

	/**
	 * Returns null until a state is first set, since AppActionState has no initializer.
	 */
	static ACTION_STATE getActionState()
	{
		return AppActionState;
	}

}
