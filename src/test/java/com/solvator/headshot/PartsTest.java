/*
 * Calls standalone classes directly: the head finder's median grey, sound loading and looping, the
 * timed overlay effect, a GL view and its renderer, shared preferences, and sampling by the
 * accelerometer engine. Each test still builds a Game, so an application and HeadshotMain with its
 * engine exist. Recorders, such as a canvas that keeps matrices and a proxy GL10 that keeps call
 * names, stand in for real drawing. Timers are driven by idling the main looper.
 */
package com.solvator.headshot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The public parts that no screen calls yet, each through its own public calls. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {
	private final Game game = new Game();

	@After
	public void close() throws InterruptedException {
		game.close();
	}

	@Test
	public void headFinderGivesTheMedianGreyOfTheCropAroundThePosition() {
		int size = 100;
		int[] pixels = new int[size * size];
		Arrays.fill(pixels, Color.WHITE);
		// A 20x20 region around (50, 50): its left half grey 50 (the mean of 30, 60, 60), its right half grey 200.
		for (int y = 40; y < 60; y++)
			for (int x = 40; x < 60; x++)
				pixels[y * size + x] = x < 50 ? Color.rgb(30, 60, 60) : Color.rgb(200, 200, 200);
		Bitmap bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
		HeadFinder finder = new HeadFinder();

		assertTrue(finder.isHead(50, 50, bitmap, new Rect(0, 0, 20, 20)));
		// Exactly half the pixels are at 50, so the running count reaches half there.
		assertEquals(50, finder.getHistogramMiddleValue());

		// With the crop centred on (55, 50), columns 45 to 64 hold 100 pixels at 50, 200 at 200
		// and 100 white (255). The running count first reaches 200 of 400 at level 200.
		finder.isHead(55, 50, bitmap, new Rect(0, 0, 20, 20));
		assertEquals(200, finder.getHistogramMiddleValue());
	}

	@Test
	public void soundManagerLoadsPlaysAndUnloadsTheSelectedWeaponsSounds() {
		AppSettings.WeaponSelected = WEAPON.MAGNUM;
		AudioManager audio = (AudioManager) game.app.getSystemService(Context.AUDIO_SERVICE);
		// Sets the call volume so the playback volume below has a known value.
		audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 3, 0);
		SoundManager.initialize(game.app);
		// Both fields are private statics, so they are read by reflection.
		SoundPool pool = ReflectionHelpers.getStaticField(SoundManager.class, "soundPool");
		HashMap<Integer, Integer> loaded = ReflectionHelpers.getStaticField(SoundManager.class, "soundPoolMap");
		// Only the two sounds of the selected magnum are loaded.
		assertEquals(new java.util.HashSet<Integer>(Arrays.asList(SoundManager.SOUND_MAGNUM_RELOAD, SoundManager.SOUND_MAGNUM_SHOOT)), loaded.keySet());

		SoundManager.playSound(SoundManager.SOUND_MAGNUM_SHOOT);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.magnum_shot));
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.magnum_reload));
		// The call volume's level, as a share of its maximum.
		assertEquals(3f / audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
				shadowOf(pool).getResourcePlaybacks(R.raw.magnum_shot).get(0).leftVolume, 1e-6f);

		// Unloading empties the map and drops the pool.
		SoundManager.unloadAll();
		assertTrue(loaded.isEmpty());
		assertNull(ReflectionHelpers.getStaticField(SoundManager.class, "soundPool"));
	}

	@Test
	public void soundPlayerStopsItsLastLoopWhateverPlayedSince() {
		// Lookups start after this count, so players created while Game started the app are
		// skipped.
		int from = game.players.size();
		SoundPlayer sounds = new SoundPlayer();
		sounds.playLooped(game.app, R.raw.chainsaw_idle);
		sounds.playLooped(game.app, R.raw.chainsaw_work);
		sounds.playResource(game.app, R.raw.headshot);

		sounds.stopPlayingLooped();

		assertEquals("a new loop ends the old one", ShadowMediaPlayer.State.END, shadowOf(game.player("chainsaw_idle", from)).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(game.player("chainsaw_work", from)).getState());
		// The one-shot sound is not a loop, so it keeps playing.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(game.player("headshot", from)).getState());
	}

	/** A canvas that keeps the matrix of each bitmap drawn through one. */
	private static class RecordingCanvas extends Canvas {
		final List<float[]> draws = new ArrayList<float[]>();

		@Override
		public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
			float[] values = new float[9];
			matrix.getValues(values);
			draws.add(values);
		}
	}

	@Test
	public void overlayEffectFollowsItsCurvesAndShowsForItsTimeout() {
		OverlayEffect effect = new OverlayEffect();
		effect.setBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		// The asserted values fit a*n*n + b*n + c at frame n. Scale x (0, 10, 100) gives 110% at
		// frame 1 and 130% at frame 3. Scale y (1, 0, 100) gives 101% and 109%.
		effect.setScaleParamsX(0, 10, 100);
		effect.setScaleParamsY(1, 0, 100);
		effect.setTranslateParamsX(0, 5, 0);
		// In the same way, translate x gives 5 and then 15, and translate y (2, 0, 7) gives 9 and
		// then 25.
		effect.setTranslateParamsY(2, 0, 7);
		// The frame count stops at 3, and the effect shows for two draws.
		effect.setMaxFramesAndTimeout(3, 2);
		RecordingCanvas canvas = new RecordingCanvas();

		effect.update();
		effect.draw(canvas);
		assertTrue("nothing before startAnimation", canvas.draws.isEmpty());

		effect.startAnimation();
		effect.update();
		effect.draw(canvas);
		// Frame 1: scale 110% by 101%, moved by (5, 9).
		assertArrayEquals(new float[] {1.1f, 0, 5, 0, 1.01f, 9, 0, 0, 1}, canvas.draws.get(0), 1e-5f);

		// Five more updates would pass frame 3, but the effect holds there.
		for (int i = 0; i < 5; i++)
			effect.update();
		effect.draw(canvas);
		// Held at frame 3: scale 130% by 109%, moved by (15, 25).
		assertArrayEquals(new float[] {1.3f, 0, 15, 0, 1.09f, 25, 0, 0, 1}, canvas.draws.get(1), 1e-5f);

		effect.draw(canvas);
		effect.draw(canvas);
		assertEquals("shown for two draws, then stopped", 2, canvas.draws.size());
	}

	/** A GL10 that only records the calls made to it. */
	private static GL10 recordingGl(final List<String> calls) {
		// Adds the arguments only for the two calls whose values are asserted. Every other call is
		// kept as a bare name.
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
			calls.add(method.getName() + (method.getName().equals("glClearColor") || method.getName().equals("glRotatef") ? Arrays.toString(args) : ""));
			return null;
		});
	}

	@Test
	public void aTouchOnGlViewColoursAndTurnsTheRenderersFrame() {
		// The GL thread's part: it runs the queued update later, after the touch was handled.
		final List<Runnable> queued = new ArrayList<Runnable>();
		// Keeps the queued update instead of running it on a GL thread, so the test chooses when
		// it runs.
		GlView view = new GlView(game.main.get()) {
			@Override
			public void queueEvent(Runnable update) {
				queued.add(update);
			}
		};
		// Sizes the view 200 by 100, so touch positions become shares of that size.
		view.layout(0, 0, 200, 100);
		GlRenderer renderer = ReflectionHelpers.getField(view, "_renderer");
		List<String> calls = new ArrayList<String>();

		MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 25, 0);
		view.onTouchEvent(touch);
		// Once handled, the event is recycled and its object reused for the next touch.
		touch.setLocation(150, 75);
		// The clear colour (0.25, 0.25) is 50/200 and 25/100, and the rotation is 50. So the
		// update uses the first touch's values even though the event object now holds (150, 75).
		queued.get(0).run();
		renderer.onDrawFrame(recordingGl(calls));

		assertEquals(Arrays.asList("glClearColor[0.25, 0.25, 1.0, 0.5]", "glLoadIdentity", "glClear", "glEnableClientState",
				"glColor4f", "glVertexPointer", "glDrawElements", "glRotatef[50.0, 0.0, 1.0, 0.0]",
				"glColor4f", "glVertexPointer", "glDrawElements"), calls);
	}

	@Test
	public void sharedPrefsKeepLocalValuesPerWidgetAndSaveAllRoundTrips() {
		WT1sharedPrefs.setLocal(game.app, 12, "score", 5);
		WT1sharedPrefs.setLocal(game.app, 12, "speed", 2.5f);
		WT1sharedPrefs.setLocal(game.app, 12, "name", "ace");
		// Local values are kept per widget id, so id 13 does not see id 12's score and gives 0.
		assertEquals(5, WT1sharedPrefs.getLocalInt(game.app, 12, "score"));
		assertEquals(0, WT1sharedPrefs.getLocalInt(game.app, 13, "score"));
		assertEquals(2.5f, WT1sharedPrefs.getLocalFloat(game.app, 12, "speed"), 0f);
		assertEquals("ace", WT1sharedPrefs.getLocalString(game.app, 12, "name"));
		assertEquals(-1, WT1sharedPrefs.getGlobalInt(game.app, "never set"));

		WT1sharedPrefs.kNum = 7;
		WT1sharedPrefs.kFloat = 1.5f;
		WT1sharedPrefs.kString = "saved";
		// Saving writes the static fields. Zeroing them first shows that load reads them back from
		// storage.
		WT1sharedPrefs.saveAllSharedPrefs(game.app);
		WT1sharedPrefs.kNum = 0;
		WT1sharedPrefs.kFloat = 0;
		WT1sharedPrefs.kString = null;
		WT1sharedPrefs.loadAllSharedPrefs(game.app);
		assertEquals(7, WT1sharedPrefs.kNum);
		assertEquals(1.5f, WT1sharedPrefs.kFloat, 0f);
		assertEquals("saved", WT1sharedPrefs.kString);
	}

	@Test
	public void physEngineSamplesEveryTimerIntervalUntilStopped() {
		// The engine that Game's start of HeadshotMain created.
		PhysEngine engine = HeadshotMain._physEngine;
		// Tilted before sampling, so each sample holds -1, -2 and 9.8 after the sign flip.
		game.tilt(1, 2);

		engine.start();
		game.idle(10 * PhysEngine.TIMER_INTERVAL);
		assertEquals(10, engine.myDataArrayPos);
		// Indexed by axis and then by sample, so [0][9] is the x value of the tenth sample.
		float[][] samples = ReflectionHelpers.getField(engine, "myDataArray");
		assertEquals(-1f, samples[0][9], 0f);
		assertEquals(-2f, samples[1][9], 0f);
		assertEquals(9.8f, samples[2][9], 0f);

		engine.start();
		game.idle(5 * PhysEngine.TIMER_INTERVAL);
		// A second start resets the position, and only one loop keeps sampling: 5 rather than 15,
		// and not 10 either.
		assertEquals("one sampling loop after a second start", 5, engine.myDataArrayPos);

		engine.stop();
		game.idle(5 * PhysEngine.TIMER_INTERVAL);
		assertEquals(5, engine.myDataArrayPos);
		// After stop, idling adds nothing to either count.
		assertEquals(5, engine.myDataCounter);

		// The buffers hold 30 s; sampling ends there.
		engine.start();
		game.idle(31000);
		assertEquals(3000, engine.myDataArrayPos);
	}
}
