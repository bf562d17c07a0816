/*
 * Collects the quadratic coefficients for x and y scale and x and y translation from an array of
 * Quadratic pieces. Each piece fills the a, b and c slots matching its T_TRANS type and sets the
 * corresponding using flag. A later piece of the same type overwrites an earlier one, and an axis
 * whose flag stays false keeps the default scale of 100 or translation of 0.
 */
package com.solvator.headshot;

// this has translation + scaling
class Transformation {
	public float startingTime;
	public float endingTime;
	
	// defaults
	public float scalX = 100.0f;
	public float scalY = 100.0f;
	public float translX = 0.0f;
	public float translY = 0.0f;
	
	public float lastScalX;
	public float lastScalY;
	
	public float duration;
	public float aX1, bX1, cX1;
	public float aY1, bY1, cY1;
	public float aX2, bX2, cX2;
	public float aY2, bY2, cY2;
	public boolean usingScaleX = false;
	public boolean usingScaleY = false;
	public boolean usingTranslateX = false;
	public boolean usingTranslateY = false;
	
	public Transformation(long startTime, Quadratic[] q) {
		startingTime = startTime;
		// Only q[0].time sets the window: startTime 1000 and q[0].time 500 give endingTime 1500
		// and duration 500, whatever the other pieces hold. An empty q throws here.
		endingTime = startTime + q[0].time;
		duration = q[0].time;

		for(int i=0;i<q.length;i++) {
			switch(q[i].type) {
			case SCALE_X:
				aX1 = q[i].a;
				bX1 = q[i].b;
				cX1 = q[i].c;
				usingScaleX = true;
				break;
			case SCALE_Y:
				aY1 = q[i].a;
				bY1 = q[i].b;
				cY1 = q[i].c;
				usingScaleY = true;
				break;
			case TRANSL_X:
				aX2 = q[i].a;
				bX2 = q[i].b;
				cX2 = q[i].c;
				usingTranslateX = true;
				break;
			case TRANSL_Y:
				aY2 = q[i].a;
				bY2 = q[i].b;
				cY2 = q[i].c;
				usingTranslateY = true;
				break;
			default: break;
			}
		} // for
	} // Transformation
} // Transformation
