/*
 * Checks the rules behind the screen's text: the carrier comes from the subscriber id's prefix and
 * the network type from the active network's type and subtype. The advice line comes from the
 * weaker of the CDMA and EVDO signals.
 */
package com.welriza.signalenhancement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import com.welriza.signalenhancement.signal.SignalMessages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignalRulesTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void carrierComesFromTheImsiPrefix() {
		assertCarrier("460001234567890", CarrierType.CMCC);
		assertCarrier("460021234567890", CarrierType.CMCC);
		assertCarrier("460011234567890", CarrierType.UNICOM);
		assertCarrier("460031234567890", CarrierType.TELECOM);
		// A prefix outside the listed ones, like a null id, gives UNKNOWN.
		assertCarrier("310260123456789", CarrierType.UNKNOWN);
		assertCarrier(null, CarrierType.UNKNOWN);
	}

	@Test
	public void networkTypeComesFromTheActiveNetwork() {
		assertNetwork(null, NetworkType.NONE);
		assertNetwork(MainScreenTest.network(ConnectivityManager.TYPE_WIFI, 0), NetworkType.WIFI);
		assertNetwork(MainScreenTest.network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE), NetworkType.GPRS_2G);
		assertNetwork(MainScreenTest.network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EVDO_A), NetworkType.GPRS_3G);
		// LTE has no type of its own and falls to UNKNOWN.
		assertNetwork(MainScreenTest.network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE), NetworkType.UNKNOWN);
	}

	@Test
	public void adviceFollowsTheWeakerCdmaOrEvdoBand() {
		// Each row holds the two inclusive edges of one band, from 0..-75 as band 0 down to
		// -111..-120 as band 5; EVDO at -1 leaves CDMA to decide.
		int[][] bandEdges = { { 0, -75 }, { -76, -85 }, { -86, -95 }, { -96, -100 }, { -101, -110 }, { -111, -120 } };
		for (int band = 0; band < bandEdges.length; band++) {
			for (int dbm : bandEdges[band]) {
				assertEquals(dbm + " dBm", SignalMessages.messages[band], SignalMessages.getSignalMessage(MainScreenTest.signal(dbm, -1)));
			}
		}
		// -80 is in band 1 and -105 in band 4; the weaker wins.
		assertEquals(SignalMessages.messages[4], SignalMessages.getSignalMessage(MainScreenTest.signal(-80, -105)));
		// Both unavailable gives an empty message.
		assertEquals("", SignalMessages.getSignalMessage(MainScreenTest.signal(CellInfo.UNAVAILABLE, CellInfo.UNAVAILABLE)));
	}

	private void assertCarrier(String imsi, CarrierType expected) {
		shadowOf(NetworkUtils.getTelephonyManager(app)).setSubscriberId(imsi);
		// The id doubles as the failure message.
		assertEquals(imsi, expected, NetworkUtils.getNetworkInfoPair(app).first);
	}

	private void assertNetwork(NetworkInfo info, NetworkType expected) {
		shadowOf(NetworkUtils.getConnectivityManager(app)).setActiveNetworkInfo(info);
		assertEquals(expected, NetworkUtils.getNetworkInfoPair(app).second);
	}
}
