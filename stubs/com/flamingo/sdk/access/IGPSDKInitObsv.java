/*
 * Stand-in for the channel SDK's init observer (a sign-in and billing service, not rebuilt here).
 */
package com.flamingo.sdk.access;

public interface IGPSDKInitObsv {
    void onInitFinish(GPSDKInitResult initResult);
}
