/*
 * Opens the offers wall via the main activity's application context. MainActivity attaches it to
 * the text view that shows either the points balance or the bar animation.
 */
package com.welriza.signalenhancement;

import android.view.View;

import net.youmi.android.offers.OffersManager;

class OffersTextClickListener implements View.OnClickListener {
	final MainActivity activity;

	OffersTextClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		OffersManager.getInstance(activity.getApplicationContext()).showOffersWall();
	}
}
