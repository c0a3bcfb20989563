/*
 * Stand-in for the channel SDK's player-info result (a sign-in and billing service, not rebuilt here).
 */
package com.flamingo.sdk.access;

public class GPUploadPlayerInfoResult {
    public int mResultCode;

    public GPUploadPlayerInfoResult(int mResultCode) {
        this.mResultCode = mResultCode;
    }
}
