/*
 * Runs one downloader's fetchApk on its own thread and discards any exception it throws.
 */
package com.welriza.signalenhancement.update;

class DownloadThread extends Thread {

	final ApkDownloader downloader;

	DownloadThread(ApkDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void run() {
		try {
			downloader.fetchApk();
		} catch (Exception ex) {
		}
	}
}
