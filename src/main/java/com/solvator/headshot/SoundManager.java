/*
 * Keeps one process-wide SoundPool loaded with the samples for the weapon in
 * AppSettings.WeaponSelected, and plays them by SOUND_* id. initialize must run first. It builds
 * the pool and loads the samples into soundPoolMap, which maps each SOUND_* id to the sample id
 * returned by load. It then hands the pool and the map to a SoundPlaying object, and playSound and
 * stopPlaying both go through that object. unloadAll clears the map and releases the pool, so
 * initialize has to run again before any further playing.
 */
package com.solvator.headshot;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

public class SoundManager {
	private static SoundPool soundPool;
	private static HashMap<Integer, Integer> soundPoolMap;
	private static Context context;
	private static SoundPlaying soundPlayer;
	
	public static void initialize(Context con) {
		context = con;
		// At most one stream plays at a time, on the music stream; the last argument is the
		// sample-rate conversion quality.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();

		if(AppSettings.APP_DEBUG) Log.e("--- SoundManager ---", "loading sounds...");
		
		// add sounds here (only those needed for currently selected weapon)
		switch(AppSettings.WeaponSelected) {
		case BRASS_KNUCLES:
			soundPoolMap.put(SOUND_PUNCH_SHOT, soundPool.load(context, R.raw.punch_shot, 1));
			break;
		case MAGNUM:
			soundPoolMap.put(SOUND_MAGNUM_RELOAD, soundPool.load(context, R.raw.magnum_reload, 1));
			soundPoolMap.put(SOUND_MAGNUM_SHOOT, soundPool.load(context, R.raw.magnum_shot, 1));
			break;
		case SHOTGUN:
			soundPoolMap.put(SOUND_SHOTGUN_RELOAD, soundPool.load(context, R.raw.shotgun_reload, 1));
			soundPoolMap.put(SOUND_SHOTGUN_SHOT, soundPool.load(context, R.raw.shotgun_shot, 1));
			break;
		case CHAINSAW:
			soundPoolMap.put(SOUND_CHAINSAW_WORK, soundPool.load(context, R.raw.chainsaw_work, 1));
			soundPoolMap.put(SOUND_CHAINSAW_END, soundPool.load(context, R.raw.chainsaw_end, 1));
			break;
		// Any other weapon loads nothing, so the map stays empty.
		default: break;
		}
		
		// SoundPlaying gets the same pool and map objects, so the entries loaded above are the
		// ones it plays.
		soundPlayer = new SoundPlaying(con);
		soundPlayer.setVariables(soundPool, soundPoolMap);
	} // initialize
	
	// possibly obsolete
	public static void obsoletePlaySound(int soundNr) {
		float streamVolume = SoundPlayer.volumeShare(context, AudioManager.STREAM_RING);
		int pri = 1, noLoop = 0;
		soundPool.play(soundPoolMap.get(soundNr), streamVolume, streamVolume, pri, noLoop, 1f);
	}
	
	public static void playSound(int soundNr) {
		soundPlayer.setSound(soundNr, false);
		soundPlayer.play();
	}
	/**
	 * With looping true the sound repeats until stopPlaying is called. SoundPlaying keeps only the
	 * latest stream id, so only the most recently started sound can be stopped.
	 */
	public static void playSound(int soundNr, boolean looping) {
		soundPlayer.setSound(soundNr, looping);
		soundPlayer.play();
	}
	public static void stopPlaying() {
		soundPlayer.stopPlaying();
	}
	
	public static void unloadAll() {
		soundPoolMap.clear();
		soundPool.release();
		soundPool = null;
		if(AppSettings.APP_DEBUG) Log.e("--- SoundManager ---", "done with unloading sounds...");

	} // unloadAll
	
	// define Sounds here
	public static final int SOUND_HEADSHOT = 1;
	public static final int SOUND_SHOTGUN_RELOAD_OLD = 2;
	public static final int SOUND_CHAINSAW_IDLE = 3;
	public static final int SOUND_MAGNUM_RELOAD = 4;
	public static final int SOUND_MAGNUM_SHOOT = 5;
	public static final int SOUND_PUNCH_SHOT = 6;
	public static final int SOUND_SHOTGUN_RELOAD = 7;
	public static final int SOUND_SHOTGUN_SHOT = 8;
	public static final int SOUND_CHAINSAW_WORK = 9;
	public static final int SOUND_CHAINSAW_END = 10;
} // SoundManager
