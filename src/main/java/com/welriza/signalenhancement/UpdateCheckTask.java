/*
 * Checks for an app update off the main thread, then acts on the result on the main thread.
 * doInBackground stores the checker's VersionInfo in updateInfo and reports whether one came back.
 * onPostExecute goes on only when the APK URL is non-blank and the version code exceeds the
 * installed one. Level 1 asks the user through a dialog whose confirm listener reads activity and
 * updateInfo from this task, level 2 starts the download at once with a toast, and other levels do
 * nothing. Cancelling the task finishes the activity.
 */
package com.welriza.signalenhancement;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.welriza.signalenhancement.update.ApkDownloader;
import com.welriza.signalenhancement.update.UpdateChecker;
import com.welriza.signalenhancement.model.VersionInfo;
import com.welriza.signalenhancement.util.AppVersion;

public class UpdateCheckTask extends AsyncTask<Void, Void, Boolean> {
	final MainActivity activity;
	VersionInfo updateInfo;

	public UpdateCheckTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		updateInfo = UpdateChecker.checkUpdate();
		if (updateInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result) {
			if (updateInfo != null && updateInfo.getApkUrl() != null && !"".equals(updateInfo.getApkUrl().trim())) {
				if (updateInfo.getVersionCode() > AppVersion.getVersionCode(activity)) {
					if (updateInfo.getUpdateLevel() == 1) {
						new AlertDialog.Builder(activity).setTitle("更新提示").setMessage("您好，本应用已有新版本发布，点击更新按钮后会自动下载并安装更新。")
								.setPositiveButton("更新", new UpdateConfirmListener(this)).setNegativeButton("取消", new UpdateCancelListener(this)).show();
					} else if (updateInfo.getUpdateLevel() == 2) {
						ApkDownloader.download(activity, updateInfo);
						Toast.makeText(activity, "检测到新版本，已开始更新。", Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	@Override
	protected void onCancelled() {
		activity.finish();
	}
}
