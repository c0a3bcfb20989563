/*
 * Receives FusionSDK callbacks and forwards each one to the matching static HoolaiSDK handler, so
 * init, login, logout, pay and exit results reach native code. Logout failures, extension results
 * and errors raised while clearing login state are logged instead and shown as a short toast on
 * the held activity. Init results are mapped to the codes 1 and 2 for onSDKInitResult.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.welbelix.fusionsdk.define.FusionErrType;
import com.welbelix.fusionsdk.entity.LoginUserInfo;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.MkLog;

public class SDKTankListener implements FusionSDKListener {

    private Activity _activity;

    public SDKTankListener(Activity activity) {
        _activity = activity;
    }

    @Override
    public void onInitSuccess(String msg) {
        // Code 1 with isComplete true marks success; the failure path passes 2 and false, so no
        // JSON summary is built.
        HoolaiSDK.onSDKInitResult(msg, 1, true);
    }

    @Override
    public void onInitFailed(int type, int code, String msg) {
        HoolaiSDK.onSDKInitResult(msg, 2, false);
    }

    @Override
    public void onLoginSuccess(String platformName, LoginUserInfo loginUserInfo) {
        HoolaiSDK.onLoginSuccess(platformName, loginUserInfo);
    }

    @Override
    public void onLoginFailed(String platformName, int type, int code, String msg) {
        HoolaiSDK.onLoginFailed(platformName, type, code, msg);
    }

    @Override
    public void onLogoutSuccess() {
        // An exception while clearing login state becomes an error tip with type 1 and code -1
        // instead of propagating back into the SDK.
        try {
            HoolaiSDK.onLoginOut();
        } catch (Exception e) {
            showErrTip("onLogoutSuccess失败", 1, -1, e.getMessage());
        }
    }

    @Override
    public void onLogoutFailed(int type, int code, String msg) {
        showErrTip("(>_<)调用Logout函数失败", type, code, msg);
    }

    @Override
    public void onPaySuccess() {
        HoolaiSDK.SDKPaySuccess();
    }

    @Override
    public void onPayFailed(int type, int code, String msg) {
        // Only msg is forwarded; type and code are dropped.
        HoolaiSDK.SDKPayFail(msg);
    }

    @Override
    public void onExitSuccess() {
        Log.v("SDKINIT", "onExitSuccess ");
        HoolaiSDK.onExitSuccess();
        // Ends the process right after the activity's exit hook has run.
        System.exit(0);
    }

    //用于扩展回调
    @Override
    public void onExtendResult(int type, String msg) {
        showErrTip("ExtendResult：type=" + type + ",msg=" + msg);
    }


    private void showTip(String tip) {
        Toast.makeText(_activity, tip, Toast.LENGTH_SHORT).show();
    }

    private void showErrTip(String start, int type, int errorCode, String errorMsg) {
        // Produces text such as start + "：type=<desc>,errCode=5,errMsg=..." where FusionErrType
        // turns the type into a description.
        showErrTip(start + "：type=" + FusionErrType.getErrorDesc(type) + ",errCode=" + errorCode + ",errMsg=" + errorMsg);
    }

    private void showErrTip(String errTip) {
        MkLog.e(errTip);

        // The error is always logged, but the toast is skipped when there is no activity or it is
        // finishing, and a failing toast is only logged.
        if (_activity == null || _activity.isFinishing()) {
            return;
        }

        try {
            Toast.makeText(_activity, errTip, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    @Override
    public void onCallExtMethodResult(String methodName, boolean success, Object... objects) {

    }
}
