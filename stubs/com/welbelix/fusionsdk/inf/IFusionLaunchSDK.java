/*
 * Stand-in for the vendor game SDK's splash-activity contract (a sign-in and billing layer, not
 * rebuilt here).
 */
package com.welbelix.fusionsdk.inf;

public interface IFusionLaunchSDK {
    int getBackgroundColor();

    boolean isFinishCurActivity();

    void onSplashFinish();
}
