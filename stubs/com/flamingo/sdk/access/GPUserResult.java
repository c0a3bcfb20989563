/*
 * Stand-in for the channel SDK's login result (a sign-in and billing service, not rebuilt here).
 */
package com.flamingo.sdk.access;

public class GPUserResult {
    public int mErrCode;

    public GPUserResult(int mErrCode) {
        this.mErrCode = mErrCode;
    }
}
