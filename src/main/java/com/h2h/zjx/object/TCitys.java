package com.h2h.zjx.object;

import java.util.Vector;

/**
 * Holds a Vector of TPlace entries, which is synchronized and starts out empty.
 */
public class TCitys {
	public Vector<TPlace> tPlaces = new Vector<TPlace>();

}
