/*
 * Encodes bytes as one Base64 line using Android's encoder.
 */
package com.h2h.zjx.util;

/**
 * 
 * 功能：Base64编码（不换行）
 */
public class Base64 {
	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
