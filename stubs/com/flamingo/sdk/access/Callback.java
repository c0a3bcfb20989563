/*
 * Stand-in for the channel SDK's API callback (a sign-in and billing service, not rebuilt here).
 */
package com.flamingo.sdk.access;

public interface Callback {
    void onCallBack(IGPApi igpApi);
}
