/*
 * Makes a blocking HTTP request with Apache HttpClient and turns the whole response body into a
 * JSONObject. All failures collapse into a null return value.
 */
package com.zalnerio.masterclass;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Sends params to a URL, as the query of a GET or the form body of a POST, and parses the reply.
 */
public class JSONParser {

	/** Returns the reply as a JSONObject, or null when the request or the parsing fails. */
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse;
			// Only the exact string "POST" sends a form body. Any other method value, including
			// "post", is sent as a GET.
			if (method.equals("POST")) {
				HttpPost httpPost = new HttpPost(url);
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				httpResponse = httpClient.execute(httpPost);
			} else {
				// For example, params name=a and id=7 turn url into url?name=a&id=7, UTF-8
				// encoded. An empty list leaves the URL as it is.
				if (!params.isEmpty()) {
					url += "?" + URLEncodedUtils.format(params, "UTF-8");
				}
				httpResponse = httpClient.execute(new HttpGet(url));
			}
			// The body must be one JSON object. A JSON array or non-JSON text throws and ends up
			// in the null return below.
			return new JSONObject(EntityUtils.toString(httpResponse.getEntity(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			// Network errors, non-JSON bodies and a null params list all reach this point, so
			// callers must check for null.
			return null;
		}
	}
}
