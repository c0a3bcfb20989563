/*
 * Stand-in for the vendor game SDK's logger (a sign-in and billing layer, not rebuilt here):
 * android.util.Log under one tag.
 */
package com.welbelix.fusionsdk.util;

import android.util.Log;

public class MkLog {
    private static final String TAG = "MkLog";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
