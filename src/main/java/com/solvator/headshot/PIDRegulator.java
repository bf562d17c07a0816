/*
 * Turns the gap between a target and each new measurement into a proportional-plus-derivative
 * steer, keeping the previous error between calls, so results depend on call order.
 */
package com.solvator.headshot;

public class PIDRegulator 
{
	private float _Kd, _K, _error, _lastError = 0, _target; 
	
	public void setKd(float newKd)
	{
		_Kd = newKd;
	}
	
	public void setK(float newK)
	{
		_K = newK;
	}
	
	public void setTargetValue(float val)
	{
		_target = val;
	}
	
	public float setCurrentValueAndGetSteer(float val)
	{
		float steer; 
		_error = -(_target - val);
		// With K 1, Kd 0.5, target 10 and a first value of 8: error -2, last 0, returned steer 2 +
		// 0.5·(-2) = 1.
		steer = _K * _error + _Kd * -(_error - _lastError);
		_lastError = _error;
		return -steer;
	}
	
	
}
