/*
 * Copies MainActivity's static working flag into the switch's opened state; MainActivity posts it
 * 100 ms after a resume that passes the points check.
 */
package com.welriza.signalenhancement;

class SwitchStateRunnable implements Runnable {
	final MainActivity activity;

	SwitchStateRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.switchView.setOpened(MainActivity.working);
	}
}
