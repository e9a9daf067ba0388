/*
 * Stand-in for the youmi SDK's offers wall, which no registry serves: it shows no wall; each call
 * logs one line saying it was reached.
 */
package net.youmi.android.offers;

import android.content.Context;
import android.util.Log;

public class OffersManager {

	public static OffersManager getInstance(Context context) {
		return new OffersManager();
	}

	public void onAppLaunch() {
		Log.i("youmi-stub", "OffersManager.onAppLaunch");
	}

	public void showOffersWall() {
		Log.i("youmi-stub", "OffersManager.showOffersWall: the offers wall would show here");
	}

	public void onAppExit() {
		Log.i("youmi-stub", "OffersManager.onAppExit");
	}
}
