/*
 * Plays one sample from the pool and map handed in by setVariables. The volume is the voice-call
 * stream's current share of its maximum. setSound picks the sample and the loop mode before play,
 * and run() plays the same way.
 */
package com.solvator.headshot;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

class SoundPlaying implements Runnable {
	
	public int soundEnum;
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;
	private int loopPlaying; // 0 or -1 (-1 for looping)
	private Context context;
	private float volume;
	private int streamID;
	
	public SoundPlaying(Context _context) {
		context = _context;
		dirty = false;
	}
	
	public void setVariables(SoundPool _sp, HashMap<Integer, Integer> _spm) {
		soundPool = _sp;
		soundPoolMap = _spm;
	}
	
	public void setSound(int _se, boolean loop) {
		soundEnum = _se;
		if(loop) {
			loopPlaying = -1;
		} else {
			loopPlaying = 0;
		}
	}
	
	private boolean dirty;
	public void run() {
		play();
	}

	public void play() {
		volume = SoundPlayer.volumeShare(context, AudioManager.STREAM_VOICE_CALL);
        streamID = soundPool.play(soundPoolMap.get(soundEnum), volume, volume, 4, loopPlaying, 1f); // 4 = priority
	}
	
	public void stopPlaying() {
		// streamID is overwritten by each play, so only the most recent stream is stopped.
		soundPool.stop(streamID);
	}
	
} // SoundPlaying
