/*
 * Frame animation that cycles through six signal-level images, signal_level_0 to signal_level_5,
 * each shown for the given interval in milliseconds. All frames are added in the constructor, so
 * the drawable is complete before MainActivity makes it a looping background. At the 500 ms
 * MainActivity passes, one cycle takes 3 seconds.
 */
package com.welriza.signalenhancement;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

public class SignalLevelAnimation extends AnimationDrawable {
	public SignalLevelAnimation(Context context, int interval) {
		addFrames(context, interval);
	}

	private void addFrames(Context context, int interval) {
		addFrame(loadDrawable(context, R.drawable.signal_level_0), interval);
		addFrame(loadDrawable(context, R.drawable.signal_level_1), interval);
		addFrame(loadDrawable(context, R.drawable.signal_level_2), interval);
		addFrame(loadDrawable(context, R.drawable.signal_level_3), interval);
		addFrame(loadDrawable(context, R.drawable.signal_level_4), interval);
		addFrame(loadDrawable(context, R.drawable.signal_level_5), interval);
	}

	private Drawable loadDrawable(Context context, int resource) {
		return context.getResources().getDrawable(resource);
	}
}
