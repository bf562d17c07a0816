/*
 * Drives the start screen: the weapon button opens a list of every WEAPON, the chosen one goes
 * into AppSettings, and a second list of every BLOOD_COLOR follows, whose choice is stored the
 * same way and starts ImageCapture. The options menu can instead start the game at once with
 * whatever AppSettings already holds, or open the options dialog. The accelerometer engine is
 * created in onCreate and stopped in onDestroy.
 */
package com.solvator.headshot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * Launcher: owns the accelerometer (PhysEngine) that the game screen reads, lets the player pick
 * a weapon and a blood colour, then starts ImageCapture.
 */
public class HeadshotMain extends Activity
{
	/**
	 * Static so code outside this activity, the tests included, reads the engine through the
	 * class. Each onCreate replaces it.
	 */
	static PhysEngine _physEngine;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		_physEngine = new PhysEngine(this);

		findViewById(R.id.butweap).setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				chooseWeapon();
			}
		});
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				finish();
			}
		});
	}

	private void chooseWeapon()
	{
		final WEAPON[] weapons = WEAPON.values();
		new AlertDialog.Builder(this).setTitle(R.string.spinner_1_weapon_prompt)
		.setItems(names(weapons), new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
				// which is an index into the same values() array the list was built from, so item
				// order and enum order stay in step.
				AppSettings.WeaponSelected = weapons[which];
				chooseBloodColor();
			}
		}).show();
	}

	private void chooseBloodColor()
	{
		final BLOOD_COLOR[] colors = BLOOD_COLOR.values();
		new AlertDialog.Builder(this).setTitle(R.string.spinner_2_color_prompt)
		.setItems(names(colors), new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
				AppSettings.BloodColorSelected = colors[which];
				startGame();
			}
		}).show();
	}

	/**
	 * Labels item i with the name of values[i], in ordinal order, so a clicked index maps straight
	 * back to the constant. An empty array gives an empty list.
	 */
	private static CharSequence[] names(Enum<?>[] values)
	{
		CharSequence[] names = new CharSequence[values.length];
		for (int i = 0; i < values.length; i++)
			names[i] = values[i].name();
		return names;
	}

	private void startGame()
	{
		startActivity(new Intent(this, ImageCapture.class));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu1, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.menu_filter1:
				// Skips both dialogs, so the game screen starts with the weapon and colour already
				// held in AppSettings.
				startGame();
				return true;
			case R.id.menu_filter2:
				new OptionsDialog(this).show();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with the construction in onCreate, so each engine created there gets onStop.
		_physEngine.onStop();
	}
}
