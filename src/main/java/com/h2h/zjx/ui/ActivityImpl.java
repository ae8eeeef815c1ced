/*
 * Interface for screens that can free held objects and close themselves.
 */
package com.h2h.zjx.ui;

public interface ActivityImpl {
	/**
	 * 释放一些类对象
	 */
	public void freeME();
	/**
	 * 关闭本身。
	 */
	public void close();
}
