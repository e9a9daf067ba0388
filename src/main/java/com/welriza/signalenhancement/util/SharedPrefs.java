/*
 * Reads and writes int values in one private preferences file through a lazily created shared
 * instance. Missing keys read as 0, and putInt saves synchronously and returns the result of
 * commit.
 */
package com.welriza.signalenhancement.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

	private SharedPreferences prefs;
	private static SharedPrefs instance;
	private Context context;

	public SharedPrefs(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences("share_name",
				Context.MODE_PRIVATE);
	}

	/**
	 * The first caller's context is kept, and later calls ignore the context they pass.
	 */
	public static SharedPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new SharedPrefs(context);
		}

		return instance;
	}

	public int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	public boolean putInt(String key, int value) {
		prefs = context.getSharedPreferences("share_name", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		return editor.commit();
	}
}
