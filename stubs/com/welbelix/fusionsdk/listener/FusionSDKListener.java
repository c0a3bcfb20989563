/*
 * Stand-in for the vendor game SDK's callback interface (the SDK is a sign-in and billing layer,
 * not rebuilt here): the results that the SDK reports to the game.
 */
package com.welbelix.fusionsdk.listener;

import com.welbelix.fusionsdk.entity.LoginUserInfo;

public interface FusionSDKListener {
    void onInitSuccess(String msg);

    void onInitFailed(int type, int code, String msg);

    void onLoginSuccess(String platformName, LoginUserInfo loginUserInfo);

    void onLoginFailed(String platformName, int type, int code, String msg);

    void onLogoutSuccess();

    void onLogoutFailed(int type, int code, String msg);

    void onPaySuccess();

    void onPayFailed(int type, int code, String msg);

    void onExitSuccess();

    void onExtendResult(int type, String msg);

    void onCallExtMethodResult(String methodName, boolean success, Object... objects);
}
