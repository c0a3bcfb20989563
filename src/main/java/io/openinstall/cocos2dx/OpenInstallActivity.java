/*
 * Passes each Intent this Cocos2d-x Activity receives to OpenInstallHelper.getWakeup, both the
 * launch Intent at creation and any later one.
 */
package io.openinstall.cocos2dx;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class OpenInstallActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpenInstallHelper.getWakeup(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An Intent delivered to the existing instance arrives here instead of in onCreate, so
        // both paths must forward it.
        OpenInstallHelper.getWakeup(intent);
    }
}
