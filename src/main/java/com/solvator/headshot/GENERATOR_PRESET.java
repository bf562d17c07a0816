package com.solvator.headshot;

/**
 * 
 * Presets for particle generator
 *
 */
enum GENERATOR_PRESET  {
	/**
	 * DrawOnTop picks one per weapon; COLT is used for the magnum.
	 */
	SHOTGUN,
	COLT,
	CHAINSAW,
	KNUCLES
}
