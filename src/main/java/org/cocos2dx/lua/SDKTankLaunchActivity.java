/*
 * Launch activity that starts AppActivity when the splash ends, then finishes itself.
 */
package org.cocos2dx.lua;

import android.content.Intent;

import com.welbelix.fusionsdk.FusionSDKLaunchActivity;

public class SDKTankLaunchActivity extends FusionSDKLaunchActivity {

    @Override
    public void onSplashFinish() {
        Intent i = new Intent(this, AppActivity.class);
        startActivity(i);
        finish();
    }
}
