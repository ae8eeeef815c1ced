/*
 * Fetches a URL over HttpURLConnection, either as joined text or as a raw stream; both methods
 * store the parsed URL in the shared url field.
 */
package com.h2h.zjx.connect;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 
 * 功能说明:本例演示了根据传入的url路径，获取文件的内容，并封装成字符串返回的方法 
 */
public class HttpDownloader {
	private URL url = null;

	 @SuppressWarnings("null")
	public String download(Context context, String urlStr) {
		 StringBuffer sb = new StringBuffer();
		 BufferedReader buffer = null;
		 try {
			url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			 urlConn.getResponseCode();
			 buffer = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
			 String line = null;
			 // readLine strips line terminators and none are added back, so a body of "a\nb" is
			 // returned as "ab".
			 while((line = buffer.readLine()) != null){
				 sb.append(line);
			 }
		 } catch (Exception e) {
			 // Any failure stops the read, but the text gathered so far, possibly empty, is still
			 // returned.
			 e.printStackTrace();
		 } finally {
			 try {
				 buffer.close();
			 } catch (Exception e2) {
				 e2.printStackTrace();
			 }
		 }
		 return sb.toString();
	 }

	public InputStream getInputStreamFromUrl(String urlStr)
			throws MalformedURLException, IOException {
		url = new URL(urlStr);
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		// The caller owns the returned stream and must close it.
		InputStream inputStream = urlConn.getInputStream();
		return inputStream;
	}
}
