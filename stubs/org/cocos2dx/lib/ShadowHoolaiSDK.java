/*
 * Stand-in for the engine's native side of org.cocos2dx.lua.HoolaiSDK (the Lua engine is not
 * rebuilt here): a Robolectric shadow, registered in robolectric.properties, that receives the
 * native calls, prints each one as a line and keeps them in a list that a test can read and clear.
 */
package org.cocos2dx.lib;

import org.cocos2dx.lua.HoolaiSDK;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(HoolaiSDK.class)
public class ShadowHoolaiSDK {

    /**
     * Static, so entries from every call in the same JVM pile up here until a test clears the
     * list.
     */
    public static final List<String> calls = new ArrayList<>();

    private static void received(String method, Object... args) {
        // Records each call as the method name followed by its arguments in square brackets, so
        // setCCHoolaiSDKPayStatus(0, "ok") is kept as setCCHoolaiSDKPayStatus[0, ok], and a null
        // argument shows as null.
        String call = method + Arrays.toString(args);
        System.out.println("engine <- " + call);
        calls.add(call);
    }

    @Implementation
    public static void nativePushEvent(int event, String paramStr) {
        received("nativePushEvent", event, paramStr);
    }

    @Implementation
    public static void setCCHoolaiSDKInitStatus(int code, String info, boolean isComplete) {
        received("setCCHoolaiSDKInitStatus", code, info, isComplete);
    }

    @Implementation
    public static void setCCHoolaiSDKLoginStatus(int productId, String uid) {
        received("setCCHoolaiSDKLoginStatus", productId, uid);
    }

    @Implementation
    public static void setCCHoolaiSDKLoginStatusAccessToken(String token) {
        received("setCCHoolaiSDKLoginStatusAccessToken", token);
    }

    @Implementation
    public static void setCCHoolaiSDKLoginStatusChannel(String channel, String channelUid) {
        received("setCCHoolaiSDKLoginStatusChannel", channel, channelUid);
    }

    @Implementation
    public static void setCCHoolaiSDKLoginStatusBind(boolean isBindPhone, boolean isBindEmail) {
        received("setCCHoolaiSDKLoginStatusBind", isBindPhone, isBindEmail);
    }

    @Implementation
    public static void setCCHoolaiSDKLoginStatusVar(int loginVar) {
        received("setCCHoolaiSDKLoginStatusVar", loginVar);
    }

    @Implementation
    public static void setCCHoolaiSDKPayStatus(int code, String info) {
        received("setCCHoolaiSDKPayStatus", code, info);
    }

    @Implementation
    public static void setCCHoolaiSDKExitStatus(int code, String info) {
        received("setCCHoolaiSDKExitStatus", code, info);
    }

    @Implementation
    public static void setCCHoolaiSDKKeyBackStatus(int code) {
        received("setCCHoolaiSDKKeyBackStatus", code);
    }

    @Implementation
    public static void setCCOpenInstallCallBackLua(String channelCode, String appData) {
        received("setCCOpenInstallCallBackLua", channelCode, appData);
    }
}
