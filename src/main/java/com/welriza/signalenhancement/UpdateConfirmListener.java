/*
 * Positive-button handler for the update prompt that starts downloading the APK described by the
 * task's updateInfo, using the task's activity.
 */
package com.welriza.signalenhancement;

import android.content.DialogInterface;

import com.welriza.signalenhancement.update.ApkDownloader;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final UpdateCheckTask task;

	UpdateConfirmListener(UpdateCheckTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ApkDownloader.download(task.activity, task.updateInfo);
	}
}
