/*
 * Stand-in for the channel SDK's exit result (a sign-in and billing service, not rebuilt here).
 */
package com.flamingo.sdk.access;

public class GPExitResult {
    public int mResultCode;

    public GPExitResult(int mResultCode) {
        this.mResultCode = mResultCode;
    }
}
