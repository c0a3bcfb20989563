package org.cocos2dx.lua;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.openinstall.cocos2dx.OpenInstallActivity;

/**
 * The game activity that SDKTankLaunchActivity opens. It starts HoolaiSDK once the engine view is
 * up, and hands the system's permission answers on to it.
 */
public class AppActivity extends OpenInstallActivity {

    public static Context appContext;
    public static Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
        HoolaiSDK.Init(this, mHandler);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HoolaiSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // Called by HoolaiSDK once, when the SDK init has completed.
    static void onHLInitSuccess() {
        Log.v("SDKINIT", "onHLInitSuccess");
    }

    // The last step before SDKTankListener ends the process.
    void onHLExitSuccess() {
        finish();
    }
}
