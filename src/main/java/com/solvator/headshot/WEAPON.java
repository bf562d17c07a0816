/*
 * SoundManager.initialize switches on AppSettings.WeaponSelected to choose which sounds to load.
 */
package com.solvator.headshot;

enum WEAPON {
	SHOTGUN,
	MAGNUM,
	BRASS_KNUCLES,
	CHAINSAW
}; // WEAPON
