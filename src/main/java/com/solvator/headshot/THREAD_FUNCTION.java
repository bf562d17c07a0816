/*
 * Three constants with no fields or behaviour.
 */
package com.solvator.headshot;

enum THREAD_FUNCTION {
	NONE,
	DECODE_YUV,
	BITMAPS_MANAGEMENT
}; // THREAD_FUNCTION
