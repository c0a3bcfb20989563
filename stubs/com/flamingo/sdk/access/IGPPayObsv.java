/*
 * Stand-in for the channel SDK's pay observer (a sign-in and billing service, not rebuilt here).
 */
package com.flamingo.sdk.access;

public interface IGPPayObsv {
    void onPayFinish(GPPayResult payResult);
}
