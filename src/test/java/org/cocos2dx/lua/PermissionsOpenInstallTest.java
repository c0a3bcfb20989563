/*
 * Tests the runtime-permission flow HoolaiSDK runs for the game, and OpenInstall link handling.
 * Permission answers come back to the engine as event 10. A deep link's channelCode and its other
 * query parameters reach the engine through setCCOpenInstallCallBackLua, both at launch and on a
 * new intent, and login later fetches them as the install channel and data.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.cocos2dx.lib.ShadowHoolaiSDK;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

public class PermissionsOpenInstallTest extends GameTestBase {

    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;
    private static final String LINK = "ctank://open?channelCode=ch_01&inviter=u7&room=12";
    /**
     * channelCode becomes the channel; the remaining query parameters become the JSON data.
     */
    private static final String WAKE_UP = "setCCOpenInstallCallBackLua[ch_01, {\"inviter\":\"u7\",\"room\":\"12\"}]";

    private static Intent link() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)).setClass(RuntimeEnvironment.getApplication(), AppActivity.class);
    }

    @Test
    public void permissionsAreRequestedAndTheAnswerReachesTheGame() {
        AppActivity activity = startGame();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // Camera is granted beforehand; audio is not, and the rationale flag is set for it.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(AUDIO, true);
        assertTrue(HoolaiSDK.checkPermission(CAMERA));
        assertFalse(HoolaiSDK.checkPermission(AUDIO));
        ShadowHoolaiSDK.calls.clear();

        HoolaiSDK.SDKsetPermission("[\"" + CAMERA + "\"]");
        idle();
        // When every permission asked for is already granted, no request is made and event 10
        // carries an empty object.
        assertEquals(Arrays.asList("nativePushEvent[10, {}]"), engine());

        ShadowHoolaiSDK.calls.clear();
        HoolaiSDK.SDKsetPermission("[\"" + CAMERA + "\",\"" + AUDIO + "\"]");
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        // Only the missing permission is requested, with request code 2, and nothing reaches the
        // engine until the answer arrives.
        assertArrayEquals(new String[]{AUDIO}, request.requestedPermissions);
        assertEquals(Collections.emptyList(), engine());

        // Calls the activity's callback directly, as the system would, and the activity hands the
        // answer on to HoolaiSDK.
        activity.onRequestPermissionsResult(2, new String[]{CAMERA, AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        idle();
        // The answer brings two events: an empty list, then the denied audio permission paired
        // with true.
        assertEquals(Arrays.asList("nativePushEvent[10, []]",
                "nativePushEvent[10, [[\"" + AUDIO + "\",true]]]"), engine());

        ShadowHoolaiSDK.calls.clear();
        // A permission list that doesn't parse sends nothing.
        HoolaiSDK.SDKsetPermission("[\"" + CAMERA);
        idle();
        assertEquals(Collections.emptyList(), engine());
    }

    @Test
    public void aLinkWakesTheGameAtStartAndLater() {
        // The manifest routes a VIEW intent with the link's scheme to AppActivity.
        assertEquals(AppActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)), 0).activityInfo.name);
        game = Robolectric.buildActivity(AppActivity.class, link()).setup();
        idle();
        assertTrue(engine().contains(WAKE_UP));

        ShadowHoolaiSDK.calls.clear();
        // A link delivered to the running activity wakes the game again, exactly once.
        game.newIntent(link());
        idle();
        assertEquals(Arrays.asList(WAKE_UP), engine());
    }

    @Test
    public void noLinkNoWakeUpAndAnEmptyInstall() {
        startGame();
        HoolaiSDK.SDKLogin(true);
        idle();
        assertFalse(engine().toString().contains("setCCOpenInstallCallBackLua"));
        // Without a link, login leaves both install values at "".
        assertEquals("", HoolaiSDK.getOpenInstallAdapterChannel());
        assertEquals("", HoolaiSDK.getOpenInstallAdapterData());
    }

    @Test
    public void loginFetchesTheInstallChannelAndData() {
        game = Robolectric.buildActivity(AppActivity.class, link()).setup();
        idle();
        // Login after a launch from the link fetches ch_01 and the same data JSON the wake-up
        // carried.
        HoolaiSDK.SDKLogin(true);
        idle();
        assertEquals("ch_01", HoolaiSDK.getOpenInstallAdapterChannel());
        assertEquals("{\"inviter\":\"u7\",\"room\":\"12\"}", HoolaiSDK.getOpenInstallAdapterData());
    }
}
