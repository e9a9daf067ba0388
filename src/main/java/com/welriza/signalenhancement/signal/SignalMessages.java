package com.welriza.signalenhancement.signal;

import android.telephony.SignalStrength;

public class SignalMessages {

	public final static String[] messages = new String[] { "您的信号太好了，莫非你在基站脚下？!",
			"您的信号很不错, 可能就在基站附近哦!", "您的信号还可以，可能上网会有略微的延迟!",
			"您的信号很不稳定，可能在地铁中或屏蔽体中，上网会十分困难！", "您的信号太差了，电话都打不进来了！难道您在火星吗？",
			"您是在火星吧...开什么都没用啦，赶紧回地球吧!" };

	public static String getSignalMessage(SignalStrength signalStrength) {

		int cdmaDbm = Math.min(signalStrength.getCdmaDbm(),
				signalStrength.getEvdoDbm());

		int mess = 0;

		if (cdmaDbm <= 0 && cdmaDbm >= -15) {
			mess = 0;
		} else if (cdmaDbm < -15 && cdmaDbm >= -30) {
			mess = 1;
		} else if (cdmaDbm < -30 && cdmaDbm >= -50) {
			mess = 2;
		} else if (cdmaDbm < -50 && cdmaDbm >= -90) {
			mess = 3;
		} else if (cdmaDbm < -90 && cdmaDbm >= -110) {
			mess = 4;
		} else if (cdmaDbm < -110) {
			mess = 5;
		}

		return messages[mess];
	}

}
