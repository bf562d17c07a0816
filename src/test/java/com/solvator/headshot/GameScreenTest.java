/*
 * Tests the game screen end to end through Game. The tests cover the licence agreement on first
 * start, the Help menu, crosshair motion from tilts and reloading by a shake, and the chainsaw's
 * touch handling. Each test gets a new Game from its field initialiser, which starts HeadshotMain
 * and resets the AppSettings flags. After each test, close tears both screens down. Work done off
 * the test thread, such as the crosshair thread and frame decoding, is waited for with await and
 * not with fixed sleeps, where that is possible.
 */
package com.solvator.headshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
	/**
	 * The title that tells the licence dialog apart from any later dialog.
	 */
	private static final String AGREEMENT = "End User Licence Agreement";
	private final Game game = new Game();

	@After
	public void close() throws InterruptedException {
		// Runs even when a test fails, so activities and the media create listener do not carry
		// over into the next test.
		game.close();
	}

	/**
	 * Polls every 2 ms for up to 10 s, then checks once more so a failure reports what never
	 * happened.
	 */
	private static void await(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
			Thread.sleep(2);
		assertTrue(what, condition.getAsBoolean());
	}

	/** Starts the game screen, shows its agreement, answers it, and tells whether the screen closed. */
	private boolean answerAgreement(Runnable answer) {
		ImageCapture screen = game.choose(WEAPON.SHOTGUN, BLOOD_COLOR.RED);
		assertEquals(AGREEMENT, shadowOf(Game.dialog()).getTitle());
		answer.run();
		// Runs whatever the answer posted to the main looper before the screen is checked.
		game.idle(0);
		boolean closed = screen.isFinishing();
		// Destroys the screen and clears game.game so Game.close does not tear it down a second
		// time, and the next choose builds a new one.
		game.game.pause().stop().destroy();
		game.game = null;
		return closed;
	}

	@Test
	public void theAgreementMustBeAcceptedOnce() {
		// Declining, cancelling and an unrelated key each close the screen. LICENSE_SHOWED stays
		// at -1, the value getGlobalInt gives for a key that was never set.
		assertTrue(answerAgreement(() -> Game.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()));
		assertTrue(answerAgreement(() -> Game.dialog().cancel()));
		assertTrue(answerAgreement(() -> Game.dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))));
		assertEquals(-1, WT1sharedPrefs.getGlobalInt(game.app, "LICENSE_SHOWED"));

		// Only acceptance keeps the screen open, and it stores 1.
		assertFalse(answerAgreement(() -> Game.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()));
		assertEquals(1, WT1sharedPrefs.getGlobalInt(game.app, "LICENSE_SHOWED"));

		// Once accepted, a further start shows no agreement.
		ImageCapture screen = game.choose(WEAPON.SHOTGUN, BLOOD_COLOR.RED);
		assertNotEquals(AGREEMENT, shadowOf(Game.dialog()).getTitle());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void helpFromTheMenuExplainsTheGame() {
		ImageCapture screen = game.play(WEAPON.MAGNUM, BLOOD_COLOR.RED);
		RoboMenu menu = new RoboMenu(screen);
		assertTrue(screen.onCreateOptionsMenu(menu));
		RoboMenuItem help = (RoboMenuItem) menu.getItem(0);
		assertEquals("Help", help.getTitle());

		help.click();

		assertEquals(screen.getString(R.string.help), shadowOf(Game.dialog()).getMessage());
	}

	@Test
	public void tiltsMoveTheCrosshairThePidCentresItAndAShakeReloads() throws InterruptedException {
		game.play(WEAPON.SHOTGUN, BLOOD_COLOR.RED);
		final CrosshairLayer crosshair = game.overlay(CrosshairLayer.class);
		// The PID aims the crosshair's corner at the surface's centre less 20.
		final float centreX = Game.WIDTH / 2 - 20, centreY = Game.HEIGHT / 2 - 20;
		// With an 800 by 480 surface, the target is (380, 220).
		await("centred", () -> Math.abs(crosshair._crosshairPosX - centreX) < 0.5f && Math.abs(crosshair._crosshairPosY - centreY) < 0.5f);

		// A tilt of 2 along x moves it 20 px down (x is sign-flipped), and only once.
		game.tilt(2, 0);
		await("moved down", () -> crosshair._crosshairPosY > centreY + 5);
		// 220 + 20 = 240. The 1.5 px tolerance allows for the PID having already started pulling
		// the crosshair back.
		assertEquals(centreY + 20, crosshair._crosshairPosY, 1.5f);
		assertEquals(centreX, crosshair._crosshairPosX, 0.5f);
		await("pulled back", () -> Math.abs(crosshair._crosshairPosY - centreY) < 1);

		// A change of 3 along y moves it 30 px to the right (y is sign-flipped too).
		game.tilt(2, 3);
		await("moved right", () -> crosshair._crosshairPosX > centreX + 5);
		// 380 + 30 = 410. Only the change in y counts, since x stays at 2.
		assertEquals(centreX + 30, crosshair._crosshairPosX, 1.5f);

		// Clears both flags so a reload shows as both of them changing.
		AppSettings.reloaded = false;
		AppSettings._numShots = 0;
		int sounds = game.players.size();
		game.tilt(2, 0);
		// Gives the crosshair thread time to react to a small change before checking that nothing
		// reloaded.
		Thread.sleep(200);
		assertFalse("a tilt below RELOAD_GFORCE does not reload", AppSettings.reloaded);
		game.tilt(2, -12);
		await("reloaded", () -> AppSettings.reloaded);
		// A reload refills the magazine to the weapon's maximum.
		assertEquals(AppSettings._weaponMaxShots, AppSettings._numShots);
		// Only players created after the count taken above are searched, so earlier sounds do not
		// match.
		await("reload sound", () -> game.played("shotgun_reload", sounds));

		// Read by reflection because the field is private. Destroying the screen must end the
		// thread within a second.
		Thread thread = ReflectionHelpers.getField(game.game.get(), "crosshairThread");
		game.game.pause().stop().destroy();
		game.game = null;
		thread.join(1000);
		assertFalse(thread.isAlive());
	}

	@Test
	public void theChainsawRunsWhileHeldAndSpraysWhereTheFingerDrags() throws InterruptedException {
		game.play(WEAPON.CHAINSAW, BLOOD_COLOR.GREEN);
		// A point inside the shot button: (760, 480 - AD_SIZE - 25).
		float x = Game.WIDTH - 40, y = Game.HEIGHT - AppSettings.AD_SIZE - 25;
		int sounds = game.players.size();

		game.touch(MotionEvent.ACTION_DOWN, x, y);
		MediaPlayer loop = game.player("chainsaw_work", sounds);
		assertTrue(loop.isLooping());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(loop).getState());
		assertTrue(AppSettings.SawActive);
		shadowOf(game.camera()).invokePreviewCallback(Game.frame(640, 480));
		// The drag below is checked only after the frame is decoded.
		await("frame decoded", () -> AppSettings.getActionState() == ACTION_STATE.KEY_AFTER_YUV);

		int particles = ParticlePlayer.particlesList.size();
		game.touch(MotionEvent.ACTION_MOVE, x - 10, y);
		// A move sooner than SAW_INTERVAL after the press adds no particles.
		assertEquals("no spray before SAW_INTERVAL", particles, ParticlePlayer.particlesList.size());
		Thread.sleep(AppSettings.SAW_INTERVAL + 20);
		game.touch(MotionEvent.ACTION_MOVE, x - 20, y);
		assertTrue(ParticlePlayer.particlesList.size() > particles);
		Particle big = ParticlePlayer.particlesList.get(particles);
		// The first new particle lies about 70 px right of and below the finger: x = 740 + 70 =
		// 810.
		assertEquals(x - 20 + 70, big.posX, 10);
		assertEquals(y + 70, big.posY, 10);

		sounds = game.players.size();
		// Releasing on the button ends the loop, plays the end sound and clears SawActive.
		game.touch(MotionEvent.ACTION_UP, x - 20, y);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(loop).getState());
		assertTrue(game.played("chainsaw_end", sounds));
		assertFalse(AppSettings.SawActive);

		// Lifted off the button, the finger stops the saw too.
		game.touch(MotionEvent.ACTION_DOWN, x, y);
		loop = game.player("chainsaw_work", sounds);
		// The release lands at the centre of the screen, away from the button.
		game.touch(MotionEvent.ACTION_UP, Game.WIDTH / 2, Game.HEIGHT / 2);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(loop).getState());
		assertFalse(AppSettings.SawActive);
	}
}
