/*
 * Stand-in for the vendor game SDK's channel-adapter base (a sign-in and billing layer, not
 * rebuilt here): hands the channel's results on to the game's FusionSDKListener and stands in for
 * the SDK server's account check.
 */
package com.welbelix.fusionsdk.baseadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.define.FusionErrType;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.entity.LoginUserInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

import org.json.JSONObject;

import java.util.HashMap;

public abstract class BaseAdapter {
    private GameRoleInfo gameRoleInfo = new GameRoleInfo(new JSONObject());

    public abstract void initSDK(Activity activity);

    public abstract void login(Activity activity, String platformName);

    public abstract void logout(Activity activity);

    public abstract void pay(Activity activity, FsOrderInfo orderInfo, GameRoleInfo gameRoleInfo, JSONObject jspayArgs);

    public abstract void exit(Activity activity);

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);

    public abstract Resources getResources(Resources resources);

    public abstract AssetManager getAssets(AssetManager assetManager);

    public abstract ClassLoader getClassLoader(ClassLoader classLoader);

    // Keeps the role for the next order
    public void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        this.gameRoleInfo = gameRoleInfo;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean isShowExitDialog() {
        return false;
    }

    public boolean isChannelhasPri() {
        return false;
    }

    protected String getSdkParam(String name) {
        return FusionConfigParamsHelper.getInstance().getParams().optString(name);
    }

    /**
     * The SDK server's account check: the channel uid (game_uin) and token give a login whose
     * account id stays the same for the same uid.
     */
    protected LoginUserInfo getApiLoginAccount(HashMap<String, String> accountHashMap) {
        String uid = accountHashMap.get("game_uin");
        SharedPreferences accounts = UsLocalSaveHelper.getInstance().getFsApplication()
                .getSharedPreferences("fusion_accounts", Context.MODE_PRIVATE);
        long accountId = accounts.getLong(uid, 0L);
        if (accountId == 0L) {
            accountId = 100001L + accounts.getAll().size();
            accounts.edit().putLong(uid, accountId).apply();
        }
        return new LoginUserInfo(uid, accountHashMap.get("token"), accountId);
    }

    protected void afterInitSDK() {
        FusionSDK.getInstance().getListener().onInitSuccess("初始化成功");
    }

    protected void afterInitSDKFailed(int code, String msg) {
        FusionSDK.getInstance().getListener().onInitFailed(FusionErrType.CHANNEL, code, msg);
    }

    protected void afterLoginSDK(LoginUserInfo loginUserInfo) {
        UsLocalSaveHelper.getInstance().setAccountID(loginUserInfo.getAccountID());
        FusionSDK.getInstance().getListener().onLoginSuccess(
                FusionConfigParamsHelper.getInstance().getSDKName(), loginUserInfo);
    }

    protected void afterLoginSDKFailed(int code, String msg) {
        FusionSDK.getInstance().getListener().onLoginFailed(
                FusionConfigParamsHelper.getInstance().getSDKName(), FusionErrType.CHANNEL, code, msg);
    }

    protected void afterLogoutSDK() {
        FusionSDK.getInstance().getListener().onLogoutSuccess();
    }

    protected void afterPaySDK() {
        FusionSDK.getInstance().getListener().onPaySuccess();
    }

    protected void afterPaySDKFailed(int code, String msg) {
        FusionSDK.getInstance().getListener().onPayFailed(FusionErrType.CHANNEL, code, msg);
    }

    protected void afterExitSDK() {
        FusionSDK.getInstance().getListener().onExitSuccess();
    }
}
