/*
 * Stand-in for the vendor game SDK's server-request callback (a sign-in and billing layer, not
 * rebuilt here).
 */
package com.welbelix.fusionsdk.inf;

import java.util.Map;

public interface IFusionRequestCallback {
    void onFusionSDKRequestCallback(int code, String msg, Map<String, Object> mapForJson);
}
