/*
 * Each test starts the game through GameTestBase, drives the SDK bridge in HoolaiSDK and checks
 * the calls that engine() reports as sent to the engine, backed here by the GPApi and BaseAdapter
 * stubs. Before the step it checks, a test clears ShadowHoolaiSDK.calls and then reads engine().
 * After each SDK call, idle() is called before the results are checked.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.flamingo.sdk.access.GPApiFactory;
import com.welbelix.fusionsdk.util.UsStatUtil;

import org.cocos2dx.lib.ShadowHoolaiSDK;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

public class SdkInitLoginTest extends GameTestBase {

    /**
     * Counts SDKINIT log entries whose message is exactly onHLInitSuccess, so a second run of the
     * success path shows up as 2.
     */
    private static long initSuccessLogs() {
        return ShadowLog.getLogsForTag("SDKINIT").stream().filter(l -> l.msg.equals("onHLInitSuccess")).count();
    }

    private static JSONObject loginEvent(String call) throws Exception {
        assertTrue(call, call.startsWith("nativePushEvent[3, {"));
        // Strips the prefix and the closing bracket, so nativePushEvent[3, {"uid":"7"}] yields the
        // object {"uid":"7"}.
        return new JSONObject(call.substring("nativePushEvent[3, ".length(), call.length() - 1));
    }

    @Test
    public void gameStartInitsTheSdkOnce() throws Exception {
        AppActivity activity = startGame();
        String info = HoolaiSDK.SDKGetInitInfo();
        assertEquals(Arrays.asList("setCCHoolaiSDKInitStatus[1, " + info + ", true]"), engine());
        JSONObject json = new JSONObject(info);
        assertEquals("guopan_android", json.getString("channel"));
        assertEquals(1024, json.getInt("channeluid"));
        assertEquals(2048, json.getInt("productId"));
        assertEquals("creative_001", json.getString("bicreativeId"));
        assertEquals(UsStatUtil.getDeviceID(activity), json.getString("biudid"));
        assertTrue(HoolaiSDK.SDKInitStatus());
        assertEquals(1, HoolaiSDK.SDKStatus());
        assertEquals(1, initSuccessLogs());

        // A repeated success result must not run the init-success path again: the count stays at
        // 1.
        HoolaiSDK.onSDKInitResult("again", 1, true);
        idle();
        assertEquals(1, initSuccessLogs());
    }

    @Test
    public void emptyAppKeyFailsInitAndTheChannelRefusesLogin() throws Exception {
        // The GPApi stub treats an empty key as missing and answers init code 2, so init fails.
        settings().getJSONObject("params").put("app_key", "");
        startGame();
        assertEquals(Arrays.asList("setCCHoolaiSDKInitStatus[2, 初始化配置错误, false]"), engine());
        assertEquals(2, HoolaiSDK.SDKStatus());
        assertEquals("初始化配置错误", HoolaiSDK.SDKGetInitInfo());
        assertEquals(0, initSuccessLogs());

        ShadowHoolaiSDK.calls.clear();
        // The stub's sign-in answers 1 when init has not succeeded, and this shows up as event 4
        // with the failure text.
        HoolaiSDK.SDKLogin(true);
        idle();
        assertEquals(Arrays.asList("nativePushEvent[4, 登录失败]"), engine());
    }

    @Test
    public void loginSendsTheAccountAndTheSameDeviceGetsTheSameAccount() throws Exception {
        startGame();
        ShadowHoolaiSDK.calls.clear();
        HoolaiSDK.SDKLogin(true);
        idle();
        List<String> calls = engine();
        assertEquals(1, calls.size());
        // The stub keeps the guest uin in the gp_guest preferences, and BaseAdapter maps each uin
        // to one stored account id. A second login on the same device therefore repeats uid and
        // channelUid.
        JSONObject login = loginEvent(calls.get(0));
        assertEquals(2048, login.getInt("ProductId"));
        assertEquals(GPApiFactory.getGPApi().getLoginToken(), login.getString("accessToken"));
        assertEquals(HoolaiSDK.getAccountID(), login.getString("uid"));
        assertEquals(GPApiFactory.getGPApi().getLoginUin(), login.getString("channelUid"));
        assertEquals("guopan_android", login.getString("channel"));
        assertFalse(login.getBoolean("isBindPhone"));
        assertFalse(login.getBoolean("isBindEmail"));

        ShadowHoolaiSDK.calls.clear();
        HoolaiSDK.SDKLogin(true);
        idle();
        JSONObject again = loginEvent(engine().get(0));
        assertEquals(login.getString("uid"), again.getString("uid"));
        assertEquals(login.getString("channelUid"), again.getString("channelUid"));
        // Each stub sign-in makes a fresh random UUID token.
        assertNotEquals(login.getString("accessToken"), again.getString("accessToken"));
    }

    @Test
    public void accountSwitchResetsTheLoginThenLogsInTheNewAccount() throws Exception {
        startGame();
        HoolaiSDK.SDKLogin(true);
        idle();
        // Index 1, because calls were not cleared after start and index 0 holds the init-status
        // call.
        JSONObject first = loginEvent(engine().get(1));
        ShadowHoolaiSDK.calls.clear();

        // The stub's reLogin drops the uin, fires onSdkLogout and signs in a new guest. The engine
        // therefore gets six reset calls and then one login event.
        assertTrue(HoolaiSDK.SDKLoginOut());
        idle();
        List<String> calls = engine();
        assertEquals(Arrays.asList("setCCHoolaiSDKLoginStatus[0, 0]", "setCCHoolaiSDKLoginStatusAccessToken[]",
                "setCCHoolaiSDKLoginStatusChannel[, ]", "setCCHoolaiSDKLoginStatusBind[false, false]",
                "setCCHoolaiSDKLoginStatusVar[3]", "nativePushEvent[5, ]"), calls.subList(0, 6));
        JSONObject second = loginEvent(calls.get(6));
        assertEquals(7, calls.size());
        // A forced new uin has no stored account, so BaseAdapter hands out the next id, 100001
        // plus the number of stored accounts.
        assertNotEquals(first.getString("channelUid"), second.getString("channelUid"));
        assertNotEquals(first.getString("uid"), second.getString("uid"));
        assertEquals(second.getString("uid"), HoolaiSDK.getAccountID());
    }
}
