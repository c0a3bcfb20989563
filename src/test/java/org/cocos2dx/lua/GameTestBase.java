/*
 * Base class for the game's Robolectric tests. Before each test it clears the static fields of the
 * game's classes and of the SDK classes they use, so nothing carries over from the last test.
 * Helpers then launch AppActivity, log in, run the main looper, and read what reached the engine's
 * native side, the channel SDK and the dialogs shown. JUnit runs a superclass's @Before methods
 * first, so a subclass's own @Before, such as ApkUpdaterTest's, runs after freshProcess.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.IGPApi;
import com.fm.openinstall.OpenInstall;
import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.SDKAdapterHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.ShadowHoolaiSDK;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric keeps static state between tests: each test starts from a fresh process state of
 * the game, its SDK stand-ins and the engine's native side.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    /**
     * Controller of the last game activity built; tests that launch with an intent assign it
     * themselves.
     */
    protected ActivityController<AppActivity> game;

    @Before
    public void freshProcess() throws Exception {
        // Only these classes are reset; static state in a class missing from this list leaks into
        // the next test.
        for (Class<?> c : new Class<?>[]{HoolaiSDK.class, FusionSDKUtils.class, ApkUpdater.class,
                AppActivity.class, Cocos2dxActivity.class, FusionSDK.class, SDKAdapterHelper.class,
                FusionConfigParamsHelper.class, UsLocalSaveHelper.class, GPApiFactory.class, OpenInstall.class}) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                // Final fields keep their values, as do synthetic fields and names starting with
                // two underscores.
                if (!Modifier.isStatic(mod) || Modifier.isFinal(mod) || f.isSynthetic() || f.getName().startsWith("__")) {
                    continue;
                }
                f.setAccessible(true);
                Class<?> t = f.getType();
                // Strings are reset to "" rather than null, so a getter returning one of these
                // fields reads "" in a fresh test; other object types become null.
                f.set(null, t == boolean.class ? false : t == int.class ? 0 : t == long.class ? 0L : t == String.class ? "" : null);
            }
        }
        ShadowHoolaiSDK.calls.clear();
        // channelCalls is static, so the last test's records are dropped here as well.
        channelCalls.clear();
    }

    /** Starts AppActivity as the splash does and runs the main looper. */
    protected AppActivity startGame() {
        // setup() runs create, start, resume and visible; idle then runs what was posted to the
        // main-looper handler that onCreate hands to HoolaiSDK.
        game = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return game.get();
    }

    /** The game started, with the channel's init done and a login made. */
    protected AppActivity startAndLogin() {
        AppActivity activity = startGame();
        HoolaiSDK.SDKLogin(true);
        idle();
        // Clearing the engine calls here leaves only what the test itself causes.
        ShadowHoolaiSDK.calls.clear();
        return activity;
    }

    /** The channel SDK's calls since spyOnChannel: method name and first argument. */
    protected static final List<Object[]> channelCalls = new ArrayList<>();

    protected static void spyOnChannel() throws Exception {
        // Captures the channel API in place now; calls made before spyOnChannel are not recorded.
        final IGPApi channel = GPApiFactory.getGPApi();
        Field api = GPApiFactory.class.getDeclaredField("sApi");
        api.setAccessible(true);
        // Swaps sApi for a proxy that records each call's name and first argument, null for a
        // method without arguments, then forwards to the captured API and returns its result.
        api.set(null, Proxy.newProxyInstance(IGPApi.class.getClassLoader(), new Class<?>[]{IGPApi.class},
                (proxy, method, args) -> {
                    channelCalls.add(new Object[]{method.getName(), args == null ? null : args[0]});
                    return method.invoke(channel, args);
                }));
    }

    protected static void idle() {
        // HoolaiSDK posts work to the main looper, so its results reach the engine and the SDKs
        // only after this runs the queued tasks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What reached the engine's native side, one call a line. */
    protected static List<String> engine() {
        // Returns a copy, so clearing the calls later doesn't change a list the test already
        // holds.
        return new ArrayList<>(ShadowHoolaiSDK.calls);
    }

    /** The game SDK's settings, loaded from assets, for a test to change before the game starts. */
    protected static JSONObject settings() throws Exception {
        FusionConfigParamsHelper helper = FusionConfigParamsHelper.getInstance();
        // Loading fills the helper's config; the object returned is the one the helper holds, so a
        // test's puts on it are what the game reads afterwards.
        helper.load(RuntimeEnvironment.getApplication());
        return (JSONObject) field(helper, "config");
    }

    protected static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown or the latest one has been dismissed.
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    protected static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the target's own class, so a field inherited from a
        // superclass raises NoSuchFieldException.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    protected static void setField(Object target, String name, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }
}
