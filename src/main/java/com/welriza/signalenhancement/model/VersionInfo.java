/*
 * Mutable holder for one update record: a version code, an APK URL and an update level.
 * VersionParser fills it, and its URL is read when the APK is downloaded.
 */
package com.welriza.signalenhancement.model;

public class VersionInfo {

	private int versionCode;
	private String apkUrl;
	private int updateLevel;

	public int getUpdateLevel() {
		return updateLevel;
	}

	public void setUpdateLevel(int updateLevel) {
		this.updateLevel = updateLevel;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getApkUrl() {
		return apkUrl;
	}
}
