/*
 * Frame animation over five tower images, signal_tower_1 to signal_tower_5, each held for the
 * given interval. MainActivity passes 500 ms, so one loop lasts 2.5 seconds, and starts it only
 * above Honeycomb.
 */
package com.welriza.signalenhancement;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

public class TowerAnimation extends AnimationDrawable {
	public TowerAnimation(Context context, int interval) {
		addFrames(context, interval);
	}

	private void addFrames(Context context, int interval) {
		addFrame(loadDrawable(context, R.drawable.signal_tower_1), interval);
		addFrame(loadDrawable(context, R.drawable.signal_tower_2), interval);
		addFrame(loadDrawable(context, R.drawable.signal_tower_3), interval);
		addFrame(loadDrawable(context, R.drawable.signal_tower_4), interval);
		addFrame(loadDrawable(context, R.drawable.signal_tower_5), interval);
	}

	private Drawable loadDrawable(Context context, int resource) {
		return context.getResources().getDrawable(resource);
	}
}
