/*
 * Stand-in for the vendor game SDK's resource lookup by name (a sign-in and billing layer, not
 * rebuilt here).
 */
package com.welbelix.fusionsdk.resource.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

public class CustomResourceMgmt {
    private final Context context;

    private CustomResourceMgmt(Context context) {
        this.context = context;
    }

    public static CustomResourceMgmt getInstance(Context context) {
        return new CustomResourceMgmt(context);
    }

    // null when the app has no layout of that name
    public View getLayout(String name) {
        int id = getId(name, "layout");
        return id == 0 ? null : LayoutInflater.from(context).inflate(id, null);
    }

    // null when the app has no drawable of that name
    public Drawable getDrawable(String name, boolean isSdkRes) {
        int id = getId(name, "drawable");
        return id == 0 ? null : context.getDrawable(id);
    }

    private int getId(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
