/*
 * Connects game-side calls to the FusionSDK singleton for init, login, logout, payment, exit, role
 * and BI reporting, event tracking and the floating view. initCreate stores the host Activity in a
 * static field, and several later calls hand that stored Activity to the SDK, so initCreate has to
 * run before initSDK and the rest. The wrapper entry points parse any JSON arguments and delegate
 * to private do* helpers. They catch every Exception and log it through MkLog instead of
 * rethrowing. Exit either defers to the SDK's own dialog or shows a local confirmation dialog.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.UsStatUtil;

import org.json.JSONObject;

/**
 * FusionSDK工具类
 */
public class FusionSDKUtils {

    // 静态变量
    private static Activity _activity = null; // 主Activity

    /**
     * Cache for getChannel. A game ID of 0 means the cache has not been filled.
     */
    private static String channelTag = null;
    private static int fusionGameID = 0;

    /**
     * initSDK, login, logout, exit, showFloatView and pay(String) all read _activity, so they pass
     * null to FusionSDK if this was never called.
     */
    public static void initCreate(Activity activity)
    {
        _activity = activity;
    }
    
    /**
     * 初始化SDK
     */
    public static void initSDK()
    {
        try
        {
            FsInitParams initParams = new FsInitParams();
            initParams.logLevel = 1;
            
            // An exception from doInitSDK is only logged, so a caller of initSDK cannot tell that
            // init failed.
            doInitSDK(initParams);
        }
        catch (Exception e)
        {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 登录接口
     */
    public static void login() {
        try {
            doLogin();
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 登出账号接口
     * 
     * @param strJsonArgs 游戏传入的参数 Json字符串结构
     * 
     */
    public static void logout(String strJsonArgs)
    {
        try
        {
            doLogout();
        }
        catch (Exception e)
        {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 玩家支付接口
     * 
     * @param strJsonArgs 游戏传入的参数 Json字符串结构
     */
    public static void pay(String strJsonArgs)
    {
        // Uses the Activity stored by initCreate rather than one supplied by the caller.
        pay(_activity, strJsonArgs);
    }
    
    /**
     * 玩家支付接口
     * 
     * @param activity 调用支付SDK的界面
     * @param strJsonArgs 游戏传入的参数 Json字符串结构
     */
    public static void pay(Activity activity, String strJsonArgs)
    {
        try
        {
            // Malformed JSON throws here, which skips the whole payment and only logs the error.
            JSONObject jsonParams = new JSONObject(strJsonArgs);
            
            FsPayParams orderInfo = new FsPayParams();
            orderInfo.setCpExt(jsonParams.optString("cp_ext")); // cp中需要透传的字段
            
            // 未传订单号时用设备ID加当前时间生成
            String cpOrderId = jsonParams.optString("cpOrderId");
            // optString returns "" for a missing key, so the isEmpty check is what catches an
            // absent order id. For example, a device id D at time T yields "D_T". The device id is
            // read through HoolaiSDK.mCocos2dxActivity, not through the activity argument.
            if (cpOrderId == null || cpOrderId.isEmpty())
                cpOrderId = UsStatUtil.getDeviceID(HoolaiSDK.mCocos2dxActivity) + "_" + MkUtil.now();
            orderInfo.setCpOrderId(cpOrderId);
            orderInfo.setGoodsId(jsonParams.optString("goods_id"));
            orderInfo.setGoodsName(jsonParams.optString("goods_name"));
            orderInfo.setGoodsDesc(jsonParams.optString("goods_desc"));
            // Missing numeric keys become 0 through optInt, and a missing pay_money becomes NaN
            // through optDouble. The count is read from the key "goos_count".
            orderInfo.setGoodsCount(jsonParams.optInt("goos_count"));
            orderInfo.setExchangeGoldRate(jsonParams.optInt("exchange_gold_rate"));
            orderInfo.setPayType(jsonParams.optInt("pay_type"));
            orderInfo.setPayMoney(jsonParams.optDouble("pay_money"));
            
            doPay(activity, orderInfo);
        }
        catch (Exception e)
        {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 玩家退出游戏接口 SDK提供退出弹窗时由SDK退出，否则显示游戏自己的退出确认框
     * 
     * @param strJsonArgs 游戏传入的参数 Json字符串结构
     */
    public static void exit(String strJsonArgs)
    {
        try
        {
            doExit();
        }
        catch (Exception e)
        {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 上报玩家信息接口
     *
     * @param strJsonArgs 游戏传入的参数 Json字符串结构
     */
    public static void submitGameRoleInfo(Activity activity, String metric, String strJsonArgs) {
        try {
            doSubmitGameRoleInfo(activity, metric, strJsonArgs);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 上报BI数据接口
     *
     * @param strJsonArgs 游戏传入的参数 Json字符串结构
     */
    public static void sendBiData(Activity activity, String metric, String strJsonArgs) {
        try {
            // Reaches the same submitGameData call as submitGameRoleInfo, with metric and JSON
            // passed through unchanged.
            doSubmitGameRoleInfo(activity, metric, strJsonArgs);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 上报游戏埋点事件
     * 
     * @param metric 事件名
     * @param strJsonArgs 游戏传入的参数 Json字符串结构
     */
    public static void trackEvent(Activity activity, String metric, String strJsonArgs)
    {
        try
        {
            // The JSON string goes to the SDK unparsed, and no validation happens in this method.
            FusionSDK.getInstance().trackEvent(activity, metric, strJsonArgs);
        }
        catch (Exception e)
        {
            MkLog.e(e.getMessage(), e);
        }
    }
    
    /**
     * 控制悬浮球是否显示接口
     * 
     * @param strJsonArgs 游戏传入的参数 Json字符串结构
     */
    public static void showFloatView(String strJsonArgs)
    {
        try
        {
            JSONObject jsonParams = new JSONObject(strJsonArgs);
            
            // parseBoolean is true only for the text "true" in any letter case. A JSON boolean
            // true reads back as "true", while a missing key gives "" and so false.
            boolean isShow = Boolean.parseBoolean(jsonParams.optString("is_show"));
            doShowFloatView(isShow);
        }
        catch (Exception e)
        {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 获取渠道名称
     * 
     */
    public static String getChannel(Context context) {
        // The cached value is used only when both fields are set, so if the SDK reports game ID 0
        // the lookup repeats on every call. For example, name "abc" and ID 12 give "abc 12", and a
        // null name gives "null 12". This method has no try/catch, so errors from the config
        // helper reach the caller.
        if (channelTag != null && fusionGameID != 0)
            return channelTag + " " + fusionGameID;

        channelTag = FusionConfigParamsHelper.getInstance().getSDKName();
        fusionGameID = FusionConfigParamsHelper.getInstance().getGameID();

        return channelTag + " " + fusionGameID;
    }

    /**
     * 获取SDK版本
     * 
     * @return SDK版本号字符串
     */
    public static String getVersion() {
        return FusionSDK.getVersion();
    }

    /**
     * 游戏执行统一回调方法
     * 
     * @param strJsonArgs 游戏传入的参数 Json字符串结构
     * 
     * @return 空字符串
     */
    public static String callFunction(String funcName, String strJsonArgs)
    {   
        return "";
    }

    /**
     * 游戏获取SDK配置接口
     * 
     * @param strJsonArgs 游戏传入的参数 Json字符串结构
     * 
     * @return 空字符串
     */
    public static String getExtrasConfig(String strJsonArgs)
    {
        return "";
    }

    /**
     * 接口支持情况判断
     * 
     * @param strJsonArgs 游戏传入的参数 Json字符串结构
     * 
     * @return 始终返回"false"
     */
    public static String isSupportMethod(String strJsonArgs)
    {
        return "false";
    }

    // 内部功能接口
    
    private static void doInitSDK(FsInitParams initParams)
    {
        // The listener is built with the same stored Activity, which is another reason initCreate
        // must come first.
        FusionSDK.getInstance().init(_activity, initParams, new SDKTankListener(_activity));
    }

    private static void doLogin()
    {
        FusionSDK.getInstance().login(_activity);
    }

    private static void doLogout()
    {
        FusionSDK.getInstance().logout(_activity);
    }
    
    private static void doPay(Activity activity, FsPayParams orderInfo)
    {
        FusionSDK.getInstance().pay(activity, orderInfo);
    }
    
    private static void doExit()
    {
        // When the SDK reports that it shows its own exit dialog, exit is left entirely to the
        // SDK; otherwise the local dialog below asks the player.
        if (FusionSDK.getInstance().isShowExitDialog())
        {
            FusionSDK.getInstance().exit(_activity);
        }
        else
        {
            showGameExitDialog(_activity);
        }
    }

    private static void doSubmitGameRoleInfo(Activity activity, String metric, String jsonString) {
        FusionSDK.getInstance().submitGameData(activity, metric, jsonString);
    }

    /**
     * Unlike showFloatView, this public method has no try/catch, so SDK exceptions reach the
     * caller.
     */
    public static void doShowFloatView(boolean isShow)
    {
        FusionSDK.getInstance().showFloatView(_activity, isShow);
    }

    /**
     * Returns the SDK's isShowLogoutButton flag directly, without exception handling.
     */
    public static boolean logoutBtnIsAdheretUsercenter() {
        return FusionSDK.getInstance().isShowLogoutButton();
    }

    // 游戏主动关闭接口

    private static void showGameExitDialog(final Activity activity)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("退出确认");
        builder.setMessage("是否继续游戏？");
        // Cancelling with the back key closes the dialog with the same result as the positive
        // button: play continues.
        builder.setCancelable(true);
        // The handler is empty because AlertDialog dismisses itself on a button click, so this
        // choice just closes the dialog and the game goes on.
        builder.setPositiveButton("继续游戏", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

            }
        });
        builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // Ends the whole process with status 0 at once. No Activity finish or SDK logout
                // runs first.
                System.exit(0);
            }
        });
        
        builder.show();
    }
}
