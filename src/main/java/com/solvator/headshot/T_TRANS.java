/*
 * Selects which of a Transformation's four coefficient sets a Quadratic fills.
 */
package com.solvator.headshot;

enum  T_TRANS {
	SCALE_X,
	SCALE_Y,
	TRANSL_X,
	TRANSL_Y
}; // T_TRANS
