/*
 * Stand-in for the vendor game SDK's error types (a sign-in and billing layer, not rebuilt here).
 */
package com.welbelix.fusionsdk.define;

public class FusionErrType {
    // An error of the SDK itself: settings or adapter missing
    public static final int FUSION = 1;
    // An error that the channel SDK reported
    public static final int CHANNEL = 2;

    public static String getErrorDesc(int type) {
        switch (type) {
            case FUSION:
                return "融合SDK错误";
            case CHANNEL:
                return "渠道SDK错误";
            default:
                return "未知错误";
        }
    }
}
