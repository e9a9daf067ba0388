/*
 * Downloads an update APK into the app's private files directory on a background thread and opens
 * it with the system installer once the download is complete. download starts a DownloadThread
 * that calls fetchApk, which requests the file, streams it to disk while counting bytes, and
 * compares that count with the reported length to decide whether to delete the file or install it.
 */
package com.welriza.signalenhancement.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.welriza.signalenhancement.model.VersionInfo;

public class ApkDownloader {
	private Context context;
	private String downloadUrl;
	private long totalBytes;
	private long downloadedBytes;
	private URL apkURL;
	private Thread downloadThread;
	private String filePath;
	private File apkFile;

	public ApkDownloader(Context context, String url, String path) {
		this.context = context;
		this.downloadUrl = url;
		this.filePath = path;
		this.apkFile = new File(filePath);
		downloadThread = new DownloadThread(this);
	}

	/**
	 * Names the file after the URL's last segment, the same name fetchApk passes to
	 * openFileOutput, so both refer to one file. Only exceptions thrown while starting the thread
	 * reach the toast.
	 */
	public static void download(Context context, VersionInfo vInfo) {

		String apkPath = context.getFilesDir().getPath()
				+ "/" + UpdateChecker.fileName(vInfo.getApkUrl());

		ApkDownloader updater = new ApkDownloader(context, vInfo.getApkUrl(),
				apkPath);
		try {
			updater.start();
		} catch (Exception ex) {
			Toast.makeText(context, "更新失败。", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Opens the file with the package installer through an ACTION_VIEW intent that carries the APK
	 * MIME type; context must be an Activity for the cast to succeed.
	 */
	private Boolean install() {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(
					Uri.parse("file://" + filePath),
					"application/vnd.android.package-archive");
			((Activity) context).startActivity(intent);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return true;
		}
	}

	final void fetchApk() {

		InputStream stream = null;
		FileOutputStream fos = null;
		try {
			// Parsing the URL first makes a malformed address fail before any request is sent;
			// that failure lands in the catch below and ends the download.
			if (apkURL == null) {
				apkURL = new URL(downloadUrl);
			}

			HttpGet httpGet = new HttpGet(downloadUrl);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new RuntimeException("status " + response.getStatusLine());
			}

			HttpEntity entity = response.getEntity();
			totalBytes = entity.getContentLength();
			downloadedBytes = 0;

			stream = entity.getContent();
			if (stream == null) {
				throw new RuntimeException("stream is null");
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (apkFile == null) {
				throw new RuntimeException("文件不存在！");
			}
			return;
		} finally {

			// This also runs on the normal path, where downloadedBytes is still 0 against the
			// reported length, so an older file at this path is deleted before the new write.
			if (downloadedBytes != totalBytes) {
				if (apkFile != null) {
					apkFile.delete();
				}
			}
		}

		try {
			// private storage, readable by the package installer but writable by no other app
			fos = context.openFileOutput(apkFile.getName(), Context.MODE_WORLD_READABLE);
			byte[] buf = new byte[1024];
			int count = -1;
			while ((count = stream.read(buf)) != -1) {
				fos.write(buf, 0, count);
				downloadedBytes += count;
			}
			if (totalBytes < 0) { // no Content-Length: what arrived is the whole file
				totalBytes = downloadedBytes;
			}

			// A short body, such as 3000 of 5000 bytes, leaves the counts unequal, so the partial
			// file is deleted and the install check below fails.
			if (downloadedBytes != totalBytes) {
				if (apkFile != null) {
					apkFile.delete();
				}
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// stream is non-null here because the first block returns on every failure.
				stream.close();
				if (fos != null) {
					fos.close();
				}

				if (downloadedBytes == totalBytes) {
					install();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void start() {
		this.downloadThread.start();
	}
}
