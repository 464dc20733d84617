/*
 * Posts a string to a URL through HttpURLConnection and returns the whole response body as text,
 * or null when any IOException is thrown.
 */
package com.zq.spread.sdk.android.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest {

	/**
	 * post params, encoded in encode, to url; returns the answer's body, or
	 * null when the request fails
	 */
	public static String sendPostMessage(String params, String url, String encode) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			// An unknown encode name throws UnsupportedEncodingException, an IOException, so it
			// also gives null.
			out.write(params.getBytes(encode));
			out.close();
			// For an error status such as 404, getInputStream throws, so such answers also give
			// null.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			// All bytes are collected before decoding, so a multi-byte character split across two
			// 1024-byte reads still decodes whole.
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			in.close();
			return new String(body.toByteArray(), encode);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
