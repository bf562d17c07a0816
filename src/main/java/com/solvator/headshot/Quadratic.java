/*
 * Holds the coefficients of y = a·t² + b·t + c for one transform kind.
 */
package com.solvator.headshot;

class Quadratic 
{ 
    float a,b,c, time; 
    T_TRANS type;
    
    public Quadratic(T_TRANS _type, float _a, float _b, float _c)
    {
    	a = _a; b = _b; c = _c;
    	type = _type;
    }
    public Quadratic(T_TRANS _type, float _startScale, float _endScale, float _time, float _slope) //_slope = percentage of slope
    {
    	type = _type;
    	// These give y = startScale at t 0 and endScale at t = time; slope 0.5 makes a = 0, so
    	// 100→200 over 10 gives b = 10.
    	a = 2*(_startScale - _endScale)*(2*_slope-1)/(_time*_time);
    	b = (_endScale - _startScale)*(4*_slope-1)/_time;
    	c = _startScale;
    	time = _time;
    }
    
    //a = 2(y1-y2)(2p-1)/(x1^2)
    //b = ((y2-y1)(4p-1)/(x1)
    //c = y1
}
