/*
 * Stand-in for the channel SDK's API (a sign-in and billing service, not rebuilt here): a guest
 * account for the device, and a store whose buy always answers unpaid (balance too low).
 */
package com.flamingo.sdk.access;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Random;
import java.util.UUID;

class GPApi implements IGPApi {
    private boolean mLogOpen;
    private Activity mActivity;
    private IGPSDKInnerEventObserver mInnerEventObserver;
    private boolean mInited;
    private String mLoginUin;
    private String mLoginToken;
    // Never set here: buy answers unpaid; a test alone may switch this to paid
    private boolean mPaid;

    @Override
    public void setLogOpen(boolean open) {
        mLogOpen = open;
    }

    @Override
    public void onCreate(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        mInnerEventObserver = observer;
    }

    // 0: ready; 2: app id or key missing
    @Override
    public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv) {
        mInited = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        obsv.onInitFinish(new GPSDKInitResult(mInited ? 0 : 2));
    }

    @Override
    public void login(Activity activity, IGPUserObsv obsv) {
        signIn(activity, false, obsv);
    }

    // Account switch: the current account logs out, then a new guest account signs in
    @Override
    public void reLogin(Activity activity, IGPUserObsv obsv) {
        mLoginUin = null;
        if (mInnerEventObserver != null) {
            mInnerEventObserver.onSdkLogout();
        }
        signIn(activity, true, obsv);
    }

    // 0 with the device's guest account (a new one when asked) and a new token; 1 before init
    private void signIn(Activity activity, boolean newAccount, IGPUserObsv obsv) {
        if (!mInited) {
            obsv.onFinish(new GPUserResult(1));
            return;
        }
        SharedPreferences guest = activity.getSharedPreferences("gp_guest", Context.MODE_PRIVATE);
        String uin = guest.getString("uin", null);
        if (uin == null || newAccount) {
            uin = String.valueOf(100000000 + new Random().nextInt(900000000));
            guest.edit().putString("uin", uin).apply();
        }
        mLoginUin = uin;
        mLoginToken = UUID.randomUUID().toString();
        obsv.onFinish(new GPUserResult(0));
    }

    @Override
    public String getLoginUin() {
        return mLoginUin;
    }

    @Override
    public String getLoginToken() {
        return mLoginToken;
    }

    // -1: not logged in; -2: no serial number or no price; else 2 (balance too low) unless paid
    @Override
    public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
        int code;
        if (mLoginUin == null) {
            code = -1;
        } else if (TextUtils.isEmpty(payment.mSerialNumber) || !(payment.mItemPrice > 0)) {
            code = -2;
        } else {
            code = mPaid ? 0 : 2;
        }
        obsv.onPayFinish(new GPPayResult(code));
    }

    @Override
    public void createPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv) {
        uploadPlayerInfo(playerInfo, obsv);
    }

    // 0 when the player id is set, else 1
    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv) {
        obsv.onUploadFinish(new GPUploadPlayerInfoResult(TextUtils.isEmpty(playerInfo.mPlayerId) ? 1 : 0));
    }

    // 1: exit the game; 7: the window was closed
    @Override
    public void exit(final IGPExitObsv obsv) {
        new AlertDialog.Builder(mActivity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        obsv.onExitFinish(new GPExitResult(1));
                    }
                })
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        obsv.onExitFinish(new GPExitResult(7));
                    }
                })
                .show();
    }
}
