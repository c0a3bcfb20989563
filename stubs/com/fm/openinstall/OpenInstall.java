/*
 * Stand-in for OpenInstall (an attribution service, not rebuilt here): the link's channelCode
 * parameter is the channel, its other parameters are the data as a JSON object. Answers come on
 * the main thread after the current work.
 */
package com.fm.openinstall;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenInstall {
    private static final String CHANNEL_KEY = "channelCode";
    // The first link that opened the app: its install attribution
    private static Uri sInstallLink;

    // No link, no answer
    public static void getWakeUp(Intent intent, final AppWakeUpAdapter adapter) {
        final Uri link = intent == null ? null : intent.getData();
        if (link == null) {
            return;
        }
        if (sInstallLink == null) {
            sInstallLink = link;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.onWakeUp(toAppData(link));
            }
        });
    }

    // The first link's parameters, or empty ones
    public static void getInstall(final AppInstallAdapter adapter) {
        final Uri link = sInstallLink;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.onInstall(link == null ? new AppData("", "") : toAppData(link));
            }
        });
    }

    private static AppData toAppData(Uri link) {
        JSONObject data = new JSONObject();
        try {
            for (String name : link.getQueryParameterNames()) {
                if (!CHANNEL_KEY.equals(name)) {
                    data.put(name, link.getQueryParameter(name));
                }
            }
        } catch (JSONException e) {
            // names are strings: nothing to do
        }
        String channel = link.getQueryParameter(CHANNEL_KEY);
        return new AppData(channel == null ? "" : channel, data.toString());
    }
}
