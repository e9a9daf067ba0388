/*
 * Drives the main screen through Start.launch and Robolectric's telephony, connectivity and
 * notification shadows. Signal changes fill the strength and advice views, and a fourth launch
 * without points hides the switch. Taps and drags open and close the switch with its toast,
 * animation and notification, and the working flag shows on resume. Before each test the launch
 * counter and the static working flag return to a first launch.
 */
package com.welriza.signalenhancement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welriza.signalenhancement.signal.SignalMessages;
import com.welriza.signalenhancement.util.SharedPrefs;

import java.lang.reflect.Field;
import java.time.Duration;

import net.youmi.android.offers.PointsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void firstLaunch() {
		SharedPrefs.getInstance(app).putInt("loadTime", 0);
		MainActivity.working = false;
	}

	@Test
	public void signalChangeShowsStrengthCarrierAndAdvice() throws Exception {
		Activity activity = Start.launch(app);
		shadowOf(NetworkUtils.getTelephonyManager(app)).setSubscriberId("460010123456789");
		shadowOf(NetworkUtils.getConnectivityManager(app)).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, 0));
		// CDMA and EVDO both at -80 dBm fall in advice band 1, which spans -76 to -85.
		SignalStrength signal = signal(-80, -80);

		// The screen's listener sees the change at once; the assertions need no looper idle.
		shadowOf(NetworkUtils.getTelephonyManager(app)).setSignalStrength(signal);

		assertEquals("" + signal.getGsmSignalStrength(), text(activity, R.id.gsmSignal));
		// Carrier and network names on one line, advice on the next.
		assertEquals("中国联通 无线WIFI\n" + SignalMessages.messages[1], text(activity, R.id.signalTips));
	}

	@Test
	public void firstThreeLaunchesAreFreeThenTheSwitchNeedsPoints() throws Exception {
		// adShown is private and static, so reflection sets it before any launch; the last check
		// still expects exactly one showSpotAds line across all five launches.
		Field adShown = MainActivity.class.getDeclaredField("adShown");
		adShown.setAccessible(true);
		adShown.set(null, true);
		// loadTime starts at 0 and each launch raises it by one, so the first three launches are
		// free.
		for (int launch = 1; launch <= 3; launch++) {
			assertEquals(View.VISIBLE, Start.launch(app).findViewById(R.id.switch_view).getVisibility());
		}

		Activity fourth = Start.launch(app);
		assertEquals(View.GONE, fourth.findViewById(R.id.switch_view).getVisibility());
		assertEquals(app.getString(R.string.tip_unworking), text(fourth, R.id.textViewTips));
		assertEquals("需要100，当前0", text(fourth, R.id.imageViewgSignal));
		// getCreatedFromResId shows the background was inflated from open_offers, not the level
		// animation.
		assertEquals(R.drawable.open_offers, shadowOf(fourth.findViewById(R.id.imageViewgSignal).getBackground()).getCreatedFromResId());

		// PointsManager keeps points in a static field, so the finally spends the 100 back and
		// leaves 0 for later tests.
		PointsManager.getInstance(app).awardPoints(100);
		try {
			Activity paid = Start.launch(app);
			assertEquals(View.VISIBLE, paid.findViewById(R.id.switch_view).getVisibility());
			AnimationDrawable levels = (AnimationDrawable) paid.findViewById(R.id.imageViewgSignal).getBackground();
			assertTrue(levels instanceof SignalLevelAnimation && levels.isRunning());
		} finally {
			PointsManager.getInstance(app).spendPoints(100);
		}
		assertEquals(1, stubCalls("SpotManager.showSpotAds"));
	}

	@Test
	public void tapOpensThenClosesTheSwitch() throws Exception {
		Activity activity = Start.launch(app);
		SwitchView switchView = (SwitchView) activity.findViewById(R.id.switch_view);
		AnimationDrawable levels = (AnimationDrawable) activity.findViewById(R.id.imageViewgSignal).getBackground();
		levels.stop();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Activity.NOTIFICATION_SERVICE);
		assertNull(shadowOf(notifications).getNotification(1001));

		// Three quarters of the width is inside the right half; down and up at one spot with no
		// move is a tap.
		tap(switchView, switchView.getWidth() * 3 / 4);
		assertEquals(app.getString(R.string.tip_open), ShadowToast.getTextOfLatestToast());
		assertEquals(app.getString(R.string.tip_working), text(activity, R.id.textViewTips));
		assertTrue(levels.isRunning());
		Start.runStartedServices(app);
		Notification notification = shadowOf(notifications).getNotification(1001);
		assertEquals("信号增强中...", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue((notification.flags & Notification.FLAG_NO_CLEAR) != 0);

		// Lets the open animation finish so the thumb rests at the open end before the second tap.
		settle();
		tap(switchView, switchView.getWidth() * 3 / 4);
		assertEquals(app.getString(R.string.tip_close), ShadowToast.getTextOfLatestToast());
		assertEquals(app.getString(R.string.tip_unworking_but_can_work), text(activity, R.id.textViewTips));
		assertFalse(levels.isRunning());
		assertNull(shadowOf(notifications).getNotification(1001));
	}

	@Test
	public void dragPastHalfOpensAndAShorterDragSettlesBack() throws Exception {
		SwitchView switchView = (SwitchView) Start.launch(app).findViewById(R.id.switch_view);
		// half is the thumb width; for an even width it equals maxOffset, which the open check
		// compares against.
		int half = switchView.getWidth() / 2;

		// Moves by a third of the travel, under the half that onTouchEvent needs, so release
		// settles back to 0.
		drag(switchView, half / 2, half / 2 + half / 3);
		settle();
		assertFalse(MainActivity.working);
		assertEquals(0, switchView.offset);

		drag(switchView, half / 2, half / 2 + half * 2 / 3);
		settle();
		assertTrue(MainActivity.working);
		assertEquals(half, switchView.offset);
		assertEquals(app.getString(R.string.tip_open), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resumeShowsTheWorkingState() throws Exception {
		MainActivity.working = true;
		Activity activity = Start.launch(app);
		settle();
		SwitchView switchView = (SwitchView) activity.findViewById(R.id.switch_view);
		assertEquals(switchView.getWidth() / 2, switchView.offset);
		assertEquals(app.getString(R.string.tip_working), text(activity, R.id.textViewTips));
	}

	@Test
	public void offersWallOpensFromImageAndTextAndHearsTheExit() {
		// Built directly instead of through Start.launch, so no started services run.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().findViewById(R.id.imageView2).performClick();
		controller.get().findViewById(R.id.imageViewgSignal).performClick();
		// After destroy, a weaker signal must leave the advice text unchanged, so the screen's
		// signal listener must be gone.
		controller.pause().stop().destroy();
		String advice = text(controller.get(), R.id.signalTips);
		shadowOf(NetworkUtils.getTelephonyManager(app)).setSignalStrength(signal(-120, -120));
		assertEquals(advice, text(controller.get(), R.id.signalTips));

		// One wall call per click on the image and on the text; one onAppExit from the teardown.
		assertEquals(2, stubCalls("OffersManager.showOffersWall"));
		assertEquals(1, stubCalls("OffersManager.onAppExit"));
	}

	static SignalStrength signal(int cdmaDbm, int evdoDbm) {
		// Only the CDMA and EVDO dBm vary; both Ec/Io values are -10 and the EVDO SNR 8, GSM is
		// fixed and the other technologies are default-constructed.
		return new SignalStrength(new CellSignalStrengthCdma(cdmaDbm, -10, evdoDbm, -10, 8), new CellSignalStrengthGsm(-77, 0, 0),
				new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(), new CellSignalStrengthLte(), new CellSignalStrengthNr());
	}

	static NetworkInfo network(int type, int subtype) {
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED);
	}

	private static long stubCalls(String call) {
		// Counts log lines under the tag used by the offers and ad classes whose message starts
		// with the call name.
		return ShadowLog.getLogsForTag("youmi-stub").stream().filter(log -> log.msg.startsWith(call)).count();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void tap(View view, float x) {
		touch(view, MotionEvent.ACTION_DOWN, x);
		touch(view, MotionEvent.ACTION_UP, x);
	}

	private static void drag(View view, float from, float to) {
		touch(view, MotionEvent.ACTION_DOWN, from);
		touch(view, MotionEvent.ACTION_MOVE, to);
		touch(view, MotionEvent.ACTION_UP, to);
	}

	/** Touches the view at x through its window, as a finger would. */
	private static void touch(View view, int action, float x) {
		// x is measured from the view's left edge and y is its vertical middle, both turned into
		// window coordinates so the root's hit testing picks this view.
		int[] at = new int[2];
		view.getLocationInWindow(at);
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + x, at[1] + view.getHeight() / 2f, 0));
	}

	private static void settle() {
		// Advances the main looper's clock by one second, running posts due in that time, such as
		// the switch's animation.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
