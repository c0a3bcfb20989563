/*
 * main runs the single test through JUnitCore, so RobolectricTestRunner builds the Android
 * environment first. start then creates the launcher activity, reports the splash, and moves it
 * through start and resume. It advances the virtual main looper one second at a time, printing
 * each new dialog. Finally it lists the intents of activities that were started.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the program under Robolectric, its host here, as Android would: the manifest's
 * MAIN/LAUNCHER activity, then the main looper through the splash. Prints each activity and
 * dialog that comes up. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // Every failure's stack trace is printed, and the exit code is 0 only when the test
        // passed.
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager resolves the manifest's launcher activity, and the next statement
        // needs a non-null result.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).create();
        Activity activity = controller.get();
        System.out.println("activity: " + activity.getClass().getName());
        // Without a view tagged image_view_splash this is null and the splash line is skipped.
        ImageView splash = activity.getWindow().getDecorView().findViewWithTag("image_view_splash");
        if (splash != null) {
            System.out.println("splash: " + app.getResources().getResourceEntryName(
                    ((View) splash.getParent()).getId()) + " showing " + app.getResources().getResourceEntryName(
                    shadowOf(splash.getDrawable()).getCreatedFromResId()));
        }
        controller.start().resume().visible();
        Dialog shown = null;
        // At most 60 steps of virtual time; the loop stops early once the activity is finishing. A
        // handler posted for 3 seconds, for example, runs in the third step.
        for (int second = 0; second < 60 && !activity.isFinishing(); second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // shown holds the last dialog printed, so each dialog is printed once even though it
            // stays the latest.
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                printDialog(dialog);
            }
        }
        Intent next;
        // Drains the queue of started intents, printing them in the order they were started.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("activity started: " + next.getComponent().getClassName());
        }
    }

    private static void printDialog(Dialog dialog) {
        // The cast throws ClassCastException for a dialog that is not an AlertDialog.
        AlertDialog alert = (AlertDialog) dialog;
        StringBuilder buttons = new StringBuilder();
        // Buttons are checked in a fixed order and hidden ones are skipped. The stub's exit
        // dialog, for example, prints "dialog: 退出游戏 | 确定要退出游戏吗？ | [退出] [关闭]".
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
            Button button = alert.getButton(which);
            if (button != null && button.getVisibility() == Button.VISIBLE) {
                buttons.append(" [").append(button.getText()).append(']');
            }
        }
        System.out.println("dialog: " + shadowOf(alert).getTitle() + " | " + shadowOf(alert).getMessage()
                + " |" + buttons);
    }
}
