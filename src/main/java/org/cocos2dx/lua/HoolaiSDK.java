/*
 * Bridges native game code and the FusionSDK wrapper. Native code calls the static entry points,
 * and most of them post work to the Handler given to Init. SDK outcomes come back from
 * SDKTankListener into onSDKInitResult, onLoginSuccess and the other callbacks. Results reach
 * native code either as nativePushEvent with a PollEvent ordinal and a string payload, or through
 * the setCC* native setters, mostly after a hop onto the activity's UI thread. Init must run
 * first, because nearly every method dereferences mCocos2dxActivity or mHandler; static fields
 * hold the shared init flags, last init status and info, and the OpenInstall results.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.entity.LoginUserInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.util.UsStatUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HoolaiSDK {
    /**
     * Set as soon as initCreate has run, before the posted init reports back, so true means init
     * was started rather than that it succeeded; Init, SDKLogin, KeyBack and SDKInitStatus read
     * it.
     */
    protected static boolean IS_HoolaiSDK_OK = false;
    /**
     * Lets AppActivity.onHLInitSuccess fire only on the first completed init, even if
     * onSDKInitResult reports completion again.
     */
    private static boolean IS_MKInit_OK = false;
    /**
     * Request code passed to requestPermissions in SDKsetPermission.
     */
    protected static final int  PERMISSIONS_REQUEST_CODE = 2;
    protected static Context gContext;
    private static String hoolaiProductInfo = "";
    private static String hoolaiSDKInitInfo = "";
    /**
     * Last errCode given to onSDKInitResult; the listener passes 1 on success and 2 on failure,
     * and it stays 0 before any result.
     */
    private static int hoolaiSDKStatus;
    protected static AppActivity mCocos2dxActivity;
    protected static Handler mHandler;
    /**
     * Both OpenInstall fields are filled by the adapter registered in onLoginSuccess and stay
     * empty until that adapter runs.
     */
    private static String openInstallChannel = "";
    private static String openInstallData = "";

    /**
     * Stores the activity, also used as the Context, and the handler that every other method
     * relies on; a null activity leaves everything unset. The SDK is created only on the first
     * call, and later calls just refresh the stored references.
     */
    public static void Init(AppActivity mCocos2dxActivity, Handler handler) {
        if (mCocos2dxActivity != null) {
            HoolaiSDK.mCocos2dxActivity = mCocos2dxActivity;
            gContext = mCocos2dxActivity;
            mHandler=handler;
            if (!IS_HoolaiSDK_OK) {
                HoolaiOnCreate();
            }
        }
    }

    /**
     * Ordinals are the event codes sent to nativePushEvent, from Event_NONE 0 and
     * Event_InitSuccess 1 up to Event_PermissionResult 10, so inserting or reordering constants
     * changes the codes native code receives.
     */
    enum PollEvent {
        Event_NONE,

        Event_InitSuccess,

        Event_InitFail,

        Event_LoginSuccess,

        Event_LoginFail,

        Event_Logout,

        Event_PaySuccess,

        Event_PayFail,

        Event_Exit,

        Event_KeyBack,

        Event_PermissionResult,

    }

    /**
     * runOnUiThread runs the native call at once when already on the UI thread and queues it
     * otherwise, so native code always gets events on the UI thread.
     */
    private static void pushEvent(final int event, final String paramStr) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativePushEvent(event, paramStr);
            }
        });
    }

    /**
     * Takes a PollEvent ordinal and a string payload; its body lives in native code.
     */
    public static native void nativePushEvent(final int event, final String paramStr);

    public static native void setCCHoolaiSDKInitStatus(final int code, final String info, final boolean isComplete);

    public static native void setCCHoolaiSDKLoginStatus(final int productId, final String uid);

    public static native void setCCHoolaiSDKLoginStatusAccessToken(final String token);

    public static native void setCCHoolaiSDKLoginStatusChannel(final String channel, final String channelUid);

    public static native void setCCHoolaiSDKLoginStatusBind(final boolean isBindPhone, final boolean isBindEmail);

    public static native void setCCHoolaiSDKLoginStatusVar(final int loginVar);

    public static native void setCCHoolaiSDKPayStatus(final int code, final String info);

    public static native void setCCHoolaiSDKExitStatus(final int code, final String info);

    public static native void setCCHoolaiSDKKeyBackStatus(final int code);

    public static native void setCCHoolaiSDKCheckPermissions(final String permissions);

    public static native void setCCHoolaiSDKPermissions(final String permission);

    public static native void setCCHoolaiSDKSpecialInvokeVar(final String jsondata);

    public static native void setCCOpenInstallCallBackLua(final String channelCode,final String appData);

    /**
     * Creates the SDK against the activity, marks it started, then posts the real init to the
     * handler; the outcome arrives later through onSDKInitResult.
     */
    public static void HoolaiOnCreate() {
        FusionSDKUtils.initCreate(mCocos2dxActivity);
        IS_HoolaiSDK_OK = true;
        sdkApplocationInit();
    }

    /**
     * Returns true whatever happens, so the result says nothing about whether init will succeed.
     */
    public static boolean sdkApplocationInit() {
        Log.v("SDKINIT", "setSDKInit ");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FusionSDKUtils.initSDK();
            }
        });
        return true;
    }

    /**
     * Records the status and message, then on a completed init replaces the message with a JSON
     * summary. hoolaiSDKInitInfo therefore holds either the raw SDK message after a failure or
     * that JSON after a success, and SDKGetInitInfo returns whichever is current.
     */
    public static void onSDKInitResult(String msg, int errCode, boolean isComplete) {
        Log.v("SDKINIT", "onSDKInitResult errCode :" + errCode+" msg = " + msg);
        hoolaiSDKStatus = errCode;
        hoolaiSDKInitInfo = msg;
        if (isComplete) {

            // The subgame ID is sent under productId and the game ID under the key channeluid.
            Integer subgameid = FusionConfigParamsHelper.getInstance().getSubGameID();
            Integer gameId = FusionConfigParamsHelper.getInstance().getGameID();
            String channel = UsLocalSaveHelper.getInstance().getChannelName();
            String biCreative = UsLocalSaveHelper.getInstance().getBiCreative();
            String deviceId = UsStatUtil.getDeviceID(mCocos2dxActivity);

            JSONObject object = new JSONObject();
            // Each put has its own try, so a failure on one key still lets the rest be added; a
            // null value removes the key instead of storing null.
            try {
                object.put("channel", channel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                object.put("channeluid", gameId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                object.put("productId", subgameid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                object.put("bicreativeId", biCreative);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                object.put("biudid", deviceId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            hoolaiSDKInitInfo = object.toString();

            Log.v("SDKINIT", "hoolaiSDKInitInfo :" + hoolaiSDKInitInfo);

            if (!IS_MKInit_OK) {
                IS_MKInit_OK = true;
                AppActivity.onHLInitSuccess();
            }
        }
        // Native code gets the init status for both outcomes; on failure isComplete is false and
        // info is the raw SDK message.
        setHoolaiSDKInitStatus(errCode, hoolaiSDKInitInfo, isComplete);
    }

    /**
     * Builds the login JSON from the SDK user info and stored config and sends it as
     * Event_LoginSuccess. The bind flags are always false here, and the channel comes from local
     * storage rather than the channelName argument.
     */
    public static void onLoginSuccess(String channelName, LoginUserInfo userInfo) {
        Integer subGameID = FusionConfigParamsHelper.getInstance().getSubGameID();
        String channelCode = UsLocalSaveHelper.getInstance().getChannelName();
        String accessToken = userInfo.getAccessToken();
        String channelUid = userInfo.getChannelUID();
        // Concatenation turns the numeric account ID into the uid string.
        String uid = userInfo.getAccountID() + "";
        // The adapter writes the OpenInstall channel and data into the static fields only when it
        // is called, and they are not part of this login payload.
        OpenInstall.getInstall(
                new AppInstallAdapter() {
                    @Override
                    public void onInstall(AppData appData) {
                        openInstallChannel = appData.getChannel();
                        openInstallData = appData.getData();
                        Log.d("OpenInstall", "getInstall : installData = " + appData.toString());
                    }
                });
        JSONObject object = new JSONObject();
        try {
            object.put("ProductId", subGameID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            object.put("accessToken", accessToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            object.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            object.put("channelUid", channelUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            object.put("channel", channelCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            object.put("isBindPhone", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            object.put("isBindEmail", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsondata = object.toString();
        // the access token is kept out of the log
        Log.v("SDKLogin", "jsonstring : uid=" + uid + " channel=" + channelCode);
        pushEvent(PollEvent.Event_LoginSuccess.ordinal(), jsondata);
        // Tags later crash reports with the channel UID.
        CrashReport.setUserId(channelUid);
    }

    /**
     * Only msg becomes the Event_LoginFail payload; platformName, type and code are dropped.
     */
    public static void onLoginFailed(String platformName, int type, final int code, final String msg) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pushEvent(PollEvent.Event_LoginFail.ordinal(), msg);
            }
        });
    }

    /**
     * Resets native login state to loginVar 3, productId 0, uid "0" and empty token and channel,
     * then sends Event_Logout. Inside this UI-thread runnable both nested calls run at once, so
     * native code sees the cleared state before the event.
     */
    public static void onLoginOut() {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setHoolaiSDKLoginStatus(3, 0, "", "0", "", "", false, false);
                pushEvent(PollEvent.Event_Logout.ordinal(), "");
            }
        });
    }

    public static void setHoolaiSDKInitStatus(final int code, final String info, final boolean isComplete) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setCCHoolaiSDKInitStatus(code, info, isComplete);
            }
        });
    }

    public static void setHoolaiSdkPayStatic(final int code, final String info) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setCCHoolaiSDKPayStatus(code, info);
            }
        });
    }

    /**
     * Sends the login fields to native code in a fixed order inside one UI-thread runnable, with
     * loginVar set last; only productId and uid go in the first call.
     */
    public static void setHoolaiSDKLoginStatus(final int loginVar, final int productId, final String accessToken, final String uid, final String channel, final String channelUid, final boolean isBindPhone, final boolean isBindEmail) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setCCHoolaiSDKLoginStatus(productId, uid);
                setCCHoolaiSDKLoginStatusAccessToken(accessToken);
                setCCHoolaiSDKLoginStatusChannel(channel, channelUid);
                setCCHoolaiSDKLoginStatusBind(isBindPhone, isBindEmail);
                setCCHoolaiSDKLoginStatusVar(loginVar);
            }
        });
    }
    /**
     * Unlike the other setters this goes through mHandler rather than runOnUiThread, so it runs on
     * whatever thread that handler serves.
     */
    public static void OpenInstallCallBackLua(final String _channelCode,final String _appData) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setCCOpenInstallCallBackLua(_channelCode, _appData);
            }
        });
    }

    public static void setHoolaiSDKExitStatus(final int code, final String info) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setCCHoolaiSDKExitStatus(code, info);
            }
        });
    }

    public static void setHoolaiSdkKeyBackStatic(final int code) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setCCHoolaiSDKKeyBackStatus(code);
            }
        });
    }

    public static boolean SDKInitStatus() {
        return IS_HoolaiSDK_OK;
    }

    public static int SDKStatus() {
        return hoolaiSDKStatus;
    }

    public static String SDKGetInitInfo() {
        Log.v("SDKGetInitInfo", "hoolaiSDKInitInfo :" + hoolaiSDKInitInfo);
        return hoolaiSDKInitInfo;
    }

    /**
     * The flag b is ignored. When the SDK was never started it returns true without logging in, so
     * the result cannot tell the two cases apart.
     */
    public static boolean SDKLogin(final boolean b) {
        if (!IS_HoolaiSDK_OK) {
            return true;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FusionSDKUtils.login();
            }
        });
        return true;
    }

    public static boolean SDKLoginOut() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FusionSDKUtils.logout("");
            }
        });
        return true;
    }

    /**
     * A successful exit comes back through SDKTankListener.onExitSuccess, which calls
     * onExitSuccess below and then ends the process.
     */
    public static boolean SDKExit() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FusionSDKUtils.exit("");
            }
        });
        return true;
    }

    /**
     * Called from the listener before System.exit, so the activity gets its exit hook while the
     * process is still alive.
     */
    public static boolean onExitSuccess() {
        mCocos2dxActivity.onHLExitSuccess();
        return true;
    }


    /**
     * Hands the raw JSON arguments to the pay call on the handler; the outcome returns through
     * SDKPaySuccess or SDKPayFail, which the listener calls.
     */
    public static boolean SDKPayAndroid(final String strJsonArgs) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("TAG", " SDKPayAndroid:" + strJsonArgs);
                FusionSDKUtils.pay(mCocos2dxActivity, strJsonArgs);
            }
        });
        return true;
    }

    /**
     * The payload is the literal string "null". The handler post and then pushEvent's
     * runOnUiThread make two thread hops before native code sees the event.
     */
    public static boolean SDKPaySuccess() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                pushEvent(PollEvent.Event_PaySuccess.ordinal(), "null");
            }
        });
        return true;
    }

    public static void setFloatViewVisible(final String strJsonArgs) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Errors from showing the float view are printed and swallowed, so the posted
                // runnable never throws on the handler thread.
                try {
                    Log.d("TAG", " setFloatViewVisible:" + strJsonArgs);
                    FusionSDKUtils.showFloatView(strJsonArgs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void setFloatViewVisible2(final boolean flag) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    FusionSDKUtils.doShowFloatView(flag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * A null message is sent as the literal string "null", so native code always receives a
     * non-null payload.
     */
    public static boolean SDKPayFail(final String param) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (param == null) {
                    pushEvent(PollEvent.Event_PayFail.ordinal(), "null");
                    Log.e("SDKPayAndroid onFail", "null");
                } else {
                    pushEvent(PollEvent.Event_PayFail.ordinal(), param);
                    Log.e("SDKPayAndroid onFail", param);
                }
            }
        });
        return true;
    }

    public static String getProductInfo() {
        return hoolaiProductInfo;
    }

    public static void syncProductInfo(final String items) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static boolean SDKSendBIData(final String metric, final String jsonString) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
        return true;
    }

    /**
     * Sends one Event_PermissionResult for each result entry. A granted permission gives the
     * payload []. A denied one gives its name and the shouldShowRequestPermissionRationale flag,
     * for example [["android.permission.CAMERA",true]].
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < grantResults.length; i++) {
            JSONArray results = new JSONArray();
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                // Do nothing
            } else {
                JSONArray permissionInfo = new JSONArray();
                permissionInfo.put(permissions[i]);
                permissionInfo.put(ActivityCompat.shouldShowRequestPermissionRationale(mCocos2dxActivity, permissions[i]));
                results.put(permissionInfo);
            }
            pushEvent(PollEvent.Event_PermissionResult.ordinal(), results.toString());
        }
    }

    /**
     * Parses a JSON array of permission names and requests only those not yet granted. When all
     * are granted, or the array is empty, it sends Event_PermissionResult with "{}" at once.
     * Otherwise results arrive later through the activity's permission callback with
     * PERMISSIONS_REQUEST_CODE. Malformed JSON is printed and no event is sent.
     */
    public static void SDKsetPermission(final String permissionsJson) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray arr = new JSONArray(permissionsJson);
                    List<String> permissions = new ArrayList<>();

                    for (int i = 0; i < arr.length(); i++) {
                        if (ContextCompat.checkSelfPermission(mCocos2dxActivity, arr.getString(i))
                                != PackageManager.PERMISSION_GRANTED) {
                            permissions.add(arr.getString(i));
                        } else {
                            //Nothing
                        }
                    }
                    if (permissions.isEmpty()) {
                        pushEvent(PollEvent.Event_PermissionResult.ordinal(), "{}");
                    } else {
                        String[] permissionsArray = permissions.toArray(new String[0]);
                        ActivityCompat.requestPermissions(mCocos2dxActivity, permissionsArray, PERMISSIONS_REQUEST_CODE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Synchronous check of a single permission, with no request and no event.
     */
    public static boolean checkPermission(final String Permission) {
        Log.v("checkPermission", Permission);
        return ContextCompat.checkSelfPermission(mCocos2dxActivity, Permission) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Routes an analytics event on the handler, using actionType as the metric and the whole
     * string as data. For {"actionType":"login","phylum":"gamebase"} that means sendBiData with
     * metric "login". Unparsable input leaves both values empty, so it falls through to trackEvent
     * with an empty metric.
     */
    public static boolean SDKsetUserExtData(final String paramstring) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String metric = "";
                String phylum = "";
                Log.d("TAG", " SDKsetUserExtData:" + paramstring);
                JSONObject params = null;

                try {
                    params = new JSONObject(paramstring);
                    metric = params.optString("actionType"); //埋点名称
                    phylum = params.optString("phylum"); //bi 还是 事件追踪
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.d("TAG", " metric:" + metric + " phylum:" + phylum + " paramstring:" + paramstring);
                // Exact, case-sensitive match; any other phylum, including "GameBase", goes to
                // trackEvent.
                if (phylum.equals("gamebase")) {
                    FusionSDKUtils.sendBiData(mCocos2dxActivity,metric,paramstring);
                } else {
                    FusionSDKUtils.trackEvent(mCocos2dxActivity, metric, paramstring);
                }
            }
        });
        return true;
    }

    public static String getAccountID() {
        return String.valueOf(UsLocalSaveHelper.getInstance().getAccountID());
    }

    /**
     * Native code always gets Event_KeyBack first; an exit request follows only if the SDK has
     * been started.
     */
    public static void KeyBack() {
        pushEvent(PollEvent.Event_KeyBack.ordinal(), "");
        if (IS_HoolaiSDK_OK) {
            SDKExit();
        }
    }

    /**
     * Returns empty until the OpenInstall adapter from onLoginSuccess has run.
     */
    public static String getOpenInstallAdapterData() {
        Log.d("OpenInstall", "getOpenInstallAdapterData : data = " + openInstallData);
        return openInstallData;
    }

    public static String getOpenInstallAdapterChannel() {
        Log.d("OpenInstall", "getOpenInstallAdapterChannel : Channel = " + openInstallChannel);
        return openInstallChannel;
    }


    /**
     * Returns the same constant for any argument.
     */
    public static String getAndroidManifestMeta(String channel) {
        return "MKSDK";
    }

    //隐私
    public static void openSDKPrivacy(final String string) {
        // Passes the string unchanged to callExtMethod on the handler thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FusionSDK.getInstance().callExtMethod(mCocos2dxActivity, string);
            }
        });
    }

    public static boolean accountManager() {
        return false;
    }

    ///------分享图片---
    public static void facebookShareIMAGE(final String photoUrl) {
    }

    /// 分享链接
    public static void facebookShareLINK(final String photoUrl) {
    }

    ///----facebook分享视频
    public static void facebookShareVIDEO(final String photoUrl) {
    }

    public static void specialInvoke(int funCode) {
    }

    public static void getRealName() {

    }

}
