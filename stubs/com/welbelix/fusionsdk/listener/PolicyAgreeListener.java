/*
 * Stand-in for the vendor game SDK's privacy-policy callback (a sign-in and billing layer, not
 * rebuilt here).
 */
package com.welbelix.fusionsdk.listener;

public interface PolicyAgreeListener {
    void onAgreeSuccess();
}
