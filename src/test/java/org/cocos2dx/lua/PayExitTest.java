/*
 * Tests payment through HoolaiSDK.SDKPayAndroid and the exit paths. An order reaches the channel
 * SDK as a GPSDKGamePayment, and the result comes back to the engine as a nativePushEvent call.
 * The exit tests check that closing the exit dialog keeps the game running and that confirming it
 * ends the process.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPSDKGamePayment;

import org.cocos2dx.lib.ShadowHoolaiSDK;
import org.junit.Test;

import java.security.Permission;
import java.util.Arrays;
import java.util.Collections;

public class PayExitTest extends GameTestBase {

    /**
     * goods_name, goods_id, pay_money and exchange_gold_rate become the payment's item name, item
     * id, price and rate.
     */
    private static final String ORDER = "{\"goods_id\":\"gold_60\",\"goods_name\":\"60金币\",\"goods_desc\":\"六十金币\","
            + "\"pay_money\":6,\"exchange_gold_rate\":10,\"cpOrderId\":\"cp_001\"}";

    private static GPSDKGamePayment payment(int index) {
        // Returns the payment argument of the index-th buy call among the recorded channel calls.
        return (GPSDKGamePayment) channelCalls.stream().filter(c -> c[0].equals("buy")).toArray(Object[][]::new)[index][1];
    }

    @Test
    public void payMakesAnOrderThatTheChannelAnswersUnpaid() throws Exception {
        AppActivity activity = startAndLogin();
        spyOnChannel();
        // The role is set first; its roleID, roleName and serverID become the payment's player id,
        // nickname and server id, with serverID 7 turned into the string "7".
        HoolaiSDK.SDKsetUserExtData("{\"phylum\":\"gamebase\",\"actionType\":\"role\",\"dataType\":4,"
                + "\"roleID\":\"r42\",\"roleName\":\"坦克王\",\"serverID\":7,\"serverName\":\"七区\"}");
        HoolaiSDK.SDKPayAndroid(ORDER);
        idle();
        // The channel answers the order as unpaid, and the game gets event 7 with the channel's
        // insufficient-balance message.
        assertEquals(Arrays.asList("nativePushEvent[7, 余额不足]"), engine());

        GPSDKGamePayment first = payment(0);
        assertEquals("60金币", first.mItemName);
        assertEquals("gold_60", first.mItemId);
        assertEquals(6f, first.mItemPrice, 0f);
        assertEquals(10f, first.mRate, 0f);
        assertEquals("r42", first.mPlayerId);
        assertEquals("坦克王", first.mPlayerNickName);
        assertEquals("7", first.mServerId);
        // mReserved carries the same serial number as the order.
        assertEquals(first.mSerialNumber, first.mReserved);
        assertTrue(first.mCurrentActivity == activity);

        HoolaiSDK.SDKPayAndroid(ORDER.replace(",\"cpOrderId\":\"cp_001\"", ""));
        idle();
        // Each order gets its own serial number, even when cpOrderId is left out.
        assertNotEquals(first.mSerialNumber, payment(1).mSerialNumber);
    }

    @Test
    public void paidOrderSendsPaySuccess() throws Exception {
        startAndLogin();
        // Marks the channel API as paid, so the order reaches the engine as event 6 with null
        // data.
        setField(GPApiFactory.getGPApi(), "mPaid", true);
        HoolaiSDK.SDKPayAndroid(ORDER);
        idle();
        assertEquals(Arrays.asList("nativePushEvent[6, null]"), engine());
    }

    @Test
    public void payFailuresAndMalformedJson() {
        startGame();
        ShadowHoolaiSDK.calls.clear();
        HoolaiSDK.SDKPayAndroid(ORDER);
        idle();
        // Paying before any login fails at once with event 7 and a not-logged-in message.
        assertEquals(Arrays.asList("nativePushEvent[7, 未登录账号]"), engine());

        HoolaiSDK.SDKLogin(true);
        idle();
        ShadowHoolaiSDK.calls.clear();
        // A well-formed order lacking the other fields also fails with event 7.
        HoolaiSDK.SDKPayAndroid("{\"goods_id\":\"gold_60\"}");
        idle();
        assertEquals(Arrays.asList("nativePushEvent[7, 支付失败]"), engine());

        ShadowHoolaiSDK.calls.clear();
        // JSON that does not parse sends nothing to the engine at all.
        HoolaiSDK.SDKPayAndroid("{goods_id:");
        idle();
        assertEquals(Collections.emptyList(), engine());
    }

    @Test
    public void exitDialogCloseKeepsTheGameRunning() {
        AppActivity activity = startGame();
        HoolaiSDK.SDKExit();
        idle();
        AlertDialog exit = latestDialog();
        // The negative button only dismisses the exit dialog.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(latestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void keyBackThenExitEndsTheGame() {
        AppActivity activity = startGame();
        ShadowHoolaiSDK.calls.clear();
        HoolaiSDK.KeyBack();
        idle();
        // KeyBack sends event 9 with an empty string and leaves the exit dialog up.
        assertEquals(Arrays.asList("nativePushEvent[9, ]"), engine());
        SecurityManager before = System.getSecurityManager();
        // System.exit would end the test JVM, so a SecurityManager turns checkExit into an
        // exception carrying the status; checkPermission allows everything else, including
        // restoring the previous manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            fail("the process should have ended");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The activity has been finished even though the exit itself was stopped.
        assertTrue(activity.isFinishing());
    }
}
