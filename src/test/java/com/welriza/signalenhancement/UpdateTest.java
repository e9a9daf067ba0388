/*
 * Checks the update flow against a local HTTP server serving a fresh temp folder, where each test
 * writes updates/app_vinfo.json to offer a version. Level 1 asks in a dialog and level 2 downloads
 * at once with a toast. Either way the installer opens only on a whole download, and nothing shows
 * for a version that is not newer, a blank URL or a stopped server. Threads whose class is named
 * DownloadThread are joined before checking for a started activity.
 */
package com.welriza.signalenhancement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private static final byte[] APK = "new version".getBytes(StandardCharsets.UTF_8);
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Same update.url property Start uses, so the server listens where the app fetches.
	 */
	private final int port = URI.create(System.getProperty("update.url")).getPort();
	private Path site;
	private HttpServer server;

	@Before
	public void serve() throws Exception {
		// A fresh folder per test keeps one test's offer and files from reaching another.
		site = Files.createTempDirectory("site");
		Files.createDirectories(site.resolve("updates"));
		Files.write(site.resolve("updates/new.apk"), APK);
		server = UpdateServer.start(site, port);
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void levelOneAsksThenDownloadsAndOpensInstaller() throws Exception {
		offer(2, 1, "http://127.0.0.1:" + port + "/updates/new.apk");
		Activity activity = Start.launch(app);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("更新提示", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();

		Intent installer = awaitStartedActivity(activity);
		File apk = new File(app.getFilesDir(), "new.apk");
		assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
		assertTrue(Files.getPosixFilePermissions(apk.toPath()).contains(PosixFilePermission.OTHERS_READ));
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals("file://" + apk.getPath(), installer.getData().toString());
	}

	@Test
	public void levelTwoDownloadsAtOnce() throws Exception {
		offer(2, 2, "http://127.0.0.1:" + port + "/updates/new.apk");
		Activity activity = Start.launch(app);

		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("检测到新版本，已开始更新。", ShadowToast.getTextOfLatestToast());
		assertEquals(Intent.ACTION_VIEW, awaitStartedActivity(activity).getAction());
	}

	@Test
	public void installerOpensOnlyOnAWholeDownload() throws Exception {
		server.createContext("/cut.apk", exchange -> {
			// Declares one byte more than it sends, so the body arrives short.
			exchange.sendResponseHeaders(200, APK.length + 1);
			exchange.getResponseBody().write(APK);
			exchange.close();
		});
		server.createContext("/unsized.apk", exchange -> {
			// Length 0 makes the server send the body chunked, with no Content-Length.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(APK);
			exchange.close();
		});
		for (String missingOrCut : new String[] { "/updates/missing.apk", "/cut.apk" }) {
			offer(2, 2, "http://127.0.0.1:" + port + missingOrCut);
			Activity activity = Start.launch(app);
			// Joining the download first means an installer started late is not missed.
			awaitDownloads();
			assertNull(missingOrCut, shadowOf(activity).getNextStartedActivity());
		}

		offer(2, 2, "http://127.0.0.1:" + port + "/unsized.apk");
		assertEquals(Intent.ACTION_VIEW, awaitStartedActivity(Start.launch(app)).getAction());
		// Saved under the last segment of its URL.
		assertArrayEquals(APK, Files.readAllBytes(new File(app.getFilesDir(), "unsized.apk").toPath()));
	}

	@Test
	public void cancelCloses() throws Exception {
		offer(2, 1, "http://127.0.0.1:" + port + "/updates/new.apk");
		Activity activity = Start.launch(app);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void nothingShowsWhenNotNewerOrNoUrlOrNoServer() throws Exception {
		offer(1, 1, "http://127.0.0.1:" + port + "/updates/new.apk");
		assertNothingShows();
		offer(2, 1, " ");
		assertNothingShows();
		// With the server stopped the check fails to connect; it is restarted so @After has one to
		// stop.
		server.stop(0);
		offer(2, 1, "http://127.0.0.1:" + port + "/updates/new.apk");
		assertNothingShows();
		server = UpdateServer.start(site, port);
	}

	private void assertNothingShows() throws Exception {
		// Cleared so a dialog or toast from an earlier launch in the same test is not counted.
		ShadowAlertDialog.reset();
		ShadowToast.reset();
		Activity activity = Start.launch(app);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(ShadowToast.getLatestToast());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewTips).getVisibility());
	}

	private void offer(int versionCode, int updateLevel, String apkUrl) throws Exception {
		// apkUrl is inserted as given, including the blank " " case.
		String json = "{\"versionCode\": " + versionCode + ", \"updateLevel\": " + updateLevel + ", \"apkUrl\": \"" + apkUrl + "\"}";
		Files.write(site.resolve("updates/app_vinfo.json"), json.getBytes(StandardCharsets.UTF_8));
	}

	private static void awaitDownloads() throws InterruptedException {
		// Returns only after each DownloadThread alive at the call has finished; threads already
		// ended are not listed and need no wait.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getSimpleName().equals("DownloadThread")) {
				thread.join();
			}
		}
	}

	private static Intent awaitStartedActivity(Activity activity) throws InterruptedException {
		awaitDownloads();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertNotNull("no activity started", started);
		return started;
	}
}
