/*
 * Stand-in for the channel SDK's pay result (a sign-in and billing service, not rebuilt here).
 */
package com.flamingo.sdk.access;

public class GPPayResult {
    public int mErrCode;

    public GPPayResult(int mErrCode) {
        this.mErrCode = mErrCode;
    }
}
