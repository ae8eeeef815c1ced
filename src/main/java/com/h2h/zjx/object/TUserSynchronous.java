/*
 * Holds a RESULT and an ERROR string, both empty until set.
 */
package com.h2h.zjx.object;

public class TUserSynchronous {
    public String RESULT = "";
    public String ERROR = "";

}
