package org.litepal;

import android.content.Context;

import org.litepal.crud.DataSupport;

/**
 * Stand-in for LitePal's start-up call (org.litepal), which the registry does not serve: gives the
 * local store the application context.
 */
public class LitePal {
    public static void initialize(Context context) {
        DataSupport.open(context);
    }
}
