package com.solvator.headshot;

//KEY_AFTER_YUV - action state signalising that is YUV converted to RGB, another function can be called now
enum ACTION_STATE
{
	/**
	 * Set from BackgroundThread as YUV decoding and then bitmap creation finish.
	 */
	KEY_NOPRESS, KEY_PRESSED, KEY_AFTER_YUV, KEY_AFTER_OVERLAY_BITMAP_CREATE, KEY_SAVING_FINAL_DRAWINGS,  KEY_AFTER_SAVING_FINAL_DRAWINGS
}
