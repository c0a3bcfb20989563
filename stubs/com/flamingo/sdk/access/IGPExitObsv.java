/*
 * Stand-in for the channel SDK's exit observer (a sign-in and billing service, not rebuilt here).
 */
package com.flamingo.sdk.access;

public interface IGPExitObsv {
    void onExitFinish(GPExitResult result);
}
