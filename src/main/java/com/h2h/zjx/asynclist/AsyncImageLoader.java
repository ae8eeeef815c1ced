/*
 * Keeps an initially empty map from string keys to soft-referenced drawables, which the garbage
 * collector may clear when memory runs low.
 */
package com.h2h.zjx.asynclist;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class AsyncImageLoader {

	private HashMap<String, SoftReference<Drawable>> imageCache;

	public AsyncImageLoader() {
		imageCache = new HashMap<String, SoftReference<Drawable>>();
	}

}
