/*
 * Reads and writes values in one private SharedPreferences store named by PREFS_NAME.
 * saveAllSharedPrefs and loadAllSharedPrefs copy the static fields kNum, kFloat and kString to and
 * from fixed keys, so callers set the fields and then save, or load and then read them. The global
 * accessors use the caller's key as given. The local ones append the widget id to the key, keeping
 * one value per widget in the same store.
 */
package com.solvator.headshot;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * WT1sharedPrefs
 * stores global and per-widget values in a sharedPreferences file
 * when loading position in game use saveAll / loadAll methods
 */

public class WT1sharedPrefs {
	private static final String PREFS_NAME = "com.solvator.headshot"; // used in static methods (only)
	
	static void saveAllSharedPrefs(Context context) {
		// commit writes synchronously and blocks until the file is written.
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		editor.putInt("kNum", kNum);
	    editor.putFloat("kFloat", kFloat);
	    editor.putString("kString", kString); 
		editor.commit();
	} // saveAllSharedPrefs
	
	static void loadAllSharedPrefs(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Missing keys load as 0, 0 and null, so before the first save kString comes back null.
		kNum = settings.getInt("kNum", 0);
		kFloat = settings.getFloat("kFloat", 0);
		kString = settings.getString("kString", null);
	} // loadAllSharedPrefs
	
	// global
	
	static int getGlobalInt(Context context, String variableName) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// An absent key returns -1 here, while getGlobalFloat and the local int getter return 0,
		// so callers testing for an unset int must compare with -1.
		return settings.getInt(variableName, -1);
	} // getGlobalInt

	static float getGlobalFloat(Context context, String variableName) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getFloat(variableName, 0);
	} // getGlobalFloat
	
	static String getGlobalString(Context context, String variableName) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString(variableName, null);
	} // getGlobalString
	
	/**
	 * The overload is chosen by the static type of value. Reading a key back with a getter of a
	 * different type makes SharedPreferences throw ClassCastException.
	 */
	static void setGlobal(Context context, String variableName, int value) {
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(variableName, value);
		editor.commit();
	} // setGlobal

	static void setGlobal(Context context, String variableName, float value) {
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putFloat(variableName, value);
		editor.commit();
	} // setGlobal
	
	static void setGlobal(Context context, String variableName, String value) {
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(variableName, value);
		editor.commit();
	} // setGlobal

	
	// local (key is variable name + widget id)
	
	static int getLocalInt(Context context, int appWidgetId, String variableName) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// The key is the name followed by the id's decimal digits, so "score" with id 12 and
		// "score1" with id 2 both map to "score12".
		return prefs.getInt(variableName + appWidgetId, 0);
	} // getLocalInt

	static float getLocalFloat(Context context, int appWidgetId, String variableName) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return prefs.getFloat(variableName + appWidgetId, 0);
	} // getLocalFloat
	
	static String getLocalString(Context context, int appWidgetId, String variableName) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return prefs.getString(variableName + appWidgetId, null);
	} // getLocalString

	/**
	 * Each local setter commits its single value on its own, so every call is a separate
	 * synchronous write.
	 */
	static void setLocal(Context context, int appWidgetId, String variableName, int value) {
		SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		prefs.putInt(variableName + appWidgetId, value);
		prefs.commit();
	} // setLocal

	static void setLocal(Context context, int appWidgetId, String variableName, float value) {
		SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		prefs.putFloat(variableName + appWidgetId, value);
		prefs.commit();
	} // setLocal
	
	static void setLocal(Context context, int appWidgetId, String variableName, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(variableName + appWidgetId, value);
		editor.commit();
	} // setLocal
	
	// START GLOBAL VARIABLES
	public static int kNum;
	/**
	 * These are plain static fields. They start at 0, 0 and null until loadAllSharedPrefs or an
	 * assignment sets them, and changes reach storage only when saveAllSharedPrefs runs.
	 */
	public static float kFloat;
	public static String kString; // example for String
	
} // class WT1sharedPrefs
