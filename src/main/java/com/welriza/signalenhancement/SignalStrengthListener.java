/*
 * Phone-state listener that, on each signal strength change, writes the raw GSM strength, the
 * network description and a signal message into MainActivity's text views. It does nothing while
 * gsmSignalText is still null, and it logs any exception raised during the readout instead of
 * letting it escape the callback.
 */
package com.welriza.signalenhancement;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.util.Log;

import com.welriza.signalenhancement.signal.SignalMessages;

class SignalStrengthListener extends PhoneStateListener {
	final MainActivity activity;

	SignalStrengthListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		super.onSignalStrengthsChanged(signalStrength);
		if (activity.gsmSignalText != null) {
			try {
				// Concatenating with an empty string turns the number into text; passing the int
				// alone would make setText treat it as a string resource ID.
				activity.gsmSignalText.setText("" + signalStrength.getGsmSignalStrength());
				activity.signalInfoView.setText(NetworkUtils.getNetworkDescription(activity.getApplicationContext()) + "\n" + SignalMessages.getSignalMessage(signalStrength));
			} catch (Exception e) {
				Log.w("SignalStrengthListener", "signal readout failed", e);
			}
		}
	}
}
