/*
 * Tests how HoolaiSDK and FusionSDKUtils pass game calls on to the channel and fusion SDKs: role
 * data by type, tracked events, the float view, the privacy page, the information getters, the
 * native setters, and the toasts of SDKTankListener. Most checks run the main looper and then read
 * the last MkLog line or the recorded channel and engine calls.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

import org.cocos2dx.lib.ShadowHoolaiSDK;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SdkCallsTest extends GameTestBase {

    private static String lastSdkLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MkLog");
        // Throws when nothing has been logged under MkLog.
        return logs.get(logs.size() - 1).msg;
    }

    private static String role(int dataType) {
        return "{\"phylum\":\"gamebase\",\"actionType\":\"role\",\"dataType\":" + dataType + ",\"roleID\":\"r42\","
                + "\"roleName\":\"坦克王\",\"roleLevel\":12,\"serverID\":7,\"serverName\":\"七区\","
                + "\"familyName\":\"铁军\",\"vipLevel\":3,\"coinNum\":500}";
    }

    @Test
    public void gamebaseRoleDataReachesTheChannelByType() throws Exception {
        startAndLogin();
        spyOnChannel();
        // Sends the same role five times, with dataType 2 through 6.
        for (int dataType : new int[]{2, 3, 4, 5, 6}) {
            HoolaiSDK.SDKsetUserExtData(role(dataType));
        }
        idle();
        List<String> sent = new ArrayList<>();
        for (Object[] call : channelCalls) {
            sent.add(call[0] + " " + ((GPSDKPlayerInfo) call[1]).mType);
        }
        // The five updates yield only four channel calls, one create followed by three uploads, so
        // one of the types sends nothing; mType tells the calls apart.
        assertEquals(Arrays.asList("createPlayerInfo 102", "uploadPlayerInfo 100", "uploadPlayerInfo 101",
                "uploadPlayerInfo 103"), sent);
        // The create call carries the role's fields, with the numbers turned into strings except
        // the balance, which stays the number 500.
        GPSDKPlayerInfo info = (GPSDKPlayerInfo) channelCalls.get(0)[1];
        assertEquals("12", info.mGameLevel);
        assertEquals("r42", info.mPlayerId);
        assertEquals("7", info.mServerId);
        assertEquals("铁军", info.mPartyName);
        assertEquals("3", info.mGameVipLevel);
        assertEquals(500, info.mBalance);
        // The first MkLog line is the role-created success message.
        assertEquals("创建角色成功", ShadowLog.getLogsForTag("MkLog").get(0).msg);
    }

    @Test
    public void otherDataIsTrackedAsAnEvent() {
        startGame();
        HoolaiSDK.SDKsetUserExtData("{\"phylum\":\"track\",\"actionType\":\"open_shop\"}");
        idle();
        // Data that is not a gamebase role is sent as an event named by its actionType, together
        // with the whole JSON.
        assertEquals("trackEvent open_shop {\"phylum\":\"track\",\"actionType\":\"open_shop\"}", lastSdkLog());
        HoolaiSDK.SDKsetUserExtData("not json");
        idle();
        // Text that is not JSON is still tracked, with an empty name, which leaves two spaces in
        // the log line.
        assertEquals("trackEvent  not json", lastSdkLog());
    }

    @Test
    public void floatViewFollowsTheGame() {
        startGame();
        HoolaiSDK.setFloatViewVisible("{\"is_show\":true}");
        idle();
        assertEquals("showFloatView true", lastSdkLog());
        HoolaiSDK.setFloatViewVisible("{\"is_show\":\"yes\"}");
        idle();
        // Only a boolean true shows the view; the string "yes" gives false.
        assertEquals("showFloatView false", lastSdkLog());
        HoolaiSDK.setFloatViewVisible2(true);
        idle();
        assertEquals("showFloatView true", lastSdkLog());
    }

    @Test
    public void privacyPageAgreeIsReported() throws Exception {
        startGame();
        final FusionSDKListener game = FusionSDK.getInstance().getListener();
        final List<String> results = new ArrayList<>();
        // Wraps the fusion SDK's listener so each callback's name and first two arguments are
        // recorded while still reaching the game's listener.
        setField(FusionSDK.getInstance(), "listener", Proxy.newProxyInstance(FusionSDKListener.class.getClassLoader(),
                new Class<?>[]{FusionSDKListener.class}, (proxy, method, args) -> {
                    results.add(method.getName() + " " + args[0] + " " + args[1]);
                    return method.invoke(game, args);
                }));
        HoolaiSDK.openSDKPrivacy("privacy");
        idle();
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(latestDialog());
        // Agreeing closes the dialog and reports the privacy result as true exactly once.
        assertEquals(Arrays.asList("onCallExtMethodResult privacy true"), results);
    }

    @Test
    public void infoCallsAndNativeSetters() throws Exception {
        startGame();
        assertEquals("guopan 1024", FusionSDKUtils.getChannel(null));
        // A second call returns the same channel string as the first.
        assertEquals("guopan 1024", FusionSDKUtils.getChannel(null));
        assertEquals(FusionSDK.getVersion(), FusionSDKUtils.getVersion());
        assertTrue(FusionSDKUtils.logoutBtnIsAdheretUsercenter());
        settings().put("show_logout_button", "0");
        // Setting show_logout_button to "0" in the settings makes the check false.
        assertFalse(FusionSDKUtils.logoutBtnIsAdheretUsercenter());
        assertEquals("MKSDK", HoolaiSDK.getAndroidManifestMeta("any"));
        // For these inputs the calls return empty strings and the string "false".
        assertEquals("", FusionSDKUtils.callFunction("any", "{}"));
        assertEquals("", FusionSDKUtils.getExtrasConfig("{}"));
        assertEquals("false", FusionSDKUtils.isSupportMethod("{}"));

        ShadowHoolaiSDK.calls.clear();
        HoolaiSDK.setHoolaiSdkPayStatic(1, "paid");
        HoolaiSDK.setHoolaiSDKExitStatus(2, "bye");
        HoolaiSDK.setHoolaiSdkKeyBackStatic(3);
        // One login setter becomes five engine calls in order: the id pair 2048 and 100001, the
        // token, the channel pair, the bind flags, and last the first argument, 1.
        HoolaiSDK.setHoolaiSDKLoginStatus(1, 2048, "tok", "100001", "guopan_android", "gp1", true, false);
        idle();
        assertEquals(Arrays.asList("setCCHoolaiSDKPayStatus[1, paid]", "setCCHoolaiSDKExitStatus[2, bye]",
                "setCCHoolaiSDKKeyBackStatus[3]", "setCCHoolaiSDKLoginStatus[2048, 100001]",
                "setCCHoolaiSDKLoginStatusAccessToken[tok]", "setCCHoolaiSDKLoginStatusChannel[guopan_android, gp1]",
                "setCCHoolaiSDKLoginStatusBind[true, false]", "setCCHoolaiSDKLoginStatusVar[1]"), engine());
    }

    @Test
    public void listenerShowsLogoutFailureAndExtendResult() {
        AppActivity activity = startGame();
        SDKTankListener listener = new SDKTankListener(activity);
        listener.onLogoutFailed(2, 5, "网络错误");
        // Logout type 2 is shown with the channel-SDK-error text, followed by the code and
        // message.
        assertEquals("(>_<)调用Logout函数失败：type=渠道SDK错误,errCode=5,errMsg=网络错误", ShadowToast.getTextOfLatestToast());
        listener.onExtendResult(3, "实名");
        assertEquals("ExtendResult：type=3,msg=实名", ShadowToast.getTextOfLatestToast());
        activity.finish();
        // Once the activity is finishing, onExtendResult shows no toast, so the count stays at
        // two.
        listener.onExtendResult(4, "gone");
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
