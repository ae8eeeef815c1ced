/*
 * Four string fields (spell, level, name, code), each empty by default.
 */
package com.h2h.zjx.object;

public class TYellowPageCity {
    public String spell = "";
    public String level = "";
    public String name = "";
    public String code = "";
}
