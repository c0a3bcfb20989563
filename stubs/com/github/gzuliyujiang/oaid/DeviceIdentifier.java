/*
 * Stand-in for the OAID library's DeviceIdentifier (not served by a registry): keeps the
 * application that registers.
 */
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public class DeviceIdentifier {
    private static Application sApplication;

    public static void register(Application application) {
        sApplication = application;
    }
}
