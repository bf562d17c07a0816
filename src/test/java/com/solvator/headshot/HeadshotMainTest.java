/*
 * Tests the launcher. It checks the accelerometer values HeadshotMain's engine stores, and that
 * the weapon and colour picked in the two dialogs reach the game screen's settings. It also checks
 * that the Options dialog stores the crosshair choice that the game screen reads when it starts.
 * Each test uses a new Game, and its close tears down whatever screens are still open.
 */
package com.solvator.headshot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HeadshotMainTest {
	private final Game game = new Game();

	@After
	public void close() throws InterruptedException {
		game.close();
	}

	@Test
	public void startShowsTheMainScreenAndListensToTheAccelerometer() {
		View weapon = game.main.get().findViewById(R.id.butweap);
		assertTrue(weapon.isShown());

		game.tilt(1.5f, -2f);

		// The engine flips the sign of x and y and keeps z: (1.5, -2) is stored as (-1.5, 2).
		assertArrayEquals(new float[] {-1.5f, 2f, 9.8f}, HeadshotMain._physEngine.mAcceValues, 0f);
	}

	@Test
	public void chosenWeaponAndColourReachTheGameScreen() {
		game.main.get().findViewById(R.id.butweap).performClick();
		assertEquals(game.main.get().getString(R.string.spinner_1_weapon_prompt), shadowOf(Game.dialog()).getTitle());
		shadowOf(Game.dialog()).clickOnItem(WEAPON.MAGNUM.ordinal());
		assertEquals(game.main.get().getString(R.string.spinner_2_color_prompt), shadowOf(Game.dialog()).getTitle());
		shadowOf(Game.dialog()).clickOnItem(BLOOD_COLOR.GREEN.ordinal());

		game.launchStarted();

		// The magnum holds six shots, and the magazine is full when the screen starts.
		assertEquals(6, AppSettings._weaponMaxShots);
		assertEquals(6, AppSettings._numShots);
		// The colour picks the particle bitmaps, and the weapon picks the generator preset.
		GeneratorSettings settings = game.overlay(DrawOnTop.class).particleGen.settings;
		assertEquals(GENERATOR_PRESET.COLT, settings.currentPreset);
		assertEquals("bloodsg", settings.SMALL_PARTICLE_NAME);
		assertEquals("bloodmg", settings.MEDIUM_PARTICLE_NAME);
		assertEquals("bloodg3", settings.BIG_PARTICLE_NAME);
	}

	/** Builds the main screen's options menu and selects the item, which must carry that title. */
	private boolean menu(int item, int title) {
		Menu menu = new RoboMenu(game.app);
		assertTrue(game.main.get().onCreateOptionsMenu(menu));
		assertEquals(game.app.getString(title), menu.findItem(item).getTitle());
		return game.main.get().onOptionsItemSelected(menu.findItem(item));
	}

	/** Opens Options from the main menu, ticks or unticks the box, leaves by OK or by cancelling. */
	private void options(boolean crosshair, boolean ok) {
		assertTrue(menu(R.id.menu_filter2, R.string.menu1_filter2));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof OptionsDialog);
		((CheckBox) dialog.findViewById(R.id.CheckBox01)).setChecked(crosshair);
		if (ok)
			dialog.findViewById(R.id.buttonOKOpts).performClick();
		else
			dialog.cancel();
		// OK and cancel both dismiss the dialog.
		assertFalse(dialog.isShowing());
	}

	/** Starts the game screen from the main menu and leaves it again. */
	private void startFromMenu() {
		assertTrue(menu(R.id.menu_filter1, R.string.menu1_RunCameraCapture));
		game.launchStarted();
		game.game.pause().stop().destroy();
		game.game = null;
	}

	@Test
	public void optionsStoreTheCrosshairChoiceForTheGameScreen() {
		options(true, true);
		// OK stores 1, and the next game screen copies it into AppSettings.CROSS_ON.
		assertEquals(1, WT1sharedPrefs.getGlobalInt(game.app, "CROSS_ON"));
		startFromMenu();
		assertTrue(AppSettings.CROSS_ON);

		options(false, false);
		// Cancelling keeps the stored 1 even though the box was unticked.
		assertEquals(1, WT1sharedPrefs.getGlobalInt(game.app, "CROSS_ON"));

		options(false, true);
		// OK with the box unticked stores 0, and the game screen then turns the crosshair off.
		assertEquals(0, WT1sharedPrefs.getGlobalInt(game.app, "CROSS_ON"));
		startFromMenu();
		assertFalse(AppSettings.CROSS_ON);
	}
}
