/*
 * Tests firing and the snapshot. A shot empties the shotgun's magazine, freezes the decoded camera
 * frame with blood, and shows a thumbnail. Tapping the thumbnail opens a dialog that can save the
 * snapshot as a numbered JPEG, view it, or share it through a chooser. When external storage is
 * unusable, the save shows a toast instead. Each test plays from a new Game, and close leaves both
 * screens.
 */
package com.solvator.headshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShootingTest {
	private final Game game = new Game();

	@After
	public void close() throws InterruptedException {
		game.close();
	}

	@Test
	public void aShotFreezesTheFrameWithBloodUntilTheNextTap() throws InterruptedException {
		game.play(WEAPON.SHOTGUN, BLOOD_COLOR.RED);
		// Game's constructor marks the weapon as loaded.
		assertTrue(AppSettings.reloaded);
		int sounds = game.players.size();

		game.shoot();

		assertTrue(game.played("shotgun_shot", sounds));
		// A single shotgun shot leaves no shots.
		assertEquals(0, AppSettings._numShots);
		assertTrue(game.seen.contains(ACTION_STATE.KEY_AFTER_YUV));
		assertTrue(game.seen.contains(ACTION_STATE.KEY_AFTER_OVERLAY_BITMAP_CREATE));
		// The snapshot has the surface's size. The sampled points lie in the red upper half and
		// the blue lower half of the test frame, so the decoded colours survived. The hex value is
		// the failure message.
		Bitmap snapshot = game.overlay(DrawOnTop.class).getSnapshot();
		assertEquals(Game.WIDTH, snapshot.getWidth());
		assertEquals(Game.HEIGHT, snapshot.getHeight());
		int top = snapshot.getPixel(Game.WIDTH / 2, Game.HEIGHT / 4), bottom = snapshot.getPixel(Game.WIDTH / 2, Game.HEIGHT * 3 / 4);
		assertTrue(Integer.toHexString(top), Color.red(top) > 220 && Color.green(top) < 30 && Color.blue(top) < 30);
		assertTrue(Integer.toHexString(bottom), Color.blue(bottom) > 220 && Color.red(bottom) < 30 && Color.green(bottom) < 30);
		assertTrue(AppSettings.THUMB_VISIBLE);

		game.tapShot();
		// Runs the tasks the tap posted before the state is checked.
		game.idle(200);
		assertEquals(ACTION_STATE.KEY_NOPRESS, AppSettings.getActionState());
		assertFalse("the magazine is empty", AppSettings.reloaded);

		sounds = game.players.size();
		// With the magazine empty, a tap stays at KEY_NOPRESS and no shot sound plays.
		game.tapShot();
		assertEquals(ACTION_STATE.KEY_NOPRESS, AppSettings.getActionState());
		assertFalse(game.played("shotgun_shot", sounds));
	}

	/** Taps the thumbnail and picks View (0), Save (1) or Share (2) in the dialog it opens. */
	private void thumbnail(int choice) {
		// The flag is true only while the dialog is open, so a dialog left open by an earlier step
		// fails here.
		assertFalse(AppSettings.NOTIFY_SAVE_OPENED);
		game.tap(20, 20);
		assertTrue(AppSettings.NOTIFY_SAVE_OPENED);
		assertEquals("View, save or share?", shadowOf(Game.dialog()).getTitle());
		shadowOf(Game.dialog()).clickOnItem(choice);
		assertFalse(AppSettings.NOTIFY_SAVE_OPENED);
	}

	private static void assertJpeg(File file) throws IOException {
		// ImageIO.read gives null when no reader accepts the file, so this also proves the bytes
		// are an image.
		BufferedImage image = ImageIO.read(file);
		assertNotNull(file + " is no JPEG", image);
		assertEquals(Game.WIDTH, image.getWidth());
		assertEquals(Game.HEIGHT, image.getHeight());
	}

	@Test
	public void theThumbnailViewsSavesAndSharesTheSnapshot() throws Exception {
		game.play(WEAPON.MAGNUM, BLOOD_COLOR.BLUE);
		int sounds = game.players.size();
		game.shoot();
		assertTrue(game.played("magnum_shot", sounds));
		File head = new File(Environment.getExternalStorageDirectory(), "head");

		// Each save takes the next number, shoot0 and then shoot1, and the toast names the latest
		// one.
		thumbnail(1);
		assertJpeg(new File(head, "shoot0.jpg"));
		thumbnail(1);
		assertJpeg(new File(head, "shoot1.jpg"));
		assertEquals("File shoot1 saved in SDcard/head folder...", ShadowToast.getTextOfLatestToast());

		// Viewing writes head.jpg and opens it with ACTION_VIEW as image/jpeg.
		thumbnail(0);
		File shared = new File(head, "head.jpg");
		assertJpeg(shared);
		Intent view = shadowOf(game.game.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(shared), view.getData());
		assertEquals("image/jpeg", view.getType());

		// Deleted so the check below proves that sharing wrote the file again.
		shared.delete();
		thumbnail(2);
		assertJpeg(shared);
		Intent chooser = shadowOf(game.game.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps an ACTION_SEND whose stream is the same file.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));

		File blocked = File.createTempFile("no-card", null);
		// Pointing external storage at a plain file, not a folder, makes the save fail with the SD
		// card toast.
		ShadowEnvironment.setExternalStorageDirectory(blocked.toPath());
		thumbnail(1);
		assertEquals("SD Card Required. Insert SD Card", ShadowToast.getTextOfLatestToast());
	}
}
