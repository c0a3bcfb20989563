/*
 * Stand-in for the vendor game SDK's adapter-loading callback (a sign-in and billing layer, not
 * rebuilt here).
 */
package com.welbelix.fusionsdk.inf;

public interface IAdapterHelperCallback {
    void onInitSuccess(String msg);

    void onInitFailed(int subType, int errCode, String errMsg);
}
