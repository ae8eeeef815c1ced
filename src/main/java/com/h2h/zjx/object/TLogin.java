/*
 * Holds a result string and an error string, both empty by default.
 */
package com.h2h.zjx.object;

public class TLogin {
	public String RESULT = "";
	public String ERROR = "";;
}
