package com.solvator.headshot;

//possible options of blood color
enum BLOOD_COLOR
{
	/**
	 * Held in AppSettings.BloodColorSelected, where RED is the default.
	 */
	RED, GREEN, BLUE
}
