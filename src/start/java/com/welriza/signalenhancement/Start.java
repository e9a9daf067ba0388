/*
 * The start: launches the app on Robolectric as a launcher tap would, with the stand-in update
 * server serving stubs/site, runs the service the screen starts and prints what the screen shows.
 * Run: mvn -q test -Dtest=Start
 */
package com.welriza.signalenhancement;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void launch() throws Exception {
		// Sends android.util.Log output to standard out so app log lines appear among the printed
		// results.
		ShadowLog.stream = System.out;
		// The server listens on the port of the update.url property, where the app is expected to
		// fetch from.
		int port = URI.create(System.getProperty("update.url")).getPort();
		HttpServer server = UpdateServer.start(Paths.get("stubs/site"), port);
		try {
			Activity activity = launch(RuntimeEnvironment.getApplication());
			System.out.println("tips: " + ((TextView) activity.findViewById(R.id.textViewTips)).getText());
			System.out.println("offers text: " + ((TextView) activity.findViewById(R.id.imageViewgSignal)).getText());
			System.out.println("switch shown: " + (activity.findViewById(R.id.switch_view).getVisibility() == View.VISIBLE));
			Notification notification = shadowOf((NotificationManager) activity.getSystemService(Activity.NOTIFICATION_SERVICE)).getNotification(1001);
			System.out.println("notification: " + (notification == null ? "none" : notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
			System.out.println("update dialog: " + (ShadowAlertDialog.getLatestAlertDialog() == null ? "none" : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		} finally {
			// Stopping in finally frees the port even when a lookup above fails.
			server.stop(0);
		}
	}

	/** Starts the launcher activity of the manifest and runs each service it starts, as a phone would. */
	static Activity launch(Application app) throws Exception {
		// AsyncTask background work runs inline on the calling thread; its results still post to
		// the main looper, which runStartedServices idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The manifest's launcher entry; the class named in it is loaded by reflection.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start, resume and visible, as a launcher tap
		// would.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		runStartedServices(app);
		return activity;
	}

	static void runStartedServices(Application app) throws Exception {
		// Idling first runs posted work, so services started from posted runnables are queued
		// before the loop reads them.
		shadowOf(Looper.getMainLooper()).idle();
		// The queue is re-read each pass, so services started while another runs its start command
		// are run too.
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
			Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
			// Each service is built fresh and gets start flags 0 and start id 1.
			Robolectric.buildService(type, started).create().startCommand(0, 1);
		}
	}
}
