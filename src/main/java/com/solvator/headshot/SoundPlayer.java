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
		float streamVolume = volumeShare(context, AudioManager.STREAM_RING);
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
		float streamVolume = volumeShare(context, AudioManager.STREAM_RING);
		_mp.setVolume(streamVolume, streamVolume);
		_mp.setLooping(true);
		_mp.start();
		_started = true;
	}
	
	/**
	 * A stream's current volume as a share of its maximum, the 0-1 gain that players take.
	 */
	static float volumeShare(Context context, int stream) {
		AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		return (float)mgr.getStreamVolume(stream) / mgr.getStreamMaxVolume(stream);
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
