/*
 * Stand-in for the channel SDK's inner-event observer (a sign-in and billing service, not rebuilt here).
 */
package com.flamingo.sdk.access;

public interface IGPSDKInnerEventObserver {
    void onSdkSwitchAccount();

    void onSdkLogout();
}
