package com.solvator.headshot;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Each call creates a new MediaPlayer. _mp holds the looped one, so a one-shot sound does not
 * replace it.
 */
public class SoundPlayer {
	
	private MediaPlayer _mp;
	private boolean _started;
	
	public void playResource(Context context, int resID) {
		MediaPlayer mp = MediaPlayer.create(context, resID);
		AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		float streamVolume = (float)mgr.getStreamVolume(AudioManager.STREAM_RING) / mgr.getStreamMaxVolume(AudioManager.STREAM_RING);
		mp.setVolume(streamVolume, streamVolume);
		mp.start();
		// The one-shot player releases itself on completion.
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	         public void onCompletion(MediaPlayer mp) {
	        	 mp.release();
	         }
	      }); 
	}
	
	public void playLooped(Context context, int resID) {
		stopPlayingLooped();
		_mp = MediaPlayer.create(context, resID);
		AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		float streamVolume = (float)mgr.getStreamVolume(AudioManager.STREAM_RING) / mgr.getStreamMaxVolume(AudioManager.STREAM_RING);
		_mp.setVolume(streamVolume, streamVolume);
		_mp.setLooping(true);
		_mp.start();
		_started = true;
	}
	
	/**
	 * Only playLooped sets _started, and a stop clears it, so stopping twice releases the loop once.
	 */
	public void stopPlayingLooped() {
		if(_started) {
			_mp.stop();
			_mp.release();
			_started = false;
		}
	}
}
