/*
 * Bridges the base adapter's init, login, logout, pay, role report and exit calls to a channel SDK
 * reached through IGPApi, and turns each SDK result code into the base class's success or failure
 * callbacks with fixed error codes. initSDK must run first: it gets the API object asynchronously,
 * stores it in mIGPApi, registers the logout observer and starts channel init with the configured
 * app_id and app_key. The other calls fetch the API from GPApiFactory.getGPApi() each time, except
 * logout, which uses the stored field. Payment and role data are copied field by field from
 * FsOrderInfo and GameRoleInfo into channel objects.
 */
package com.welbelix.fusionsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.welbelix.fusionsdk.baseadapter.BaseAdapter;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.util.MkLog;

import java.util.HashMap;

import org.json.JSONObject;

public class SDKguopanAdapter extends BaseAdapter {
    /**
     * Set by the asynchronous factory callback in doInit and null until then; logout dereferences
     * it without a check, so logout must come after init has finished.
     */
    private IGPApi mIGPApi;

    @Override
    public void initSDK(final Activity activity) {
        doInit(activity);
    }

    private void doInit(final Activity activity) {
        // 获取GPApi 用于调用API
        GPApiFactory.getGPApiForMarshmellow(activity, new Callback() {
            @Override
            public void onCallBack(IGPApi igpApi) {
                mIGPApi = igpApi;
                if (mIGPApi != null) {
                    mIGPApi.setLogOpen(false);
                    mIGPApi.onCreate(activity);
                }
                // This is called even when igpApi is null, so that case is reported as an init
                // failure and init does not go unanswered.
                sdkInitLogic(activity);
            }
        });
    }

