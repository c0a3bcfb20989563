package io.openinstall.cocos2dx;

import android.content.Intent;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import org.cocos2dx.lua.HoolaiSDK;

public class OpenInstallHelper {

    /**
     * Asks OpenInstall for the wake-up data of a launch intent and hands its channel and data to
     * the game. An intent without a link gets no answer.
     */
    public static void getWakeup(Intent intent) {
        OpenInstall.getWakeUp(intent, new AppWakeUpAdapter() {
            @Override
            public void onWakeUp(AppData appData) {
                HoolaiSDK.OpenInstallCallBackLua(appData.getChannel(), appData.getData());
            }
        });
    }
}
