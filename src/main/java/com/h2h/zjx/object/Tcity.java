/*
 * Holds a Vector of TItem, empty at creation, whose methods are synchronized.
 */
package com.h2h.zjx.object;

import java.util.Vector;

public class Tcity {
    public Vector<TItem> tItems = new Vector<TItem>();
}