    private void sdkInitLogic(final Activity activity) {
        if(mIGPApi==null){
            afterInitSDKFailed(31001, "初始化失败 mIGPApi为空");
            return;
        }

        // A logout started from the SDK side is forwarded to the base class through
        // afterLogoutSDK; the switch-account event is ignored here.
        mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
            @Override
            public void onSdkSwitchAccount() {
            }

            @Override
            public void onSdkLogout() {
                afterLogoutSDK();
            }
        });

        // app_id and app_key come from the adapter's configured SDK parameters through
        // getSdkParam.
        mIGPApi.initSdk(activity, this.getSdkParam("app_id"), this.getSdkParam("app_key"),
                new IGPSDKInitObsv() {

                    @Override
                    public void onInitFinish(GPSDKInitResult initResult) {// 初始化回调
                        // Every failure uses 31001 and differs only in its message; any code
                        // outside 0 to 3 falls to default and reports neither success nor failure.
                        switch (initResult.mInitErrCode) {
                            case 0:
                                // 初始化成功
                                afterInitSDK();
                                break;

                            case 1:
                                // 网络问题
                                afterInitSDKFailed(31001, "初始化网络错误");
                                break;

                            case 2:
                                // 没有正确配置参数
                                afterInitSDKFailed(31001, "初始化配置错误");
                                break;

                            case 3:
                                // 需要更新
                                afterInitSDKFailed(31001, "游戏需要更新");
                                break;

                            default:
                                break;
                        }

                    }
                });

    }

    @Override
    public void login(Activity activity, final String platformName) {
        // Only result codes 0 and 1 are reported, and any other code produces no callback. On
        // success the channel's uin and token are packed under game_uin and token, and
        // getApiLoginAccount turns them into the account passed to afterLoginSDK.
        GPApiFactory.getGPApi().login(activity, new IGPUserObsv() {
            @Override
            public void onFinish(GPUserResult result) {
                switch (result.mErrCode) {
                    case 0:// 成功
                        HashMap<String, String> accountHashMap = new HashMap<>();
                        accountHashMap.put("game_uin", GPApiFactory.getGPApi().getLoginUin());//登录的uin
                        accountHashMap.put("token", GPApiFactory.getGPApi().getLoginToken());//登录的token
                        afterLoginSDK(getApiLoginAccount(accountHashMap));
                        break;
                    case 1:// 失败
                        afterLoginSDKFailed(32002, "登录失败");
                        break;
                }
            }
        });
    }

    @Override
    public void logout(final Activity activity) {
        // Logout opens the channel's account-switch flow, and its result is reported as a new
        // login, not as a logout; a plain logout from the SDK arrives through the inner event
        // observer instead.
        mIGPApi.reLogin(activity,new IGPUserObsv(){//调起切换账号界面
            @Override
            public void onFinish(GPUserResult result) {
                switch (result.mErrCode) {
                    case 0:// 成功
                        HashMap<String, String> accountHashMap = new HashMap<>();
                        accountHashMap.put("game_uin", GPApiFactory.getGPApi().getLoginUin());//登录的uin
                        accountHashMap.put("token", GPApiFactory.getGPApi().getLoginToken());//登录的token
                        afterLoginSDK(getApiLoginAccount(accountHashMap));
                        break;
                    case 1:// 失败
                        afterLoginSDKFailed(32002, "登录失败");
                        break;
                }
            }
        });
    }

    @Override
    public void pay(Activity activity, FsOrderInfo orderInfo, GameRoleInfo gameRoleInfo,JSONObject jspayArgs) {
        GPSDKGamePayment params = new GPSDKGamePayment();
        params.mItemName = orderInfo.getGoodsName();
        params.mPaymentDes = orderInfo.getGoodsDesc();
        // The money string is parsed as a float, so "6.00" becomes 6.0; a non-numeric string
        // throws NumberFormatException out of pay before buy is ever called. The original price
        // gets the same value.
        params.mItemPrice = Float.valueOf(orderInfo.getPayMoneyString());
        params.mItemOrigPrice = Float.valueOf(orderInfo.getPayMoneyString());// 原价
        params.mItemId = orderInfo.getGoodsId();// 此商品在游戏内customID
        // The order's bill number goes into both the serial number and the reserved field.
        params.mSerialNumber = orderInfo.getUsBillNo();
        params.mCurrentActivity = activity;
        params.mReserved = orderInfo.getUsBillNo();//自定义内容
        params.mPlayerId = gameRoleInfo.getRoleID();
        params.mPlayerNickName = gameRoleInfo.getRoleName();
        params.mServerId = String.valueOf(gameRoleInfo.getServerID());
        params.mServerName = gameRoleInfo.getServerName();

        params.mRate = orderInfo.getExchangeGoldRate();// 比例，代表多少游戏货币能兑换1元

        GPApiFactory.getGPApi().buy(params, new IGPPayObsv() {
            @Override
            public void onPayFinish(GPPayResult payResult) {
                // Cancel maps to 34001 and every other listed failure to 34002. Codes -2, 8, 5, 3,
                // 1 and 1000 share the generic "支付失败" message, and only the log tells them apart;
                // unlisted codes report nothing.
                switch (payResult.mErrCode) {
                    case 0:// 成功
                        afterPaySDK();
                        break;
                    case 4:// 取消购买
                        afterPaySDKFailed(34001, "支付取消");
                        break;
                    case -1:// 没有登录
                        afterPaySDKFailed(34002, "未登录账号");
                        break;
                    case -2:// 参数错误
                        afterPaySDKFailed(34002, "支付失败");
                        MkLog.d("参数错误");
                        break;
                    case 8:// 后台超时
                        afterPaySDKFailed(34002, "支付失败");
                        MkLog.d("后台购买超时");
                        break;
                    case 5:// 服务器错误
                        afterPaySDKFailed(34002, "支付失败");
                        MkLog.d("服务器错误");
                        break;
                    case 2:// 余额不足
                        afterPaySDKFailed(34002, "余额不足");
                        break;
                    case 3:// 订单重复支付
                        afterPaySDKFailed(34002, "支付失败");
                        MkLog.d("订单已经完成支付，重复购买同一张订单");
                        break;
                    case 1:// 购买被拒绝
                        afterPaySDKFailed(34002, "支付失败");
                        MkLog.d("购买被拒绝，账号问题");
                        break;
                    case 9:// 登入信息失效
                        afterPaySDKFailed(34002, "登录失效");
                        break;
                    case 1000: // 其它错误
                        afterPaySDKFailed(34002, "支付失败");
                        MkLog.d("其他错误");
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        // The base class handler runs for every data type, including types the channel does not
        // receive.
        super.submitGameRoleInfo(activity, gameRoleInfo);
        int dataType = 0;
        // Data types 2, 3, 4 and 5 map to channel codes 102, 100, 101 and 103; any other type
        // leaves dataType at 0 and skips the channel upload.
        if (gameRoleInfo.getDataType() == 3) //3在那里代表角色升级
            dataType = 100;
        else if (gameRoleInfo.getDataType() == 2) //2代表创建角色/登录时
            dataType = 102;
        else if (gameRoleInfo.getDataType() == 4) //4代表角色进入游戏场景
            dataType = 101;
        else if (gameRoleInfo.getDataType() == 5) //退出
            dataType = 103; //退出

        if(dataType!=0){
            onSubmitGameRoleInfo(gameRoleInfo, dataType);
        }
    }


    private void onSubmitGameRoleInfo(GameRoleInfo gameRoleInfo, int dataType) {
        GPSDKPlayerInfo playerInfo = new GPSDKPlayerInfo();
        playerInfo.mType = dataType;
        playerInfo.mGameLevel = String.valueOf(gameRoleInfo.getRoleLevel());
        playerInfo.mPlayerId = gameRoleInfo.getRoleID();
        playerInfo.mPlayerNickName = gameRoleInfo.getRoleName();
        playerInfo.mServerId = String.valueOf(gameRoleInfo.getServerID());
        playerInfo.mServerName = gameRoleInfo.getServerName();
        playerInfo.mPartyName = gameRoleInfo.getFamilyName();
        playerInfo.mGameVipLevel = String.valueOf(gameRoleInfo.getVipLevel());
        playerInfo.mBalance = gameRoleInfo.getCoinNum();

        // Type 102 uses createPlayerInfo and all other types use uploadPlayerInfo; results from
        // both are only logged and never passed back to the game.
        if (dataType == 102) {// 支持创建角色
            GPApiFactory.getGPApi().createPlayerInfo(playerInfo, new IGPUploadPlayerInfoObsv() {
                @Override
                public void onUploadFinish(GPUploadPlayerInfoResult uploadResult) {
                    switch (uploadResult.mResultCode) {
                        case 0:
                            MkLog.d("创建角色成功");
                            break;
                        case 1:
                            MkLog.d("创建角色失败");
                            break;
                    }
                }
            });
        } else {
            GPApiFactory.getGPApi().uploadPlayerInfo(playerInfo, new IGPUploadPlayerInfoObsv() {
                @Override
                public void onUploadFinish(GPUploadPlayerInfoResult uploadResult) {
                    switch (uploadResult.mResultCode) {
                        case 0:
                            MkLog.d("上报角色成功");
                            break;
                        case 1:
                            MkLog.d("上报角色失败");
                            break;
                    }
                }
            });
        }
    }

    @Override
    public boolean isShowExitDialog(){
        return true;
    }

    @Override
    public boolean isChannelhasPri(){
        return false;
    }

    @Override
    public void exit(final Activity activity) {
        GPApiFactory.getGPApi().exit(new IGPExitObsv() {
            @Override
            public void onExitFinish(GPExitResult result) {
                // Only code 1 ends the game through afterExitSDK; codes 6 and 7, and any other
                // code, leave the game running and notify nothing.
                switch (result.mResultCode) {
                    case 1:// 退出游戏
                        afterExitSDK();
                        break;
                    case 6: // 打开退出界面错误
                        MkLog.d("打开退出界面错误");
                        break;
                    case 7:// 点击关闭窗口
                        MkLog.d("点击关闭窗口");
                        break;
                }

            }
        });
    }

    /**
     * The two activity-start hooks do nothing for this channel, and the resource, asset and class
     * loader hooks below return their argument unchanged.
     */
    @Override
    public void startActivity(Intent intent) {

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

    }

    @Override
    public Resources getResources(Resources resources) {
        return resources;
    }

    @Override
    public AssetManager getAssets(AssetManager assetManager) {
        return assetManager;
    }

    @Override
    public ClassLoader getClassLoader(ClassLoader classLoader) {
        return classLoader;
    }

}
