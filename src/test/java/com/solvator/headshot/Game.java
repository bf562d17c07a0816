package com.solvator.headshot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.util.DataSource;

/**
 * Plays the player's and the host's parts: starts the app at HeadshotMain with an accelerometer,
 * picks a weapon and a colour, creates the game screen's surface, taps, tilts and renders.
 */
class Game {
	static final int WIDTH = 800, HEIGHT = 480;
	final Application app = RuntimeEnvironment.getApplication();
	final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
	final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	/** Every MediaPlayer created, in order. */
	final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	final ActivityController<HeadshotMain> main;
	ActivityController<ImageCapture> game;
	/** The states that renderUntil went through. */
	final java.util.Set<ACTION_STATE> seen = java.util.EnumSet.noneOf(ACTION_STATE.class);

	Game() {
		// A new process: the weapon is loaded and no save dialog is open.
		AppSettings.reloaded = true;
		AppSettings.NOTIFY_SAVE_OPENED = false;
		shadowOf(sensors).addSensor(accelerometer);
		for (Field f : R.raw.class.getFields())
			ShadowMediaPlayer.addMediaInfo(sound(f.getName()), new ShadowMediaPlayer.MediaInfo(500, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> { synchronized (players) { players.add(player); } });
		main = Robolectric.buildActivity(HeadshotMain.class).setup();
	}

	DataSource sound(String raw) {
		try {
			return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.class.getField(raw).getInt(null));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The player created for that sound after the first `from` players, or null. */
	MediaPlayer player(String raw, int from) {
		synchronized (players) {
			for (MediaPlayer p : players.subList(from, players.size()))
				if (sound(raw).equals(shadowOf(p).getDataSource()))
					return p;
		}
		return null;
	}

	boolean played(String raw, int from) {
		return player(raw, from) != null;
	}

	void tilt(float x, float y) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] {x, y, 9.8f}).setTimestamp(1L).build());
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Weapon and colour dialogs, then the game screen from the intent that HeadshotMain sent. */
	ImageCapture choose(WEAPON weapon, BLOOD_COLOR color) {
		main.get().findViewById(R.id.butweap).performClick();
		shadowOf(dialog()).clickOnItem(weapon.ordinal());
		shadowOf(dialog()).clickOnItem(color.ordinal());
		return launchStarted();
	}

	ImageCapture launchStarted() {
		Intent started = shadowOf(main.get()).getNextStartedActivity();
		game = Robolectric.buildActivity(ImageCapture.class, started).setup();
		return game.get();
	}

	/** Choose, accept the agreement when it shows, and let the host create and size the surface. */
	ImageCapture play(WEAPON weapon, BLOOD_COLOR color) {
		choose(weapon, color);
		if (dialog() != null && dialog().isShowing())
			dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		SurfaceView surface = game.get().findViewById(R.id.surface);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks()))
			callback.surfaceCreated(holder);
		holder.emitSurfaceChanged(PixelFormat.RGBA_8888, WIDTH, HEIGHT);
		return game.get();
	}

	Camera camera() {
		return org.robolectric.util.ReflectionHelpers.getField(game.get(), "camera");
	}

	void touch(int action, float x, float y) {
		game.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A point inside the shot button: bottom right, above the ad strip. */
	void tapShot() {
		tap(WIDTH - 20, HEIGHT - AppSettings.AD_SIZE - 20);
	}

	<T extends View> T overlay(Class<T> type) {
		ViewGroup content = game.get().findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++)
			if (type.isInstance(content.getChildAt(i)))
				return type.cast(content.getChildAt(i));
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The renderer's part: draws the overlay onto a canvas of the surface's size. */
	void render() {
		overlay(DrawOnTop.class).draw(new Canvas(Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888)));
	}

	/** Renders until the state is reached, as frames would arrive, for up to five seconds. */
	void renderUntil(ACTION_STATE state) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (AppSettings.getActionState() != state && System.currentTimeMillis() < end) {
			seen.add(AppSettings.getActionState());
			render();
			Thread.sleep(20);
		}
		assertTrue("state " + AppSettings.getActionState() + ", wanted " + state, AppSettings.getActionState() == state);
	}

	/**
	 * A preview frame in NV21 (Y plane, then V,U pairs at half resolution): its top half red, its
	 * bottom half blue.
	 */
	static byte[] frame(int width, int height) {
		byte[] nv21 = new byte[width * height * 3 / 2];
		for (int row = 0; row < height; row++) {
			boolean red = row < height / 2;
			for (int col = 0; col < width; col++) {
				nv21[row * width + col] = (byte) (red ? 82 : 41);
				if (row % 2 == 0 && col % 2 == 0) {
					int vu = width * height + row / 2 * width + col;
					nv21[vu] = (byte) (red ? 240 : 110);
					nv21[vu + 1] = (byte) (red ? 90 : 240);
				}
			}
		}
		return nv21;
	}

	/**
	 * Fires from the shot button, hands the camera's frame to the preview callback, waits for its
	 * decode, then renders the shot out.
	 */
	void shoot() throws InterruptedException {
		tapShot();
		Camera.Size preview = camera().getParameters().getPreviewSize();
		shadowOf(camera()).invokePreviewCallback(frame(preview.width, preview.height));
		long end = System.currentTimeMillis() + 5000;
		while (AppSettings.getActionState() != ACTION_STATE.KEY_AFTER_YUV && System.currentTimeMillis() < end)
			Thread.sleep(5);
		renderUntil(ACTION_STATE.KEY_AFTER_SAVING_FINAL_DRAWINGS);
	}

	void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Leaves both screens, which stops the crosshair thread, and waits for it to see that. */
	void close() throws InterruptedException {
		if (game != null)
			game.pause().stop().destroy();
		main.pause().stop().destroy();
		ShadowMediaPlayer.setCreateListener(null);
		Thread.sleep(120);
	}
}
