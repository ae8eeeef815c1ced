/*
 * Wraps an Activity and keeps it in both activity and context, so the two fields always point to
 * the same object.
 */
package com.h2h.zjx.object;

import android.app.Activity;
import android.content.Context;

public class TUI {
    public Context context =  null;
    public Activity activity = null;
    public TUI(Activity activity){
        super();
        this.activity = activity;
        this.context = this.activity;
    }
}
