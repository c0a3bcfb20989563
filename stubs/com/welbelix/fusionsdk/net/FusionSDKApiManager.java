/*
 * Stand-in for the vendor game SDK's server API (a sign-in and billing layer, not rebuilt here):
 * the privacy-popup switch comes from the settings.
 */
package com.welbelix.fusionsdk.net;

import android.app.Activity;

import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

import java.util.HashMap;
import java.util.Map;

public class FusionSDKApiManager {
    private static FusionSDKApiManager instance;

    public static FusionSDKApiManager getInstance() {
        if (instance == null) {
            instance = new FusionSDKApiManager();
        }
        return instance;
    }

    public void callFusionSDKPriPopupSwitch(Activity activity, IFusionRequestCallback callback) {
        Map<String, Object> result = new HashMap<>();
        result.put("switch", FusionConfigParamsHelper.getInstance().getValue("pri_popup_switch"));
        callback.onFusionSDKRequestCallback(0, "ok", result);
    }
}
