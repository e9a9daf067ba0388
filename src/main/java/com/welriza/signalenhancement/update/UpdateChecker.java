/*
 * Posts an empty form to the update address, read from the update.url system property or a
 * built-in default, and parses the JSON reply into a VersionInfo; any failure returns null.
 */
package com.welriza.signalenhancement.update;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import com.welriza.signalenhancement.model.VersionInfo;
import com.welriza.signalenhancement.util.HttpHelper;

public class UpdateChecker {

	public static VersionInfo checkUpdate() {
		VersionInfo vInfo = null;

		try {
			List<NameValuePair> postParams = new ArrayList<NameValuePair>();
			JSONObject json = HttpHelper.postForJson(
					System.getProperty("update.url", "http://203.0.113.6/updates/app_vinfo.json"),
					postParams);
			if (json != null) {
				vInfo = VersionParser.parse(json);
			}
		} catch (Exception e) {
		}
		return vInfo;
	}

	/**
	 * Returns the last path segment: a/b/app.apk gives app.apk, a string with no slash is kept
	 * whole, and null gives an empty string.
	 */
	public static String fileName(String apkUrl) {
		return apkUrl != null ? apkUrl.substring(apkUrl.lastIndexOf("/") + 1)
				: "";
	}
}
