/*
 * Builds Apache HttpClient requests, sends them and reads the replies. The getHttpGetRequest,
 * getHttpRequest and getHttpPutRequest factories put params into the query string. doGet or a
 * doPost overload then sends the request, and doPost first attaches a URL-encoded form or a
 * multipart body with file parts. Every send ends in doRequest, and the response is read
 * afterwards with responseToString or responseToJson.
 */
package me.garvanor.foundation.io;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import me.garvanor.foundation.FoundationConfig;
import me.garvanor.foundation.helper.LogHelper;
import me.garvanor.foundation.helper.Util;
import velvenor.freedom.os.io.OnProgressChangedListener;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtility {
	public static final String GET = "GET";
	public static final String POST = "POST";
	public static final String PUT = "PUT";
	public static final String DELETE = "DELETE";

	private static final String TAG = LogHelper.makeLogTag(HttpUtility.class);

	private static final String USER_AGENT = FoundationConfig.USER_AGENT;
	private static final String ACCEPT = "application/json; text/html; */*";

	/**
	 * A null response, a null entity or an IOException while reading all give null; the exception
	 * is only logged.
	 */
	public static String responseToString(HttpResponse response) {
		if (response != null) {
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				try {
					String s = StreamHelper.streamToString(entity.getContent());
					LogHelper.i(TAG, "response as %s", s);
					return s;
				} catch (IOException ex) {
					LogHelper.e(TAG, "responseToString error");
				}
			}
		}

		return null;
	}

	// accept json string like this {"key":null}
	public static JSONObject responseToJson(HttpResponse response) throws JSONException {
		String content = responseToString(response);
		JSONObject result = null;
		if (!Util.isNullOrEmpty(content)) {
			// Every ":null is replaced by ":"" anywhere in the text, so {"key":null} parses as
			// {"key":""}.
			content = content.replaceAll("\":null", "\":\"\"");
			try {
				// A top-level array is wrapped as {"array":[...]}. Text is not trimmed, so
				// surrounding whitespace or missing brackets return null rather than throwing.
				if (content.startsWith("[") && content.endsWith("]")) {
					result = new JSONObject();
					JSONArray array = new JSONArray(content);
					result.put("array", array);
				} else if (content.startsWith("{") && content.endsWith("}")) {
					result = new JSONObject(content);
				}
			} catch (JSONException e) {
				throw e;
			}

		}
		return result;
	}

	public static HttpResponse doGet(HttpGet request) throws Exception {
		return doRequest(request, null);
	}

	public static HttpResponse doPost(HttpRequestBase request, List<NameValuePair> params) throws Exception {
		return doPost(request, params, null);
	}

	private static HttpResponse doPost(HttpRequestBase request, List<NameValuePair> params, String accept) throws Exception {
		// Without params no body is set. With params, the cast requires a POST or PUT request, and
		// any other type throws ClassCastException.
		if (params != null && params.size() > 0) {
			HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			((HttpEntityEnclosingRequestBase) request).setEntity(entity);
		}

		return doRequest(request, accept);
	}

	/**
	 * For all three factories the params go into the URL query, not into a body.
	 */
	public static HttpGet getHttpGetRequest(String baseUrl, List<NameValuePair> params) {
		baseUrl = buildUrl(baseUrl, params);
		return new HttpGet(baseUrl);
	}

	public static HttpPost getHttpRequest(String baseUrl, List<NameValuePair> params) {
		baseUrl = buildUrl(baseUrl, params);
		return new HttpPost(baseUrl);
	}

	public static HttpPut getHttpPutRequest(String baseUrl, List<NameValuePair> params) {
		baseUrl = buildUrl(baseUrl, params);
		return new HttpPut(baseUrl);
	}

	/**
	 * The list overload compares this string with parameter names, so it must name the parameter
	 * whose value is the file path. A null or empty string sends every parameter as text.
	 */
	public static HttpResponse doPost(HttpRequestBase request, List<NameValuePair> params, String filePath, OnProgressChangedListener l, String accept) throws Exception {
		List<String> strArray = new ArrayList<String>();
		if (!TextUtils.isEmpty(filePath)) {
			strArray.add(filePath);
		}
		return doPost(request, params, strArray, l, accept);
	}


	/**
	 * 上传文件单独处理
	 */
	public static HttpResponse doPost(HttpRequestBase request, List<NameValuePair> params, List<String> fileKey, OnProgressChangedListener l, String accept) throws Exception {
		// fileKey must be non-null whenever params is non-empty.
		if (params != null && params.size() > 0) {
			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			for (NameValuePair p : params) {

				String key = p.getName();
				String value = p.getValue();
				// Parameters named in fileKey, ignoring case, become file parts read from the path
				// in their value, with progress sent to l; the others become text parts, with null
				// sent as "". For example, avatar=/sdcard/a.jpg and name=Bob with fileKey [avatar]
				// give one file part and one text part.
				if(fileKey.size() > 0) {
					boolean isEmpty = true;
					// The loop does not stop at a match, so two fileKey entries equal ignoring
					// case add the same file part twice.
					for (String k : fileKey) {
						if (key.equalsIgnoreCase(k)) {
							AdvancedFileBoby f = new AdvancedFileBoby(new File(value));
							f.setOnProgressChangedListener(l);
							entity.addPart(key, f);
							isEmpty = false;
						}
					}
					if (isEmpty) {
						if (value == null) value = "";
						entity.addPart(key, new StringBody(value, Charset.defaultCharset()));
					}
				} else {
					if (value == null) value = "";
					entity.addPart(key, new StringBody(value, Charset.defaultCharset()));
				}
			}

			((HttpEntityEnclosingRequestBase) request).setEntity(entity);
		}

		return doRequest(request, accept);
	}

	/**
	 * Each call uses a new DefaultHttpClient, so nothing carries over between requests. The Accept
	 * header is fixed, and any failure is logged and rethrown.
	 */
	private static HttpResponse doRequest(HttpRequestBase request, String accept) throws ClientProtocolException, OutOfMemoryError, HttpHostConnectException, UnknownHostException, Exception {
		LogHelper.i(TAG, "%s %s", request.getMethod(), request.getURI().toString());

		request.setHeader("User-Agent", USER_AGENT);
		// Version 3 header accept
		request.setHeader("Accept", "application/vnd.soltefen.v3+json");

		HttpClient client = new DefaultHttpClient();
		HttpResponse response = null;
		try {
			response = client.execute(request);

		}
		catch (Exception e) {
			LogHelper.e(TAG, "Exception:" + e.getMessage());
			throw e;
		}

		return response;
	}

	private static String buildUrl(String baseUrl, List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder(baseUrl);
		if (params != null && params.size() > 0) {
			String paramsString = URLEncodedUtils.format(params, "UTF-8");
			if (sb.indexOf("?") < 0) {
				sb.append("?");
			} else {
				sb.append("&");
			}
			sb.append(paramsString);
		}

		return sb.toString();
	}
}
