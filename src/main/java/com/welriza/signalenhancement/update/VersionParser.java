/*
 * Copies versionCode, updateLevel and apkUrl in that order. A missing or mistyped field stops the
 * copy and leaves that field and any later ones at their defaults, and null input returns null.
 */
package com.welriza.signalenhancement.update;

import org.json.JSONException;
import org.json.JSONObject;

import com.welriza.signalenhancement.model.VersionInfo;

public class VersionParser {

	public static VersionInfo parse(JSONObject json) {

		if (json == null)
			return null;
		VersionInfo vInfo = new VersionInfo();
		try {
			vInfo.setVersionCode(json.getInt("versionCode"));
			vInfo.setUpdateLevel(json.getInt("updateLevel"));
			vInfo.setApkUrl(json.getString("apkUrl"));
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return vInfo;
	}
}
