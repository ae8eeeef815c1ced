/*
 * Sends one blocking HTTP request and returns the whole response body as a string, never null.
 * Both public methods go through send. A non-null body makes it a UTF-8 SOAP POST, with the
 * SOAPAction header only when soapAction is non-null. A null body leaves the connection's default
 * GET. Status 404 maps to "/404", any other non-200 status or any exception maps to "", so callers
 * detect failure by those strings and never see an exception.
 */
package com.h2h.zjx.connect;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 
 * 功能说明:同步发送HTTP请求（SOAP POST或GET），返回服务器响应的内容
 */
public class HttpConnect {

	/**
	 * SOAP 1.1 POST。soapAction是SOAPAction头的完整值（调用处已带引号）。
	 * 返回响应内容，不返回null：HTTP 404返回"/404"，其他任何失败返回""。
	 */
	public static String sendDataByHttpPost(String url, String soapXmlBody, String soapAction) {
		return send(url, soapXmlBody, soapAction);
	}

	/**
	 * GET。返回值规则同sendDataByHttpPost。
	 */
	public static String sendDataByHttpGet(String url) {
		return send(url, null, null);
	}

	private static String send(String urlStr, String body, String soapAction) {
		StringBuffer sb = new StringBuffer();
		try {
			HttpURLConnection urlConn = (HttpURLConnection) new URL(urlStr).openConnection();
			// 20 s to connect and 60 s per read; a timeout throws into the catch and the call
			// returns "".
			urlConn.setConnectTimeout(20000);
			urlConn.setReadTimeout(60000);
			if (body != null) {
				byte[] data = body.getBytes("UTF-8");
				urlConn.setRequestMethod("POST");
				urlConn.setDoOutput(true);
				// Content-Length is the UTF-8 byte count, not body.length(), because each Chinese
				// character takes three bytes.
				urlConn.setFixedLengthStreamingMode(data.length);
				urlConn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
				if (soapAction != null) {
					urlConn.setRequestProperty("SOAPAction", soapAction);
				}
				OutputStream out = urlConn.getOutputStream();
				out.write(data);
				out.close();
			}
			int code = urlConn.getResponseCode();
			if (code == HttpURLConnection.HTTP_NOT_FOUND) {
				return "/404";
			}
			if (code != HttpURLConnection.HTTP_OK) {
				return "";
			}
			// 按字符读取，保留换行
			Reader reader = new InputStreamReader(urlConn.getInputStream(), "UTF-8");
			try {
				char[] buffer = new char[4096];
				int n;
				while ((n = reader.read(buffer)) != -1) {
					sb.append(buffer, 0, n);
				}
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return sb.toString();
	}
}
