/*
 * Stand-in for the vendor game SDK's settings (a sign-in and billing layer, not rebuilt here):
 * assets/fusion_config.json, loaded once.
 */
package com.welbelix.fusionsdk.helper;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FusionConfigParamsHelper {
    private static final String CONFIG_FILE = "fusion_config.json";
    private static FusionConfigParamsHelper instance;

    private JSONObject config = new JSONObject();

    public static FusionConfigParamsHelper getInstance() {
        if (instance == null) {
            instance = new FusionConfigParamsHelper();
        }
        return instance;
    }

    // Reads the settings unless they are loaded already
    public void load(Context context) throws Exception {
        if (config.length() > 0) {
            return;
        }
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public String getSDKName() {
        return config.optString("sdk_name");
    }

    public Integer getGameID() {
        return config.optInt("game_id");
    }

    public Integer getSubGameID() {
        return config.optInt("sub_game_id");
    }

    public String getValue(String key) {
        return config.optString(key);
    }

    // The channel SDK's own parameters
    public JSONObject getParams() {
        return config.optJSONObject("params");
    }
}
