/*
 * Stand-in for the vendor game SDK's view helpers (a sign-in and billing layer, not rebuilt here).
 */
package com.welbelix.fusionsdk.resource.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ResourceUtils {
    public static void setImageViewSrc(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }
}
