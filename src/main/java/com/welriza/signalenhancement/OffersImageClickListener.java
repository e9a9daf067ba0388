/*
 * Click handler that keeps the main activity and, on any click, opens the offers wall through that
 * activity's application context.
 */
package com.welriza.signalenhancement;

import android.view.View;

import net.youmi.android.offers.OffersManager;

class OffersImageClickListener implements View.OnClickListener {
	final MainActivity activity;

	OffersImageClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		OffersManager.getInstance(activity.getApplicationContext()).showOffersWall();
	}
}
