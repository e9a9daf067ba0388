/*
 * Callback that receives the switch, its new open state and a fromUser flag; MainActivity
 * implements it.
 */
package com.welriza.signalenhancement;

public interface OnSwitchListener {
	void onSwitchChanged(SwitchView switchView, boolean switchOpen, boolean fromUser);
}
