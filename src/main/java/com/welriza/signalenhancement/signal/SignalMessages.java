/*
 * Picks one of six fixed advice messages from the phone's CDMA and EVDO signal readings, choosing
 * by dBm band from strongest to weakest.
 */
package com.welriza.signalenhancement.signal;

import android.telephony.SignalStrength;

public class SignalMessages {

	public final static String[] messages = new String[] { "您的信号太好了，莫非你在基站脚下？!",
			"您的信号很不错, 可能就在基站附近哦!", "您的信号还可以，可能上网会有略微的延迟!",
			"您的信号很不稳定，可能在地铁中或屏蔽体中，上网会十分困难！", "您的信号太差了，电话都打不进来了！难道您在火星吗？",
			"您是在火星吧...开什么都没用啦，赶紧回地球吧!" };

	public static String getSignalMessage(SignalStrength signalStrength) {

		// Uses the weaker of the two readings. For example, CDMA -80 with EVDO -97 gives -97,
		// which is below -95 but not below -100, so index 3 is chosen; a positive value falls
		// through to the else branch.
		int cdmaDbm = Math.min(signalStrength.getCdmaDbm(),
				signalStrength.getEvdoDbm());

		int messageIndex = 0;

		if (cdmaDbm <= 0 && cdmaDbm >= -75) {
			messageIndex = 0;
		} else if (cdmaDbm < -75 && cdmaDbm >= -85) {
			messageIndex = 1;
		} else if (cdmaDbm < -85 && cdmaDbm >= -95) {
			messageIndex = 2;
		} else if (cdmaDbm < -95 && cdmaDbm >= -100) {
			messageIndex = 3;
		} else if (cdmaDbm < -100 && cdmaDbm >= -110) {
			messageIndex = 4;
		} else if (cdmaDbm < -110) {
			messageIndex = 5;
		} else {
			return ""; // no CDMA or EVDO reading: no advice
		}

		return messages[messageIndex];
	}

}
