/*
 * Holds a registration result text and an error text, both starting empty.
 */
package com.h2h.zjx.object;

public class TRegister {
	public String RESULT = "";
	public String ERROR = "";
}
