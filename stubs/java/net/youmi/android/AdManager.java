/*
 * Stand-in for the youmi ad SDK's AdManager, which no registry serves: it keeps no account and
 * serves no ad; it only logs that it was set up.
 */
package net.youmi.android;

import android.content.Context;
import android.util.Log;

public class AdManager {

	public static AdManager getInstance(Context context) {
		return new AdManager();
	}

	public void init(String appId, String appSecret, boolean testMode) {
		Log.i("youmi-stub", "AdManager.init");
	}
}
