/*
 * Stand-in for the channel SDK's init result (a sign-in and billing service, not rebuilt here).
 */
package com.flamingo.sdk.access;

public class GPSDKInitResult {
    public int mInitErrCode;

    public GPSDKInitResult(int mInitErrCode) {
        this.mInitErrCode = mInitErrCode;
    }
}
