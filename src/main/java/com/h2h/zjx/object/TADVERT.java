/*
 * Holds a list of advert records plus a single record slot that starts out null.
 */
package com.h2h.zjx.object;

import java.util.ArrayList;
import java.util.List;

public class TADVERT {
	public List<TAdavertRECORD> list = new ArrayList<TAdavertRECORD>();
	public TAdavertRECORD tAdavertRECORD = null;

}
