/*
 * Holds screen density and size figures as ints, all starting at zero.
 */
package com.h2h.zjx.object;

public class TScreen {
	public int DPI = 0, height = 0, width = 0, xDPI = 0, yDPI = 0;
}
