/*
 * Stand-in for the channel SDK's login observer (a sign-in and billing service, not rebuilt here).
 */
package com.flamingo.sdk.access;

public interface IGPUserObsv {
    void onFinish(GPUserResult result);
}
