/*
 * Stand-in for the vendor game SDK's adapter loader (a sign-in and billing layer, not rebuilt
 * here): loads the settings and creates the channel adapter that sdk_name names.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welbelix.fusionsdk.baseadapter.BaseAdapter;
import com.welbelix.fusionsdk.define.FusionErrType;
import com.welbelix.fusionsdk.inf.IAdapterHelperCallback;
import com.welbelix.fusionsdk.util.MkLog;

public class SDKAdapterHelper {
    private static SDKAdapterHelper instance;

    private IAdapterHelperCallback helperCallback;
    private BaseAdapter adapter;

    public static SDKAdapterHelper getInstance() {
        if (instance == null) {
            instance = new SDKAdapterHelper();
        }
        return instance;
    }

    public void setHelperCallback(IAdapterHelperCallback callback) {
        helperCallback = callback;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        BaseAdapter loaded = getAdapter(activity);
        if (helperCallback == null) {
            return;
        }
        if (loaded != null) {
            helperCallback.onInitSuccess("adapter " + loaded.getClass().getSimpleName());
        } else {
            helperCallback.onInitFailed(FusionErrType.FUSION, -1, "settings or channel adapter missing");
        }
    }

    // The channel adapter, created from the settings on first use; null when either can't be had
    public BaseAdapter getAdapter(Activity activity) {
        if (adapter == null) {
            UsLocalSaveHelper.getInstance().setFsApplication(activity.getApplication());
            try {
                FusionConfigParamsHelper config = FusionConfigParamsHelper.getInstance();
                config.load(activity);
                adapter = (BaseAdapter) Class.forName("com.welbelix.fusionsdk.adapter.SDK"
                        + config.getSDKName() + "Adapter").getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                MkLog.e("load channel adapter failed", e);
            }
        }
        return adapter;
    }

    public void onResume(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }
}
