/*
 * Stand-in for the vendor game SDK's UI helpers (a sign-in and billing layer, not rebuilt here):
 * orientation, toasts, the clock and a plain privacy-policy dialog.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.widget.Toast;

import com.welbelix.fusionsdk.listener.PolicyAgreeListener;

public class MkUtil {
    private static final String POLICY_TEXT =
            "欢迎来到游戏！请阅读并同意《用户协议》与《隐私政策》，我们将按其说明收集和使用设备信息，以提供登录、支付和防沉迷服务。";

    public static boolean isLandScape(Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void showTip(Context context, String tip) {
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * The policy text, or the default one when it is null, with one agree button; the dialog
     * can't be dismissed otherwise.
     */
    public static void showPolicyAgreementDialog(Activity activity, String policyText,
                                                 final PolicyAgreeListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage(policyText != null ? policyText : POLICY_TEXT)
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onAgreeSuccess();
                    }
                })
                .show();
    }
}
