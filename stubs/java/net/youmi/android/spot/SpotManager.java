/*
 * Stand-in for the youmi SDK's spot ads, which no registry serves: it shows no ad; it logs one
 * line saying an ad would show.
 */
package net.youmi.android.spot;

import android.content.Context;
import android.util.Log;

public class SpotManager {

	public static SpotManager getInstance(Context context) {
		return new SpotManager();
	}

	public void showSpotAds(Context context) {
		Log.i("youmi-stub", "SpotManager.showSpotAds: a spot ad would show here");
	}
}
