/*
 * Tests SDKTankLaunchActivity: which splash image it shows, the privacy-policy dialog after the
 * fade, and the hand-off to AppActivity, with the dialog switched on and off in the settings.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.mirero.ctank.wdgw.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends GameTestBase {

    private static int shownRes(ImageView view) {
        // Reads the resource id the ImageView's drawable was created from, which tells which
        // splash frame is showing.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void splashFadesThenPolicyAgreeOpensGame() {
        ActivityController<SDKTankLaunchActivity> launch = Robolectric.buildActivity(SDKTankLaunchActivity.class).create();
        SDKTankLaunchActivity splash = launch.get();
        ImageView image = splash.findViewById(R.id.image_view_splash);
        // After create only, the first splash image shows, no dialog is up yet, and the back key
        // is consumed.
        assertEquals(R.drawable.mk_game_splash_p_1, shownRes(image));
        assertNull(latestDialog());
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        // Robolectric plays the fade passes once the window is visible
        launch.start().resume().visible();
        idle();
        // Once the fade has run, the second image shows and the policy dialog is up, while the
        // splash stays open until the player agrees.
        assertEquals(R.drawable.mk_game_splash_p_2, shownRes(image));
        AlertDialog policy = latestDialog();
        assertFalse(splash.isFinishing());
        // Agreeing starts AppActivity and finishes the splash.
        policy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(AppActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void switchOffSkipsThePolicyDialog() throws Exception {
        // Setting pri_popup_switch to "0" before the splash is built sends it straight to
        // AppActivity without a dialog.
        settings().put("pri_popup_switch", "0");
        SDKTankLaunchActivity splash = Robolectric.buildActivity(SDKTankLaunchActivity.class).setup().get();
        idle();
        assertNull(latestDialog());
        assertEquals(AppActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
