/*
 * Declares close and freeME for info screens to implement.
 */
package com.h2h.zjx.ui;

public interface Near_InfoActivityImpl
{
	public void close();

	public void freeME();
}
