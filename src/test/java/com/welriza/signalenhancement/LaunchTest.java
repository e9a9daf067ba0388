/*
 * Checks a first launch with the switch off: the switch and its tip show, and the tower animation
 * and settings menu item are in place. The launch counter goes from 0 to 1, and no notification
 * with id 1001 is posted because nothing is working yet.
 */
package com.welriza.signalenhancement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welriza.signalenhancement.util.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void firstLaunchShowsSwitchAndNoNotificationWhileOff() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SharedPrefs.getInstance(app).putInt("loadTime", 0);
		// working is a static field, so it is set explicitly rather than left over from an earlier
		// test.
		MainActivity.working = false;

		Activity activity = Start.launch(app);

		assertEquals(View.VISIBLE, activity.findViewById(R.id.switch_view).getVisibility());
		assertEquals(app.getString(R.string.tip_unworking_but_can_work), ((TextView) activity.findViewById(R.id.textViewTips)).getText().toString());
		assertTrue(((ImageView) activity.findViewById(R.id.imageView2)).getDrawable() instanceof TowerAnimation);
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.menu_settings));
		// Start.launch counted this launch, raising loadTime from the 0 set above.
		assertEquals(1, SharedPrefs.getInstance(app).getInt("loadTime"));
		assertNull(shadowOf((NotificationManager) app.getSystemService(Activity.NOTIFICATION_SERVICE)).getNotification(1001));
	}
}
