/*
 * Stand-in for the channel SDK's API factory (a sign-in and billing service, not rebuilt here):
 * one API for the whole app.
 */
package com.flamingo.sdk.access;

import android.app.Activity;

public class GPApiFactory {
    private static IGPApi sApi;

    public static void getGPApiForMarshmellow(Activity activity, Callback callback) {
        callback.onCallBack(getGPApi());
    }

    public static IGPApi getGPApi() {
        if (sApi == null) {
            sApi = new GPApi();
        }
        return sApi;
    }
}
