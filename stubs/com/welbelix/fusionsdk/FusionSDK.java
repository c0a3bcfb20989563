/*
 * Stand-in for the vendor game SDK's entry point (a sign-in and billing layer, not rebuilt here):
 * routes each call to the channel adapter that the settings name; the adapter's results reach the
 * game's FusionSDKListener. Analytics and the floating button are only logged.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

import com.welbelix.fusionsdk.baseadapter.BaseAdapter;
import com.welbelix.fusionsdk.define.FusionErrType;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.SDKAdapterHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.listener.PolicyAgreeListener;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class FusionSDK {
    private static FusionSDK instance;

    private FusionSDKListener listener;
    private BaseAdapter adapter;

    public static FusionSDK getInstance() {
        if (instance == null) {
            instance = new FusionSDK();
        }
        return instance;
    }

    public static String getVersion() {
        return "1.0.0";
    }

    public FusionSDKListener getListener() {
        return listener;
    }

    // The game may start without the splash, so the settings and the adapter are made here too
    public void init(Activity activity, FsInitParams params, FusionSDKListener listener) {
        this.listener = listener;
        adapter = SDKAdapterHelper.getInstance().getAdapter(activity);
        if (adapter == null) {
            listener.onInitFailed(FusionErrType.FUSION, -1, "settings or channel adapter missing");
            return;
        }
        adapter.initSDK(activity);
    }

    public void login(Activity activity) {
        adapter.login(activity, FusionConfigParamsHelper.getInstance().getSDKName());
    }

    public void logout(Activity activity) {
        adapter.logout(activity);
    }

    public void exit(Activity activity) {
        adapter.exit(activity);
    }

    public boolean isShowExitDialog() {
        return adapter.isShowExitDialog();
    }

    public boolean isShowLogoutButton() {
        return "1".equals(FusionConfigParamsHelper.getInstance().getValue("show_logout_button"));
    }

    // Each order gets a bill number of its own and carries the last role that the game reported
    public void pay(Activity activity, FsPayParams payParams) {
        String usBillNo = "FS" + MkUtil.now() + UUID.randomUUID().toString().substring(0, 8);
        adapter.pay(activity, new FsOrderInfo(payParams, usBillNo), adapter.getGameRoleInfo(), null);
    }

    public void submitGameData(Activity activity, String metric, String json) {
        try {
            adapter.submitGameRoleInfo(activity, new GameRoleInfo(new JSONObject(json)));
        } catch (JSONException e) {
            MkLog.e("submitGameData: role data is not JSON", e);
        }
    }

    public void trackEvent(Activity activity, String metric, String json) {
        MkLog.d("trackEvent " + metric + " " + json);
    }

    public void showFloatView(Activity activity, boolean isShow) {
        MkLog.d("showFloatView " + isShow);
    }

    public void callExtMethod(Activity activity, final String methodName) {
        MkUtil.showPolicyAgreementDialog(activity, null, new PolicyAgreeListener() {
            @Override
            public void onAgreeSuccess() {
                listener.onCallExtMethodResult(methodName, true);
            }
        });
    }
}
