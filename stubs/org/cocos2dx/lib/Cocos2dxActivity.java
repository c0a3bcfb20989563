/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity (the engine is not rebuilt here): it keeps
 * the last created instance for getContext() and shows a plain view where the GL view would be.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity {

    private static Context sContext = null;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        View glView = new View(this);
        glView.setBackgroundColor(Color.DKGRAY);
        setContentView(glView);
    }
}
