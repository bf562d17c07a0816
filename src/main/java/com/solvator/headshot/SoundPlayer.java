package com.solvator.headshot;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Each call creates a new MediaPlayer and replaces _mp.
 */
public class SoundPlayer {
	
	private MediaPlayer _mp;
	private boolean _started;
	
	public void playResource(Context context, int resID) {
		_mp = MediaPlayer.create(context, resID);
		AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		int streamVolume = mgr.getStreamVolume(AudioManager.STREAM_RING);
		_mp.setVolume(streamVolume, streamVolume);
		_mp.start();
		// The one-shot player releases itself on completion, so _mp must not be used after the
		// sound ends.
		_mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	         public void onCompletion(MediaPlayer mp) {
	        	 mp.release();
	         }
	      }); 
	}
	
	public void playLooped(Context context, int resID) {
		_mp = MediaPlayer.create(context, resID);
		AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		int streamVolume = mgr.getStreamVolume(AudioManager.STREAM_RING);
		_mp.setVolume(streamVolume, streamVolume);
		_mp.setLooping(true);
		_mp.start();
		_started = true;
	}
	
	/**
	 * Only playLooped sets _started. After a stop the player is released, so start a new loop
	 * before stopping again.
	 */
	public void stopPlayingLooped() {
		if(_started) {
			_mp.stop();
			_mp.release();
		}
	}
}
