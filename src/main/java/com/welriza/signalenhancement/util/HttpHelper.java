/*
 * Sends form-encoded POST requests with a new HTTP client on each call and reads a 200 reply body
 * as JSON. postForJson chains the two steps and turns every failure into null, so callers only
 * need to check for null.
 */
package com.welriza.signalenhancement.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {

	public static HttpResponse post(String url, List<NameValuePair> params)
			throws IOException {
		HttpPost httpRequest = new HttpPost(url);

		// Null params become an empty form, encoded as UTF-8.
		List<NameValuePair> paramList = params == null ? new ArrayList<NameValuePair>()
				: params;

		HttpEntity httpEntity = new UrlEncodedFormEntity(paramList, "UTF-8");
		httpRequest.setEntity(httpEntity);

		HttpClient httpClient = new DefaultHttpClient();

		// The response is returned unread; parseJson consumes its entity.
		return httpClient.execute(httpRequest);
	}

	public static JSONObject parseJson(HttpResponse httpResponse)
			throws IOException, JSONException {
		JSONObject json = null;
		// A non-200 status or an absent body gives null, while a body that is not a JSON object
		// throws JSONException.
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			HttpEntity entity = httpResponse.getEntity();
			if (entity != null) {
				String s = EntityUtils.toString(entity);
				json = new JSONObject(s);
			}
		}

		return json;
	}

	public static JSONObject postForJson(String url, List<NameValuePair> params) {
		JSONObject json = null;
		try {
			HttpResponse resp = post(url, params);
			json = parseJson(resp);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return json;
	}
}
